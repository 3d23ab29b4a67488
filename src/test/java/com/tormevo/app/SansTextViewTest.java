/*
 * Checks that SansTextView rewrites Latin digits and "٫" into the Persian forms shown. It also
 * checks that both it and SansEditText use a typeface other than the default.
 */
package com.tormevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SansTextViewTest {

    @Test
    public void showsPersianDigitsInTheBundledFont() {
        Context context = RuntimeEnvironment.getApplication();
        SansTextView text = new SansTextView(context);
        text.setText("Channel 5: 1٫09");
        // Only the digits and the separator change, and the Latin letters stay as typed.
        assertEquals("Channel ۵: ۱،۰۹", text.getText().toString());
        assertNotEquals(Typeface.DEFAULT, text.getTypeface());
        assertNotEquals(Typeface.DEFAULT, new SansEditText(context).getTypeface());
    }
}
