/*
 * Holds final, non-null references to the views of the activity_exchange_detail layout and offers
 * static ways to create this object, either by inflating that layout or by attaching to a view
 * already inflated from it. Every inflate overload ends in ViewDataBinding.inflateInternal and
 * every bind overload in ViewDataBinding.bind, each given R.layout.activity_exchange_detail, so
 * the layout id is what ties a view tree to this type. The fields are set once by the protected
 * constructor, which a subclass calls with the views it has found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.exchange.view.BenefitDetailGalleryView;
import com.elnenex.sandbox.business.view.VMediumTextView;

public abstract class ActivityExchangeDetailBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLineEnd;

  @NonNull
  public final Guideline guideLineStart;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutEmpty;

  /**
   * A nested binding for an included layout, not a View; the error screen's own views are reached
   * through it.
   */
  @NonNull
  public final VNetworkErrorLayoutBinding layoutError;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final VMediumTextView tvAwardName;

  @NonNull
  public final TextView tvCoinNum;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEmptyTips;

  @NonNull
  public final TextView tvExchangeAward;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewLine;

  @NonNull
  public final BenefitDetailGalleryView viewPager;

  /**
   * Fields are filled purely by position, so a subclass must pass views in exactly this order;
   * swapping the two Guidelines or two of the TextViews would still compile but point fields at
   * the wrong widgets.
   */
  protected ActivityExchangeDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideLineEnd, Guideline guideLineStart, ImageView ivBack, ImageView ivEmptyIcon,
      ConstraintLayout layoutContent, ConstraintLayout layoutEmpty,
      VNetworkErrorLayoutBinding layoutError, NestedScrollView nestedScrollView,
      ProgressBar pbLoading, VMediumTextView tvAwardName, TextView tvCoinNum,
      TextView tvDescription, TextView tvEmptyTips, TextView tvExchangeAward, TextView tvTitle,
      View viewLine, BenefitDetailGalleryView viewPager) {
    // _localFieldCount tells the base class how many fields the subclass observes for changes.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLineEnd = guideLineEnd;
    this.guideLineStart = guideLineStart;
    this.ivBack = ivBack;
    this.ivEmptyIcon = ivEmptyIcon;
    this.layoutContent = layoutContent;
    this.layoutEmpty = layoutEmpty;
    this.layoutError = layoutError;
    this.nestedScrollView = nestedScrollView;
    this.pbLoading = pbLoading;
    this.tvAwardName = tvAwardName;
    this.tvCoinNum = tvCoinNum;
    this.tvDescription = tvDescription;
    this.tvEmptyTips = tvEmptyTips;
    this.tvExchangeAward = tvExchangeAward;
    this.tvTitle = tvTitle;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityExchangeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Resolves to inflateInternal with a null parent and attachToRoot false, so the caller must
    // add getRoot() to its window itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityExchangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // A non-null root lets the inflater build layout params for that parent; only with
    // attachToRoot true is the new tree added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityExchangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityExchangeDetailBinding>inflateInternal(inflater, R.layout.activity_exchange_detail, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityExchangeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityExchangeDetailBinding>inflateInternal(inflater, R.layout.activity_exchange_detail, null, false, component);
  }

  public static ActivityExchangeDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityExchangeDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an activity_exchange_detail tree for this cast to
    // hold.
    return (ActivityExchangeDetailBinding)bind(component, view, R.layout.activity_exchange_detail);
  }
}
