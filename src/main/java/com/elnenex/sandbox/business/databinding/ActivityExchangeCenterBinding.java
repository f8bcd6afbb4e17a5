/*
 * Abstract data binding type for the activity_exchange_center layout, exposing each of its views
 * as a public final field. The static inflate and bind methods fetch the default binding component
 * and call ViewDataBinding's internal inflater or binder, which builds the concrete
 * implementation. The implementation also binds an included network-error layout and sets the
 * refresh header's loading drawable. That binding is not exposed here.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.view.VRefreshHeader;

public abstract class ActivityExchangeCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final ImageView ivHeaderFg;

  /**
   * Container of the included network-error layout; the binding for that include lives in the
   * implementation.
   */
  @NonNull
  public final FrameLayout layoutLoadFailed;

  @NonNull
  public final ConstraintLayout layoutToolbar;

  /**
   * Only a view reference here; nothing in these bindings changes its visibility.
   */
  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Exposed so the screen can attach its own adapter and layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Custom refresh header; on its first binding pass the implementation gives it a loading
   * drawable.
   */
  @NonNull
  public final VRefreshHeader refreshHeader;

  /**
   * Pull-to-refresh container from the SmartRefreshLayout library, holding the header above.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Space view, so it takes up room in the layout without drawing anything.
   */
  @NonNull
  public final Space spaceHeader;

  @NonNull
  public final TextView tvEarnCoin;

  @NonNull
  public final TextView tvExchangeRecord;

  @NonNull
  public final TextView tvHotGameBenefit;

  @NonNull
  public final TextView tvMyCoin;

  @NonNull
  public final TextView tvMyCoinTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewTemp;

  /**
   * Views arrive already found in the inflated tree, in the order the implementation lists them;
   * _localFieldCount is the number of observable fields the subclass watches, which the
   * implementation passes as 0.
   */
  protected ActivityExchangeCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivHeaderBg, ImageView ivHeaderFg,
      FrameLayout layoutLoadFailed, ConstraintLayout layoutToolbar, ProgressBar pbLoading,
      RecyclerView recyclerView, VRefreshHeader refreshHeader,
      SmartRefreshLayout smartRefreshLayout, Space spaceHeader, TextView tvEarnCoin,
      TextView tvExchangeRecord, TextView tvHotGameBenefit, TextView tvMyCoin,
      TextView tvMyCoinTitle, TextView tvTitle, View viewTemp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivHeaderBg = ivHeaderBg;
    this.ivHeaderFg = ivHeaderFg;
    this.layoutLoadFailed = layoutLoadFailed;
    this.layoutToolbar = layoutToolbar;
    this.pbLoading = pbLoading;
    this.recyclerView = recyclerView;
    this.refreshHeader = refreshHeader;
    this.smartRefreshLayout = smartRefreshLayout;
    this.spaceHeader = spaceHeader;
    this.tvEarnCoin = tvEarnCoin;
    this.tvExchangeRecord = tvExchangeRecord;
    this.tvHotGameBenefit = tvHotGameBenefit;
    this.tvMyCoin = tvMyCoin;
    this.tvMyCoinTitle = tvMyCoinTitle;
    this.tvTitle = tvTitle;
    this.viewTemp = viewTemp;
  }

  @NonNull
  public static ActivityExchangeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component to the four-argument overload; it stays null unless one was set
    // through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityExchangeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityExchangeCenterBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_exchange_center.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExchangeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and binds the result, so the returned object is the
    // implementation class.
    return ViewDataBinding.<ActivityExchangeCenterBinding>inflateInternal(inflater, R.layout.activity_exchange_center, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityExchangeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as above with no parent and attachToRoot false.
    return ViewDataBinding.<ActivityExchangeCenterBinding>inflateInternal(inflater, R.layout.activity_exchange_center, null, false, component);
  }

  @Deprecated
  public static ActivityExchangeCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the binder maps this layout id to its implementation.
    return (ActivityExchangeCenterBinding)bind(component, view, R.layout.activity_exchange_center);
  }
}
