/*
 * A button that shows and acts on the state of one app, one task, or both, taken from X8DataModel.
 * setAppDataModel, setAppTaskModel and setAppTaskModelOnly bind the models and register the button
 * as an app listener keyed by package and a task listener keyed by task id. The callbacks filter
 * events through isMe and rebind, and the setters end by calling updateButtonState, which picks
 * the text, text color and background. onClick uses a similar order of checks to choose an action:
 * open the app or the sandbox, start, pause or retry a task, or launch InstallOrInjectFlowActivity
 * with an action code. onDestroy unregisters both listeners.
 */
package com.elnenex.sandbox.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.app.AppConfig;
import com.elnenex.sandbox.util.NavigationHelper;
import com.elnenex.sandbox.util.AppLauncher;
import com.elnenex.sandbox.util.ToastUtils;
import com.elnenex.sandbox.model.X8DataModel;
import com.elnenex.sandbox.model.X8DataModel.AppDataModel;
import com.elnenex.sandbox.model.X8DataModel.AppTaskModel;
import com.elnenex.sandbox.ui.InstallOrInjectFlowActivity;
import com.elnenex.sandbox.ui.VMStartActivity;

public class AppStateButton extends AppCompatButton implements View.OnClickListener, X8DataModel.AppStateListener, X8DataModel.TaskStateListener {
    private static final String TAG = "AppStateButton";

    /**
     * Either may be null; setAppDataModel binds the app's own task into mTask, and onClick copies
     * it again before acting.
     */
    private AppDataModel mApp;
    private AppTaskModel mTask;

    /**
     * View-hierarchy path from NavigationHelper, computed once at construction and sent as the
     * source to startTask, startDownload and the flow activity.
     */
    private String mFrom;

    public AppStateButton(Context context) {
        super(context);
        init();
    }

