package com.elnenex.sandbox.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.model.X8DataModel;
import com.elnenex.sandbox.util.ToastUtils;
import com.elnenex.sandbox.vm.VMEngine;

import java.io.File;

/**
 * Runs one step of an app's flow and closes. Extras: task_id and task, or app_pkg and app; action 1
 * installs the X8 app (the injected APK), 2 injects, 3 installs the downloaded APK, 4 installs into
 * the sandbox. The APK is the task's, else the one the app was installed from.
 */
public class InstallOrInjectFlowActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        X8DataModel model = X8DataModel.getInstance(this);
        X8DataModel.AppTaskModel task = model.findTask(intent.getIntExtra("task_id", 0));
        // A task that the button cleared before a retry is no longer in the model.
        X8DataModel.AppTaskModel given = (X8DataModel.AppTaskModel) intent.getSerializableExtra("task");
        String apk = task != null ? task.apk_path : given != null ? given.apk_path
                : VMEngine.getInstance().getApkPath(intent.getStringExtra("app_pkg"));
        int action = intent.getIntExtra("action", 0);
        if (apk == null) {
            ToastUtils.showToast(this, R.string.file_not_found, Toast.LENGTH_SHORT);
        } else if (action == 1 || action == 3) {
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".files", new File(apk));
            try {
                startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            } catch (ActivityNotFoundException e) {
                ToastUtils.showToast(this, R.string.please_retry, Toast.LENGTH_SHORT);
            }
        } else if (action == 2) {
            model.injectFromPath(apk);
        } else if (action == 4) {
            model.sandboxFromPath(apk);
        }
        finish();
    }
}
