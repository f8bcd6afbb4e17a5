/*
 * Abstract data binding type for the activity_area_selector layout, exposing each of its views as
 * a public final field. The static inflate and bind methods fetch the default binding component
 * and call ViewDataBinding's internal inflater or binder. That code builds the concrete
 * implementation with every view already looked up and passes the views to the constructor below.
 * No variable setters are declared, so the class offers typed view references only.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.view.VMediumTextView12;

public abstract class ActivityAreaSelectorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView areaRv;

  @NonNull
  public final HorizontalScrollView hsv;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvDistrict;

  @NonNull
  public final TextView tvProvince;

  /**
   * Unlike the TextViews beside it, the title uses the app's own VMediumTextView12 type.
   */
  @NonNull
  public final VMediumTextView12 tvTitle;

  @NonNull
  public final TextView tvTownship;

  /**
   * Plain View with no text or image role of its own here.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final View vSpace;

  /**
   * Views arrive already found in the inflated tree; _localFieldCount is the number of observable
   * fields the subclass watches.
   */
  protected ActivityAreaSelectorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView areaRv, HorizontalScrollView hsv, ImageView ivClose, TextView tvCity,
      TextView tvDistrict, TextView tvProvince, VMediumTextView12 tvTitle, TextView tvTownship,
      View vLine, View vSpace) {
    super(_bindingComponent, _root, _localFieldCount);
    this.areaRv = areaRv;
    this.hsv = hsv;
    this.ivClose = ivClose;
    this.tvCity = tvCity;
    this.tvDistrict = tvDistrict;
    this.tvProvince = tvProvince;
    this.tvTitle = tvTitle;
    this.tvTownship = tvTownship;
    this.vLine = vLine;
    this.vSpace = vSpace;
  }

  @NonNull
  public static ActivityAreaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload; it stays null unless one was set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAreaSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree inflated from activity_area_selector.
   */
  public static ActivityAreaSelectorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAreaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and binds the result, so the returned object is the
    // implementation class.
    return ViewDataBinding.<ActivityAreaSelectorBinding>inflateInternal(inflater, R.layout.activity_area_selector, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityAreaSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityAreaSelectorBinding>inflateInternal(inflater, R.layout.activity_area_selector, null, false, component);
  }

  @Deprecated
  public static ActivityAreaSelectorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binder maps this layout id to its implementation.
    return (ActivityAreaSelectorBinding)bind(component, view, R.layout.activity_area_selector);
  }
}
