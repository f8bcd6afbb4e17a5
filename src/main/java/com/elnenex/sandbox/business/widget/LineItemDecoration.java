/*
 * Reserves height pixels under every RecyclerView row and paints a rectangle into that gap. The
 * rectangle spans the list's width minus the left and right insets.
 */
package com.elnenex.sandbox.business.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider line below each row, inset from the left and right. The colour is RGB, drawn opaque.
 */
public class LineItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    private final int height;
    private final int left;
    private final int right;

    public LineItemDecoration(int color, int height, int left, int right) {
        // OR-ing with 0xFF000000 forces full alpha, so 0x336699 becomes 0xFF336699 and any alpha
        // already in color is replaced.
        paint.setColor(0xFF000000 | color);
        this.height = height;
        this.left = left;
        this.right = right;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom offset is set, so every row, the last one included, gets a gap of height
        // pixels below it.
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The top of the rectangle is the child's bottom edge, so it fills exactly the gap
            // that getItemOffsets reserved.
            canvas.drawRect(left, child.getBottom(), parent.getWidth() - right, child.getBottom() + height, paint);
        }
    }
}
