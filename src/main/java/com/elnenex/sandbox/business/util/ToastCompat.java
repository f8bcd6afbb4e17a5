package com.elnenex.sandbox.business.util;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.lang.reflect.Field;

public class ToastCompat {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void fixToastHandler(Toast toast) {
        // Runs only on API 24 to 26, the levels above M and below O_MR1.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O_MR1 && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            try {
                Field sField_TN = Toast.class.getDeclaredField("mTN");
                sField_TN.setAccessible(true);
                Object TN = sField_TN.get(toast);
                // Replaces the inner handler with a SafeHandler wrapping the original. If the
                // fields are missing, the error is printed and the toast stays unchanged.
                Field sField_TN_Handler = TN.getClass().getDeclaredField("mHandler");
                sField_TN_Handler.setAccessible(true);
                Handler handler = (Handler) sField_TN_Handler.get(TN);
                sField_TN_Handler.set(TN, new SafeHandler(handler));
            } catch (IllegalAccessException | NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
    }
}
