/*
 * Hosts the task manager screen: the toolbar becomes the action bar, its up arrow finishes the
 * activity, and the task title is set. The activity listens for task lists from X8DataModel from
 * onCreate to onDestroy, so it keeps receiving them while stopped. Its onTaskList only clears
 * mFirstLoad on the first call.
 */
package com.elnenex.sandbox.ui.task;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.model.X8DataModel;

import java.util.List;

public class TaskManagerActivity extends AppCompatActivity implements X8DataModel.TaskListListener {
    private Toolbar mToolbar;
    /**
     * True from onCreate until the first onTaskList callback, false after.
     */
    private boolean mFirstLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_manager);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.task_title);
        mFirstLoad = true;
        X8DataModel.getInstance(this).addTaskListListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        X8DataModel.getInstance(this).removeTaskListListener(this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTaskList(int statusCode, List<X8DataModel.AppTaskModel> taskList) {
        if (mFirstLoad) {
            mFirstLoad = false;
        }
    }

    /**
     * Titles go to the support action bar, so setSupportActionBar has to run before any setTitle
     * call, as onCreate orders it.
     */
    @Override
    public void setTitle(CharSequence title) {
        getSupportActionBar().setTitle(title);
    }
}
