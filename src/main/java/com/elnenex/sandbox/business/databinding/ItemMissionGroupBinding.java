/*
 * Binds a mission group row. The text view in slot 1 shows the group's title. The RecyclerView in
 * slot 2 is exposed so a caller can fill it with the group's missions. setBean only stores the
 * bean and marks the layout dirty; SimpleViewBinding clears the flag and then calls bindViews.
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
import com.elnenex.sandbox.business.mission.bean.MissionGroupBean;

/**
 * R.layout.item_mission_group: the group's title (tag binding_1, bean.title) over its mission list.
 */
public class ItemMissionGroupBinding extends SimpleViewBinding {
    /**
     * Only the list has an id; the title view has none, so mapBindings places it in slot 1 by its
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.item_rv, 2);
    }

    @NonNull
    public final RecyclerView itemRv;
    @NonNull
    private final TextView mboundView1;
    @Nullable
    private MissionGroupBean mBean;

    public ItemMissionGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ItemMissionGroupBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        itemRv = (RecyclerView) bindings[2];
        mboundView1 = (TextView) bindings[1];
        ((View) bindings[0]).setTag(null);
        // Clears the binding tag once the view has been captured, which leaves the view's tag free
        // for other code.
        mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void setBean(@Nullable MissionGroupBean bean) {
        mBean = bean;
        notifyPropertyChanged(BR.bean);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.bean == variableId) {
            setBean((MissionGroupBean) variable);
            return true;
        }
        return false;
    }

    @Override
    void bindViews() {
        // A null bean blanks the title rather than leaving the text of the previous group on a
        // reused row.
        mboundView1.setText(mBean == null ? null : mBean.title);
    }
}
