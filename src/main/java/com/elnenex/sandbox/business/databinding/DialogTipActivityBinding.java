/*
 * Gives typed access to six views of the dialog_tip_activity layout: a Button, a
 * MaxHeightScrollView, two text views and two plain views named as shadows. Every inflate and bind
 * overload ends in a ViewDataBinding call keyed by R.layout.dialog_tip_activity. The forms without
 * a component argument first fetch DataBindingUtil's default component and then forward to the
 * deprecated forms that take one. The library builds the concrete subclass, which hands the
 * located views to the protected constructor.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.view.VMediumTextView;
import com.elnenex.sandbox.business.widget.MaxHeightScrollView;

public abstract class DialogTipActivityBinding extends ViewDataBinding {
  @NonNull
  public final Button btnIknow;

  @NonNull
  public final MaxHeightScrollView scrollview;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final VMediumTextView tvTitle;

  @NonNull
  public final View viewBottomShadow;

  @NonNull
  public final View viewTopShadow;

  /**
   * Subclasses pass each view already cast to its type. The fields are final, so they stay fixed
   * for the life of the binding.
   */
  protected DialogTipActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnIknow, MaxHeightScrollView scrollview, TextView tvContent, VMediumTextView tvTitle,
      View viewBottomShadow, View viewTopShadow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnIknow = btnIknow;
    this.scrollview = scrollview;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewBottomShadow = viewBottomShadow;
    this.viewTopShadow = viewTopShadow;
  }

  @NonNull
  public static DialogTipActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the root unattached, and its layout params are
    // not resolved against any container.
    return ViewDataBinding.<DialogTipActivityBinding>inflateInternal(inflater, R.layout.dialog_tip_activity, null, false, component);
  }

  @NonNull
  public static DialogTipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogTipActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogTipActivityBinding>inflateInternal(inflater, R.layout.dialog_tip_activity, root, attachToRoot, component);
  }

  public static DialogTipActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogTipActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from dialog_tip_activity, since the library's lookup
    // is keyed by that layout id.
    return (DialogTipActivityBinding)bind(component, view, R.layout.dialog_tip_activity);
  }
}
