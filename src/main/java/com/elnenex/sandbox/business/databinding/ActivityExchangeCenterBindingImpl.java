/*
 * Concrete binding for activity_exchange_center. Static tables give each view a slot in a 19-entry
 * array, including one slot for the binding of an included network-error layout. The constructor
 * sends those slots to the parent fields and links the include as a child binding. Invalidation,
 * pending checks, the lifecycle owner and binding execution are all passed on to that child. The
 * only expression sets a fixed loading drawable on the refresh header.
 */
package com.elnenex.sandbox.business.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;

public class ActivityExchangeCenterBindingImpl extends ActivityExchangeCenterBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot 0 is the root, slots 1 and 2 are the refresh header and load-failed frame found by
    // their binding tags, slot 3 holds the include, and slots 4 to 18 come from the id table
    // below.
    sIncludes = new ViewDataBinding.IncludedLayouts(19);
    // In slot 2, the frame, one include of v_network_error_layout is bound into slot 3 as its own
    // binding.
    sIncludes.setIncludes(2, 
            new String[] {"v_network_error_layout"},
            new int[] {3},
            new int[] {R.layout.v_network_error_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_header_bg, 4);
    sViewsWithIds.put(R.id.iv_header_fg, 5);
    sViewsWithIds.put(R.id.space_header, 6);
    sViewsWithIds.put(R.id.layout_toolbar, 7);
    sViewsWithIds.put(R.id.tv_title, 8);
    sViewsWithIds.put(R.id.iv_back, 9);
    sViewsWithIds.put(R.id.tv_exchange_record, 10);
    sViewsWithIds.put(R.id.view_temp, 11);
    sViewsWithIds.put(R.id.smart_refresh_layout, 12);
    sViewsWithIds.put(R.id.tv_my_coin_title, 13);
    sViewsWithIds.put(R.id.tv_my_coin, 14);
    sViewsWithIds.put(R.id.tv_earn_coin, 15);
    sViewsWithIds.put(R.id.tv_hot_game_benefit, 16);
    sViewsWithIds.put(R.id.pb_loading, 17);
    sViewsWithIds.put(R.id.recycler_view, 18);
  }

  // views
  @NonNull
  private final ConstraintLayout mboundView0;
  /**
   * Child binding for the error layout; this class passes its invalidation, pending checks,
   * lifecycle owner and execution on to it.
   */
  @Nullable
  private final VNetworkErrorLayoutBinding mboundView2;

  // State fields.
  private long mDirtyFlags = -1;

  public ActivityExchangeCenterBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private ActivityExchangeCenterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parent constructor's order, not slot order: ivBack is slot 9 and
    // refreshHeader slot 1. The 0 means no observable fields are watched.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[5]
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
        , (android.widget.ProgressBar) bindings[17]
        , (androidx.recyclerview.widget.RecyclerView) bindings[18]
        , (com.elnenex.sandbox.business.view.VRefreshHeader) bindings[1]
        , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[12]
        , (android.widget.Space) bindings[6]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[8]
        , (android.view.View) bindings[11]
        );
    // The binding tags on the frame and the header are cleared once mapping has used them.
    this.layoutLoadFailed.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (com.elnenex.sandbox.business.databinding.VNetworkErrorLayoutBinding) bindings[3];
    // Registers the include as a child so it is rebound along with this binding.
    setContainedBinding(this.mboundView2);
    this.refreshHeader.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // A full rebind also reaches the include's views.
    mboundView2.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Work pending in the include counts as pending here.
    if (mboundView2.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The include gets the same owner, so its LiveData expressions follow the same lifecycle.
    mboundView2.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Read and clear under the lock, so a flag set while this runs is kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The bit is set only by invalidateAll, so the drawable is applied at construction and after
    // each full invalidation.
    if ((dirtyFlags & 0x1L) != 0) {
        this.refreshHeader.setLoadingDrawable(AppCompatResources.getDrawable(this.refreshHeader.getContext(), R.drawable.v_process_white_bar_loading_anim));
    }
    // The include's bindings run after this layout's own, in the same pass.
    executeBindingsOn(mboundView2);
  }
}
