/*
 * Shows toasts through ToastCompat, with one overload for plain text and one for a string resource
 * id.
 */
package com.elnenex.sandbox.ad.util;

import android.content.Context;

import com.elnenex.sandbox.util.AppContextHelper;

import me.drakeet.support.toast.ToastCompat;

public class ToastUtil {
    public static void showToast(Context context, String msg, int duration) {
        // When AppContextHelper.shouldUseApplicationContext() holds, the application context replaces the caller's.
        if (AppContextHelper.shouldUseApplicationContext()) {
            context = context.getApplicationContext();
        }
        // The duration is passed on to ToastCompat unchanged.
        ToastCompat.makeText(context, msg, duration).show();
    }

    public static void showToast(Context context, int stringResId, int duration) {
        // The same context rule applies as in the text overload.
        if (AppContextHelper.shouldUseApplicationContext()) {
            context = context.getApplicationContext();
        }
        ToastCompat.makeText(context, stringResId, duration).show();
    }
}
