/*
 * Ties the default horizontal-line layout to an SEEditorHorizontalLineViewModel and exposes the
 * layout's toolbar holder and line view as fields. Callers get an instance only through the static
 * inflate and bind factories, which hand the layout resource id to ViewDataBinding. The overloads
 * without a component fetch DataBindingUtil's default component and pass it to the matching
 * overload that takes one explicitly. setViewModel is abstract, so the concrete subclass decides
 * how a new view model marks the bindings for refresh; getViewModel only returns the stored field.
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
 * FennoNia Default Horizontal Line
 */
public abstract class SeCtComponentHorizontallineDefaultBinding extends ViewDataBinding {
  /**
   * Holder whose visibility the concrete binding drives from the view model's showFocusedLayer
   * state.
   */
  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final View line;

  @Bindable
  public SEEditorHorizontalLineViewModel mViewModel;

  /**
   * _localFieldCount is how many observable sources the subclass tracks; both views arrive already
   * located in the inflated hierarchy.
   */
  public SeCtComponentHorizontallineDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flLayerToolbar, View line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flLayerToolbar = flLayerToolbar;
    this.line = line;
  }

  /**
   * Implementations store the model and schedule a rebind.
   */
  public abstract void setViewModel(
      @Nullable SEEditorHorizontalLineViewModel viewModel);

  @Nullable
  public SEEditorHorizontalLineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeCtComponentHorizontallineDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Every factory without a component ends up in the four-argument overload below, with the
    // default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentHorizontallineDefaultBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the view is expected to
   * be the root of this layout.
   */
  public static SeCtComponentHorizontallineDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentHorizontallineDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the returned root view stays
    // unattached.
    return ViewDataBinding.<SeCtComponentHorizontallineDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_horizontalline_default, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentHorizontallineDefaultBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the caller must add the returned root view to a container itself.
    return ViewDataBinding.<SeCtComponentHorizontallineDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_horizontalline_default, null, false, component);
  }

  @Deprecated
  public static SeCtComponentHorizontallineDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id selecting this binding type.
    return (SeCtComponentHorizontallineDefaultBinding)bind(component, view, R.layout.se_ct_component_horizontalline_default);
  }
}
