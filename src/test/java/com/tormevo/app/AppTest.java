package com.tormevo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.ListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import mediaapi.MediaApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs each test against the media API stand-in, with the app's requests pointed at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    MediaApiServer api;

    @Before
    public void startApi() throws Exception {
        api = new MediaApiServer();
        System.setProperty("media.api", api.address());
    }

    @After
    public void stopApi() {
        System.clearProperty("media.api");
        api.stop();
    }

    /** Lets the app's requests finish and their results reach the screen. */
    static void settle() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0, i = 0; quiet < 3 && i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            quiet = pool.getActiveCount() > 0 || !pool.getQueue().isEmpty() ? 0 : quiet + 1;
            Thread.sleep(10);
        }
    }

    /** The titles of the rows a list shows. */
    static List<String> titles(ListView lv) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            titles.add(((Model) lv.getAdapter().getItem(i)).title);
        }
        return titles;
    }

    /** Starts an activity as the system would for this intent, and lets its requests finish. */
    static <T extends Activity> T start(Class<T> type, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** The activity that the given one started last, started in turn. */
    static Activity follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }
}
