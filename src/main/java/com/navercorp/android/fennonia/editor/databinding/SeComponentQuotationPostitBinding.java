/*
 * Declares the binding contract for the se_component_quotation_postit layout: the two SEEditText
 * fields, the LinearLayout wrapping sourceText, and the bound view model. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that layout id, using the default
 * component when none is given. A subclass supplies setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

public abstract class SeComponentQuotationPostitBinding extends ViewDataBinding {

  @NonNull
  public final SEEditText sourceText;

  @NonNull
  public final LinearLayout sourceTextWrapper;

  @NonNull
  public final SEEditText valueText;

  /**
   * Holds whatever the subclass's setViewModel stores; getViewModel returns null until then.
   */
  @Bindable
  public SEEditorQuotationViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve for the subclass's
   * registrations.
   */
  public SeComponentQuotationPostitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SEEditText sourceText, LinearLayout sourceTextWrapper,
      SEEditText valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sourceText = sourceText;
    this.sourceTextWrapper = sourceTextWrapper;
    this.valueText = valueText;
  }

  public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

  @Nullable
  public SEEditorQuotationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentQuotationPostitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The component-less overloads pass DataBindingUtil.getDefaultComponent() to the deprecated
    // ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeComponentQuotationPostitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeComponentQuotationPostitBinding>inflateInternal(inflater, R.layout.se_component_quotation_postit, root, attachToRoot, component);
  }

  @NonNull
  public static SeComponentQuotationPostitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeComponentQuotationPostitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view itself.
    return ViewDataBinding.<SeComponentQuotationPostitBinding>inflateInternal(inflater, R.layout.se_component_quotation_postit, null, false, component);
  }

  public static SeComponentQuotationPostitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentQuotationPostitBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout for the cast result to be this binding type.
    return (SeComponentQuotationPostitBinding)bind(component, view, R.layout.se_component_quotation_postit);
  }
}
