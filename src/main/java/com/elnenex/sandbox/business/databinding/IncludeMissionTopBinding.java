/*
 * Typed handle for the include_mission_top layout that exposes its title container, status-bar
 * spacer and title text. It also declares two bindable variables: the hosting AppCompatActivity
 * and a MissionViewModel. Subclasses implement the setters so that storing a value also schedules
 * a rebind, while the getters return the last stored value. The static inflate and bind overloads
 * all route to ViewDataBinding with R.layout.include_mission_top, supplying DataBindingUtil's
 * default component when none is given.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel;
import com.elnenex.sandbox.business.view.VMediumTextView;
import com.elnenex.sandbox.business.view.VTitleStatusBarView;

public abstract class IncludeMissionTopBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout csMissionTopTitle;

  @NonNull
  public final VTitleStatusBarView spaceMissionTop;

  @NonNull
  public final VMediumTextView title;

  /**
   * Holds the last value given to setActivity and is null until then. The subclass reads it at
   * click time and hands it to the view model.
   */
  @Bindable
  protected AppCompatActivity mActivity;

  /**
   * Holds the last value given to setViewModel. While it is null, the subclass's click handler
   * does nothing.
   */
  @Bindable
  protected MissionViewModel mViewModel;

  protected IncludeMissionTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout csMissionTopTitle, VTitleStatusBarView spaceMissionTop,
      VMediumTextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.csMissionTopTitle = csMissionTopTitle;
    this.spaceMissionTop = spaceMissionTop;
    this.title = title;
  }

  /**
   * Implementations store the value into mActivity and request a rebind, and getActivity reads the
   * field back.
   */
  public abstract void setActivity(@Nullable AppCompatActivity activity);

  @Nullable
  public AppCompatActivity getActivity() {
    return mActivity;
  }

  public abstract void setViewModel(@Nullable MissionViewModel viewModel);

  @Nullable
  public MissionViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IncludeMissionTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeMissionTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root comes back unattached and its layout params are not resolved
    // against any container.
    return ViewDataBinding.<IncludeMissionTopBinding>inflateInternal(inflater, R.layout.include_mission_top, null, false, component);
  }

  @NonNull
  public static IncludeMissionTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeMissionTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IncludeMissionTopBinding>inflateInternal(inflater, R.layout.include_mission_top, root, attachToRoot, component);
  }

  public static IncludeMissionTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeMissionTopBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from include_mission_top, since the lookup is keyed
    // by that layout id.
    return (IncludeMissionTopBinding)bind(component, view, R.layout.include_mission_top);
  }
}
