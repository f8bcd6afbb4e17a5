/*
 * Lists mission groups: each row binds its group bean and fills an inner vertical list of that
 * group's missions through MissionDailyAdapter.
 */
package com.elnenex.sandbox.business.mission.adapter;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.databinding.ItemMissionGroupBinding;
import com.elnenex.sandbox.business.mission.bean.MissionDailyBean;
import com.elnenex.sandbox.business.mission.bean.MissionGroupBean;

import java.util.List;

public class MissionGroupAdapter extends BaseQuickAdapter<MissionGroupBean, BaseViewHolder> {

    public MissionGroupAdapter(List<MissionGroupBean> data) {
        super(R.layout.item_mission_group, data);
    }

    @Override
    public void onItemViewHolderCreated(BaseViewHolder viewHolder, int viewType) {
        // Binds the view at creation so convert gets a non-null binding.
        DataBindingUtil.bind(viewHolder.itemView);
    }

    @Override
    public void convert(BaseViewHolder holder, MissionGroupBean item) {
        ItemMissionGroupBinding binding = (ItemMissionGroupBinding) holder.getBinding();
        if (item == null || binding == null) return;
        binding.setBean(item);
        List<MissionDailyBean> itemList = item.missions;
        // With no missions the group bean is still bound and the inner list is emptied, so a
        // recycled row shows no other group's missions.
        if (itemList == null || itemList.isEmpty()) {
            binding.itemRv.setAdapter(null);
            return;
        }
        // Sets isEnd on the last mission only, changing the bean in place; earlier missions keep
        // whatever value they already had.
        itemList.get(itemList.size() - 1).isEnd = true;
        // A new adapter and layout manager are built on every bind.
        binding.itemRv.setAdapter(new MissionDailyAdapter(item.missions));
        binding.itemRv.setLayoutManager(new LinearLayoutManager(getContext()));

    }
}
