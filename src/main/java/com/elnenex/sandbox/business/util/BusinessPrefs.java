/*
 * Process-wide access to one private SharedPreferences file, created lazily with double-checked
 * locking and offering long and string reads and writes. The Context from the first getInstance
 * call opens the file, and contexts passed later are ignored.
 */
package com.elnenex.sandbox.business.util;

import android.content.Context;
import android.content.SharedPreferences;

public class BusinessPrefs {
    private SharedPreferences prefs;

    /**
     * volatile so a thread reading outside the lock sees a fully constructed instance.
     */
    private static volatile BusinessPrefs instance;

    private BusinessPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences("x8_business_sp", Context.MODE_PRIVATE);
        }
    }

    public static BusinessPrefs getInstance(Context context) {
        if (instance == null) {
            synchronized (BusinessPrefs.class) {
                if (instance == null) {
                    instance = new BusinessPrefs(context);
                }
            }
        }
        return instance;
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putLong(String key, long val) {
        // apply writes to disk asynchronously, but later reads through prefs see the new value at
        // once.
        prefs.edit().putLong(key, val).apply();
    }

    public void putString(String key, String val) {
        prefs.edit().putString(key, val).apply();
    }
}
