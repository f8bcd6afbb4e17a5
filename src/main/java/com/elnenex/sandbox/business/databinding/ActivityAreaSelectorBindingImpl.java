/*
 * Concrete binding for activity_area_selector. A static table gives each view with an id a slot in
 * an Object array. mapBindings fills that array from the inflated tree, and the constructor passes
 * the slots to the parent's view fields. One dirty bit tracks pending work, and since no
 * expressions are bound here, executeBindings only clears it.
 */
package com.elnenex.sandbox.business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;

public class ActivityAreaSelectorBindingImpl extends ActivityAreaSelectorBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root ConstraintLayout and slots 1 to 10 follow this table, 11 in all, matching
    // the count passed to mapBindings.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.v_space, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.iv_close, 3);
    sViewsWithIds.put(R.id.v_line, 4);
    sViewsWithIds.put(R.id.hsv, 5);
    sViewsWithIds.put(R.id.tv_province, 6);
    sViewsWithIds.put(R.id.tv_city, 7);
    sViewsWithIds.put(R.id.tv_district, 8);
    sViewsWithIds.put(R.id.tv_township, 9);
    sViewsWithIds.put(R.id.area_rv, 10);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;

  // State fields.
  private long mDirtyFlags = -1;

  public ActivityAreaSelectorBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private ActivityAreaSelectorBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: areaRv is slot 10 while
    // vSpace is slot 1. The 0 means no observable fields are watched.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.widget.HorizontalScrollView) bindings[5]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (com.elnenex.sandbox.business.view.VMediumTextView12) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (android.view.View) bindings[4]
        , (android.view.View) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The layout tag is dropped once mapping has used it, and setRootTag then stores this binding
    // on the root view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first frame runs executeBindings once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag and means rebind everything.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Read under the same lock the writers take, so the check agrees with executeBindings.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change ever asks for a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only resets the flag; no view is written.
      mDirtyFlags = 0;
    }
  }
}
