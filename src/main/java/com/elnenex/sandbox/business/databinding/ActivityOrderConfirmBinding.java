/*
 * Declares the typed view references for the order confirmation layout, along with static
 * factories that inflate or bind that layout. Every factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_order_confirm, and the concrete
 * subclass supplies the views. The overloads without a component use DataBindingUtil's default
 * component.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.view.VMediumTextView;

/**
 * Subclasses must pass the views in the exact order of the constructor parameters, because fields
 * are assigned by position.
 */
public abstract class ActivityOrderConfirmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEdit;

  @NonNull
  public final com.shehuan.niv.NiceImageView ivIcon;

  @NonNull
  public final ConstraintLayout layoutAddAddress;

  @NonNull
  public final ConstraintLayout layoutAddress;

  @NonNull
  public final VMediumTextView tvAddAddress;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvExchangeConfirm;

  @NonNull
  public final VMediumTextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvSkuCoin;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VMediumTextView tvUserName;

  @NonNull
  public final VMediumTextView tvUserPhone;

  @NonNull
  public final View viewAddressLine;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  /**
   * _localFieldCount is the number of observed fields the subclass tracks, and it is passed
   * straight to ViewDataBinding.
   */
  protected ActivityOrderConfirmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivBack, ImageView ivEdit, com.shehuan.niv.NiceImageView ivIcon,
      ConstraintLayout layoutAddAddress, ConstraintLayout layoutAddress,
      VMediumTextView tvAddAddress, TextView tvAddress, TextView tvCoin, TextView tvCoinNum,
      TextView tvExchangeConfirm, VMediumTextView tvName, TextView tvPrice, TextView tvSkuCoin,
      TextView tvTitle, VMediumTextView tvUserName, VMediumTextView tvUserPhone, View viewAddressLine,
      View viewLine1, View viewLine2, View viewLine3) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.ivEdit = ivEdit;
    this.ivIcon = ivIcon;
    this.layoutAddAddress = layoutAddAddress;
    this.layoutAddress = layoutAddress;
    this.tvAddAddress = tvAddAddress;
    this.tvAddress = tvAddress;
    this.tvCoin = tvCoin;
    this.tvCoinNum = tvCoinNum;
    this.tvExchangeConfirm = tvExchangeConfirm;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvSkuCoin = tvSkuCoin;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
    this.viewAddressLine = viewAddressLine;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
  }

  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component and then delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root. When attachToRoot is true, the view is added to root.
    return ViewDataBinding.<ActivityOrderConfirmBinding>inflateInternal(inflater, R.layout.activity_order_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOrderConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the returned root view is detached, and the
    // caller must add it to a hierarchy.
    return ViewDataBinding.<ActivityOrderConfirmBinding>inflateInternal(inflater, R.layout.activity_order_confirm, null, false, component);
  }

  public static ActivityOrderConfirmBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOrderConfirmBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast, so the view passed in must be the root of activity_order_confirm.
    return (ActivityOrderConfirmBinding)bind(component, view, R.layout.activity_order_confirm);
  }
}
