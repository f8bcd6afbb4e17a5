/*
 * Fills the sign-in strip, one cell per day record. Each cell's icon comes from a BagState built
 * from the record's icon state and an icon set: the bag set for the last cell, the round set for
 * all others. The day label becomes the "today" string when the state says so, and the reward
 * shows as "+N".
 */
package com.elnenex.sandbox.business.mission.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.mission.bean.MissionDailySignInBean;
import com.elnenex.sandbox.business.mission.view.state.BagState;
import com.elnenex.sandbox.business.mission.view.state.icon.BagIconSet;
import com.elnenex.sandbox.business.mission.view.state.icon.RoundIconSet;

/**
 * One cell a day of the sign-in strip: the day, its icon by state (the last day's is a bag) and its
 * reward.
 */
public class MissionSignInAdapter extends BaseQuickAdapter<MissionDailySignInBean, BaseViewHolder> {

    public MissionSignInAdapter() {
        super(R.layout.item_mission_sign_in);
    }

    @Override
    protected void convert(BaseViewHolder holder, MissionDailySignInBean item) {
        // Example: with 7 records, only layout position 6 gets the bag icons.
        boolean lastDay = holder.getLayoutPosition() == getData().size() - 1;
        BagState state = BagState.create(item.getIconState(), lastDay ? new BagIconSet() : new RoundIconSet());
        holder.setImageResource(R.id.iv_sign_in_icon, state.getIconRes());
        holder.setText(R.id.tv_sign_in_day, state.isToday() ? getContext().getString(R.string.mission_today) : item.title);
        holder.setText(R.id.tv_sign_in_award, "+" + item.award_num);
    }
}
