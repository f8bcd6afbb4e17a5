/*
 * Finds the views of the address layout and hands them to the binding's typed fields. The static
 * table gives each view id a slot, the public constructor fills a slot array from the inflated
 * tree, and the private one casts each slot in the order the parent's constructor expects. It then
 * attaches this binding to the root. With no variables and no expressions, the rebind methods have
 * nothing to compute.
 */
package com.elnenex.sandbox.business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnenex.sandbox.business.R;

/**
 * Binds R.layout.activity_update_address: views by id only; the layout declares no variables.
 */
public class ActivityUpdateAddressBindingImpl extends ActivityUpdateAddressBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root, so the ids take slots 1 to 25. Each number must match the index cast
        // in the private constructor, or a field gets the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.barrier, 1);
        sViewsWithIds.put(R.id.et_user_address, 2);
        sViewsWithIds.put(R.id.et_user_name, 3);
        sViewsWithIds.put(R.id.et_user_phone, 4);
        sViewsWithIds.put(R.id.et_user_qq, 5);
        sViewsWithIds.put(R.id.iv_arrow_right, 6);
        sViewsWithIds.put(R.id.iv_back, 7);
        sViewsWithIds.put(R.id.iv_clear_input_user_address, 8);
        sViewsWithIds.put(R.id.iv_clear_input_user_name, 9);
        sViewsWithIds.put(R.id.iv_clear_input_user_phone, 10);
        sViewsWithIds.put(R.id.iv_clear_input_user_qq, 11);
        sViewsWithIds.put(R.id.tv_area, 12);
        sViewsWithIds.put(R.id.tv_area_selector, 13);
        sViewsWithIds.put(R.id.tv_save, 14);
        sViewsWithIds.put(R.id.tv_title, 15);
        sViewsWithIds.put(R.id.tv_user_address, 16);
        sViewsWithIds.put(R.id.tv_user_name, 17);
        sViewsWithIds.put(R.id.tv_user_phone, 18);
        sViewsWithIds.put(R.id.tv_user_qq, 19);
        sViewsWithIds.put(R.id.view_line_1, 20);
        sViewsWithIds.put(R.id.view_line_2, 21);
        sViewsWithIds.put(R.id.view_line_3, 22);
        sViewsWithIds.put(R.id.view_line_4, 23);
        sViewsWithIds.put(R.id.view_line_5, 24);
        sViewsWithIds.put(R.id.view_line_6, 25);
    }

    public ActivityUpdateAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the root plus the 25 ids, and the null means there are no included layouts to map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, null, sViewsWithIds));
    }

    private ActivityUpdateAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable fields this binding watches. Each cast must name the
        // view's class in the layout, or construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[1]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.view.View) bindings[20]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[22]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[24]
            , (android.view.View) bindings[25]
            );
        ((View) bindings[0]).setTag(null);
        // The root's layout tag has just been cleared, and setRootTag attaches this binding to the
        // root so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Schedules a rebind, but executeBindings is empty, so no view changes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Always false, because nothing is ever waiting to be written to a view.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Refuses every variable id with false, BR.viewModel included.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields there is no change to react to, so it reports none.
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
