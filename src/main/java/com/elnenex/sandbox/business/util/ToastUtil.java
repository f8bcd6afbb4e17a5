package com.elnenex.sandbox.business.util;

import android.content.Context;
import android.widget.Toast;

/**
 * The business screens' toasts: static show(context, text), the instance's show with a duration in
 * milliseconds, and ToastHelper.showToast.
 */
public class ToastUtil {
    public static final ToastUtil instance = new ToastUtil();

    public static void show(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** Durations over two seconds show the long toast. */
    public void show(Context context, String text, long durationMillis) {
        Toast.makeText(context, text, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static class ToastHelper {
        public static void showToast(Context context, String text) {
            show(context, text);
        }
    }
}
