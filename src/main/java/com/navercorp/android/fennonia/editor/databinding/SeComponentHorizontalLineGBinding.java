/*
 * Declares the binding type for layout se_component_horizontal_line_g. It holds the image view
 * found by id and the bindable view model, and creates or attaches an implementation through
 * ViewDataBinding. The overloads without a component argument only fill in DataBindingUtil's
 * default component and forward to the ones that take it.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentHorizontalLineGBinding extends ViewDataBinding {
  @NonNull
  public final View seHorizontalLineImage;

  @Bindable
  public SEEditorHorizontalLineViewModel mViewModel;

  /**
   * _localFieldCount sizes the base class's observer slots; SeComponentHorizontalLineGBindingImpl
   * passes 2.
   */
  public SeComponentHorizontalLineGBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View seHorizontalLineImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.seHorizontalLineImage = seHorizontalLineImage;
  }

  /**
   * Abstract so the implementation can store the model, mark its dirty bits and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable SEEditorHorizontalLineViewModel viewModel);

  @Nullable
  public SEEditorHorizontalLineViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentHorizontalLineGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentHorizontalLineGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_horizontal_line_g, root, attachToRoot, component);
  }

  @NonNull
  public static SeComponentHorizontalLineGBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentHorizontalLineGBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root view gets no layout params from one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_horizontal_line_g, null, false, component);
  }

  public static SeComponentHorizontalLineGBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentHorizontalLineGBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to a view that is already inflated; the cast expects that view to come from
    // se_component_horizontal_line_g.
    return (SeComponentHorizontalLineGBinding)bind(component, view, R.layout.se_component_horizontal_line_g);
  }
}
