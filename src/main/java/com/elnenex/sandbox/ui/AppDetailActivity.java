/*
 * Builds an app's page from the intent's app_id by looking the app up among those the hot lists
 * cached, and falls back to the intent's app_name when none is found. A found app gets a state
 * button bound to the sandbox's own record for its package if one exists, else to the listed
 * object, and the button is released in onDestroy.
 */
package com.elnenex.sandbox.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.model.X8DataModel;
import com.elnenex.sandbox.ui.view.AppStateButton;

/**
 * An app's page: what the model knows of the app with extra app_id, else the name it was given;
 * a known app has its state button (download, then its task's steps).
 */
public class AppDetailActivity extends AppCompatActivity {
    private AppStateButton button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_detail);
        // A missing extra gives 0, which finds an app only if a list cached one under id 0.
        int appId = getIntent().getIntExtra("app_id", 0);
        X8DataModel.AppDataModel app = X8DataModel.getInstance(this).findListedApp(appId);
        String name = app != null ? app.app_name : getIntent().getStringExtra("app_name");
        // A null or empty name falls back to the generic title.
        setTitle(TextUtils.isEmpty(name) ? getString(R.string.app_detail_title) : name);
        ((TextView) findViewById(R.id.name)).setText(name);
        ((TextView) findViewById(R.id.app_id)).setText(getString(R.string.app_detail_id, appId));
        // Labels were built by strings(), which returns an empty array rather than null, so join
        // has a list to work with.
        if (app != null && app.discovery != null) {
            ((TextView) findViewById(R.id.summary)).setText(app.discovery.summary);
            ((TextView) findViewById(R.id.labels)).setText(TextUtils.join(" · ", app.discovery.labels));
        }
        if (app != null) {
            X8DataModel.AppDataModel own = X8DataModel.getInstance(this).findAppByPkg(app.app_pkg);
            button = findViewById(R.id.btn);
            button.setVisibility(View.VISIBLE);
            // The sandbox's own record is preferred, so the button follows the app's current task.
            button.setAppDataModel(own != null ? own : app);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (button != null) {
            // button stays null when no app was found.
            button.onDestroy();
        }
    }
}
