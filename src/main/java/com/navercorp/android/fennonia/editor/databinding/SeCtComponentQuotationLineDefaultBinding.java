/*
 * Declares the bound views and the view model slot for the default quotation line layout, plus
 * static factories that inflate or bind that layout. The concrete subclass supplies setViewModel
 * and the rebinding logic, while callers use inflate or bind to obtain an instance.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Exposes the divider line and the two text fields as final fields fixed at construction.
 */
public abstract class SeCtComponentQuotationLineDefaultBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final BackgroundEditText sourceText;

  @NonNull
  public final BackgroundEditText valueText;

  /**
   * Marked bindable so that a change to this reference can be observed. Subclasses assign it in
   * setViewModel.
   */
  @Bindable
  public SEEditorQuotationViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will track.
   */
  public SeCtComponentQuotationLineDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View line, BackgroundEditText sourceText,
      BackgroundEditText valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.sourceText = sourceText;
    this.valueText = valueText;
  }

  public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

  @Nullable
  public SEEditorQuotationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. attachToRoot decides whether the inflated view is added to
   * root.
   */
  @NonNull
  public static SeCtComponentQuotationLineDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static SeCtComponentQuotationLineDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Always inflates unattached and without a parent.
   */
  @Deprecated
  @NonNull
  public static SeCtComponentQuotationLineDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeCtComponentQuotationLineDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_quotation_line_default, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentQuotationLineDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeCtComponentQuotationLineDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_quotation_line_default, root, attachToRoot, component);
  }

  /**
   * Wraps a view that already uses this layout, with the default binding component.
   */
  public static SeCtComponentQuotationLineDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result is cast to this type, so the view is expected to come from
   * se_ct_component_quotation_line_default.
   */
  @Deprecated
  public static SeCtComponentQuotationLineDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeCtComponentQuotationLineDefaultBinding)bind(component, view, R.layout.se_ct_component_quotation_line_default);
  }
}
