/*
 * Renders the mission center as two kinds of rows: type 1 is a header with gold stats and the
 * sign-in days, and type 2 holds a nested list of mission groups. Each item view is bound with
 * data binding when it is created, so convert can read holder.getBinding(). For the header, each
 * sign-in record is marked as past, today or future, then handed to a grid whose column count
 * equals the number of records.
 */
package com.elnenex.sandbox.business.mission.adapter;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sankuai.waimai.router.Router;
import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.databinding.ItemMissionHeaderBinding;
import com.elnenex.sandbox.business.databinding.LayoutRecyclerviewBinding;
import com.elnenex.sandbox.business.mission.bean.MissionCenter;
import com.elnenex.sandbox.business.mission.bean.MissionDailySignInBean;
import com.elnenex.sandbox.business.mission.bean.MissionDailySignInGroupBean;
import com.elnenex.sandbox.business.mission.bean.MissionGoldBean;
import com.elnenex.sandbox.business.mission.bean.MissionGroupBean;

import java.util.List;

public class MissionCenterAdapter extends BaseMultiItemQuickAdapter<MissionCenter, BaseViewHolder> {

    public MissionCenterAdapter() {
        super();
        // These type numbers must match what MissionCenter.getItemType returns; any other type
        // gets no layout here and convert binds nothing.
        addItemType(1, R.layout.item_mission_header);
        addItemType(2, R.layout.layout_recyclerview);
    }

    @Override
    public void convert(BaseViewHolder holder, MissionCenter item) {
        int itemType = item.getItemType();
        if (itemType == 1) {
            MissionDailySignInGroupBean signIn = item.getSignIn();
            MissionGoldBean goldStat = item.getGoldStat();
            bindData(holder, signIn, goldStat);
        } else if (itemType == 2) {
            // Every bind builds a new layout manager and MissionGroupAdapter, so the nested list
            // is rebuilt in full each time.
            LayoutRecyclerviewBinding binding = (LayoutRecyclerviewBinding)
                    holder.getBinding();
            if (binding != null) {
                List<MissionGroupBean> missionGroups = item.getGroups();
                binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                MissionGroupAdapter adapter = new MissionGroupAdapter(missionGroups);
                binding.recyclerView.setAdapter(adapter);
            }
        }
    }

    @Override
    public void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Attaches a binding to the new view; without it getBinding() would be null and both
        // branches of convert would skip.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    private void bindData(BaseViewHolder holder, MissionDailySignInGroupBean signIn, MissionGoldBean
            goldStat) {
        ItemMissionHeaderBinding binding = (ItemMissionHeaderBinding) holder.getBinding();
        // An early return leaves whatever a recycled view showed before.
        if (binding == null || signIn == null || signIn.records == null) return;

        binding.setBean(goldStat);
        binding.tvDailyDay.setText(signIn.totalDay);

        // Records before the current one become DAY_PASS, the current one DAY_TODAY, and later
        // ones DAY_FUTURE. With 7 records and index 2 current: 0 and 1 are past, 2 is today, and 3
        // to 6 are future. With no current record all are past. The beans are changed in place,
        // and week is the 1-based position.
        boolean hasCurrentDay = false;
        for (int i = 0; i < signIn.records.size(); i++) {
            if (signIn.records.get(i).is_current_day) {
                signIn.records.get(i).dateState = MissionDailySignInBean.DAY_TODAY;
                hasCurrentDay = true;
            } else {
                signIn.records.get(i).dateState = hasCurrentDay ? MissionDailySignInBean.DAY_FUTURE : MissionDailySignInBean.DAY_PASS;
            }
            signIn.records.get(i).week = i + 1;
        }

        MissionSignInAdapter signInAdapter = new MissionSignInAdapter();
        signInAdapter.setNewInstance(signIn.records);
        // The span count equals the record count, so all days sit side by side, e.g. 7 records
        // give 7 columns; no records still take one.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(Math.max(1, signIn.records.size()), StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(signInAdapter);

        // Tapping exchange opens the exchange center page through the router URI.
        binding.tvExchange.setOnClickListener(v -> Router.startUri(v.getContext(),
                "x8zs://page/exchange_center"));
    }
}
