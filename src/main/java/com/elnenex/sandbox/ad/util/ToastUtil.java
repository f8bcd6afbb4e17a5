package com.elnenex.sandbox.ad.util;

import android.content.Context;

import com.blankj.utilcode.util.p;

import me.drakeet.support.toast.c_2;

public class ToastUtil {
    public static void showToast(Context context, String msg, int duration) {
        // When p.j() holds, the application context replaces the caller's.
        if (p.j()) {
            context = context.getApplicationContext();
        }
        c_2.a(context, msg, duration).show();
    }

    public static void showToast(Context context, int stringResId, int duration) {
        if (p.j()) {
            context = context.getApplicationContext();
        }
        c_2.makeText(context, stringResId, duration).show();
    }
}
