/*
 * Shows a group's missions in a list, each row inflated from item_mission_daily. A data binding is
 * attached to each holder when it is created. convert passes the row's bean to that binding and
 * binds it at once, so a reused row shows its new mission before it is drawn.
 */
package com.elnenex.sandbox.business.mission.adapter;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.databinding.ItemMissionDailyBinding;
import com.elnenex.sandbox.business.mission.bean.MissionDailyBean;

import java.util.List;

/**
 * The missions of one group, each bound to item_mission_daily.
 */
public class MissionDailyAdapter extends BaseQuickAdapter<MissionDailyBean, BaseViewHolder> {

    public MissionDailyAdapter(List<MissionDailyBean> data) {
        super(R.layout.item_mission_daily, data);
    }

    @Override
    public void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // DataBindingUtil.bind attaches the binding to the row view, so holder.getBinding can
        // return it in convert.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    protected void convert(BaseViewHolder holder, MissionDailyBean item) {
        ItemMissionDailyBinding binding = holder.getBinding();
        if (binding != null) {
            binding.setBean(item);
            // Binds now rather than on the next frame, so a reused row never briefly shows the
            // previous mission.
            binding.executePendingBindings();
        }
    }
}
