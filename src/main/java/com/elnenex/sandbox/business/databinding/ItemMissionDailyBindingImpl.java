/*
 * Fills one mission row from a MissionDailyBean. The title view gets the bean's title. The button
 * view shows the reward as "+N" and stays enabled, or shows the done string and is disabled once
 * the mission is done. setBean and setVariable store the bean and call invalidateAll, which sets
 * the dirty flag and asks for a rebind. executeBindings later clears the flag and copies the bean
 * into the views. The flag is read and written only under the instance lock.
 */
package com.elnenex.sandbox.business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elnenex.sandbox.business.BR;
import com.elnenex.sandbox.business.R;

/**
 * Binds a mission row: its title, and "+N" for its reward or "Done" once done today.
 */
public class ItemMissionDailyBindingImpl extends ItemMissionDailyBinding {
    /**
     * Puts the two row views in slots 1 and 2 of the array that mapBindings fills; slot 0 is the
     * root, which is why 3 is passed as its length.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_daily_title, 1);
        sViewsWithIds.put(R.id.item_tv_diary_btn, 2);
    }
    /**
     * Set by invalidateAll and cleared at the start of executeBindings; hasPendingBindings reports
     * it.
     */
    private boolean mDirty;

    public ItemMissionDailyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemMissionDailyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (com.elnenex.sandbox.business.view.VMediumTextView) bindings[1],
                (android.widget.TextView) bindings[2]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the row dirty at once, so a first rebind is requested even before any bean is set.
        invalidateAll();
    }

    @Override
    public void setBean(@Nullable com.elnenex.sandbox.business.mission.bean.MissionDailyBean bean) {
        mBean = bean;
        notifyPropertyChanged(BR.bean);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the bean variable is known here; any other id returns false, which tells the caller
        // the variable was not handled.
        if (BR.bean == variableId) {
            setBean((com.elnenex.sandbox.business.mission.bean.MissionDailyBean) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the local field count is 0), so no field change
        // ever marks this row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flag is cleared before mBean is read, so a setBean that arrives during this pass
            // sets it again and causes another pass.
            mDirty = false;
        }
        // With no bean, the views keep whatever they last showed.
        if (mBean == null) {
            return;
        }
        itemDailyTitle.setText(mBean.title);
        // Example: award_num "20" with is_done false gives "+20"; with is_done true,
        // R.string.mission_done is shown instead.
        itemTvDiaryBtn.setText(mBean.is_done ? getRoot().getContext().getString(R.string.mission_done)
                : "+" + mBean.award_num);
        itemTvDiaryBtn.setEnabled(!mBean.is_done);
    }
}
