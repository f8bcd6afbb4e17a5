package com.elnenex.sandbox.ad;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.elnenex.sandbox.app.X8Application;
import com.elnenex.sandbox.business.mission.MissionCenterActivity;

/**
 * Runs the ad gate (AdStubActivity) and remembers when ads were shown and how long a scene stays
 * free of them.
 */
public class AdManager {
    private static AdManager instance;
    /** The pay screen of the master app, where one is installed. */
    private static final ComponentName PAY_ACTIVITY =
            new ComponentName("com.f1player.play", "com.elnenex.sandbox.ui.NoAdPayActivity");

    /** The gate's callback; AdStubActivity reports to it once and clears it. */
    public AdResultCallback mResultCallback;
    private boolean adShowing;
    private long lastAdShowTime;
    private final Context context = X8Application.getContext();

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void setAdShowing(boolean showing) {
        adShowing = showing;
    }

    public void setLastAdShowTime(long time) {
        lastAdShowTime = time;
    }

    private static String blockKey(String scene, String pkg) {
        return scene + "/" + (pkg == null ? "" : pkg);
    }

    /** No ad for the scene and app for interval seconds from now. */
    public static void setNextAdBlockTime(Context context, String scene, String pkg, int interval) {
        context.getSharedPreferences("ad", Context.MODE_PRIVATE).edit()
                .putLong(blockKey(scene, pkg), System.currentTimeMillis() + interval * 1000L).apply();
    }

    public static boolean isAdBlocked(Context context, String scene, String pkg) {
        return System.currentTimeMillis() < context.getSharedPreferences("ad", Context.MODE_PRIVATE)
                .getLong(blockKey(scene, pkg), 0);
    }

    /** The master app's pay screen, or null where it is not installed. */
    public Intent getPayActivityIntent() {
        Intent intent = new Intent().setComponent(PAY_ACTIVITY);
        return context.getPackageManager().resolveActivity(intent, 0) != null ? intent : null;
    }

    /** The package that holds AdProxyActivity: this app. */
    public String getMasterPkg() {
        return context.getPackageName();
    }

    public void startMissionCenter(Activity activity, String confirmSrc, int requestCode) {
        Intent intent = new Intent(activity, MissionCenterActivity.class);
        intent.putExtra("from_source", confirmSrc);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Runs the gate with these args; the callback gets its result. */
    public void startAd(Context context, Bundle args, AdResultCallback callback) {
        mResultCallback = callback;
        Intent intent = new Intent(context, AdStubActivity.class).putExtra("args", args);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The gate as a user meets it before a feature: asked first, then the ad; the result is shown. */
    public void openTestUI(FragmentActivity activity) {
        Bundle args = new Bundle();
        args.putString("ad_scene", "test");
        args.putInt("ad_interval", 0);
        args.putIntArray("ad_types", new int[]{1});
        args.putString("confirm_policy", "ad_dialog");
        startAd(activity, args, new AdResultCallback() {
            @Override
            public void onAdPlayStart() {
            }

            @Override
            public void onAdPlayResult(int result) {
                Toast.makeText(activity, "ad result " + result, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
