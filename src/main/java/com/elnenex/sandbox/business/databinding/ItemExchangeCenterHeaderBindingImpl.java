/*
 * Builds the concrete binding for item_exchange_center_header. It locates the seven views with ids
 * in one pass of mapBindings and passes them up to the parent's final fields. No variables or
 * observable fields are bound, so the state reduces to a dirty flag. invalidateAll marks it and
 * requests a rebind, hasPendingBindings reads it under the same lock, and executeBindings clears
 * it without touching any view.
 */
package com.elnenex.sandbox.business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;

public class ItemExchangeCenterHeaderBindingImpl extends ItemExchangeCenterHeaderBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 7 index the bindings array read by the constructor, and slot 0 is the root
    // ConstraintLayout.
    sViewsWithIds.put(R.id.tv_my_coin_title, 1);
    sViewsWithIds.put(R.id.tv_my_coin, 2);
    sViewsWithIds.put(R.id.view_line, 3);
    sViewsWithIds.put(R.id.tv_my_skip_ad_ticket_title, 4);
    sViewsWithIds.put(R.id.tv_my_skip_ad_ticket, 5);
    sViewsWithIds.put(R.id.tv_earn_coin, 6);
    sViewsWithIds.put(R.id.tv_hot_game_benefit, 7);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1;

  public ItemExchangeCenterHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 8 gives slot 0 to the root and slots 1 to 7 to the mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ItemExchangeCenterHeaderBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots are read as 6, 7, 2, 1, 5, 4, 3 so that each view reaches the parent parameter of the
    // same name; for example slot 6 (tv_earn_coin) becomes tvEarnCoin.
    super(bindingComponent, root, 0, (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (android.view.View) bindings[3]
    );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts the binding dirty, so hasPendingBindings reports true until the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false, reporting no observed change, since this binding registers no fields and its
    // local field count is 0.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only clears the dirty flag; the views keep whatever the layout or outside code set on them.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
