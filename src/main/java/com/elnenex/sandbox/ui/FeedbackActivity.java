/*
 * Shows which installed app the feedback concerns. It reads a PackageInfo from extra app_info,
 * fills the name view with the app's label, and fills the description with the formatted package
 * name, version name and version code.
 */
package com.elnenex.sandbox.ui;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenex.sandbox.R;

/**
 * Feedback on an app: shows the app that extra app_info (its PackageInfo) names.
 */
public class FeedbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle(R.string.feedback_title);
        PackageInfo info = getIntent().getParcelableExtra("app_info");
        // Without the extra, both text views keep whatever the layout gives them.
        if (info != null) {
            ((TextView) findViewById(R.id.name)).setText(info.applicationInfo.loadLabel(getPackageManager()));
            ((TextView) findViewById(R.id.desc)).setText(getString(R.string.feedback_app,
                    info.packageName, info.versionName, info.versionCode));
        }
    }
}
