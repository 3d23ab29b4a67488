/*
 * TextView that applies the bundled font asset outside edit mode and rewrites the text on each
 * setText call. ASCII digits become the matching entries of a ten-character table, and one other
 * character is swapped.
 */
package com.tormevo.app;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SansTextView extends TextView {
	public SansTextView(Context context) {
		super(context);
        if (!isInEditMode()) {
			init(context);
		}
	}

	public SansTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
        if (!isInEditMode()) {
			init(context);
        }
	}

	public SansTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        if (!isInEditMode()) {
			init(context);
        }
	}

	private void init(Context context) {
		Typeface type = Typeface.createFromAsset(context.getAssets(),
                                                 "IRANSans.ttf");
		setTypeface(type);
	}

	@Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text != null) {
            // Null skips the conversion, which also keeps toPersianNumber from being called with
            // null.
            text = toPersianNumber(text.toString());
        }
        super.setText(text, type);
    }

    protected static String toPersianNumber(String en) {
        // Empty input returns at once; a null argument would throw here.
        if (en.isEmpty()) {
            return "";
        }

		final String[] persianNumbers =
			new String[] { 
				"\u06f0",
				"\u06f1",
				"\u06f2",
				"\u06f3",
				"\u06f4",
				"\u06f5",
				"\u06f6",
				"\u06f7",
				"\u06f8",
				"\u06f9"};

        String out = "";

        // Builds the result one character at a time by concatenation: "A12" becomes "A" followed
        // by the table entries at indexes 1 and 2.
        for (int ii = 0, len = en.length(); ii < len; ii++) {
            char c = en.charAt(ii);
            if ('0' <= c  &&  c <= '9') {
                // A digit's value is its index in the table: '7' gives 7 and selects the eighth
                // entry.
                int number = Integer.parseInt(String.valueOf(c));
                out = out + persianNumbers[number];
            } else if (c == '\u066b') {
                out = out + "\u060c";
            } else {
                out = out + c;
            }
        }
        return out;
	}
}
