/*
 * Builds the concrete binding for the exchange detail screen. The public constructor has
 * ViewDataBinding.mapBindings sort the inflated tree into 18 slots, and the private one casts each
 * slot into a parent field. There are no bound variables, so beyond holding views the only work is
 * driving the included network-error layout as a child binding. One long, mDirtyFlags, records
 * state: bit 0x1 after a whole-object change in that child, 0x2 after invalidateAll. Pending
 * checks, invalidation, lifecycle owner and binding passes are all forwarded to the child.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.BR;
import com.elnenex.sandbox.business.R;

public class ActivityExchangeDetailBindingImpl extends ActivityExchangeDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 matches the slot count given to mapBindings: slot 0 is the root, 1 the include, and 2
        // to 17 the sixteen views with ids.
        sIncludes = new ViewDataBinding.IncludedLayouts(18);
        // The root, slot 0, includes v_network_error_layout, whose binding is stored in slot 1 and
        // later cast to VNetworkErrorLayoutBinding.
        sIncludes.setIncludes(0, 
            new String[] {"v_network_error_layout"},
            new int[] {1},
            new int[] {com.elnenex.sandbox.business.R.layout.v_network_error_layout});
        // Each id gets a fixed slot; e.g. R.id.iv_back goes to slot 4, which is why bindings[4] is
        // passed as ivBack.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pb_loading, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.layout_empty, 5);
        sViewsWithIds.put(R.id.guide_line_start, 6);
        sViewsWithIds.put(R.id.guide_line_end, 7);
        sViewsWithIds.put(R.id.iv_empty_icon, 8);
        sViewsWithIds.put(R.id.tv_empty_tips, 9);
        sViewsWithIds.put(R.id.layout_content, 10);
        sViewsWithIds.put(R.id.nested_scroll_view, 11);
        sViewsWithIds.put(R.id.view_pager, 12);
        sViewsWithIds.put(R.id.tv_coin_num, 13);
        sViewsWithIds.put(R.id.tv_award_name, 14);
        sViewsWithIds.put(R.id.view_line, 15);
        sViewsWithIds.put(R.id.tv_description, 16);
        sViewsWithIds.put(R.id.tv_exchange_award, 17);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityExchangeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ActivityExchangeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The leading 1 means one observed field, layoutError. Casts follow the parent's parameter
        // order, not slot order, so guideLineEnd takes bindings[7] and guideLineStart bindings[6].
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.elnenex.sandbox.business.databinding.VNetworkErrorLayoutBinding) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[11]
            , (android.widget.ProgressBar) bindings[2]
            , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.view.View) bindings[15]
            , (com.elnenex.sandbox.business.exchange.view.BenefitDetailGalleryView) bindings[12]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of the include, so a rebind the child requests is
        // routed through this one.
        setContainedBinding(this.layoutError);
        // Records this binding on the root view so a later lookup from that view finds it instead
        // of mapping again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Invalidated before requestRebind so the scheduled pass also finds the child dirty.
        layoutError.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the 0x2 left by invalidateAll, counts as pending;
            // otherwise the child decides.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutError.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variable is stored here, so every id is reported as handled and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the included layoutError, is observed; any other id returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutError((com.elnenex.sandbox.business.databinding.VNetworkErrorLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutError(com.elnenex.sandbox.business.databinding.VNetworkErrorLayoutBinding LayoutError, int fieldId) {
        // Only a change to the whole child (BR._all) marks this binding dirty. Other child fields are
        // left to the child.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        layoutError.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared under the lock before the child runs, so a change arriving mid-pass sets a
            // fresh bit instead of being wiped. The flags are not read: the child is asked to bind
            // on every pass and judges from its own state.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutError);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
