package com.elnenex.sandbox.business.widget;

import android.text.style.RelativeSizeSpan;

/**
 * Scales the text it covers by the given factor.
 */
public class TextScaleSpan extends RelativeSizeSpan {
    public TextScaleSpan(float proportion) {
        super(proportion);
    }
}
