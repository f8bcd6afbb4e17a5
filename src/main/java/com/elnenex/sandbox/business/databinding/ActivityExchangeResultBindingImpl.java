/*
 * Concrete binding for activity_exchange_result that wires the layout's views into the superclass
 * fields and forwards binding work to the included error layout. The static tables give each view
 * a place in a 37-slot array. The public constructor has mapBindings walk the view tree and fill
 * that array, then the private constructor casts each slot into the matching superclass field. The
 * layout's own views carry no expressions, so only two dirty bits are tracked, and executeBindings
 * just clears them and runs the pending bindings of layoutError. The lifecycle owner and
 * invalidation are both passed down to layoutError, so the child binding stays in step with this
 * one.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnenex.sandbox.business.BR;

public class ActivityExchangeResultBindingImpl extends ActivityExchangeResultBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // The 37 matches the slot count passed to mapBindings; setIncludes says the view in slot 0
    // holds an include named v_network_error_layout, whose binding goes into slot 1 and is
    // inflated from R.layout.v_network_error_layout.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(37);
    sIncludes.setIncludes(0, 
        new String[] {"v_network_error_layout"},
        new int[] {1},
        new int[] {com.elnenex.sandbox.business.R.layout.v_network_error_layout});
    // Maps each view id to its slot in the bindings array; for example R.id.tv_secret goes to 22,
    // so bindings[22] becomes tvSecret. Slots 0 and 1 are taken by the root and the include, so
    // the ids start at 2.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.pb_loading, 2);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.layout_content, 3);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.iv_header_bg, 4);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.iv_header_fg, 5);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.view_exchange_result, 6);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.iv_exchange_result, 7);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_exchange_result, 8);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.layout_address, 9);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_user_name, 10);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_user_phone, 11);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_address, 12);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.view_address_line, 13);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.layout_sku, 14);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.iv_sku_image, 15);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_sku_name, 16);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_sku_price, 17);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_sku_coin, 18);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.layout_secret_code, 19);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.v_line, 20);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_secret_label, 21);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_secret, 22);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_copy_secret, 23);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.view_line, 24);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_order_detail, 25);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.barrier, 26);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_order_time_title, 27);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_order_num_title, 28);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_sku_rule_title, 29);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_order_time, 30);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_order_num, 31);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_copy_order_num, 32);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.tv_sku_rule, 33);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.view_line_2, 34);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.iv_back, 35);
    sViewsWithIds.put(com.elnenex.sandbox.business.R.id.iv_menu, 36);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  /**
   * mapBindings visits the tree under root once and fills an Object array of 37 entries, placing
   * views by the slots in sViewsWithIds and the included binding by sIncludes.
   */
  public ActivityExchangeResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
  }
  private ActivityExchangeResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The local field count is 1 because one observed field, layoutError as id 0, is handled in
      // onFieldChange; each argument casts the slot that sViewsWithIds gave that view, in the
      // superclass constructor's parameter order.
      super(bindingComponent, root, 1
      , (androidx.constraintlayout.widget.Barrier) bindings[26]
      , (android.widget.ImageView) bindings[35]
      , (android.widget.ImageView) bindings[7]
      , (android.widget.ImageView) bindings[4]
      , (android.widget.ImageView) bindings[5]
      , (android.widget.ImageView) bindings[36]
      , (com.shehuan.niv.NiceImageView) bindings[15]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
      , (com.elnenex.sandbox.business.databinding.VNetworkErrorLayoutBinding) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
      , (android.widget.ProgressBar) bindings[2]
      , (android.widget.TextView) bindings[12]
      , (android.widget.TextView) bindings[32]
      , (android.widget.TextView) bindings[23]
      , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[8]
      , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[25]
      , (android.widget.TextView) bindings[31]
      , (android.widget.TextView) bindings[28]
      , (android.widget.TextView) bindings[30]
      , (android.widget.TextView) bindings[27]
      , (android.widget.TextView) bindings[22]
      , (android.widget.TextView) bindings[21]
      , (android.widget.TextView) bindings[18]
      , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[16]
      , (android.widget.TextView) bindings[17]
      , (android.widget.TextView) bindings[33]
      , (android.widget.TextView) bindings[29]
      , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[10]
      , (com.elnenex.sandbox.business.view.VMediumTextView) bindings[11]
      , (android.view.View) bindings[20]
      , (android.view.View) bindings[13]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
      , (android.view.View) bindings[24]
      , (android.view.View) bindings[34]
      );
    // Marks layoutError as contained in this binding, so a rebind it requests is routed through
    // this binding instead of being scheduled on its own.
    setContainedBinding(this.layoutError);
    // Slot 0 is the root ConstraintLayout, which is not exposed as a public field.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The tag was only needed while mapBindings identified the view; clearing it leaves the tag
    // free.
    this.mboundView0.setTag(null);
    // Stores this binding on the root view, which is how DataBindingUtil.getBinding(root) finds it
    // later.
    setRootTag(root);
    // Schedules the first binding pass, which in turn runs the pending bindings of layoutError.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only flag 1, the invalidate-all bit from the flag mapping, which replaces the
        // initial all-ones value.
        mDirtyFlags = 0x2L;
    }
    // The child keeps its own flags, so it is invalidated separately; requestRebind then schedules
    // executeBindings.
    layoutError.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // The flags are read under the same lock that executeBindings and onChangeLayoutError take;
    // the child is asked afterwards, outside the lock.
    synchronized(this) {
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
    // Stores nothing, and the result is true for every variableId and value.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    // The child gets the same owner, so anything it observes through a lifecycle follows this
    // binding's owner.
    super.setLifecycleOwner(lifecycleOwner);
    layoutError.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is layoutError; any other id is not observed here and returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeLayoutError((com.elnenex.sandbox.business.databinding.VNetworkErrorLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeLayoutError(com.elnenex.sandbox.business.databinding.VNetworkErrorLayoutBinding LayoutError, int fieldId) {
    // Only a change to the whole included binding (BR._all) marks this one dirty. Every other field id
    // returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are cleared before the child runs, so a change that arrives during
    // executeBindingsOn sets a new bit rather than being wiped by this reset.
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // executeBindingsOn runs the child's pending bindings within this same pass instead of leaving
    // them to a separate callback.
    executeBindingsOn(layoutError);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): layoutError
      flag 1 (0x2L): null
    flag mapping end*/
}
