/*
 * Holds typed references to the views of the activity_exchange_result layout, so callers reach
 * each view through a final field instead of searching the view tree. A subclass maps the views
 * out of the inflated tree and passes them all to the protected constructor, which only stores
 * them. The static bind and inflate methods are the entry points. The overloads without a
 * component argument fetch DataBindingUtil's default component and delegate to the overloads that
 * take one, which call ViewDataBinding's bind or inflateInternal with
 * R.layout.activity_exchange_result and cast the result to this type. The included network error
 * layout is exposed as its own binding, layoutError, rather than as a plain view.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.shehuan.niv.NiceImageView;
import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.view.VMediumTextView;

/**
 * Every field is final and assigned once in the constructor, so the set of reachable views is
 * fixed for the life of an instance; a field whose type is a binding rather than a View marks a
 * part of the screen that comes from an include.
 */
@SuppressWarnings("unchecked")
public abstract class ActivityExchangeResultBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivExchangeResult;

  @NonNull
  public final ImageView ivHeaderBg;

  @NonNull
  public final ImageView ivHeaderFg;

  @NonNull
  public final ImageView ivMenu;

  @NonNull
  public final NiceImageView ivSkuImage;

  @NonNull
  public final ConstraintLayout layoutAddress;

  @NonNull
  public final ConstraintLayout layoutContent;

  /**
   * A nested binding for the included error layout; its own views are reached through its fields,
   * not through this class.
   */
  @NonNull
  public final VNetworkErrorLayoutBinding layoutError;

  @NonNull
  public final ConstraintLayout layoutSecretCode;

  @NonNull
  public final ConstraintLayout layoutSku;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCopyOrderNum;

  @NonNull
  public final TextView tvCopySecret;

  @NonNull
  public final VMediumTextView tvExchangeResult;

  @NonNull
  public final VMediumTextView tvOrderDetail;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderNumTitle;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTimeTitle;

  @NonNull
  public final TextView tvSecret;

  @NonNull
  public final TextView tvSecretLabel;

  @NonNull
  public final TextView tvSkuCoin;

  @NonNull
  public final VMediumTextView tvSkuName;

  @NonNull
  public final TextView tvSkuPrice;

  @NonNull
  public final TextView tvSkuRule;

  @NonNull
  public final TextView tvSkuRuleTitle;

  @NonNull
  public final VMediumTextView tvUserName;

  @NonNull
  public final VMediumTextView tvUserPhone;

  @NonNull
  public final View vLine;

  @NonNull
  public final View viewAddressLine;

  @NonNull
  public final ConstraintLayout viewExchangeResult;

  @NonNull
  public final View viewLine;

  @NonNull
  public final View viewLine2;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it;
   * every other argument is stored unchanged in the field of the same name, so a subclass must
   * pass the views in exactly this order.
   */
  protected ActivityExchangeResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ImageView ivBack, ImageView ivExchangeResult, ImageView ivHeaderBg,
      ImageView ivHeaderFg, ImageView ivMenu, NiceImageView ivSkuImage,
      ConstraintLayout layoutAddress, ConstraintLayout layoutContent,
      VNetworkErrorLayoutBinding layoutError, ConstraintLayout layoutSecretCode,
      ConstraintLayout layoutSku, ProgressBar pbLoading, TextView tvAddress, TextView tvCopyOrderNum,
      TextView tvCopySecret, VMediumTextView tvExchangeResult, VMediumTextView tvOrderDetail,
      TextView tvOrderNum, TextView tvOrderNumTitle, TextView tvOrderTime,
      TextView tvOrderTimeTitle, TextView tvSecret, TextView tvSecretLabel, TextView tvSkuCoin,
      VMediumTextView tvSkuName, TextView tvSkuPrice, TextView tvSkuRule, TextView tvSkuRuleTitle,
      VMediumTextView tvUserName, VMediumTextView tvUserPhone, View vLine, View viewAddressLine,
      ConstraintLayout viewExchangeResult, View viewLine, View viewLine2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.ivBack = ivBack;
    this.ivExchangeResult = ivExchangeResult;
    this.ivHeaderBg = ivHeaderBg;
    this.ivHeaderFg = ivHeaderFg;
    this.ivMenu = ivMenu;
    this.ivSkuImage = ivSkuImage;
    this.layoutAddress = layoutAddress;
    this.layoutContent = layoutContent;
    this.layoutError = layoutError;
    this.layoutSecretCode = layoutSecretCode;
    this.layoutSku = layoutSku;
    this.pbLoading = pbLoading;
    this.tvAddress = tvAddress;
    this.tvCopyOrderNum = tvCopyOrderNum;
    this.tvCopySecret = tvCopySecret;
    this.tvExchangeResult = tvExchangeResult;
    this.tvOrderDetail = tvOrderDetail;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderNumTitle = tvOrderNumTitle;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeTitle = tvOrderTimeTitle;
    this.tvSecret = tvSecret;
    this.tvSecretLabel = tvSecretLabel;
    this.tvSkuCoin = tvSkuCoin;
    this.tvSkuName = tvSkuName;
    this.tvSkuPrice = tvSkuPrice;
    this.tvSkuRule = tvSkuRule;
    this.tvSkuRuleTitle = tvSkuRuleTitle;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
    this.vLine = vLine;
    this.viewAddressLine = viewAddressLine;
    this.viewExchangeResult = viewExchangeResult;
    this.viewLine = viewLine;
    this.viewLine2 = viewLine2;
  }

  /**
   * Use this for a view tree already inflated from activity_exchange_result, for example by
   * setContentView; it wraps the existing views and inflates nothing.
   */
  public static ActivityExchangeResultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so nothing is attached and the root element's layout params are not
   * resolved against a container; the chain ends in the four-argument overload with root null and
   * attachToRoot false.
   */
  @NonNull
  public static ActivityExchangeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * When attachToRoot is true the inflated tree is added to root, following LayoutInflater's
   * rules; with root null there is no parent to attach to.
   */
  @NonNull
  public static ActivityExchangeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExchangeResultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the library which binding class to build for the view, and the cast
    // assumes that class is this one.
    return (ActivityExchangeResultBinding)bind(component, view, R.layout.activity_exchange_result);
  }

  @Deprecated
  @NonNull
  public static ActivityExchangeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and builds the binding for the new tree in one step; the
    // cast relies on the layout id mapping to this class.
    return (ActivityExchangeResultBinding)inflateInternal(inflater, R.layout.activity_exchange_result, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityExchangeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form called with no parent and no attachment.
    return (ActivityExchangeResultBinding)inflateInternal(inflater, R.layout.activity_exchange_result, null, false, component);
  }
}
