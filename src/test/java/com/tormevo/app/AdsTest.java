/*
 * Checks how ads are shown once MainActivity has stored the server's ad settings in the session.
 * Each test first opens the main screen with language "1". The detail screen must show the mobile
 * banner as an AdView and hide the image ad. The player must show the image ad, open its landing
 * address on tap, and hide the ad block when closed.
 */
package com.tormevo.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The ads, once the main screen has stored ads2.json's answer. */
public class AdsTest extends AppTest {

    @Before
    public void storeAdSettings() throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).setLang("1");
        // start waits for the Ads task to finish, so the settings are stored before either screen
        // reads them.
        start(MainActivity.class, new Intent());
    }

    @Test
    public void detailScreenShowsTheBanner() throws Exception {
        Activity detail = start(ActivityDetail.class, new Intent().putExtra("id", "2").putExtra("title", "Sports"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.mobileBanner).getVisibility());
        View banner = ((ViewGroup) detail.findViewById(R.id.adMobView)).getChildAt(0);
        assertEquals(AdView.class, banner.getClass());
        assertEquals(View.GONE, detail.findViewById(R.id.imgAds).getVisibility());
    }

    @Test
    public void playerShowsTheImageAdUntilClosed() throws Exception {
        Activity play = start(ActivityPlay.class, new Intent().putExtra("file", "https://media-api.example/live/sport1.m3u8"));
        View ads = play.findViewById(R.id.ads);
        assertEquals(View.VISIBLE, ads.getVisibility());
        play.findViewById(R.id.imgAds).performClick();
        // Tapping the image starts an activity whose data is the landing address.
        assertEquals("https://media-api.example/ads/landing", shadowOf(play).getNextStartedActivity().getDataString());

        play.findViewById(R.id.imgClose).performClick();
        assertEquals(View.GONE, ads.getVisibility());
    }
}
