/*
 * A RecyclerView subclass that adds no behaviour of its own. Its three constructors pass straight
 * to RecyclerView's code, XML and XML-with-style constructors, so it can be built from code or
 * from a layout.
 */
package com.elnenex.sandbox.business.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView of the business screens; NestedScrollMonitorRecyclerView adds its touch rules.
 */
public class ScrollMonitorRecyclerView extends RecyclerView {

    public ScrollMonitorRecyclerView(Context context) {
        super(context);
    }

    public ScrollMonitorRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollMonitorRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
