/*
 * Declares the single toolbar view and the horizontal line view model variable for the horizontal
 * line circle layout, with inflate and bind entry points that create or attach to that layout
 * through ViewDataBinding. The concrete subclass supplies the toolbar through the constructor and
 * implements setViewModel. getViewModel returns whatever mViewModel last held.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentHorizontallineCircleBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.FrameLayout flLayerToolbar;
  // variables
  @Bindable
  public SEEditorHorizontalLineViewModel mViewModel;
  /**
   * flLayerToolbar is the only view exposed as a field; the root is passed separately as _root.
   */
  public SeCtComponentHorizontallineCircleBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.FrameLayout flLayerToolbar
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLayerToolbar = flLayerToolbar;
  }
  public abstract void setViewModel(@Nullable SEEditorHorizontalLineViewModel ViewModel);
  @Nullable
  public SEEditorHorizontalLineViewModel getViewModel() {
    return mViewModel;
  }
  @NonNull
  public static SeCtComponentHorizontallineCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component comes from DataBindingUtil and is null unless the application sets
    // one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SeCtComponentHorizontallineCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (SeCtComponentHorizontallineCircleBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_horizontalline_circle, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static SeCtComponentHorizontallineCircleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller adds the returned root to a
    // container.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SeCtComponentHorizontallineCircleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (SeCtComponentHorizontallineCircleBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_horizontalline_circle, null, false, bindingComponent);
  }
  /**
   * Expects the root view of an se_ct_component_horizontalline_circle layout.
   */
  public static SeCtComponentHorizontallineCircleBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static SeCtComponentHorizontallineCircleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (SeCtComponentHorizontallineCircleBinding)bind(bindingComponent, view, R.layout.se_ct_component_horizontalline_circle);
  }
}
