/*
 * Copies labelled plain text to the system clipboard, printing and swallowing any exception so
 * callers never see a failure.
 */
package com.elnenex.sandbox.business.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {
    public static void copyText(Context context, CharSequence label, CharSequence text) {
        try {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(label, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
