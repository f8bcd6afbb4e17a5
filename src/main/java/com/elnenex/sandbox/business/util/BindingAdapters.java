/*
 * Static data-binding helpers that load images with Glide, wire a refresh listener and enlarge
 * TextView text. bindImage and bindImageBean turn an ImageBean into a color drawable plus a URL
 * and then hand off to loadImageUrl. loadImageUrl and setOnRefresh are the members annotated with
 * @BindingAdapter.
 */
package com.elnenex.sandbox.business.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.elnenex.sandbox.business.model.ImageBean;
import com.elnenex.sandbox.business.widget.TextScaleSpan;

public class BindingAdapters {

    public static void bindImage(ImageView v, ImageBean imageBean) {
        if (imageBean == null) {
            v.setImageDrawable(null);
        } else {
            // Passing null drawable and priority makes bindImageBean use the bean color as
            // placeholder and makes loadImageUrl fall back to NORMAL priority.
            bindImageBean(v, imageBean, null, null);
        }
    }

    public static void bindImageBean(ImageView v, ImageBean imageBean, Drawable defaultDrawable, Priority priority) {
        if (imageBean != null) {
            // Black is the fallback when the color string is empty or fails to parse;
            // Color.parseColor throws IllegalArgumentException on bad input, and the catch
            // swallows it.
            int color = Color.BLACK;
            try {
                if (!TextUtils.isEmpty(imageBean.getColor())) {
                    color = Color.parseColor(imageBean.getColor());
                } else {
                    color = v.getResources().getColor(android.R.color.black);
                }
            } catch (Exception ignore) {

            }
            ColorDrawable colorDrawable = new ColorDrawable(color);
            // The bean color always serves as the error drawable, and also as the placeholder
            // unless a default drawable is passed.
            loadImageUrl(v, imageBean.getUrl(), colorDrawable, defaultDrawable == null ? colorDrawable : defaultDrawable, priority);
        }
    }

    @BindingAdapter(value = {"image", "errorDrawable", "placeholderDrawable", "priority"}, requireAll = false)
    public static void loadImageUrl(ImageView v, String url, Drawable errorDrawable, Drawable placeholderDrawable, Priority priority) {
        // A destroyed Activity is skipped because Glide.with throws for one.
        if (v == null || v.getContext() == null
                || (v.getContext() instanceof Activity && ((Activity) v.getContext()).isDestroyed())) {
            return;
        }
        Glide.with(v.getContext())
                .load(url)
                .placeholder(placeholderDrawable)
                .error(errorDrawable)
                .priority(priority == null ? Priority.NORMAL : priority)
                .into(v);
    }

    @BindingAdapter("onRefresh")
    public static void setOnRefresh(SmartRefreshLayout v, OnRefreshListener old, OnRefreshListener newListener) {
        // Data binding passes both the previous and the new listener, so the layout is only
        // touched when the binding value actually changes.
        if (old != newListener) {
            v.setOnRefreshListener(newListener);
        }
    }

    /**
     * Scales all current text by 1.4, the same factor MissionToast uses for its titles and
     * numbers.
     */
    public static void setLargeText(TextView v) {
        setTextScale(v, 1.4f);
    }

    public static void setTextScale(TextView v, float scale) {
        // Works on a copy of the current text, so any text set on the view later will not carry
        // the span.
        SpannableStringBuilder ssb = new SpannableStringBuilder(v.getText());
        ssb.setSpan(new TextScaleSpan(scale), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        v.setText(ssb);
    }
}