    public AppStateButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AppStateButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOnClickListener(this);
        mFrom = NavigationHelper.buildViewPath(this);
    }

    /**
     * An app event matches by package against the bound app or the bound task, so a button holding
     * only a task still reacts to its app's events.
     */
    private boolean isMe(AppDataModel app) {
        if (mApp != null && mApp.app_pkg.equals(app.app_pkg)) {
            return true;
        }

        return mTask != null && mTask.app_pkg.equals(app.app_pkg);
    }

    /**
     * A task matches by task_id first, then by package against the bound app, so a new task for
     * the bound app's package is picked up even when no task was bound.
     */
    private boolean isMe(AppTaskModel task) {
        if (mTask != null && mTask.task_id == task.task_id) {
            return true;
        }

        return mApp != null && mApp.app_pkg.equals(task.app_pkg);
    }

    /**
     * The first matching branch wins: disabled, sandboxed 1, sandboxed 2, packaged without
     * sandbox, installed and not older than the task, then app with task, app alone, task alone.
     * E.g. an installed app at version 5 with a task at version 6 skips the installed branch and
     * reaches updateButtonState4Task.
     */
    private void updateButtonState() {
        // A disabled button always reads as a gray download, whatever the models hold.
        if (!isEnabled()) {
            setText(R.string.download);
            setTextColor(getResources().getColorStateList(R.drawable.app_button_text_gray));
            setBackgroundResource(R.drawable.app_button_bg_gray);
        } else if (mApp != null && mApp.sandboxed == 1) {
            setTextColor(getResources().getColorStateList(R.drawable.app_button_text_blue));
            setBackgroundResource(R.drawable.app_button_bg_blue);
            setText(R.string.start_app);
        } else if (mApp != null && mApp.sandboxed == 2) {
            setTextColor(getResources().getColorStateList(R.drawable.app_button_text_orange));
            setBackgroundResource(R.drawable.app_button_bg_orange);
            setText(R.string.upgrade_app);
        } else if (mApp != null && mApp.packaged && !mApp.enable_sandbox) {
            setTextColor(getResources().getColorStateList(R.drawable.app_button_text_blue));
            setBackgroundResource(R.drawable.app_button_bg_blue);
            setText(R.string.start_app);
        } else if (mApp != null && mApp.installed && (mTask == null || mApp.app_version >= mTask.app_version)) {
            if (mApp.support_status < 0 && !mApp.enable_sandbox) {
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_blue));
                setBackgroundResource(R.drawable.app_button_bg_blue);
                setText(R.string.start_app);
            } else if (mTask != null && mTask.task_type == 2) {
                updateButtonState4Task(mTask);
            } else if (mTask != null && mTask.task_type == 3) {
                updateButtonState4Task(mTask);
            } else if (mApp.enable_sandbox) {
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_green));
                setBackgroundResource(R.drawable.app_button_bg_green);
                setText(R.string.sandbox_app);
            } else {
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_green));
                setBackgroundResource(R.drawable.app_button_bg_green);
                setText(AppConfig.getInstance().cloneMode ? R.string.load_plugin_clone : R.string.load_plugin);
            }
        } else if (mApp != null && mTask != null) {
            updateButtonState4Task(mTask);
        } else if (mApp != null) {
            setTextColor(getResources().getColorStateList(R.drawable.app_button_text_green));
            setBackgroundResource(R.drawable.app_button_bg_green);
            setText(R.string.download);
        } else if (mTask != null) {
            updateButtonState4Task(mTask);
        } else {
            // Reached only when neither an app nor a task is bound.
            setTextColor(getResources().getColorStateList(R.drawable.app_button_text_orange));
            setBackgroundResource(R.drawable.app_button_bg_orange);
            setText("WTF");
        }
    }

    /**
     * Maps task.status to a label and colors; a status with no case, such as a value above 15,
     * leaves the previous text and colors. The type checks read mTask, which is the argument every
     * caller passes.
     */
    private void updateButtonState4Task(AppTaskModel task) {
        switch (task.status) {
            // Status 0 picks its label by task type: download for type 1, sandbox for type 3, and
            // the plugin label, in its clone wording when cloneMode is on, for any other type.
            case 0:
                if (mTask.task_type == 1) {
                    setTextColor(getResources().getColorStateList(R.drawable.app_button_text_green));
                    setBackgroundResource(R.drawable.app_button_bg_green);
                    setText(R.string.download);
                } else if (mTask.task_type == 3) {
                    setTextColor(getResources().getColorStateList(R.drawable.app_button_text_green));
                    setBackgroundResource(R.drawable.app_button_bg_green);
                    setText(R.string.sandbox_app);
                } else {
                    setTextColor(getResources().getColorStateList(R.drawable.app_button_text_green));
                    setBackgroundResource(R.drawable.app_button_bg_green);
                    setText(AppConfig.getInstance().cloneMode ? R.string.load_plugin_clone : R.string.load_plugin);
                }
                break;

            // Statuses 1 and 2 share the downloading label; 4 and 10, like 14, ask for a retry in
            // orange.
            case 1:
            case 2:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_green));
                setBackgroundResource(R.drawable.app_button_bg_green);
                setText(R.string.downloading);
                break;

            case 3:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_green));
                setBackgroundResource(R.drawable.app_button_bg_green);
                setText(R.string.resume);
                break;

            case 4:
            case 10:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_orange));
                setBackgroundResource(R.drawable.app_button_bg_orange);
                setText(R.string.please_retry);
                break;

            case 5: {
                // With only a task, the app is looked up by the task's package. Without one the
                // sandbox label is shown.
                AppDataModel app = mApp;
                if (app == null) {
                    app = X8DataModel.getInstance(getContext()).findAppByPkg(mTask.app_pkg);
                }

                if (app == null || app.enable_sandbox) {
                    setTextColor(getResources().getColorStateList(R.drawable.app_button_text_green));
                    setBackgroundResource(R.drawable.app_button_bg_green);
                    setText(R.string.sandbox_app);
                } else {
                    setTextColor(getResources().getColorStateList(R.drawable.app_button_text_green));
                    setBackgroundResource(R.drawable.app_button_bg_green);
                    setText(R.string.install_app);
                }
                break;
            }

            // Statuses 6, 7 and 12 share the gray pending label; 8 and 9 show plugin loading, and
            // only 8 switches to the clone wording.
            case 6:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_gray));
                setBackgroundResource(R.drawable.app_button_bg_gray);
                setText(R.string.pending);
                break;

            case 7:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_gray));
                setBackgroundResource(R.drawable.app_button_bg_gray);
                setText(R.string.pending);
                break;

            case 8:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_gray));
                setBackgroundResource(R.drawable.app_button_bg_gray);
                setText(AppConfig.getInstance().cloneMode ? R.string.loading_plugin_clone : R.string.loading_plugin);
                break;

            case 9:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_gray));
                setBackgroundResource(R.drawable.app_button_bg_gray);
                setText(R.string.loading_plugin);
                break;

            case 11:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_green));
                setBackgroundResource(R.drawable.app_button_bg_green);
                setText(R.string.install_x8_app);
                break;

            case 12:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_gray));
                setBackgroundResource(R.drawable.app_button_bg_gray);
                setText(R.string.pending);
                break;

            case 13:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_gray));
                setBackgroundResource(R.drawable.app_button_bg_gray);
                setText(R.string.installing);
                break;

            case 14:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_orange));
                setBackgroundResource(R.drawable.app_button_bg_orange);
                setText(R.string.please_retry);
                break;

            case 15:
                setTextColor(getResources().getColorStateList(R.drawable.app_button_text_blue));
                setBackgroundResource(R.drawable.app_button_bg_blue);
                setText(R.string.start_app);
                break;
        }
    }

    public AppDataModel getAppDataModel() {
        return mApp;
    }

    public AppTaskModel getAppTaskModel() {
        return mTask;
    }

    @Override
    public void onAppAdded(AppDataModel app) {
        if (isMe(app)) {
            setAppDataModel(app);
        }
    }

    /**
     * A removed app whose discovery is still set stays bound and only redraws; otherwise the app
     * is unbound, which drops its package listener only if no task is held.
     */
    @Override
    public void onAppRemoved(AppDataModel app) {
        if (isMe(app)) {
            if (app.discovery != null) {
                updateButtonState();
            } else {
                setAppDataModel(null);
            }
        }
    }

    @Override
    public void onAppStateChanged(AppDataModel app) {
        if (isMe(app)) {
            setAppDataModel(app);
        }
    }

    @Override
    public void onClick(View v) {
        // mTask is refreshed from mApp.task before the action is chosen, without touching the
        // listener registrations.
        if (mApp != null) {
            mTask = mApp.task;
        }
        if (mApp != null && mApp.sandboxed == 1) {
            handleOpenSandbox();
        } else {
            // For sandboxed 2 a held task is unregistered and cleared first, so the branches below
            // treat the app as having no task.
            if (mApp != null && mApp.sandboxed == 2) {
                if (mTask != null) {
                    X8DataModel.getInstance(getContext()).removeTaskListener(mTask.task_id, this);
                    X8DataModel.getInstance(getContext()).clearTask(mTask);
                    mTask = null;
                }
            }
            if (mApp != null && mApp.packaged && !mApp.enable_sandbox) {
                handleOpenApp();
            } else if (mApp != null && mApp.installed) {
                if (mApp.support_status < 0 && !mApp.enable_sandbox) {
                    handleOpenApp();
                } else if (mTask != null && mTask.task_type == 2) {
                    handleInjectControl();
                } else if (mTask != null && mTask.task_type == 3) {
                    handleSandboxControl();
                } else if (mApp.enable_sandbox) {
                    // Action codes for the flow activity: 4 when the sandbox is enabled, 2
                    // otherwise; the task-control handlers also send 1 and 3.
                    handleInjectOrInstall(4);
                } else {
                    handleInjectOrInstall(2);
                }
            } else if (mApp != null) {
                if (mTask != null) {
                    if (mTask.task_type == 1) {
                        handleDownloadControl();
                    } else if (mTask.task_type == 3) {
                        handleSandboxControl();
                    } else {
                        handleInjectControl();
                    }
                } else {
                    handleDownload();
                }
            } else {
                if (mTask != null) {
                    if (mTask.task_type == 1) {
                        handleDownloadControl();
                    } else if (mTask.task_type == 3) {
                        handleSandboxControl();
                    } else {
                        handleInjectControl();
                    }
                } else {
                    // Neither app nor task is bound, so the click only logs an error.
                    Log.e(TAG, "WTF");
                }
            }
        }
    }

    /**
     * Status 0 opens the flow with action 2, 11 with action 1, and 10 clears the task before
     * action 2; 6 to 9 only show a tip, and any other status does nothing.
     */
    private void handleInjectControl() {
        Context context = getContext();
        switch (mTask.status) {
            case 0:
                handleInjectOrInstall(2);
                break;

            case 6:
            case 7:
            case 8:
            case 9:
                ToastUtils.showToast(context, R.string.inject_control_tip, Toast.LENGTH_SHORT);
                break;

            case 11:
                handleInjectOrInstall(1);
                break;

            case 10:
                X8DataModel.getInstance(context).clearTask(mTask);
                handleInjectOrInstall(2);
                break;
        }
    }

    /**
     * Statuses 0 and 3 start the task, 1 and 2 pause it, 4 clears then starts again, and 5 opens
     * the flow with action 4 or 3 using the same app lookup as the status-5 label; others do
     * nothing.
     */
    private void handleDownloadControl() {
        Context context = getContext();
        switch (mTask.status) {
            case 0:
                X8DataModel.getInstance(context).startTask(mTask, mFrom);
                break;

            case 1:
            case 2:
                X8DataModel.getInstance(context).pauseTask(mTask);
                break;

            case 3:
                X8DataModel.getInstance(context).startTask(mTask, mFrom);
                break;

            case 4:
                X8DataModel.getInstance(context).clearTask(mTask);
                X8DataModel.getInstance(context).startTask(mTask, mFrom);
                break;

            case 5: {
                AppDataModel app = mApp;
                if (app == null) {
                    app = X8DataModel.getInstance(context).findAppByPkg(mTask.app_pkg);
                }
                if (app == null || app.enable_sandbox) {
                    handleInjectOrInstall(4);
                } else {
                    handleInjectOrInstall(3);
                }
                break;
            }
        }
    }

    /**
     * The app branch wins, so startTask runs only when no app is bound.
     */
    private void handleDownload() {
        if (mApp != null) {
            X8DataModel.getInstance(getContext()).startDownload(mApp, mFrom);
        } else if (mTask != null) {
            X8DataModel.getInstance(getContext()).startTask(mTask, mFrom);
        }
    }

    /**
     * A bound app opens by its shell_pkg, a task alone by its app_pkg.
     */
    private void handleOpenApp() {
        if (mApp != null) {
            AppLauncher.openApp(getContext(), mApp.shell_pkg);
        } else if (mTask != null) {
            AppLauncher.openApp(getContext(), mTask.app_pkg);
        }
    }

    /**
     * Status 0 opens the flow with action 4, 15 opens the sandbox, 14 clears the task and restarts
     * with action 4, 12 and 13 only show a tip; others do nothing.
     */
    private void handleSandboxControl() {
        Context context = getContext();
        switch (mTask.status) {
            case 0:
                handleInjectOrInstall(4);
                break;

            case 15:
                handleOpenSandbox();
                break;

            case 12:
            case 13:
                ToastUtils.showToast(context, R.string.sandbox_control_tip, Toast.LENGTH_SHORT);
                break;

            case 14:
                X8DataModel.getInstance(context).clearTask(mTask);
                handleInjectOrInstall(4);
                break;
        }
    }

    /**
     * The app's package wins over the task's, and a null or empty package does nothing. The
     * context is cast to Activity to start VMStartActivity, so the button has to sit in an
     * Activity context.
     */
    private void handleOpenSandbox() {
        String pkg = null;
        if (mApp != null) {
            pkg = mApp.app_pkg;
        } else if (mTask != null) {
            pkg = mTask.app_pkg;
        }
        if (TextUtils.isEmpty(pkg)) return;

        Intent intent = new Intent(getContext(), VMStartActivity.class);
        intent.putExtra("pkg", pkg);
        ((Activity)getContext()).startActivity(intent);
    }

    /**
     * A held task is sent with its id, otherwise the app and its package, so mApp must be non-null
     * whenever mTask is null; action and the view path go along in both cases.
     */
    private void handleInjectOrInstall(int action) {
        Intent intent = new Intent(getContext(), InstallOrInjectFlowActivity.class);
        if (mTask != null) {
            intent.putExtra("task_id", mTask.task_id);
            intent.putExtra("task", mTask);
        } else {
            intent.putExtra("app_pkg", mApp.app_pkg);
            intent.putExtra("app", mApp);
        }
        intent.putExtra("action", action);
        intent.putExtra("from_source", mFrom);
        getContext().startActivity(intent);
    }

    /**
     * Undoes the registrations the setters made: the app listener under the app's package, or the
     * task's package when no app is bound, and the task listener by id, with a task_id of 0
     * treated as no task.
     */
    public void onDestroy() {
        String pkg = null;
        if (mApp != null) {
            pkg = mApp.app_pkg;
        }
        int task_id = 0;
        if (mTask != null) {
            task_id = mTask.task_id;
            if (pkg == null) {
                pkg = mTask.app_pkg;
            }
        }

        if (pkg != null) {
            X8DataModel.getInstance(getContext()).removeAppListener(pkg, this);
        }
        if (task_id != 0) {
            X8DataModel.getInstance(getContext()).removeTaskListener(task_id, this);
        }
    }

    @Override
    public void onTaskAdded(AppTaskModel task) {
        if (isMe(task)) {
            setAppTaskModel(task);
        }
    }

    @Override
    public void onTaskRemoved(AppTaskModel task) {
        // Only the task is dropped, along with its task listener; a bound app stays and the button
        // redraws.
        if (isMe(task)) {
            setAppTaskModel(null);
        }
    }

    @Override
    public void onTaskStateChanged(AppTaskModel task) {
        if (isMe(task)) {
            setAppTaskModel(task);
        }
    }

    /**
     * Listeners change only when a different app object arrives, but the task is rebound and the
     * button redrawn on every call, so passing the same object, as onAppStateChanged may, still
     * refreshes the label.
     */
    public void setAppDataModel(AppDataModel app) {
        if (mApp != app) {
            // When the app goes while a task is held, the old package listener is kept, because
            // setAppTaskModel registered under that package too and the task stays.
            if (mApp != null && (mTask == null || app != null)) {
                X8DataModel.getInstance(getContext()).removeAppListener(mApp.app_pkg, this);
            }
            if (app != null) {
                X8DataModel.getInstance(getContext()).addAppListener(app.app_pkg, this);
            }
        }
        mApp = app;
        // With an app, its task is bound through setAppTaskModel, which does the redraw; without
        // one the redraw happens here.
        if (app != null) {
            setAppTaskModel(app.task);
        } else {
            updateButtonState();
        }
    }

    /**
     * Task listeners are swapped by id, and the task's package is registered too, so app events
     * reach a task-only button. The old task's package listener is removed only when no app is
     * bound, so an app bound under that package keeps getting events.
     */
    public void setAppTaskModel(AppTaskModel task) {
        if (mTask != task) {
            if (mTask != null) {
                X8DataModel.getInstance(getContext()).removeTaskListener(mTask.task_id, this);
                if (mApp == null) {
                    X8DataModel.getInstance(getContext()).removeAppListener(mTask.app_pkg, this);
                }
            }
            if (task != null) {
                X8DataModel.getInstance(getContext()).addTaskListener(task.task_id, this);
                X8DataModel.getInstance(getContext()).addAppListener(task.app_pkg, this);
            }
        }
        mTask = task;
        updateButtonState();
    }

    /**
     * Unlike setAppTaskModel, this re-registers even for the same task, and it sets mApp to null
     * directly instead of through setAppDataModel, so app listener registrations are left as they
     * were and the button becomes task-only.
     */
    public void setAppTaskModelOnly(AppTaskModel task) {
        if (mTask != null) {
            X8DataModel.getInstance(getContext()).removeTaskListener(mTask.task_id, this);
            if (mApp == null) {
                X8DataModel.getInstance(getContext()).removeAppListener(mTask.app_pkg, this);
            }
        }
        if (task != null) {
            X8DataModel.getInstance(getContext()).addTaskListener(task.task_id, this);
            X8DataModel.getInstance(getContext()).addAppListener(task.app_pkg, this);
        }
        mTask = task;
        mApp = null;
        updateButtonState();
    }
}
