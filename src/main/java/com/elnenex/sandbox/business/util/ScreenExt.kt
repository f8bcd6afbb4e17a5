package com.elnenex.sandbox.business.util

import android.content.Context

/** The screen's width in pixels. */
val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/** The screen's height in pixels. */
val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels
