package com.elnenex.sandbox.business.util

import android.content.Context
import android.widget.ImageView
import com.elnenex.sandbox.business.model.ImageBean

/** The screen's width in pixels. */
val Context.screenWidth: Int
    get() = resources.displayMetrics.widthPixels

/** The screen's height in pixels. */
val Context.screenHeight: Int
    get() = resources.displayMetrics.heightPixels

/** Loads the image, its colour standing in until it shows; null clears the view. */
fun ImageView.bindImage(imageBean: ImageBean?) = BindingAdapters.bindImage(this, imageBean)
