/*
 * Holds typed references to the four views of the item_exchange_record layout: a NiceImageView
 * icon, a VMediumTextView name and two TextViews. It also offers static factories to inflate that
 * layout or bind an existing root. Factories without a component argument fetch DataBindingUtil's
 * default component and delegate to deprecated overloads, which call ViewDataBinding's bind or
 * inflateInternal with R.layout.item_exchange_record and cast the result. Subclasses fill the
 * final fields once, through the constructor.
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

import com.shehuan.niv.NiceImageView;
import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.view.VMediumTextView;

@SuppressWarnings("unused")
public abstract class ItemExchangeRecordBinding extends ViewDataBinding {
  @NonNull
  public final NiceImageView ivIcon;

  @NonNull
  public final VMediumTextView tvName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTime;

  /**
   * tvPrice and tvTime share a type, so swapping them compiles but points each field at the
   * other's view.
   */
  protected ItemExchangeRecordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NiceImageView ivIcon, VMediumTextView tvName, TextView tvPrice, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.tvName = tvName;
    this.tvPrice = tvPrice;
    this.tvTime = tvTime;
  }

  public static ItemExchangeRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExchangeRecordBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding library which binding to build, and the cast assumes it is
    // this type.
    return (ItemExchangeRecordBinding)bind(component, view, R.layout.item_exchange_record);
  }

  @Deprecated
  @NonNull
  public static ItemExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; either way the result is cast
    // to this binding type.
    return (ItemExchangeRecordBinding)inflateInternal(inflater, R.layout.item_exchange_record, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExchangeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExchangeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root to a container itself.
    return (ItemExchangeRecordBinding)inflateInternal(inflater, R.layout.item_exchange_record, null, false, component);
  }
}
