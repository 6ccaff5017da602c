/*
 * Declares the abstract binding for the se_component_quotation_default layout, holding its two
 * SEEditText views and the bound quotation view model. Its static inflate and bind methods let
 * data binding build the matching generated subclass from a LayoutInflater or from a view that
 * already exists.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

public abstract class SeComponentQuotationDefaultBinding extends ViewDataBinding {
  @NonNull
  public final SEEditText sourceText;

  @NonNull
  public final SEEditText valueText;

  /**
   * Written by the subclass's setViewModel and returned as is by getViewModel, so it stays null
   * until a model is set.
   */
  @Bindable
  public SEEditorQuotationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots that the subclass will register.
   */
  public SeComponentQuotationDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SEEditText sourceText, SEEditText valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sourceText = sourceText;
    this.valueText = valueText;
  }

  public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

  @Nullable
  public SEEditorQuotationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentQuotationDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. With attachToRoot false, the view is not added to
    // root, which then only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentQuotationDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SeComponentQuotationDefaultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_quotation_default, root, attachToRoot, component);
  }

  @NonNull
  public static SeComponentQuotationDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentQuotationDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view gets no layout parameters from a container.
    return (SeComponentQuotationDefaultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_quotation_default, null, false, component);
  }

  public static SeComponentQuotationDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentQuotationDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches a binding to a view already inflated from se_component_quotation_default instead of
    // inflating a new one.
    return (SeComponentQuotationDefaultBinding)bind(component, view, R.layout.se_component_quotation_default);
  }
}
