/*
 * Holds the typed view references for the address edit layout and offers static factories that
 * inflate or bind R.layout.activity_update_address. The constructor stores each view passed by the
 * subclass in a final field, and the factories route through ViewDataBinding.inflateInternal or
 * bind. The overloads without a component argument use DataBindingUtil's default component.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;

/**
 * Every field is final and set once in the constructor, so the view references never change for
 * the life of the binding.
 */
public abstract class ActivityUpdateAddressBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final EditText etUserAddress;

  @NonNull
  public final EditText etUserName;

  @NonNull
  public final EditText etUserPhone;

  @NonNull
  public final EditText etUserQq;

  @NonNull
  public final ImageView ivArrowRight;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearInputUserAddress;

  @NonNull
  public final ImageView ivClearInputUserName;

  @NonNull
  public final ImageView ivClearInputUserPhone;

  @NonNull
  public final ImageView ivClearInputUserQq;

  @NonNull
  public final TextView tvArea;

  @NonNull
  public final TextView tvAreaSelector;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAddress;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserPhone;

  @NonNull
  public final TextView tvUserQq;

  @NonNull
  public final View viewLine1;

  @NonNull
  public final View viewLine2;

  @NonNull
  public final View viewLine3;

  @NonNull
  public final View viewLine4;

  @NonNull
  public final View viewLine5;

  @NonNull
  public final View viewLine6;

  /**
   * The parameter order defines which view lands in which field, and a subclass passing views in
   * another order would mix them up.
   */
  protected ActivityUpdateAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, EditText etUserAddress, EditText etUserName, EditText etUserPhone,
      EditText etUserQq, ImageView ivArrowRight, ImageView ivBack, ImageView ivClearInputUserAddress,
      ImageView ivClearInputUserName, ImageView ivClearInputUserPhone, ImageView ivClearInputUserQq,
      TextView tvArea, TextView tvAreaSelector, TextView tvSave, TextView tvTitle,
      TextView tvUserAddress, TextView tvUserName, TextView tvUserPhone, TextView tvUserQq,
      View viewLine1, View viewLine2, View viewLine3, View viewLine4, View viewLine5, View viewLine6) {
    // Passes the component, root and observed field count to ViewDataBinding before any field is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.etUserAddress = etUserAddress;
    this.etUserName = etUserName;
    this.etUserPhone = etUserPhone;
    this.etUserQq = etUserQq;
    this.ivArrowRight = ivArrowRight;
    this.ivBack = ivBack;
    this.ivClearInputUserAddress = ivClearInputUserAddress;
    this.ivClearInputUserName = ivClearInputUserName;
    this.ivClearInputUserPhone = ivClearInputUserPhone;
    this.ivClearInputUserQq = ivClearInputUserQq;
    this.tvArea = tvArea;
    this.tvAreaSelector = tvAreaSelector;
    this.tvSave = tvSave;
    this.tvTitle = tvTitle;
    this.tvUserAddress = tvUserAddress;
    this.tvUserName = tvUserName;
    this.tvUserPhone = tvUserPhone;
    this.tvUserQq = tvUserQq;
    this.viewLine1 = viewLine1;
    this.viewLine2 = viewLine2;
    this.viewLine3 = viewLine3;
    this.viewLine4 = viewLine4;
    this.viewLine5 = viewLine5;
    this.viewLine6 = viewLine6;
  }

  @NonNull
  public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root and attaches the view to it only when attachToRoot is true.
    return ViewDataBinding.<ActivityUpdateAddressBinding>inflateInternal(inflater, R.layout.activity_update_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent view, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityUpdateAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<ActivityUpdateAddressBinding>inflateInternal(inflater, R.layout.activity_update_address, null, false, component);
  }

  public static ActivityUpdateAddressBinding bind(@NonNull View view) {
    // Uses the default component to bind a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityUpdateAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view whose layout is activity_update_address.
    return (ActivityUpdateAddressBinding)bind(component, view, R.layout.activity_update_address);
  }
}
