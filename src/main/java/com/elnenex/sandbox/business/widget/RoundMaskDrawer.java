/*
 * Clips later canvas drawing to a rounded rectangle. It draws the shape into one layer, then opens
 * a second layer that is composited with SRC_IN. Call setSize and setRadius before draw: by
 * default the bounds are empty and the corners square.
 */
package com.elnenex.sandbox.business.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

public class RoundMaskDrawer {

    private final Paint maskPaint = new Paint();

    private final RectF bounds = new RectF();

    private final Paint shapePaint = new Paint();

    private float radius;

    public RoundMaskDrawer() {
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        shapePaint.setAntiAlias(true);
        shapePaint.setColor(Color.BLACK);
    }

    // Draws the rounded-rect shape, then opens a SRC_IN layer so later drawing is clipped to it.
    public void draw(final Canvas canvas) {
        canvas.saveLayer(bounds, shapePaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawRoundRect(bounds, radius, radius, shapePaint);
        // The caller draws its content after draw returns and must restore both layers, by
        // restoring twice or with restoreToCount, for the masked result to appear.
        canvas.saveLayer(bounds, maskPaint, Canvas.ALL_SAVE_FLAG);
    }

    public void setSize(final int width, final int height){
        bounds.set(0, 0, width, height);
    }

    public void setRadius(final float radius) {
        this.radius = radius;
    }
}
