/*
 * Shows the list of apps delivered by a sticky AppListEvent on the event bus, with a loading state
 * until the first event and an empty message when there are no apps. onCreateView builds the
 * adapter and the empty view before registering with EventBus, because a sticky event can be
 * delivered during register and onAppList needs both. onDestroyView unregisters and releases the
 * buttons of the item views still attached. The adapter reads mAppList directly, so that list is
 * the single data source shared by the subscriber and the rows.
 */
package com.elnenex.sandbox.ui.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.model.X8DataModel;
import com.elnenex.sandbox.model.wrapper.AppListEvent;
import com.elnenex.sandbox.ui.view.AppItemView;
import com.elnenex.sandbox.widget.SimpleEmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AppFragment extends Fragment {
    private Toolbar mToolbar;
    private ListView mListView;
    private SimpleEmptyView mEmptyView;
    private AppListAdapter mAppAdapter;
    /**
     * Filled only by onAppList. The adapter reads this list in place, so it is cleared and
     * refilled rather than replaced.
     */
    private List<X8DataModel.AppDataModel> mAppList = new ArrayList<>();

    /**
     * Runs on the main thread. Because the subscription is sticky, the most recent event is
     * replayed on registration, so a list posted before this view existed still arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAppList(AppListEvent event) {
        // A null app list keeps the current rows, but the empty state below is still re-evaluated.
        if (event.apps != null) {
            mAppList.clear();
            mAppList.addAll(event.apps);
            mAppAdapter.notifyDataSetChanged();
        }
        if (mAppList.size() > 0) {
            mEmptyView.setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyMessage(R.string.empty_msg_sandbox_none, false, 0, null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_import_app, container, false);
        mEmptyView = view.findViewById(R.id.empty);
        mListView = view.findViewById(R.id.list);
        mAppAdapter = new AppListAdapter();
        mListView.setAdapter(mAppAdapter);
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoading();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Walks only the rows the ListView currently has as children and calls releaseButton on
        // each AppItemView among them.
        for (int i = 0; i < mListView.getChildCount(); ++i) {
            View view = mListView.getChildAt(i);
            if (view instanceof AppItemView) {
                ((AppItemView) view).releaseButton();
            }
        }
    }

    private class AppListAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            return 0;
        }

        @Override
        public int getCount() {
            return mAppList != null ? mAppList.size() : 0;
        }

        @Override
        public X8DataModel.AppDataModel getItem(int position) {
            return mAppList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AppItemView item;
            // With a single view type, every recycled convertView was created by this method, so
            // the cast to AppItemView holds. The tag view is disabled on every bind because
            // recycled items are reused as they are.
            if (convertView == null) {
                item = new AppItemView(getActivity());
            } else {
                item = (AppItemView) convertView;
            }
            item.setTagViewEnable(false);
            item.setAppData(getItem(position));
            return item;
        }
    }
}
