/*
 * Declares the data-binding class for custom_toast_layout, exposing its single text view tvSample
 * and no bindable variables. The working subclass is CustomToastLayoutBindingImpl. The
 * non-deprecated inflate and bind overloads only add DataBindingUtil's default component and
 * delegate to the deprecated overloads. Those pass the layout id to ViewDataBinding so the library
 * can create the matching binding.
 */
package com.nhn.android.kin.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class CustomToastLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSample;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * CustomToastLayoutBindingImpl passes 0.
   */
  public CustomToastLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSample) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSample = tvSample;
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static CustomToastLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomToastLayoutBinding>inflateInternal(inflater, AppResources.layout.custom_toast_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static CustomToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomToastLayoutBinding>inflateInternal(inflater, AppResources.layout.custom_toast_layout, null, false, component);
  }

  @Deprecated
  public static CustomToastLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The library bind returns the general ViewDataBinding type, hence the cast to this class.
    return (CustomToastLayoutBinding)bind(component, view, AppResources.layout.custom_toast_layout);
  }
}
