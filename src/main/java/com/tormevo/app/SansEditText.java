/*
 * EditText that applies the bundled font asset in each of its three constructors, except in the
 * layout editor's edit mode. setText turns any incoming text into a plain String first.
 */
package com.tormevo.app;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

public class SansEditText extends EditText {
	public SansEditText(Context context) {
		super(context);
        if (!isInEditMode()) {
            // Each instance builds its own Typeface from the asset file instead of sharing one.
            Typeface type = Typeface.createFromAsset(context.getAssets(),
                                                     "IRANSans.ttf");
            setTypeface(type);
        }
	}

	public SansEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
        if (!isInEditMode()) {
            Typeface type = Typeface.createFromAsset(context.getAssets(),
                                                     "IRANSans.ttf");
            setTypeface(type);
        }
	}

	public SansEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        if (!isInEditMode()) {
            Typeface type = Typeface.createFromAsset(context.getAssets(),
                                                     "IRANSans.ttf");
            setTypeface(type);
        }
	}

	@Override
    public void setText(CharSequence text, TextView.BufferType type) {
        if (text != null) {
            // toString() drops any spans such as styling from the passed text; null passes through
            // unchanged.
            text = text.toString();
        }
        super.setText(text, type);
    }
}
