/*
 * Runs one ad request for a caller: it reads the "args" bundle from its intent and flags an ad as
 * showing in AdManager. It then either starts the ad proxy right away or first shows a confirm
 * dialog, chosen by confirm_policy. Each activity it launches answers in onActivityResult, which
 * either offers the choice again through playAd or ends through finishWithResult. finishWithResult
 * hands one integer result to AdManager's shared callback and can close this app's tasks.
 * onDestroy clears the showing flag.
 */
package com.elnenex.sandbox.ad;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.util.List;

public class AdStubActivity extends Activity {
    private final static String TAG = "AdManager";

    /**
     * Request codes let onActivityResult tell which launched activity is answering.
     */
    private final static int REQUEST_CODE_PAY = 100;
    private final static int REQUEST_CODE_AD = 101;
    private final static int REQUEST_CODE_CHECK = 102;
    private final static int REQUEST_CODE_MISSION = 103;

    private String mPkg;
    private String mAdScene;

    private int mAdInterval;
    private boolean mFullScreen;
    private Bundle mArgs;
    private String mConfirmPolicy;
    private AlertDialog mConfirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Only on API 29 does the saved bundle get this activity's class loader before super
            // reads it; any error is ignored so creation goes on.
            if (Build.VERSION.SDK_INT == 29) {
                try {
                    savedInstanceState.setClassLoader(getClassLoader());
                } catch (Throwable ignore) {}
            }
        }
        super.onCreate(savedInstanceState);
        // Zero animations let the stub appear and leave with no visible transition, the same as in
        // finishWithResult.
        overridePendingTransition(0,0);
        Intent intent = getIntent();
        // With no intent or no args the activity ends at once with result 7, before the showing
        // flag is set.
        if (intent == null) {
            finishWithResult(7);
            return;
        }
        mArgs = intent.getBundleExtra("args");
        if (mArgs == null) {
            finishWithResult(7);
            return;
        }
        AdManager.getInstance().setAdShowing(true);
        mAdScene = mArgs.getString("ad_scene");
        mAdInterval = mArgs.getInt("ad_interval");
        mPkg = mArgs.getString("app_pkg");
        mFullScreen = mArgs.getBoolean("full_screen");
        // The default "none" matches no branch in playAd, so the ad starts with no dialog.
        mConfirmPolicy = mArgs.getString("confirm_policy", "none");

        if (mFullScreen) setFullScreen(getWindow().getDecorView());

        // A recreated instance waits for the result of the activity launched earlier; one that
        // was recreated while its confirm dialog showed asks again.
        if (savedInstanceState == null || savedInstanceState.getBoolean("confirm_showing")) {
            playAd();
        }
        else {
            Log.d(TAG, "restart " + this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.getInstance().setAdShowing(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus comes back after a dialog or a launched activity, so the full-screen flags are set
        // again each time.
        if (hasFocus && mFullScreen) {
            setFullScreen(getWindow().getDecorView());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, String.format("onActivityResult: %d %d", requestCode, resultCode));
        // Result 8 comes only when the pay screen returns "payed" as true; backing out or any
        // other answer offers the same choice again.
        if (requestCode == REQUEST_CODE_PAY) {
            if (data != null && data.getBooleanExtra("payed", false)) {
                finishWithResult(8);
            }
            else {
                playAd();
            }
        }
        else if (requestCode == REQUEST_CODE_AD) {
            // Every proxy result is passed on unchanged, but only 4 and 5 record the show time and
            // set the next block time from mAdInterval; for example, 3 goes straight to
            // finishWithResult(3).
            if (resultCode == 4 || resultCode == 5) {
                AdManager.getInstance().setLastAdShowTime(System.currentTimeMillis());
                AdManager.setNextAdBlockTime(this, mAdScene, mPkg, mAdInterval);
            }
            finishWithResult(resultCode);
        }
        else if (requestCode == REQUEST_CODE_CHECK) {
            // RESULT_OK (-1) starts the ad flow again; any other code ends with 0.
            if (resultCode == RESULT_OK) {
                playAd();
            }
            else {
                finishWithResult(0);
            }
        }
        else if (requestCode == REQUEST_CODE_MISSION) {
            if (data != null && data.getBooleanExtra("payed", false)) {
                finishWithResult(8);
            }
            else {
                playAd();
            }
        }
    }

    private void playAd() {
        Intent payIntent = AdManager.getInstance().getPayActivityIntent();

        // The pay dialogs need a pay intent: with "vip_dialog" and a null pay intent, neither
        // branch matches and doPlayAd runs directly.
        if (("vip_dialog".equals(mConfirmPolicy) || "vip_dialog2".equals(mConfirmPolicy))
                && payIntent != null) {
            showPayForStartDialog(payIntent, "vip_dialog2".equals(mConfirmPolicy));
        }
        else if ("ad_dialog".equals(mConfirmPolicy)) {
            showAdForStartDialog();
        }
        else {
            doPlayAd();
        }
    }

    private void doPlayAd() {
        // onAdPlayStart fires only here, just before the proxy starts, and not when a dialog is
        // shown.
        AdResultCallback callback = AdManager.getInstance().mResultCallback;
        if (callback != null) {
            callback.onAdPlayStart();
        }
        Intent adIntent = new Intent();
        adIntent.putExtra("args", mArgs);
        // The proxy is addressed in the master package by this app's class name, and the args
        // bundle is passed through unchanged.
        adIntent.setComponent(new ComponentName(AdManager.getInstance()
                .getMasterPkg(), AdProxyActivity.class.getName()));
        startActivityForResult(adIntent, REQUEST_CODE_AD);
    }

    private void finishWithResult(int result) {
        Log.d(TAG, "[finishWithResult] result = " + result);
        // The callback is taken and cleared before it is called, so any later finishWithResult
        // finds null and reports nothing more.
        AdResultCallback callback = AdManager.getInstance().mResultCallback;
        AdManager.getInstance().mResultCallback = null;
        if (callback != null) {
            callback.onAdPlayResult(result);
        }
        // With "finish_task" set, this app's tasks are removed before finish.
        if (mArgs != null && mArgs.getBoolean("finish_task")) {
            fixRecentTaskIssue();
        }
        overridePendingTransition(0, 0);
        finish();
    }

    private void fixRecentTaskIssue() {
        // Below Android M this does nothing; any error while removing tasks is printed and
        // swallowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks == null) return;
            for(ActivityManager.AppTask task : tasks) {
                task.finishAndRemoveTask();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void setFullScreen(View rootView) {
        // These flags hide the status and navigation bars and lay content out under them;
        // IMMERSIVE_STICKY lets a swipe show the bars for a moment.
        rootView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Offers paying, watching the ad, or, when withMission is true, the mission center. The back
     * key cancels and ends with 0, since touches outside are turned off.
     */
    private void showPayForStartDialog(final Intent payActivityIntent, boolean withMission) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String title = mArgs.getString("confirm_msg");
        builder.setMessage(TextUtils.isEmpty(title) ?
                getString(R.string.dialog_msg_pay_for_ad) : title);
        builder.setPositiveButton(R.string.dialog_button_pay_for_ad, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                payActivityIntent.putExtra("from_pkg", getPackageName());
                // The source tag joins a fixed prefix and the scene, for example "AdStubActivity_"
                // plus a scene "x" gives "AdStubActivity_x".
                payActivityIntent.putExtra("from_source", "AdStubActivity_" + mAdScene);
                payActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(payActivityIntent, REQUEST_CODE_PAY);
            }
        });
        builder.setNeutralButton(R.string.dialog_button_view_ad, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                doPlayAd();
            }
        });

        if (withMission) {
            builder.setNegativeButton(R.string.dialog_button_mission_for_ad, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String confirmSrc = "AdStubActivity_" + mAdScene;
                    // The mission center answers under REQUEST_CODE_MISSION and is handled like
                    // the pay result.
                    AdManager.getInstance().startMissionCenter(AdStubActivity.this, confirmSrc, REQUEST_CODE_MISSION);
                }
            });
        }

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishWithResult(0);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The dialog is kept so onSaveInstanceState can tell whether it was showing.
        mConfirmDialog = dialog;
        // The dialog's window has its own decor view, so it needs the flags apart from the
        // activity's.
        if (mFullScreen) setFullScreen(dialog.getWindow().getDecorView());
    }

    /**
     * Has a single button, so the only ways out are watching the ad or pressing back, which ends
     * with 0.
     */
    private void showAdForStartDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String title = mArgs.getString("confirm_msg");
        builder.setMessage(TextUtils.isEmpty(title) ?
                getString(R.string.dialog_msg_ad_for_feature) : title);
        builder.setPositiveButton(R.string.dialog_button_view_ad, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                doPlayAd();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishWithResult(0);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        mConfirmDialog = dialog;
        if (mFullScreen) setFullScreen(dialog.getWindow().getDecorView());
    }

    /**
     * Skips super, so no view state is kept across recreation; only whether the confirm dialog
     * showed is written.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("confirm_showing", mConfirmDialog != null && mConfirmDialog.isShowing());
    }
}
