/*
 * Shows a splash screen while the sandbox VM boots, then hands off to VMHostActivity. onCreate
 * resolves the app named by the "pkg" extra, builds the layout in code and registers with
 * EventBus. It then either starts the VM at once or lets AdManagerEx take over and start it
 * through its callback. Boot progress arrives as sticky VmStringEvent posts on the main thread,
 * and onAppStartEvent turns each start code into status text, an error dialog or readiness.
 * mVMReady and mBlockVM together decide when enterVM runs: readiness sets the first, while ads and
 * the setting, debug and pay screens hold the second until their callback or onActivityResult
 * clears it.
 */
package com.elnenex.sandbox.ui;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import com.blankj.utilcode.util.ShellUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.elnenex.sandbox.R;
import com.elnenex.sandbox.ad.AdManagerEx;
import com.elnenex.sandbox.ad.AdResultCallback;
import com.elnenex.sandbox.app.X8Application;
import com.elnenex.sandbox.util.AppLauncher;
import com.elnenex.sandbox.util.ToastUtils;
import com.elnenex.sandbox.user.PretiumManager;
import com.elnenex.sandbox.vm.VMEngine;
import com.elnenex.sandbox.vm.event.VmStringEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VMStartActivity extends AppCompatActivity {
    private static final String TAG = "VMStartActivity";
    /**
     * Request codes for the three screens that set mBlockVM; onActivityResult matches exactly
     * these three to release the hold.
     */
    private static final int REQUEST_CODE_SETTING = 1000;
    private static final int REQUEST_CODE_VIP = 1001;
    private static final int REQUEST_CODE_DEBUG = 1002;

    /**
     * App resolved from the "pkg" extra. When it is null, setupViews builds the layout with
     * settings, version and plan status, and start code 24 enters the VM directly.
     */
    private VMEngine.AppInfo mApp;
    private TextView mTimeView;
    private TextView mStatusView;
    private ProgressBar mProgressView;
    /**
     * Seconds since start() began its timer, shown in mTimeView as "1S", "2S" and so on.
     */
    private int mTime;
    private boolean mVMReady; // VM is ready, wait for enter
    private boolean mBlockVM; // whether block enter vm as ads or settings is running

    /**
     * Replaces this screen with VMHostActivity in a fresh task, because CLEAR_TASK together with
     * NEW_TASK drops the current task. The package is passed only when there is one. The
     * isFinishing guard means a late event or callback arriving after the first call's finish()
     * does nothing.
     */
    private void enterVM() {
        if (!isFinishing() && !isDestroyed()) {
            X8Application.getInstance().recordEvent("enterVM");
            Intent i = new Intent(this, VMHostActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mApp != null) {
                i.putExtra("pkg", mApp.packageName);
            }
            startActivity(i);
            finish();
        }
    }

    /**
     * Any status message hides the progress bar and is shown red for failures and gray otherwise.
     * It returns silently if setupViews has not created the views yet.
     */
    private void setStatusText(String text, boolean err) {
        if (mStatusView == null) {
            return;
        }
        mProgressView.setVisibility(View.GONE);
        if (err) {
            mStatusView.setTextColor(Color.RED);
        } else {
            mStatusView.setTextColor(Color.GRAY);
        }
        mStatusView.setText(text);
    }

    /**
     * Builds the whole layout in code. Views are tied together by id: the plan label sits below
     * R.id.settings, the buy link below R.id.pretium, and the timer and progress bar above
     * R.id.status, so those ids must stay assigned.
     */
    private void setupViews() {
        int pad;
        RelativeLayout layout = new RelativeLayout(this);
        if (mApp == null) {
            TextView textView = new TextView(this);
            textView.setId(R.id.settings);
            textView.setTextColor(getResources().getColor(R.color.blue));
            textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            textView.setTextSize(12);
            textView.setText(R.string.vm_setting_title);
            // pad is 10dp here. It is reassigned to the 96dp icon size further down when an app is
            // shown.
            pad = (int) AppLauncher.dpToPx(this, 10);
            textView.setPadding(pad, pad, pad, pad);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(VMStartActivity.this, VMSettingActivity.class);
                    i.putExtra("from_source", "VMStartActivity");
                    startActivityForResult(i, REQUEST_CODE_SETTING);
                    // Holds entry into the VM until onActivityResult sees this request code, so
                    // the VM host does not replace the settings screen.
                    mBlockVM = true;
                }
            });
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layout.addView(textView, lp);

            // debug info
            textView = new TextView(this);
            textView.setId(R.id.version_name);
            textView.setTextColor(Color.BLACK);
            textView.setTextSize(12);
            textView.setText(AppLauncher.getVersionName(this));
            textView.setPadding(pad, pad, pad, pad);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(VMStartActivity.this, DebugInfoActivity.class);
                    startActivityForResult(i, REQUEST_CODE_DEBUG);
                    mBlockVM = true;
                }
            });
            lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layout.addView(textView, lp);
        }

        // Pretium status 0 and 3 show nothing, 1 shows the days remaining and 2 shows the days
        // since expiry. The label only appears on the no-app screen.
        PretiumManager.PretiumStatus status = PretiumManager.getInstance().getStatus();
        if (mApp == null && status != null) {
            if (status.status == 0 || status.status == 3) {
                // do nothing
            } else {
                TextView vipStatus = new TextView(this);
                vipStatus.setId(R.id.pretium);
                vipStatus.setGravity(Gravity.CENTER_VERTICAL);
                vipStatus.setTextColor(Color.BLACK);
                vipStatus.setTextSize(12);
                boolean expired = false;
                if (status.status == 1) {
                    long current = System.currentTimeMillis();
                    // Whole days left, truncated. An expiry 7.9 days away gives 7, which fails
                    // days > 7, so the short-term text is used and the purchase link is added.
                    int days = (int) ((status.expire_date - current) / 86400000L);
                    if (PretiumManager.getInstance().isLifetime()) {
                        vipStatus.setText(Html.fromHtml(getString(R.string.noad_status_active_short1)));
                        vipStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lifetime_vip, 0, 0, 0);
                    } else if (days > 7) {
                        vipStatus.setText(Html.fromHtml(getString(R.string.noad_status_active_short2, days)));
                        vipStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vip, 0, 0, 0);
                    } else {
                        vipStatus.setText(Html.fromHtml(getString(R.string.noad_status_active_short3, days)));
                        vipStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vip, 0, 0, 0);
                        expired = true;
                    }
                } else if (status.status == 2) {
                    long current = System.currentTimeMillis();
                    // Days since expiry, also truncated, so an expiry less than a day ago shows 0.
                    int days = (int) ((current - status.expire_date) / 86400000L);
                    vipStatus.setText(Html.fromHtml(getString(R.string.noad_status_expired_short, days)));
                    vipStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vip, 0, 0, 0);
                    expired = true;
                }

                RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp1.leftMargin = (int) AppLauncher.dpToPx(this, 10);
                lp1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                lp1.addRule(RelativeLayout.BELOW, R.id.settings);
                layout.addView(vipStatus, lp1);

                // The purchase link appears when the plan has seven or fewer whole days left or is
                // already over. Lifetime plans never set expired, so they never get it.
                if (expired) {
                    // to pay
                    TextView buy = new TextView(this);
                    buy.setId(R.id.no_ad);
                    buy.setGravity(Gravity.CENTER_VERTICAL);
                    buy.setTextColor(getResources().getColor(R.color.blue));
                    buy.setTextSize(12);
                    buy.setText(Html.fromHtml(getString(R.string.view_and_buy_vip_link)));
                    buy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent buy = new Intent();
                            // Opens the pay screen by explicit component name. This package and
                            // the source are passed along, and the result comes back under
                            // REQUEST_CODE_VIP.
                            buy.setComponent(new ComponentName("com.f1player.play", "com.elnenex.sandbox.ui.NoAdPayActivity"));
                            buy.putExtra("from_pkg", getPackageName());
                            buy.putExtra("from_source", "VMStartActivity");
                            buy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivityForResult(buy, REQUEST_CODE_VIP);
                            mBlockVM = true;
                        }
                    });
                    RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    lp2.leftMargin = (int) AppLauncher.dpToPx(this, 10);
                    lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    lp2.addRule(RelativeLayout.BELOW, R.id.pretium);
                    layout.addView(buy, lp2);
                }
            }
        }

        ImageView logo = new ImageView(this);
        logo.setId(R.id.logo);
        RelativeLayout.LayoutParams lp1;
        if (mApp != null) {
            // An app's icon is loaded from its file path into a fixed 96dp square. Otherwise the
            // bundled logo is decoded at exactly its 166x182dp frame size.
            Glide.with(this).load(Uri.parse("file://" + mApp.iconPath)).into(logo);
            pad = (int) AppLauncher.dpToPx(this, 96);
            lp1 = new RelativeLayout.LayoutParams(pad, pad);
        } else {
            Glide.with(this).load(R.drawable.vertical_logo).override(SizeUtils.dp2px(166), SizeUtils.dp2px(182)).into(logo);
            lp1 = new RelativeLayout.LayoutParams(SizeUtils.dp2px(166), SizeUtils.dp2px(182));
        }
        lp1.addRule(RelativeLayout.CENTER_IN_PARENT);
        layout.addView(logo, lp1);

        if (mApp != null) {
            TextView appName = new TextView(this);
            appName.setId(R.id.app_name);
            appName.setTextColor(Color.BLACK);
            appName.setTextSize(18);
            appName.setText(mApp.appName);
            lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp1.addRule(RelativeLayout.BELOW, R.id.logo);
            lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp1.topMargin = (int) AppLauncher.dpToPx(this, 10);
            layout.addView(appName, lp1);
        }

        TextView time = new TextView(this);
        time.setId(R.id.time_text);
        time.setTextColor(Color.GRAY);
        time.setTextSize(14);
        time.setGravity(Gravity.CENTER_HORIZONTAL);
        lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // R.id.status belongs to a view added later. RelativeLayout resolves sibling ids when it
        // lays out, so the order of addView calls does not matter.
        lp1.addRule(RelativeLayout.ABOVE, R.id.status);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(time, lp1);
        mTimeView = time;

        TextView statusView = new TextView(this);
        statusView.setId(R.id.status);
        statusView.setTextColor(Color.GRAY);
        statusView.setTextSize(14);
        statusView.setGravity(Gravity.CENTER_HORIZONTAL);
        lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp1.bottomMargin = (int) AppLauncher.dpToPx(this, 20);
        layout.addView(statusView, lp1);
        mStatusView = statusView;

        // Horizontal bar placed above the status text, in the same slot as the timer. It starts
        // hidden, and setStatusText hides it again.
        ProgressBar progress = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progress.setId(R.id.progress);
        Drawable drawable = getResources().getDrawable(R.drawable.progress_horizontal_holo_light);
        progress.setProgressDrawable(drawable);
        lp1 = new RelativeLayout.LayoutParams((int) AppLauncher.dpToPx(this, 180), (int) AppLauncher.dpToPx(this, 10));
        lp1.addRule(RelativeLayout.ABOVE, R.id.status);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(progress, lp1);
        mProgressView = progress;
        mProgressView.setVisibility(View.GONE);

        setContentView(layout);
    }

    /**
     * On confirm, it recursively deletes the VM data path through ShellUtils with its root flag
     * set. When the command completes, it dismisses the dialog, removes the task and kills this
     * process one second later on the main looper. The delay lets the task removal go ahead before
     * the process ends.
     */
    private void showClearDataConfirmDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.dialog_title_init_failed);
        builder.setMessage(R.string.dialog_msg_init_failed);
        builder.setPositiveButton(R.string.dialog_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                String cmd = "rm -rf " + VMEngine.getInstance().getDataPath();
                ShellUtils.execCmdAsync(cmd, true, new Utils.Consumer<ShellUtils.CommandResult>() {
                    @Override
                    public void accept(ShellUtils.CommandResult result) {
                        Log.d(VMStartActivity.class.getSimpleName(), result.toString());
                        dialog.dismiss();
                        finishAndRemoveTask();
                        final Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable() {
                            public void run() {
                                android.os.Process.killProcess(android.os.Process.myPid());
                            }
                        }, 1000);
                    }
                });
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * On confirm, it hands the "fix" command to ShutdownActivity and leaves this screen open
     * behind it.
     */
    private void showFixRomConfirmDlg() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(R.string.dialog_title_boot_failed);
        builder.setMessage(R.string.dialog_msg_boot_failed);
        builder.setPositiveButton(R.string.dialog_button_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, int which) {
                Intent i = new Intent(VMStartActivity.this, ShutdownActivity.class);
                i.putExtra("cmd", "fix");
                startActivity(i);
            }
        });
        builder.setNegativeButton(R.string.dialog_button_cancel, null);
        AlertDialog dlg = builder.create();
        dlg.show();
    }

    /**
     * Set by start(). onAdPlayResult reads it so that an ad which already called onAdPlayStart
     * does not boot the VM a second time.
     */
    private boolean mVMStart;
    /**
     * Asks VMEngine to boot pkg and starts the elapsed-time display. The runnable reposts itself
     * every 1000 ms on mTimeView, so the counter climbs by one each second from its first tick.
     */
    private void start(String pkg) {
        mVMStart = true;
        VMEngine.getInstance().startVM(pkg);
        mTimeView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTime++;
                mTimeView.setText(Integer.toString(mTime) + "S");
                mTimeView.postDelayed(this, 1000);
            }
        }, 1000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from any of the three blocking screens releases the hold. If the VM became
        // ready in the meantime, entry happens now instead of waiting for another event.
        if (requestCode == REQUEST_CODE_SETTING || requestCode == REQUEST_CODE_VIP || requestCode == REQUEST_CODE_DEBUG) {
            mBlockVM = false;
            if (mVMReady) {
                enterVM();
            }
        }
    }

    /**
     * Sticky subscription: the last posted event is delivered during register in onCreate, so a
     * state posted before this screen existed is still shown. It runs on the main thread, which
     * the view updates require.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onAppStartEvent(VmStringEvent vmEvent) {
        String pkg = vmEvent.name;
        int start = vmEvent.start;
        if (isFinishing() || isDestroyed()) {
            Log.w(VMStartActivity.class.getSimpleName(), "[onVMStartEvent] already finished");
            return;
        }
        // Ignores events for a different app. An empty package name, or having no app of its own,
        // lets the event through.
        if (!TextUtils.isEmpty(pkg) && (mApp != null && !pkg.equals(mApp.packageName))) {
            Log.w(VMStartActivity.class.getSimpleName(), "[onVMStartEvent] my pkg is " + mApp.packageName + ", not " + pkg);
            return;
        }
        // Start codes are grouped by the status text they produce, and unlisted codes change
        // nothing. Failure texts include the code itself; for example, code 9 formats
        // sandbox_start_init_failed with 9.
        switch (start) {
            default:
                break;
            case 0:
            case 2:
            case 4:
            case 6:
            case 8:
            case 10:
            case 33:
                setStatusText(getString(R.string.sandbox_start_init), false);
                break;
            case 1:
            case 3:
                // Codes 1 and 3 also offer to wipe the VM data before the failure text is set.
                showClearDataConfirmDlg();
                // falls through to show the failure text as well
            case 7:
            case 9:
            case 11:
            case 34:
            case 39:
            case 40:
            case 42:
            case 43:
            case 44:
            case 49:
                setStatusText(getString(R.string.sandbox_start_init_failed, start), true);
                break;
            case 12:
            case 20:
            case 22:
                // Codes 12, 20 and 22 pick one of three in-progress texts: the ROM update text
                // wins over the first-startup text, which wins over the plain start text.
                if (VMEngine.getInstance().needRomUpdate()) {
                    setStatusText(getString(R.string.sandbox_rom_update_tips), false);
                } else if (VMEngine.getInstance().isFirstStartup()) {
                    setStatusText(getString(R.string.sandbox_first_startup_tips), false);
                } else {
                    setStatusText(getString(R.string.sandbox_start_start), false);
                }
                break;
            case 13:
            case 45:
            case 46:
            case 47:
                setStatusText(getString(R.string.sandbox_start_start_failed, start), true);
                break;
            case 14:
            case 16:
                setStatusText(getString(R.string.sandbox_start_setup_context), false);
                break;
            case 15:
            case 17:
            case 35:
            case 36:
                setStatusText(getString(R.string.sandbox_start_setup_context_failed, start), true);
                break;
            case 23:
                setStatusText(getString(R.string.sandbox_start_os_ready1), false);
                break;
            case 24:
                // With a target app, code 24 only sets its text when the status is still empty, so
                // an earlier message stays. Without an app, code 24 marks the VM ready and enters
                // it unless entry is held.
                if (mApp != null) {
                    if (mStatusView != null && TextUtils.isEmpty(mStatusView.getText())) {
                        setStatusText(getString(R.string.sandbox_start_os_ready2), false);
                    }
                } else {
                    mVMReady = true;
                    if (!mBlockVM) {
                        enterVM();
                    }
                }
                break;
            case 25:
                setStatusText(getString(R.string.sandbox_start_install_app), false);
                break;
            case 26:
                setStatusText(getString(R.string.sandbox_start_install_app_failed) + '\n' + vmEvent.text + "(" + vmEvent.end + ")", true);
                break;
            case 27:
                setStatusText(getString(R.string.sandbox_start_launch_app), false);
                break;
            case 28:
                setStatusText(getString(R.string.sandbox_start_launch_app_failed), true);
                break;
            case 29:
                setStatusText(getString(R.string.sandbox_start_app_ready), false);
                // Code 29 waits one second so the ready text can be seen. mBlockVM is read when
                // the delay ends, not when the event arrives.
                final Handler h = new Handler(Looper.getMainLooper());
                h.postDelayed(new Runnable() {
                    public void run() {
                        mVMReady = true;
                        if (!mBlockVM) {
                            enterVM();
                        }
                    }
                }, 1000);
                break;
            case 30:
                setStatusText(getString(R.string.sandbox_start_app_ready), false);
                // Code 30 means the same readiness as 29, but without the delay.
                mVMReady = true;
                if (!mBlockVM) {
                    enterVM();
                }
                break;
            case 31:
                setStatusText(getString(R.string.sandbox_clean_old_process_failed), true);
                break;
            case 32:
                // Code 32 closes this screen with a toast instead of entering the VM.
                ToastUtils.showToast(this, R.string.install_succeeded_msg, Toast.LENGTH_SHORT);
                finish();
                break;
            case 37:
            case 38:
            case 41:
            case 48:
                setStatusText(getString(R.string.sandbox_start_start_failed, start), true);
                // These codes show a start failure and also offer the fix dialog.
                showFixRomConfirmDlg();
                break;
            case 50:
                setStatusText(getString(R.string.sandbox_start_init_failed_no_space), true);
                break;
            case 51:
                setStatusText(getString(R.string.sandbox_start_init_failed_no_mem), true);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Stops the target app inside the VM before the default back handling runs.
        if (mApp != null) {
            VMEngine.getInstance().stopApp(mApp.packageName);
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate start");
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        Intent i = getIntent();
        final String pkg = i.getStringExtra("pkg");
        // A null mApp selects the no-app layout and package-less entry.
        mApp = VMEngine.getInstance().getAppInfo(pkg);
        setupViews();

        // Registered after setupViews because a sticky event can be delivered during register, and
        // its handler writes to the views.
        EventBus.getDefault().register(this);

        // onVMStart returns true when the ad manager takes over the start. In that case the VM
        // boots from onAdPlayStart, or from onAdPlayResult if that never happened. When it returns
        // false, the VM starts immediately.
        boolean intercept = AdManagerEx.getInstance().onVMStart(new AdResultCallback() {
            @Override
            public void onAdPlayStart() {
                start(pkg);
            }

            @Override
            public void onAdPlayResult(int result) {
                // The ad is done, so the hold is released. If the VM is already ready, it is
                // entered now. With result 0 and the VM not ready, the screen closes. Otherwise
                // the VM is started if it has not been yet.
                mBlockVM = false;
                if (mVMReady) {
                    enterVM();
                } else if (result == 0) {
                    finish();
                } else if (!mVMStart) {
                    start(pkg);
                }
            }
        });
        if (!intercept) {
            start(pkg);
        }
        // Entry stays held while the ad manager owns the start, until onAdPlayResult clears the
        // flag.
        mBlockVM = intercept;
        Log.d(TAG, "onCreate end");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further events reaching this activity. The handler also checks isDestroyed for
        // anything already queued.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The screen stays on only while this activity is visible during the boot wait; onStop
        // clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onStop() {
        super.onStop();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
