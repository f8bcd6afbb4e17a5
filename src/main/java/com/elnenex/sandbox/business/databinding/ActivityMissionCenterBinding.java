/*
 * Holds the views and two bindable variables of the activity_mission_center layout: an
 * AppCompatActivity and a MissionViewModel. Subclasses supply the views through the protected
 * constructor and implement the abstract setters. The getters here only return the stored fields,
 * which stay null until a subclass assigns them. The top white area and the network error view
 * come from included layouts and are exposed as nested bindings. The static bind and inflate
 * methods follow the same chain as the exchange result binding: default-component overloads
 * delegate to component overloads that call ViewDataBinding with R.layout.activity_mission_center.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.mission.viewmodel.MissionViewModel;
import com.elnenex.sandbox.business.view.VRefreshHeader;
import com.elnenex.sandbox.business.widget.ScrollMonitorRecyclerView;

@SuppressWarnings("unchecked")
public abstract class ActivityMissionCenterBinding extends ViewDataBinding {
  @NonNull
  public final IncludeMissionTopWhiteBinding inclideMissionTopWhite;

  @NonNull
  public final FrameLayout ivMissionTopBg;

  @NonNull
  public final VNetworkErrorLayoutBinding networkError;

  @NonNull
  public final ScrollMonitorRecyclerView recyclerView;

  @NonNull
  public final VRefreshHeader refreshHeader;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View viewMissionTopBg;

  @Bindable
  protected AppCompatActivity mActivity;

  @Bindable
  protected MissionViewModel mViewModel;

  protected ActivityMissionCenterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IncludeMissionTopWhiteBinding inclideMissionTopWhite,
      FrameLayout ivMissionTopBg, VNetworkErrorLayoutBinding networkError,
      ScrollMonitorRecyclerView recyclerView, VRefreshHeader refreshHeader,
      SmartRefreshLayout refreshLayout, View viewMissionTopBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inclideMissionTopWhite = inclideMissionTopWhite;
    this.ivMissionTopBg = ivMissionTopBg;
    this.networkError = networkError;
    this.recyclerView = recyclerView;
    this.refreshHeader = refreshHeader;
    this.refreshLayout = refreshLayout;
    this.viewMissionTopBg = viewMissionTopBg;
  }

  /**
   * Abstract here and implemented by the concrete binding; null is an accepted argument.
   */
  public abstract void setActivity(@Nullable AppCompatActivity activity);

  /**
   * Reads mActivity directly, so it returns whatever a subclass stored, or null before that.
   */
  @Nullable
  public AppCompatActivity getActivity() {
    return mActivity;
  }

  public abstract void setViewModel(@Nullable MissionViewModel viewModel);

  /**
   * Reads mViewModel directly, with no fallback, so callers must handle null before a view model
   * is set.
   */
  @Nullable
  public MissionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Only for a tree already inflated from activity_mission_center; nothing is inflated here.
   */
  public static ActivityMissionCenterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMissionCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMissionCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMissionCenterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the layout id maps to this binding class.
    return (ActivityMissionCenterBinding)bind(component, view, R.layout.activity_mission_center);
  }

  @Deprecated
  @NonNull
  public static ActivityMissionCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ActivityMissionCenterBinding)inflateInternal(inflater, R.layout.activity_mission_center, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivityMissionCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, as in the single-argument inflate.
    return (ActivityMissionCenterBinding)inflateInternal(inflater, R.layout.activity_mission_center, null, false, component);
  }
}
