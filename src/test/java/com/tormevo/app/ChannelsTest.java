/*
 * Checks a category's channel screen, the player, favourites and fault reports against the
 * requests MediaApiServer records. Each test stores user id "user7" and a favourites string made
 * of slash-prefixed channel ids, such as "/21/12". It then opens ActivityDetail for category "1"
 * or ActivityFav and inspects the rows the adapter builds.
 */
package com.tormevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A category's channels, the player, favourites and fault reports. */
public class ChannelsTest extends AppTest {

    private static SessionManager session(String fav) {
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.setId("user7");
        session.setFav(fav);
        return session;
    }

    private static ListView news(String fav) throws Exception {
        session(fav);
        return start(ActivityDetail.class, new Intent().putExtra("id", "1").putExtra("title", "News"))
                .findViewById(R.id.lv);
    }

    /**
     * Builds a fresh row view from the adapter each call, so it reflects the adapter's current
     * state and not a recycled view.
     */
    private static View row(ListView lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /**
     * A row counts as liked only when its heart image was created from R.drawable.liked_ic.
     */
    private static boolean liked(View row) {
        ImageView heart = row.findViewById(R.id.imgLike);
        return shadowOf(heart.getDrawable()).getCreatedFromResId() == R.drawable.liked_ic;
    }

    @Test
    public void detailListsTheCategorysChannelsWithFavouritesLiked() throws Exception {
        // With "/12" stored, only the second row, World News, shows as liked.
        ListView lv = news("/12");
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals(Arrays.asList("News 24", "World News", "Channel 5"), titles(lv));
        assertFalse(liked(row(lv, 0)));
        assertTrue(liked(row(lv, 1)));
    }

    @Test
    public void tappingARowPlaysItsAddressAndBackStopsItAndLeaves() throws Exception {
        ListView lv = news("");
        row(lv, 0).findViewById(R.id.llCat).performClick();
        // The row's click starts the player from MyApplication.currentActivity, so the test
        // follows that activity's next intent.
        Activity play = follow(MyApplication.currentActivity);
        assertTrue(play instanceof ActivityPlay);
        JCVideoPlayerStandard player = play.findViewById(R.id.videoplayer);
        assertEquals("https://media-api.example/live/news24.m3u8", player.url);

        player.startButton.performClick();
        // Pressing start shows a dialog first. Only after its positive button is pressed and the
        // looper idles does the player become the manager's first floor.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(player, JCVideoPlayerManager.getFirstFloor());

        // Back must release the player, reset it to the normal state and finish the screen.
        play.onBackPressed();
        assertNull(JCVideoPlayerManager.getFirstFloor());
        assertEquals(JCVideoPlayer.CURRENT_STATE_NORMAL, player.currentState);
        assertTrue(play.isFinishing());
    }

    @Test
    public void likingThenUnlikingFollowsLocallyAndOnTheServer() throws Exception {
        ListView lv = news("/21");
        View row = row(lv, 1);
        row.findViewById(R.id.imgLike).performClick();
        // The like request runs in the background, so the test waits for it before checking the
        // server's favourites.
        settle();
        // Liking appends "/12" to "/21", giving "/21/12". Unliking below removes it again, leaving
        // "/21".
        assertEquals("/21/12", new SessionManager(lv.getContext()).getFav());
        assertTrue(liked(row));
        assertEquals(Collections.singleton("12"), api.favourites.get("user7"));

        row.findViewById(R.id.imgLike).performClick();
        settle();
        assertEquals("/21", new SessionManager(lv.getContext()).getFav());
        assertFalse(liked(row));
        assertTrue(api.favourites.get("user7").isEmpty());
    }

    @Test
    public void favouritesScreenListsThemAndUnlikingRemovesTheRow() throws Exception {
        session("/11/23");
        ListView lv = start(ActivityFav.class, new Intent()).findViewById(R.id.lv);
        // The favourites screen lists the channels for ids 11 and 23 in the stored order.
        assertEquals(Arrays.asList("News 24", "Football Live"), titles(lv));
        assertTrue(liked(row(lv, 0)));

        row(lv, 0).findViewById(R.id.imgLike).performClick();
        settle();
        assertEquals(Collections.singletonList("Football Live"), titles(lv));
        assertEquals("/23", new SessionManager(lv.getContext()).getFav());
        // Unliking on this screen drops the row, removes "/11" from the stored string and sends
        // one remove request.
        assertEquals(Collections.singletonList("addfav.php {favid=11, id=user7, type=remove}"), api.received);
    }

    @Test
    public void reportAsksFirstThenSendsTheChannelIdAndUserKey() throws Exception {
        ListView lv = news("");
        // Tapping the channel name of the third row (channel 103) only opens a confirmation
        // dialog, and no request is sent yet.
        row(lv, 2).findViewById(R.id.tvChannel).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertTrue(api.received.isEmpty());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        settle();
        // The report goes out only after confirmation, carrying the channel id and the user key.
        assertEquals(Collections.singletonList("channelnotwork.php {channel_id=103, id=user7}"), api.received);
    }
}
