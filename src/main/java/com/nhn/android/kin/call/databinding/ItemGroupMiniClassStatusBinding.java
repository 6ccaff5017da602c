/*
 * Declares the binding type for the item_group_mini_class_status layout. It has no view fields, so
 * its views are reached only through the inherited root, and it holds one bindable Boolean,
 * isStarted. The static inflate and bind methods resolve this layout id through
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind. The setter is abstract, so the concrete
 * subclass returned for this layout decides how the value is applied.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemGroupMiniClassStatusBinding extends ViewDataBinding {
  /**
   * Null until setIsStarted is called; getIsStarted returns it unchanged, so callers must handle
   * null as well as true and false.
   */
  @Bindable
  protected Boolean mIsStarted;

  /**
   * With no view fields, the constructor only forwards the component, the root and the
   * observed-field count.
   */
  public ItemGroupMiniClassStatusBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setIsStarted(@Nullable Boolean isStarted);

  @Nullable
  public Boolean getIsStarted() {
    return mIsStarted;
  }

  @NonNull
  public static ItemGroupMiniClassStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupMiniClassStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the root is added to the parent or only takes its layout
    // params.
    return ViewDataBinding.<ItemGroupMiniClassStatusBinding>inflateInternal(inflater, AppResources.layout.item_group_mini_class_status, root, attachToRoot, component);
  }

  @NonNull
  public static ItemGroupMiniClassStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemGroupMiniClassStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached.
    return ViewDataBinding.<ItemGroupMiniClassStatusBinding>inflateInternal(inflater, AppResources.layout.item_group_mini_class_status, null, false, component);
  }

  public static ItemGroupMiniClassStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemGroupMiniClassStatusBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view was inflated from item_group_mini_class_status.
    return (ItemGroupMiniClassStatusBinding)bind(component, view, AppResources.layout.item_group_mini_class_status);
  }
}
