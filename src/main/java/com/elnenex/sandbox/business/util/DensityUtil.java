/*
 * Converts density-independent pixels to screen pixels and applies a text scale span over the
 * whole text of a TextView.
 */
package com.elnenex.sandbox.business.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;

import com.elnenex.sandbox.business.widget.TextScaleSpan;

public class DensityUtil {

    public static int dpToPx(Context context, float dp) {
        // The result is rounded to the nearest pixel: 10dp at density 2.75 is 27.5, which gives
        // 28.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Applies the span to the whole of the view's text. */
    public static void applyTextScale(TextView view, TextScaleSpan span) {
        SpannableString text = new SpannableString(view.getText());
        // The text is copied into a SpannableString first because getText need not be spannable.
        // Exclusive flags leave text inserted later at either end unscaled.
        text.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }
}
