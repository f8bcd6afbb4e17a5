/*
 * Gives typed, final access to the views of the activity_exchange_record layout, among them a
 * refresh layout, refresh header and footer, a list, and empty and error states, plus static
 * methods that build it. The inflate overloads all reach ViewDataBinding.inflateInternal and the
 * bind overloads ViewDataBinding.bind with R.layout.activity_exchange_record; the subclass
 * supplies the views once through the protected constructor.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.view.VRefreshFooter;
import com.elnenex.sandbox.business.view.VRefreshHeader;
import com.elnenex.sandbox.business.widget.NestedScrollMonitorRecyclerView;

public abstract class ActivityExchangeRecordBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  /**
   * An included layout's binding rather than a View, so the error screen's views are reached
   * through it.
   */
  @NonNull
  public final VNetworkErrorLayoutBinding layoutError;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final NestedScrollMonitorRecyclerView recyclerView;

  @NonNull
  public final VRefreshFooter refreshFooter;

  @NonNull
  public final VRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvEmptyTips;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters map to fields by position only; three ImageViews come first, so passing them in
   * another order would compile and silently mislabel ivBack, ivEmptyIcon and ivMenu.
   */
  protected ActivityExchangeRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivBack, ImageView ivEmptyIcon, ImageView ivMenu,
      ConstraintLayout layoutEmpty, VNetworkErrorLayoutBinding layoutError, ProgressBar pbLoading,
      NestedScrollMonitorRecyclerView recyclerView, VRefreshFooter refreshFooter,
      VRefreshHeader refreshHeader, SmartRefreshLayout smartRefreshLayout, TextView tvEmptyTips,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivEmptyIcon = ivEmptyIcon;
    this.ivMenu = ivMenu;
    this.layoutEmpty = layoutEmpty;
    this.layoutError = layoutError;
    this.pbLoading = pbLoading;
    this.recyclerView = recyclerView;
    this.refreshFooter = refreshFooter;
    this.refreshHeader = refreshHeader;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvEmptyTips = tvEmptyTips;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityExchangeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the default component with no parent and no attach, leaving the caller to place
    // getRoot() on screen.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same inflation, but a given parent supplies layout params, and attachToRoot true adds the
    // tree to it at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityExchangeRecordBinding>inflateInternal(inflater, R.layout.activity_exchange_record, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityExchangeRecordBinding>inflateInternal(inflater, R.layout.activity_exchange_record, null, false, component);
  }

  public static ActivityExchangeRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExchangeRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_exchange_record tree.
    return (ActivityExchangeRecordBinding)bind(component, view, R.layout.activity_exchange_record);
  }
}
