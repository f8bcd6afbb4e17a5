/*
 * Holds typed references to the five views of the item_exchange_center layout and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * short factory fetches DataBindingUtil's default component and forwards to a deprecated overload
 * that takes the component explicitly, which calls the ViewDataBinding helpers with
 * R.layout.item_exchange_center and casts the result. The view fields are final and set once in
 * the constructor, so a subclass must hand over every view it found before the binding can be
 * used.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.view.VMediumTextView;

@SuppressWarnings("unused")
public abstract class ItemExchangeCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivLike;

  @NonNull
  public final VMediumTextView tvCoinNum;

  @NonNull
  public final TextView tvLike;

  @NonNull
  public final TextView tvName;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and the views are stored by parameter
   * position, so a caller must pass them in this order and not in their order in the layout.
   */
  protected ItemExchangeCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivImage, ImageView ivLike, VMediumTextView tvCoinNum, TextView tvLike,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivImage = ivImage;
    this.ivLike = ivLike;
    this.tvCoinNum = tvCoinNum;
    this.tvLike = tvLike;
    this.tvName = tvName;
  }

  public static ItemExchangeCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemExchangeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemExchangeCenterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the binding library which binding to build for the view, and the cast
    // assumes it is this type.
    return (ItemExchangeCenterBinding)bind(component, view, R.layout.item_exchange_center);
  }

  @Deprecated
  @NonNull
  public static ItemExchangeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal returns a general ViewDataBinding for the layout id, which the cast narrows
    // to this type.
    return (ItemExchangeCenterBinding)inflateInternal(inflater, R.layout.item_exchange_center, root, attachToRoot, component);
  }

  @NonNull
  public static ItemExchangeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemExchangeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root is detached and the caller
    // must add it to a container.
    return (ItemExchangeCenterBinding)inflateInternal(inflater, R.layout.item_exchange_center, null, false, component);
  }
}
