/*
 * Binding for the item_mission_daily layout. It keeps a VMediumTextView title and a TextView
 * button, and also carries a MissionDailyBean variable that the layout can read. The bean lives in
 * the protected mBean field, and getBean returns it directly. setBean is left to the implementing
 * subclass, which decides how a new bean reaches the views. Static factories inflate the layout or
 * bind an existing root, and the overloads without a component forward DataBindingUtil's default
 * component to deprecated overloads that call ViewDataBinding and cast the result.
 */
package com.elnenex.sandbox.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elnenex.sandbox.business.R;
import com.elnenex.sandbox.business.mission.bean.MissionDailyBean;
import com.elnenex.sandbox.business.view.VMediumTextView;

@SuppressWarnings("unused")
public abstract class ItemMissionDailyBinding extends ViewDataBinding {
  @NonNull
  public final VMediumTextView itemDailyTitle;

  @NonNull
  public final TextView itemTvDiaryBtn;

  @Bindable
  protected MissionDailyBean mBean;

  /**
   * There is no bean parameter: the bean is set after construction, so a fresh binding starts
   * without one.
   */
  protected ItemMissionDailyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VMediumTextView itemDailyTitle, TextView itemTvDiaryBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDailyTitle = itemDailyTitle;
    this.itemTvDiaryBtn = itemTvDiaryBtn;
  }

  public static ItemMissionDailyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMissionDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Nullable
  public MissionDailyBean getBean() {
    return mBean;
  }

  /**
   * Abstract here, so how a bean, or null, is applied to the two views depends on the subclass.
   */
  public abstract void setBean(@Nullable MissionDailyBean bean);

  @Deprecated
  public static ItemMissionDailyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the binding library which binding to build, and the cast assumes it is
    // this type.
    return (ItemMissionDailyBinding)bind(component, view, R.layout.item_mission_daily);
  }

  @Deprecated
  @NonNull
  public static ItemMissionDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (ItemMissionDailyBinding)inflateInternal(inflater, R.layout.item_mission_daily, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMissionDailyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMissionDailyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must add the returned root to a container and then
    // set a bean.
    return (ItemMissionDailyBinding)inflateInternal(inflater, R.layout.item_mission_daily, null, false, component);
  }
}
