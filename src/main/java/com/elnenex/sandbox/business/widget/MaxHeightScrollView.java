/*
 * A ScrollView that wraps short content and scrolls content taller than a fixed cap.
 */
package com.elnenex.sandbox.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.elnenex.sandbox.business.util.DensityUtil;

/**
 * A ScrollView that grows with its content up to 300dp.
 */
public class MaxHeightScrollView extends ScrollView {
    private final int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted once with the context's density: 300dp is 900px at density 3.
        maxHeight = DensityUtil.dpToPx(context, 300f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's height spec is replaced by AT_MOST maxHeight, so a parent limit, even a
        // smaller one, is not passed on; taller content scrolls.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
    }
}
