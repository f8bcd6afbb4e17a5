/*
 * Shows the shared task list from X8DataModel in a ListView and, when the hosting activity was
 * started with an "app_path" extra, starts an inject from that file as soon as the fragment is
 * created. The fragment listens for task lists between onStart and onStop. Each onTaskList
 * callback copies the list into mTaskList, refreshes TaskAdapter and switches the empty view
 * between hidden and the empty message. TaskAdapter builds or reuses an AppTaskView for each row
 * and binds it to the task at that position, and onDestroy releases the AppTaskView rows still
 * attached.
 */
package com.elnenex.sandbox.ui.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.util.ToastUtils;
import com.elnenex.sandbox.model.X8DataModel;
import com.elnenex.sandbox.ui.view.AppTaskView;
import com.elnenex.sandbox.widget.SimpleEmptyView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends Fragment implements X8DataModel.TaskListListener {
    private SimpleEmptyView mEmptyView;
    /**
     * Backing list for TaskAdapter; it is cleared and refilled in place on each callback, so the
     * adapter always reads the same list object.
     */
    private List<X8DataModel.AppTaskModel> mTaskList = new ArrayList<X8DataModel.AppTaskModel>();
    private ListView mListView;
    private TaskAdapter mAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Activity activity = getActivity();
        Intent intent = activity.getIntent();
        String path = intent.getStringExtra("app_path");
        // A missing or empty path skips the inject entirely, since TextUtils.isEmpty treats null
        // as empty.
        if (!TextUtils.isEmpty(path)) {
            startInject(new File(path));
        }
    }

    /**
     * A missing file only shows a toast; an existing one is handed to X8DataModel.injectFromPath
     * by its absolute path.
     */
    private void startInject(File file) {
        if (!file.exists()) {
            ToastUtils.showToast(getActivity(), R.string.file_not_found, Toast.LENGTH_SHORT);
            return;
        }

        Context context = getContext();
        X8DataModel.getInstance(context).injectFromPath(file.getAbsolutePath());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are found here, so onStart, onTaskList and onDestroy depend on onCreateView
        // having run first.
        View parent = inflater.inflate(R.layout.fragment_task, container, false);
        mEmptyView = parent.findViewById(R.id.empty);
        mListView = parent.findViewById(R.id.list);
        mAdapter = new TaskAdapter();
        mListView.setAdapter(mAdapter);
        return parent;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release the task views still attached to the list
        for (int i = 0; i < mListView.getChildCount(); i++) {
            View child = mListView.getChildAt(i);
            if (child instanceof AppTaskView) {
                ((AppTaskView)child).release();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Loading shows on every start and stays until onTaskList hides the empty view or swaps in
        // the empty message.
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoading();
        Context context = getActivity();
        // Paired with the removal in onStop, so task-list callbacks arrive only while the fragment
        // is started.
        X8DataModel.getInstance(context).addTaskListListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        X8DataModel.getInstance(getActivity()).removeTaskListListener(this);
    }

    @Override
    public void onTaskList(int statusCode, List<X8DataModel.AppTaskModel> taskList) {
        // A null list keeps the previous rows, and the check below then runs on those old rows;
        // e.g. a null after three tasks keeps three rows and hides the empty view.
        if (taskList != null) {
            mTaskList.clear();
            mTaskList.addAll(taskList);
            mAdapter.notifyDataSetChanged();
        }
        if (mTaskList.size() > 0) {
            mEmptyView.setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyMessage(R.string.empty_msg_task, false, 0, null);
        }
    }

    /**
     * Reads mTaskList directly; getItemId returns the row position, so an item's id changes when
     * the list order changes.
     */
    private class TaskAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mTaskList != null ? mTaskList.size() : 0;
        }

        @Override
        public X8DataModel.AppTaskModel getItem(int position) {
            return mTaskList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // Recycled rows are cast back to AppTaskView and rebound with setTask, which works
            // because every row this adapter creates is an AppTaskView.
            if (convertView == null) {
                view = new AppTaskView(getActivity());
            } else {
                view = (AppTaskView)convertView;
            }
            ((AppTaskView)view).setTask(getItem(position));

            return view;
        }
    }
}
