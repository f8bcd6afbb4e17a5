/*
 * Static helpers used across the app: file and stream cleanup, dp and byte-size formatting,
 * package lookups, screen orientation, masking of phone numbers and emails, and a device
 * description for the server. Each method reads only the Context or PackageManager it is given.
 * getClientInfo builds on getClientId, which keeps a fallback id in the private "client"
 * preferences, so later calls on the same install return the same id.
 */
package com.elnenex.sandbox.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.elnenex.sandbox.model.ServerApi;

import java.io.Closeable;
import java.io.File;
import java.util.Collection;
import java.util.Locale;

/**
 * Static helpers shared across the app.
 */
public class AppLauncher {

    /**
     * Returns false for a null path, and also when File.delete fails, for example because nothing
     * exists there.
     */
    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }

    /**
     * A null argument does nothing, and any Exception from close, runtime ones included, is
     * swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Scales by the display density: at xhdpi (density 2.0), 16 dp gives 32.0 px.
     */
    public static float dpToPx(Context context, int dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // Any failure of the package lookup yields an empty string instead of an exception.
            return "";
        }
    }

    /** Starts the installed app's launcher activity; false when it has none. */
    public static boolean openApp(Context context, String pkg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            return false;
        }
        // FLAG_ACTIVITY_NEW_TASK lets the start work when the context is not an Activity, such as
        // an application context.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    /** A byte count for people: "512 B", "1.5 KB", "48.2 MB". */
    public static String formatSize(long size) {
        // Values under 1024, negatives included, print as whole bytes.
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        // Each pass divides by 1024, and the loop stops at TB: 1572864 gives 1536.0 KB, then 1.5
        // MB, and larger values stay in TB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot whatever the device language.
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }

    /** An APK file's package, its application's paths set so that its label and icon load; or null. */
    public static PackageInfo getArchiveInfo(Context context, String apkPath) {
        // A null path skips the lookup, and a file the PackageManager cannot parse also yields
        // null.
        PackageInfo info = apkPath == null ? null : context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
        if (info != null) {
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
        }
        return info;
    }

    /** Whether the screen is taller than wide. */
    public static boolean isPortrait() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // A square screen counts as portrait; the system's display metrics are read, not those of
        // any context.
        return metrics.heightPixels >= metrics.widthPixels;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** The app's icon as a bitmap, or null. */
    public static Bitmap loadIcon(Context context, ApplicationInfo info) {
        Drawable icon = info.loadIcon(context.getPackageManager());
        if (icon == null) {
            return null;
        }
        // Drawables without an intrinsic size report -1, and createBitmap needs sides of at least
        // 1, so each side is clamped.
        int size = Math.max(1, icon.getIntrinsicWidth());
        Bitmap bitmap = Bitmap.createBitmap(size, Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        icon.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** 13812345678 shows as 138****5678. */
    public static String maskPhone(String phone) {
        // Null or values shorter than 7 characters come back unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /** someone@example.com shows as so****@example.com. */
    public static String maskEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        if (at < 0) {
            return email;
        }
        return email.substring(0, Math.min(2, at)) + "****" + email.substring(at);
    }

    /** The device's ANDROID_ID, or where it has none an id made once and kept. */
    public static String getClientId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id != null && !id.isEmpty()) {
            return id;
        }
        android.content.SharedPreferences prefs = context.getSharedPreferences("client", Context.MODE_PRIVATE);
        id = prefs.getString("client_id", null);
        // A UUID is made only when none is stored yet; apply writes it asynchronously.
        if (id == null) {
            id = java.util.UUID.randomUUID().toString();
            prefs.edit().putString("client_id", id).apply();
        }
        return id;
    }

    public static ServerApi.ClientInfo getClientInfo(Context context) {
        ServerApi.ClientInfo info = new ServerApi.ClientInfo();
        info.clientId = getClientId(context);
        info.packageName = context.getPackageName();
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info.versionName = pkg.versionName;
            // If the lookup fails, the version fields keep ClientInfo's initial values, while the
            // model and SDK fields are still filled.
            info.versionCode = pkg.versionCode;
        } catch (Exception ignored) {
        }
        info.model = Build.MODEL;
        info.sdkInt = Build.VERSION.SDK_INT;
        return info;
    }
}
