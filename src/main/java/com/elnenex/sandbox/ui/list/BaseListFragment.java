/*
 * Shows a hot list that mixes app entries and search keywords, loaded on demand through
 * X8DataModel. requestData shows a loading state, remembers the requested type, and asks the model
 * for the list with this fragment as the callback. onHotList then rebuilds mAppList, where each
 * entry's type field also serves as the adapter view type. Taps open the app detail screen or a
 * keyword search, and onDestroy releases the row views still attached. requestData needs
 * onCreateView to have run first, since it touches the empty view.
 */
package com.elnenex.sandbox.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.elnenex.sandbox.R;
import com.elnenex.sandbox.model.X8DataModel;
import com.elnenex.sandbox.ui.AppDetailActivity;
import com.elnenex.sandbox.ui.search.SearchActivity;
import com.elnenex.sandbox.util.AppLauncher;
import com.elnenex.sandbox.util.NavigationHelper;
import com.elnenex.sandbox.widget.SimpleEmptyView;

import java.util.ArrayList;
import java.util.List;

public class BaseListFragment extends Fragment implements X8DataModel.HotListCallback, AdapterView.OnItemClickListener {
    private ListView mListView;
    private SimpleEmptyView mEmptyView;
    private ListAdapter mAppAdapter;
    private List<ListItem> mAppList = new ArrayList<ListItem>();
    /**
     * Set by requestData and reused by the retry button in onHotList, so a retry asks for the same
     * type as the last request.
     */
    private X8DataModel.HotType mHotType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_list, container, false);
        mEmptyView = view.findViewById(R.id.empty);
        mListView = view.findViewById(R.id.list);
        mAppAdapter = new ListAdapter();
        mListView.setAdapter(mAppAdapter);
        mListView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Walks the rows currently attached to the ListView. HotAppView rows are released and
        // HotCategoryView rows recycled, while keyword rows need nothing.
        for (int i = 0; i < mListView.getChildCount(); ++i) {
            View view = mListView.getChildAt(i);
            if (view instanceof HotAppView) {
                ((HotAppView) view).release();
            } else if (view instanceof HotCategoryView) {
                ((HotCategoryView) view).recycle();
            }
        }
    }

    @Override
    public void onHotList(int version, X8DataModel.HotType type, X8DataModel.HotListResult result) {
        // The list is rebuilt from scratch on every callback, and a null result or null parts
        // leave it empty. Example: five apps and two keywords give types 0, 0, 0, 1, 1, 2, 2 and
        // seven rows, with apps always placed before keywords.
        mEmptyView.setVisibility(View.INVISIBLE);
        mAppList.clear();
        if (result != null && result.apps != null) {
            for (int i = 0; i < result.apps.size(); ++i) {
                ListItem item = new ListItem();
                // The first three apps use the top-rank layout
                if (i < 3) {
                    item.type = 0;
                } else {
                    item.type = 1;
                }
                item.app = result.apps.get(i);
                mAppList.add(item);
            }
        }
        if (result != null && result.keywords != null) {
            for (int i = 0; i < result.keywords.size(); ++i) {
                ListItem item = new ListItem();
                item.type = 2;
                item.keyword = result.keywords.get(i);
                mAppList.add(item);
            }
        }
        // A nonzero version brings the empty view back with a message and a retry button that
        // calls requestData with the stored mHotType. The rows built above are still handed to the
        // adapter.
        if (version != 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mEmptyView.showEmptyMessage(R.string.empty_msg_discovery, true, R.string.empty_btn_discovery, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestData(mHotType);
                }
            });
        }
        mAppAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mAppList directly. A row with an app opens AppDetailActivity and a
        // keyword row opens SearchActivity, and both pass the clicked view's path from
        // NavigationHelper as from_source.
        ListItem item = mAppList.get(position);
        if (item.app != null) {
            String viewPath = NavigationHelper.buildViewPath(view);
            Intent intent = new Intent(getContext(), AppDetailActivity.class);
            // For app rows, the id and name are read from item.app.discovery without a null check.
            intent.putExtra("app_id", item.app.discovery.appId);
            intent.putExtra("app_name", item.app.discovery.appName);
            intent.putExtra("from_source", viewPath);
            startActivity(intent);
        } else if (item.keyword != null) {
            String viewPath = NavigationHelper.buildViewPath(view);
            Intent intent = new Intent(getContext(), SearchActivity.class);
            intent.putExtra("keyword", item.keyword.text);
            intent.putExtra("from_source", viewPath);
            getContext().startActivity(intent);
        }
    }

    /**
     * Public entry point that starts a load. The result arrives later through onHotList, so the
     * loading state shown here stays up until that callback runs.
     */
    public void requestData(X8DataModel.HotType type) {
        mEmptyView.setVisibility(View.VISIBLE);
        mEmptyView.showLoading();
        mHotType = type;
        // Sends the client id from AppLauncher together with the type, and passes this fragment as
        // the HotListCallback.
        X8DataModel.getInstance(getActivity()).requestHotList(AppLauncher.getClientId(getContext()), type, this);
    }

    private static class ListItem {
        // 0: top-ranked app, 1: other app, 2: keyword
        public int type;
        public X8DataModel.AppDataModel app;
        public X8DataModel.HotKeyword keyword;
    }

    private class ListAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Returns the stored type, which must stay within 0 to 2 to fit the three view types
            // declared above, so ListView offers a convertView of the matching kind.
            return getItem(position).type;
        }

        @Override
        public int getCount() {
            return mAppList.size();
        }

        @Override
        public ListItem getItem(int position) {
            return mAppList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ListItem item = getItem(position);
            // Each branch reuses convertView only when it is already the right view class, and
            // otherwise builds a new one. The adapter position is passed to every bind call along
            // with the data.
            if (item.type == 0) {
                HotAppView appView;
                if (convertView instanceof HotAppView) {
                    appView = (HotAppView) convertView;
                } else {
                    appView = new HotAppView(getActivity());
                }
                appView.bindTopItem(position, item.app);
                return appView;
            } else if (item.type == 1) {
                HotCategoryView categoryView;
                if (convertView instanceof HotCategoryView) {
                    categoryView = (HotCategoryView) convertView;
                } else {
                    categoryView = new HotCategoryView(getActivity());
                }
                categoryView.bindItem(position, item.app);
                return categoryView;
            } else {
                HotKeywordView keywordView;
                if (convertView instanceof HotKeywordView) {
                    keywordView = (HotKeywordView) convertView;
                } else {
                    keywordView = new HotKeywordView(getActivity());
                }
                keywordView.bindKeyword(position, item.keyword);
                return keywordView;
            }
        }
    }
}
