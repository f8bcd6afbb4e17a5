/*
 * Collects a target app's package and name from the launching intent, optionally gates the flow
 * behind a VIP purchase, asks the user for a shortcut label, and pins a home-screen shortcut that
 * reopens SplashActivity for that package. Control runs from onCreate either to
 * showVipCheckConfirmDialog (then onActivityResult once the pay screen returns) or to
 * showNameDialog, which calls createShortcut; that may end in a permission dialog or a "may fail"
 * dialog. Nearly every path ends in finish(), mostly from dialog button, cancel or dismiss
 * handlers, so the activity lives only as long as its dialogs. mShortcutName is seeded in onCreate
 * and may be replaced by the name dialog before createShortcut reads it.
 */
package com.elnenex.sandbox.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.pm.ShortcutInfoCompatV2;
import androidx.core.graphics.drawable.IconCompat;

import launcher.shortcut.permission.check.ShortcutPermissionChecker;

import com.muugi.shortcut.core.ShortcutV2;
import com.elnenex.sandbox.R;
import com.elnenex.sandbox.analytics.AnalyticsManager;
import com.elnenex.sandbox.app.AppConfig;
import com.elnenex.sandbox.user.PretiumManager;
import com.elnenex.sandbox.util.AppLauncher;
import com.elnenex.sandbox.vm.VMEngine;

import java.util.HashMap;
import java.util.Map;

public class InstallShortcutActivity extends AppCompatActivity {
    /**
     * Passed to startActivityForResult for the pay screen and matched in onActivityResult; other
     * request codes are ignored there.
     */
    private static final int REQUEST_CODE_PAY = 100;

    private String mAppPkg;
    private String mAppName;
    /**
     * Default label is the prefix string, a space, then the app name; the name dialog replaces it
     * only when the user enters non-blank text.
     */
    private String mShortcutName;

    private void createShortcut(String name) {
        int permissionStatus;
        // Any failure of the checker, including a missing class or method, is treated like status
        // 2, so the shortcut is still attempted and the may-fail tip can follow.
        try {
            permissionStatus = ShortcutPermissionChecker.check(this);
        } catch (Throwable e) {
            e.printStackTrace();
            permissionStatus = 2;
        }

        // Only statuses 0 and 2 continue; any other value shows the permission dialog and returns
        // without pinning, and that dialog's dismiss handler finishes the activity.
        if (permissionStatus != 0 && permissionStatus != 2) {
            showShortcutPermissionDialog();
            return;
        }


        Intent installIntent = new Intent(this, SplashActivity.class);
        // The shortcut carries the package under "pkg", a different key from the "app_pkg" extra
        // that onCreate reads.
        installIntent.putExtra("pkg", mAppPkg);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // One id per target app, e.g. host package plus "_shortcut_" plus "com.example.game", so
        // repeated requests for the same app reuse the same id.
        String shortcutId = getPackageName() + "_shortcut_" + mAppPkg;
        Bitmap appIcon = getAppIcon();
        IconCompat icon = null;
        // Falls back to the host's own round launcher icon when the target APK's icon cannot be
        // loaded.
        if (appIcon != null) {
            icon = IconCompat.createWithBitmap(appIcon);
        } else {
            icon = IconCompat.createWithResource(this, R.mipmap.ic_launcher_round);
        }
        ShortcutInfoCompatV2 shortcutInfo = new ShortcutInfoCompatV2.Builder(this, shortcutId)
                .setShortLabel(name)
                .iconShapeWithLauncher(true)
                .autoCreateWithSameName(true)
                .updateIfExist(true)
                .setIcon(icon)
                .setIntent(installIntent).build();

        try {
            // A pin failure is only logged; the code still goes on to the tip dialog or finish
            // below.
            ShortcutV2.get().requestPinShortcut(this, shortcutInfo);
        } catch (Throwable t) {
            t.printStackTrace();
        }

        SharedPreferences sp = getSharedPreferences("misc",
                Context.MODE_PRIVATE);
        // Status 2 with the tip not suppressed shows the may-fail dialog, which finishes the
        // activity on dismiss; otherwise the activity finishes at once.
        if (permissionStatus == 2
                && !sp.getBoolean("do_not_tip_shortcut_may_fail", false)) {
            showShortcutMayFailDialog();
        } else {
            finish();
        }
    }

