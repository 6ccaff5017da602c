/*
 * Ties the oblique horizontal-line layout to an SEEditorHorizontalLineViewModel; unlike the
 * default variant it exposes only the toolbar holder, with no line view. The static inflate and
 * bind factories pass the layout resource id to ViewDataBinding, and the overloads without a
 * component fill in DataBindingUtil's default component before calling the overloads that take
 * one. setViewModel is abstract and left to the concrete subclass, which raises the dirty bits and
 * schedules a rebind; getViewModel only returns the stored field.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

/**
 * FennoNia Oblique Horizontal Line
 */
public abstract class SeCtComponentHorizontallineObliqueBinding extends ViewDataBinding {
  /**
   * Holder whose visibility the concrete binding sets from showFocusedLayer.
   */
  @NonNull
  public final FrameLayout flLayerToolbar;

  @Bindable
  public SEEditorHorizontalLineViewModel mViewModel;

  /**
   * Only one view arrives from the subclass, already located in the inflated hierarchy.
   */
  public SeCtComponentHorizontallineObliqueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flLayerToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLayerToolbar = flLayerToolbar;
  }

  public abstract void setViewModel(
      @Nullable SEEditorHorizontalLineViewModel viewModel);

  @Nullable
  public SEEditorHorizontalLineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeCtComponentHorizontallineObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Defaults the component and lands in the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentHorizontallineObliqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout rather than inflating anew.
   */
  public static SeCtComponentHorizontallineObliqueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentHorizontallineObliqueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only provides layout params.
    return ViewDataBinding.<SeCtComponentHorizontallineObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_horizontalline_oblique, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentHorizontallineObliqueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The returned root has no parent; the caller attaches it.
    return ViewDataBinding.<SeCtComponentHorizontallineObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_horizontalline_oblique, null, false, component);
  }

  @Deprecated
  public static SeCtComponentHorizontallineObliqueBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is what makes this cast hold.
    return (SeCtComponentHorizontallineObliqueBinding)bind(component, view, R.layout.se_ct_component_horizontalline_oblique);
  }
}
