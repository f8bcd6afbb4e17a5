/*
 * Binds the mission centre's header row from a MissionGoldBean. Slot 1 shows the coin balance as a
 * plain number, and slot 2 shows the day's coins through a formatted string resource. The
 * days-signed-in text, the sign-in RecyclerView and the exchange button are exposed by id, for the
 * caller to fill and wire up. Setting the bean marks the layout dirty; SimpleViewBinding's
 * executeBindings then clears the flag and calls bindViews.
 */
package com.elnenex.sandbox.business.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.sandbox.business.BR;
import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.mission.bean.MissionGoldBean;

/**
 * R.layout.item_mission_header: the coin balance (binding_1) and today's coins (binding_2) of
 * bean, the days signed in, the sign-in strip and the exchange button.
 */
public class ItemMissionHeaderBinding extends SimpleViewBinding {
    /**
     * The views with ids take slots 3 to 5, the two tagged text views take 1 and 2, and the root
     * takes 0, which is why 6 is passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_daily_day, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.tv_exchange, 5);
    }

    @NonNull
    public final TextView tvDailyDay;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvExchange;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    @Nullable
    private MissionGoldBean mBean;

    public ItemMissionHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ItemMissionHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        tvDailyDay = (TextView) bindings[3];
        recyclerView = (RecyclerView) bindings[4];
        tvExchange = (TextView) bindings[5];
        mboundView1 = (TextView) bindings[1];
        mboundView2 = (TextView) bindings[2];
        ((View) bindings[0]).setTag(null);
        mboundView1.setTag(null);
        mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setBean(@Nullable MissionGoldBean bean) {
        mBean = bean;
        notifyPropertyChanged(BR.bean);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.bean == variableId) {
            setBean((MissionGoldBean) variable);
            return true;
        }
        return false;
    }

    @Override
    void bindViews() {
        // A null bean shows 0 for both figures instead of keeping the previous values.
        long total = mBean == null ? 0 : mBean.total_gold;
        long today = mBean == null ? 0 : mBean.today_gold;
        mboundView1.setText(String.valueOf(total));
        // today becomes the format argument of R.string.mission_today_gold; for today_gold 15, the
        // string's placeholder receives 15.
        mboundView2.setText(getRoot().getContext().getString(R.string.mission_today_gold, today));
    }
}
