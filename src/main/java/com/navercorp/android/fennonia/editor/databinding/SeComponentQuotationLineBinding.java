/*
 * Declares the binding type for the se_component_quotation_line layout: it holds the two
 * SEEditText views and the bound SEEditorQuotationViewModel, while a concrete subclass supplies
 * setViewModel and the binding work. The static inflate and bind methods fill in the default
 * binding component when none is given, then inflate the layout or bind an existing view through
 * ViewDataBinding.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentQuotationLineBinding extends ViewDataBinding {
  @NonNull
  public final SEEditText sourceText;

  @NonNull
  public final SEEditText valueText;

  /**
   * getViewModel returns this field directly, so it only reflects what a subclass's setViewModel
   * stored.
   */
  @Bindable
  public SEEditorQuotationViewModel mViewModel;

  /**
   * _localFieldCount sets how many observed fields the base class can track; the subclass passes
   * in sourceText and valueText from its mapped views.
   */
  public SeComponentQuotationLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SEEditText sourceText, SEEditText valueText) {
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
  public static SeComponentQuotationLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentQuotationLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeComponentQuotationLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentQuotationLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passes this layout's id so inflateInternal returns a binding of this type; with attachToRoot
    // false, the view is built against root but not added to it.
    return ViewDataBinding.<SeComponentQuotationLineBinding>inflateInternal(inflater, R.layout.se_component_quotation_line, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentQuotationLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SeComponentQuotationLineBinding>inflateInternal(inflater, R.layout.se_component_quotation_line, null, false, component);
  }

  @Deprecated
  public static SeComponentQuotationLineBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view, using the same layout id to select the binding type.
    return (SeComponentQuotationLineBinding)bind(component, view, R.layout.se_component_quotation_line);
  }
}
