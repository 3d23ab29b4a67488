/*
 * Sends messages from ActivitySupport as user "user7" and checks the request MediaApiServer
 * records, the latest toast and whether the screen closes. A long enough message is sent, a toast
 * is shown and the screen finishes. With the server stopped, a different toast is shown and the
 * screen stays, with the send button still enabled. Eight characters after trimming only warn. The
 * two link buttons start activities for their addresses.
 */
package com.tormevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class SupportTest extends AppTest {

    private ActivitySupport send(String message) throws Exception {
        new SessionManager(RuntimeEnvironment.getApplication()).setId("user7");
        ActivitySupport support = start(ActivitySupport.class, new Intent());
        ((EditText) support.findViewById(R.id.edtSupport)).setText(message);
        support.findViewById(R.id.btnSend).performClick();
        // The send request runs in the background, so the toast and the finish are checked only
        // after it completes.
        settle();
        return support;
    }

    @Test
    public void aLongEnoughMessageIsSentThankedAndTheScreenCloses() throws Exception {
        ActivitySupport support = send(" The player stops ");
        // The text reaches the server with its surrounding spaces kept, so trimming applies only
        // to the length check.
        assertEquals(Collections.singletonList("support.php {id=user7, text= The player stops }"), api.received);
        assertEquals("\u067e\u06cc\u0627\u0645 \u0634\u0645\u0627 \u0628\u0627 \u0645\u0648\u0641\u0642\u06cc\u062a \u0627\u0631\u0633\u0627\u0644 \u0634\u062f.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(support.isFinishing());
    }

    @Test
    public void aFailedSendWarnsAndKeepsTheMessageToSendAgain() throws Exception {
        // Stopping the server before sending makes the request fail, which exercises the failure
        // toast.
        api.stop();
        ActivitySupport support = send(" The player stops ");
        assertEquals("\u062e\u0637\u0627\u06cc\u06cc \u0631\u062e \u062f\u0627\u062f\u0647 \u0627\u0633\u062a \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u062e\u0648\u062f \u0631\u0627 \u0628\u0631\u0631\u0633\u06cc \u06a9\u0646\u06cc\u062f!!",
                ShadowToast.getTextOfLatestToast());
        assertFalse(support.isFinishing());
        // The button stays enabled, so the same message can be sent again.
        assertTrue(support.findViewById(R.id.btnSend).isEnabled());
    }

    @Test
    public void eightTrimmedCharactersOnlyWarn() throws Exception {
        // "12345678" is eight characters after trimming, which only warns, so nothing reaches the
        // server.
        ActivitySupport support = send("  12345678  ");
        assertTrue(api.received.isEmpty());
        assertEquals("\u0645\u062a\u0646 \u067e\u06cc\u0627\u0645 \u0631\u0627 \u0628\u0635\u0648\u0631\u062a \u06a9\u0627\u0645\u0644 \u0648\u0627\u0631\u062f \u06a9\u0646\u06cc\u062f",
                ShadowToast.getTextOfLatestToast());
        assertFalse(support.isFinishing());
    }

    @Test
    public void telegramAndInstagramOpenTheirLinks() throws Exception {
        ActivitySupport support = start(ActivitySupport.class, new Intent());
        support.findViewById(R.id.telegram).performClick();
        // Each link button starts an activity whose data string is that button's address.
        assertEquals("https://t.me/example_channel", shadowOf(support).getNextStartedActivity().getDataString());
        support.findViewById(R.id.instagram).performClick();
        assertEquals("https://www.instagram.com/example_channel/", shadowOf(support).getNextStartedActivity().getDataString());
    }
}
