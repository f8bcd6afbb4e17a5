/*
 * Builds the concrete binding for item_exchange_center. The constructor walks the inflated tree
 * once through mapBindings, which uses sViewsWithIds to put each view with an id at a fixed array
 * index, and hands those views to the parent constructor. The layout binds no variables, so the
 * dirty flag only records whether a rebind was requested: invalidateAll sets it and schedules a
 * rebind, and executeBindings just clears it.
 */
package com.elnenex.sandbox.business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;

public class ItemExchangeCenterBindingImpl extends ItemExchangeCenterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Index 0 is kept for the root FrameLayout, and the numbers 1 to 5 must match the bindings
    // indices read in the constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_image, 1);
    sViewsWithIds.put(R.id.tv_name, 2);
    sViewsWithIds.put(R.id.tv_coin_num, 3);
    sViewsWithIds.put(R.id.iv_like, 4);
    sViewsWithIds.put(R.id.tv_like, 5);
  }
  @NonNull
  private final android.widget.FrameLayout mboundView0;

  /**
   * Nonzero means bindings are pending; it starts at -1, invalidateAll sets it to 1 and
   * executeBindings sets it to 0.
   */
  private long mDirtyFlags = -1;

  public ItemExchangeCenterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Size 6 covers slot 0 for the root plus slots 1 to 5 for the mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemExchangeCenterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The parent takes ivImage, ivLike, tvCoinNum, tvLike, tvName in that order, so the slots are
    // read as 1, 4, 3, 5, 2.
    super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[3]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
    );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clearing the root's tag first lets setRootTag store this binding on the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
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
    // Accepts and ignores every variable id, reporting success for each.
    return true;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
