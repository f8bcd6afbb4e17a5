/*
 * Holds typed references to the seven views of the item_exchange_center_header layout, six
 * TextViews and one plain View, and offers static factories to inflate that layout or bind to an
 * existing root. The overloads without a component look up DataBindingUtil's default component and
 * forward to deprecated overloads. Those pass it on, together with
 * R.layout.item_exchange_center_header, to ViewDataBinding's bind or inflateInternal and cast the
 * result to this type. The final view fields are set only by the constructor, so the implementing
 * subclass must find every view before calling it.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;

@SuppressWarnings("unused")
public abstract class ItemExchangeCenterHeaderBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvEarnCoin;

  @NonNull
  public final TextView tvHotGameBenefit;

  @NonNull
  public final TextView tvMyCoin;

  @NonNull
  public final TextView tvMyCoinTitle;

  @NonNull
  public final TextView tvMySkipAdTicket;

  @NonNull
  public final TextView tvMySkipAdTicketTitle;

  /**
   * Typed as View rather than TextView, so only View methods are available on it.
   */
  @NonNull
  public final View viewLine;

  /**
   * The arguments follow alphabetical field order, not layout order; a subclass must pass each
   * view it found in the matching position.
   */
  protected ItemExchangeCenterHeaderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvEarnCoin, TextView tvHotGameBenefit, TextView tvMyCoin,
      TextView tvMyCoinTitle, TextView tvMySkipAdTicket, TextView tvMySkipAdTicketTitle,
      View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEarnCoin = tvEarnCoin;
    this.tvHotGameBenefit = tvHotGameBenefit;
    this.tvMyCoin = tvMyCoin;
    this.tvMyCoinTitle = tvMyCoinTitle;
    this.tvMySkipAdTicket = tvMySkipAdTicket;
    this.tvMySkipAdTicketTitle = tvMySkipAdTicketTitle;
    this.viewLine = viewLine;
  }

  public static ItemExchangeCenterHeaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExchangeCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExchangeCenterHeaderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of item_exchange_center_header, since that layout id
    // picks the binding type.
    return (ItemExchangeCenterHeaderBinding)bind(component, view, R.layout.item_exchange_center_header);
  }

  @Deprecated
  @NonNull
  public static ItemExchangeCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemExchangeCenterHeaderBinding)inflateInternal(inflater, R.layout.item_exchange_center_header, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExchangeCenterHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExchangeCenterHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root's layout_ attributes are not turned into layout params when it
    // is inflated.
    return (ItemExchangeCenterHeaderBinding)inflateInternal(inflater, R.layout.item_exchange_center_header, null, false, component);
  }
}
