package com.elnenex.sandbox.business.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The medium-weight TextView used for small titles.
 */
public class VMediumTextView12 extends VMediumTextView {
    public VMediumTextView12(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
