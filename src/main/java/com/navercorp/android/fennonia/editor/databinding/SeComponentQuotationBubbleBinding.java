/*
 * Declares the binding for the se_component_quotation_bubble layout. It exposes two SEEditText
 * views and the LinearLayout holding sourceText, and keeps a bindable SEEditorQuotationViewModel
 * whose setter a subclass must implement. The static inflate and bind methods pass the layout id
 * to ViewDataBinding, filling in DataBindingUtil's default component when none is given.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentQuotationBubbleBinding extends ViewDataBinding {
  @NonNull
  public final SEEditText sourceText;

  /**
   * Held apart from sourceText so the wrapper layout can be reached on its own, not only the
   * editable text inside it.
   */
  @NonNull
  public final LinearLayout sourceTextWrapper;

  @NonNull
  public final SEEditText valueText;

  /**
   * A direct assignment only stores the model; any view refresh depends on the subclass's
   * setViewModel.
   */
  @Bindable
  public SEEditorQuotationViewModel mViewModel;

  public SeComponentQuotationBubbleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SEEditText sourceText, LinearLayout sourceTextWrapper,
      SEEditText valueText) {
    // The base class uses _localFieldCount to size the table of observable fields it tracks for
    // this layout.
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
  public static SeComponentQuotationBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this and the deprecated overload inflate the same
    // layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentQuotationBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeComponentQuotationBubbleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentQuotationBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root; when it is false, root only
    // supplies layout parameters.
    return ViewDataBinding.<SeComponentQuotationBubbleBinding>inflateInternal(inflater, R.layout.se_component_quotation_bubble, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentQuotationBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false yields a view with no parent, which the caller must
    // attach.
    return ViewDataBinding.<SeComponentQuotationBubbleBinding>inflateInternal(inflater, R.layout.se_component_quotation_bubble, null, false, component);
  }

  @Deprecated
  public static SeComponentQuotationBubbleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is needed because the base bind returns a ViewDataBinding for the given layout id.
    return (SeComponentQuotationBubbleBinding)bind(component, view, R.layout.se_component_quotation_bubble);
  }
}
