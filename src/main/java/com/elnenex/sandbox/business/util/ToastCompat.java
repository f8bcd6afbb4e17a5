/*
 * Replaces a Toast's internal handler with a SafeHandler wrapping it, only on API levels above M
 * and below O_MR1, that is 24 through 26. It reads Toast's private mTN field, then that object's
 * mHandler, and swaps in the wrapper.
 */
package com.elnenex.sandbox.business.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastCompat {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void fixToastHandler(Toast toast) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                Field tnField = Toast.class.getDeclaredField("mTN");
                tnField.setAccessible(true);
                Object tn = tnField.get(toast);
                Field handlerField = tn.getClass().getDeclaredField("mHandler");
                handlerField.setAccessible(true);
                Handler handler = (Handler) handlerField.get(tn);
                handlerField.set(tn, new SafeHandler(handler));
            } catch (IllegalAccessException | NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }
}
