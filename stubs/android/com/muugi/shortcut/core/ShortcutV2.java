// Stand-in for the muugi shortcut library's ShortcutV2 (not served here): pinning hands on to
// androidx.core's ShortcutManagerCompat; the permission page is the app's system settings page.
package com.muugi.shortcut.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.pm.ShortcutInfoCompatV2;
import androidx.core.content.pm.ShortcutManagerCompat;

public class ShortcutV2 {
    private static final ShortcutV2 INSTANCE = new ShortcutV2();

    public static ShortcutV2 get() {
        return INSTANCE;
    }

    public boolean requestPinShortcut(Context context, ShortcutInfoCompatV2 info) {
        return ShortcutManagerCompat.requestPinShortcut(context, info.toShortcutInfoCompat(), null);
    }

    public void setting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