    /**
     * Loads the icon from the APK file that VMEngine reports for mAppPkg, not from an installed
     * package. Setting sourceDir and publicSourceDir to that path lets the icon be loaded from the
     * archive's resources. Any exception, such as a null PackageInfo for an unreadable file,
     * yields null.
     */
    private Bitmap getAppIcon() {
        try {
            PackageManager pm = getPackageManager();
            String apkPath = VMEngine.getInstance().getApkPath(mAppPkg);
            PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            applicationInfo.sourceDir = apkPath;
            applicationInfo.publicSourceDir = apkPath;
            return AppLauncher.loadIcon(this, applicationInfo);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Builds an analytics source path: with from_source "Home" and tag "onCreate" it returns
     * "Home/InstallShortcutActivity/onCreate"; without the extra it returns
     * "InstallShortcutActivity/onCreate". An empty tag leaves a trailing slash.
     */
    private String getFrom(String tag) {
        StringBuilder sb = new StringBuilder();
        if (getIntent() != null) {
            String from = getIntent().getStringExtra("from_source");
            if (!TextUtils.isEmpty(from)) {
                sb.append(from).append("/");
            }
        }
        sb.append("InstallShortcutActivity/").append(tag);
        return sb.toString();
    }

    private void showNameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_name_shortcut);
        EditText et = new EditText(this);
        et.setText(mShortcutName);
        et.setHint(mShortcutName);
        // The EditText is wrapped in a FrameLayout so the 22dp side margins and 12dp top margin
        // take effect inside the dialog.
        FrameLayout fl = new FrameLayout(this);
        int hMargin = (int) AppLauncher.dpToPx(this, 22);
        int topMargin = (int) AppLauncher.dpToPx(this, 12);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        lp.leftMargin = hMargin;
        lp.rightMargin = hMargin;
        lp.topMargin = topMargin;
        fl.addView(et, lp);
        builder.setView(fl);
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setPositiveButton(R.string.dialog_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Input is trimmed, so whitespace-only text keeps the default label.
                String name = et.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    mShortcutName = name;
                }
                // The event is tracked before createShortcut runs, so it is recorded even when
                // pinning is later blocked by the permission check.
                Map<String, String> eventParams = new HashMap<>();
                eventParams.put("from", getFrom(""));
                eventParams.put("app_pkg", mAppPkg);
                eventParams.put("app_name", mAppName);
                AnalyticsManager.getInstance().track("create_shortcut", eventParams);

                createShortcut(mShortcutName);
            }
        });
        // Back or an outside tap closes the activity, like the cancel button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    private void showShortcutMayFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_shortcut_may_fail);
        LinearLayout ll = new LinearLayout(this);
        ll.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) AppLauncher.dpToPx(this, 22);
        int topPadding = (int) AppLauncher.dpToPx(this, 12);
        ll.setPadding(padding, topPadding, padding, 0);
        TextView tv = new TextView(this);
        tv.setText(R.string.dialog_msg_shortcut_may_fail);
        tv.setTextSize(16);
        tv.setTextColor(Color.BLACK);
        ll.addView(tv);
        // The checkbox state is saved on every dismiss, whether the user confirms, cancels or
        // backs out.
        CheckBox checkBox = new CheckBox(this);
        checkBox.setText(R.string.do_not_tip_any_more);
        ll.addView(checkBox);
        builder.setView(ll);
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        builder.setPositiveButton(R.string.dialog_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the shortcut settings screen; the dismiss handler still finishes this
                // activity afterwards.
                ShortcutV2.get().setting(InstallShortcutActivity.this);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                SharedPreferences sp = getSharedPreferences("misc",
                        Context.MODE_PRIVATE);
                // commit() writes synchronously, so the flag is stored before finish() runs.
                sp.edit().putBoolean("do_not_tip_shortcut_may_fail",
                        checkBox.isChecked()).commit();
                finish();
            }
        });
        builder.show();
    }

    private void showShortcutPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_title_request_shortcut_permission);
        builder.setMessage(R.string.dialog_msg_request_shortcut_permission);
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        builder.setPositiveButton(R.string.dialog_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ShortcutV2.get().setting(InstallShortcutActivity.this);
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    /**
     * Only "100" selects the lifetime message; every call shown here passes "10". The positive
     * button launches a pay activity in another package by explicit component, and its result
     * comes back to onActivityResult. setCancelable(false) leaves the two buttons as the only way
     * out, and both paths end the flow.
     */
    private void showVipCheckConfirmDialog(String price, String source) {
        final String from = source;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.dialog_button_upgrade_vip);
        if ("100".equals(price)) {//"100" 终身VIP
            builder.setMessage(R.string.dialog_msg_need_life_vip);
        } else {
            builder.setMessage(R.string.dialog_msg_need_vip);
        }
        builder.setPositiveButton(R.string.dialog_button_upgrade_vip, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(
                            "com.f1player.play",
                            "com.elnenex.sandbox.ui.NoAdPayActivity"
                    ));
                    intent.putExtra("from_pkg", getPackageName());
                    intent.putExtra("from_source", from);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivityForResult(intent, REQUEST_CODE_PAY);
                } catch (Throwable t) {
                    // If the pay activity cannot be started, the activity closes instead of
                    // leaving the user with no dialog.
                    t.printStackTrace();
                    finish();
                }
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_CODE_PAY){
            boolean paySuccess = false;
            // Missing result data counts as unpaid; only a "pretium_status" of 1 counts as paid.
            if(data != null) {
                int status = data.getIntExtra("pretium_status", 0);
                if (status == 1) {//支付成功
                    paySuccess = true;
                }
            }
            // Proceeds when payment succeeded or VIP is no longer required; otherwise it tracks
            // the guide again and reshows the upgrade dialog, looping until the user pays or
            // cancels.
            if(paySuccess || !AppConfig.getInstance().isVipRequired()){
                showNameDialog();
            } else {
                Map<String, String> params = new HashMap<>();
                params.put("from", getFrom("onActivityResult"));
                AnalyticsManager.getInstance().track("vip_guide_from", params);

                showVipCheckConfirmDialog("10", getFrom("onActivityResult"));
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        mAppPkg = intent.getStringExtra("app_pkg");
        mAppName = intent.getStringExtra("app_name");
        // Both extras are required; without either one the activity closes before any dialog
        // appears.
        if(TextUtils.isEmpty(mAppPkg)
                || TextUtils.isEmpty(mAppName)) {
            finish();
            return;
        }
        mShortcutName = getString(R.string.app_shortcut_prefix) + " " + mAppName;

        // The purchase gate applies only when the user is not VIP and the config requires VIP.
        if (!PretiumManager.getInstance().isVip() && AppConfig.getInstance().isVipRequired()) {
            Map<String, String> params = new HashMap<>();
            params.put("from", getFrom("onCreate"));
            AnalyticsManager.getInstance().track("vip_guide_from", params);

            showVipCheckConfirmDialog("10", getFrom("onCreate"));
        } else{
            showNameDialog();
        }
    }

    /**
     * Touches that reach the activity itself, outside any dialog, close it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
