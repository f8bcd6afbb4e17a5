/*
 * Shows a toast through ToastCompat, from either a string resource or a raw text. It switches to
 * the application context when AppContextHelper says to, and otherwise uses the caller's context.
 */
package com.elnenex.sandbox.util;

import android.content.Context;

import me.drakeet.support.toast.ToastCompat;

public class ToastUtils {
    public static void showToast(Context context, int stringId, int length) {
        ToastCompat.makeText(AppContextHelper.shouldUseApplicationContext() ? context.getApplicationContext() : context, stringId, length).show();
    }

    public static void showToastMessage(Context context, String text, int length) {
        ToastCompat.makeText(AppContextHelper.shouldUseApplicationContext() ? context.getApplicationContext() : context, text, length).show();
    }
}
