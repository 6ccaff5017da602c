/*
 * Declares the binding type for the se_component_quotation_underline layout. It holds that
 * layout's two SEEditText views and a bindable SEEditorQuotationViewModel, and leaves setViewModel
 * for a subclass to implement. The static inflate and bind overloads fill in the default
 * data-binding component, then either inflate the layout or attach to a view already inflated from
 * it.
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

public abstract class SeComponentQuotationUnderlineBinding extends ViewDataBinding {
  @NonNull
  public final SEEditText sourceText;

  @NonNull
  public final SEEditText valueText;

  @Bindable
  public SEEditorQuotationViewModel mViewModel;

  public SeComponentQuotationUnderlineBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SEEditText sourceText, SEEditText valueText) {
    // _localFieldCount tells ViewDataBinding how many observable slots to reserve for the
    // subclass's registrations.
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
  public static SeComponentQuotationUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component pass DataBindingUtil.getDefaultComponent() to the deprecated
    // forms.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentQuotationUnderlineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeComponentQuotationUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeComponentQuotationUnderlineBinding>inflateInternal(inflater, R.layout.se_component_quotation_underline, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeComponentQuotationUnderlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<SeComponentQuotationUnderlineBinding>inflateInternal(inflater, R.layout.se_component_quotation_underline, null, false, component);
  }

  public static SeComponentQuotationUnderlineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentQuotationUnderlineBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Attaches to an existing view instead of inflating, and casts the result to this type.
    return (SeComponentQuotationUnderlineBinding)bind(component, view, R.layout.se_component_quotation_underline);
  }
}
