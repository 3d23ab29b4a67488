/*
 * Drives the splash screen and the language chooser with Robolectric's paused main looper, moving
 * its clock by hand. Online, the splash starts MainActivity only after three seconds and then
 * finishes. With no active network it shows a dialog whose positive button restarts the splash.
 * MainActivity with no stored language finishes and opens the chooser, where English stores "1",
 * Farsi stores "0", and either starts MainActivity. With a language stored, the chooser skips
 * straight to MainActivity unless MainActivity's language button opened it.
 */
package com.tormevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash screen and the language chooser. */
public class StartTest extends AppTest {

    /**
     * Moves the main looper's clock forward and runs every task posted to fall due within that
     * time.
     */
    private static void wait(int millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static SessionManager session() {
        return new SessionManager(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashOpensMainScreenAfterThreeSecondsWhenOnline() {
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        // 2900 ms then 200 ms brackets the three-second delay: nothing is started at 2.9 s, and
        // MainActivity is started by 3.1 s.
        wait(2900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        wait(200);
        assertEquals(MainActivity.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void splashOfflineShowsRetryDialogWhoseButtonRunsItAgain() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes ConnectionDetector report offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        wait(3100);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(splash).peekNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's click posts work to the main looper, so idling is needed before the restart
        // shows up.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ActivitySplash.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void firstStartShowsChooserAndEnglishStoresOne() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent());
        assertTrue(main.isFinishing());
        Intent chooser = shadowOf(main).peekNextStartedActivity();
        // The chooser gets no extras here, unlike the language button's intent, which carries
        // "type".
        assertNull(chooser.getExtras());
        Activity lang = follow(main);
        assertFalse(lang.isFinishing());

        lang.findViewById(R.id.layoutEnglish).performClick();
        assertEquals("1", session().getLang());
        assertEquals(MainActivity.class.getName(), next(lang));
    }

    @Test
    public void farsiStoresZero() throws Exception {
        ActivityLang lang = start(ActivityLang.class, new Intent());
        lang.findViewById(R.id.layoutFarsi).performClick();
        assertEquals("0", session().getLang());
        assertEquals(MainActivity.class.getName(), next(lang));
    }

    @Test
    public void storedLanguageSkipsChooserUnlessOpenedFromMainScreen() throws Exception {
        session().setLang("1");
        ActivityLang skipped = start(ActivityLang.class, new Intent());
        // With "1" stored and no extra, the chooser finishes at once and starts MainActivity.
        assertTrue(skipped.isFinishing());
        assertEquals(MainActivity.class.getName(), next(skipped));

        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btnLang).performClick();
        assertTrue(main.isFinishing());
        Activity lang = follow(main);
        assertFalse(lang.isFinishing());
        // Opened from the main screen, the chooser stays up and starts nothing until a language is
        // tapped.
        assertNull(shadowOf(lang).peekNextStartedActivity());
    }
}
