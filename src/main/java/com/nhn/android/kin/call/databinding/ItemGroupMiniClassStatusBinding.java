package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;

import annotations.NonNull2;
import annotations.Nullable2;

/**
 * Holds only the isStarted variable and declares no view fields. Any use of the flag belongs to a
 * subclass.
 */
public abstract class ItemGroupMiniClassStatusBinding extends ViewDataBinding {
  @Bindable
  protected Boolean mIsStarted;

  public ItemGroupMiniClassStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Whether storing the flag also schedules a rebind is left to the subclass.
   */
  public abstract void setIsStarted(@Nullable2 Boolean isStarted);

  @Nullable2
  public Boolean getIsStarted() {
    return mIsStarted;
  }

  /**
   * The view is attached to root only when attachToRoot is true; otherwise the caller adds it.
   */
  @NonNull2
  public static ItemGroupMiniClassStatusBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  @Deprecated
  public static ItemGroupMiniClassStatusBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
    return ViewDataBinding.<ItemGroupMiniClassStatusBinding>inflateInternal(inflater, AppResources.layout.item_group_mini_class_status, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the returned root view is detached and the caller must add it.
   */
  @NonNull2
  public static ItemGroupMiniClassStatusBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull2
  @Deprecated
  public static ItemGroupMiniClassStatusBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 Object component) {
    return ViewDataBinding.<ItemGroupMiniClassStatusBinding>inflateInternal(inflater, AppResources.layout.item_group_mini_class_status, null, false, component);
  }

  /**
   * The view must have been inflated from item_group_mini_class_status, because the result is cast
   * to this type.
   */
  public static ItemGroupMiniClassStatusBinding bind(@NonNull2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupMiniClassStatusBinding bind(@NonNull2 View view,
      @Nullable2 Object component) {
    return (ItemGroupMiniClassStatusBinding)bind(component, view, AppResources.layout.item_group_mini_class_status);
  }
}
