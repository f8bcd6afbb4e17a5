/*
 * Concrete binding for the order confirmation layout, which has no variables or observed fields.
 * The constructor maps 21 slots, from 0 for the root to 20, and hands the views to the parent in
 * constructor order. Each rebind only clears the dirty flag, so the binding gives typed view
 * access and nothing more.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityOrderConfirmBindingImpl extends ActivityOrderConfirmBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so only views with ids are mapped, into slots 1 to 20.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_title, 1);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.iv_back, 2);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.layout_add_address, 3);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.view_line_1, 4);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_add_address, 5);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.layout_address, 6);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.view_line_2, 7);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.iv_edit, 8);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_user_name, 9);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_user_phone, 10);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_address, 11);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.view_address_line, 12);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.view_line_3, 13);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.iv_icon, 14);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_name, 15);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_price, 16);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_sku_coin, 17);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_exchange_confirm, 18);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_coin, 19);
        sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_coin_num, 20);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityOrderConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slots 1 to 20 come from sViewsWithIds and slot 0 is the root ConstraintLayout, making 21
        // in all.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityOrderConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0, so nothing is observed and onFieldChange is never given a field to
        // handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (com.shehuan.niv.NiceImageView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[18]
            , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[9]
            , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[10]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[13]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that mapBindings used to find the view.
        this.mboundView0.setTag(null);
        // Tags the root with this binding so later lookups on the root return it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, so a pending state means a pass has been requested.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id, and nothing is stored because this binding has no variables.
        boolean variableSet = true;
        return variableSet;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no change can mark the binding dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        // No views are bound to data here, so a pass only resets the flag, and hasPendingBindings
        // then returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
