/*
 * A list row for one task. It sets its own padding and list layout params, inflates its layout,
 * shows the task's app name and package, and binds the task to the state button.
 */
package com.elnenex.sandbox.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.model.X8DataModel;
import com.elnenex.sandbox.util.AppLauncher;

/**
 * A task row: the app's name and package, and the state button that follows the task alone.
 */
public class AppTaskView extends LinearLayout {
    private final TextView name;
    private final TextView desc;
    private final AppStateButton button;

    public AppTaskView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        // The padding is 8 dp converted to pixels for the screen's density and applied on all four
        // sides.
        int padding = (int) AppLauncher.dpToPx(context, 8);
        setPadding(padding, padding, padding, padding);
        LayoutInflater.from(context).inflate(R.layout.app_task_view, this, true);
        name = findViewById(R.id.name);
        desc = findViewById(R.id.desc);
        button = findViewById(R.id.btn);
        // Uses AbsListView params because the row is meant to be a child of a list view, which
        // expects this type.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setTask(X8DataModel.AppTaskModel task) {
        name.setText(task.app_name);
        desc.setText(task.app_pkg);
        button.setAppTaskModelOnly(task);
    }

    /** Lets go of the model's listeners. */
    public void release() {
        button.onDestroy();
    }
}
