package com.tormevo.app;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list used by the screens' layouts.
 */
public class NestedListView extends ListView {
    public NestedListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
