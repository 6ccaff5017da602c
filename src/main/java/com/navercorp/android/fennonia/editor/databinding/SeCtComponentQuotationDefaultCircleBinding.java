/*
 * Declares the view references and the view-model slot for the circle-style quotation layout, plus
 * factory methods that either inflate that layout or bind to an existing view. A subclass receives
 * the views from the mapped layout through the constructor and implements setViewModel;
 * getViewModel only returns the stored field.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

public abstract class SeCtComponentQuotationDefaultCircleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout quoteContainer;

  @NonNull
  public final ImageView quoteImage;

  @NonNull
  public final BackgroundEditText sourceText;

  @NonNull
  public final BackgroundEditText valueText;

  @Bindable
  public SEEditorQuotationViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register,
   * and it is passed straight through.
   */
  public SeCtComponentQuotationDefaultCircleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout quoteContainer, ImageView quoteImage,
      BackgroundEditText sourceText, BackgroundEditText valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.quoteContainer = quoteContainer;
    this.quoteImage = quoteImage;
    this.sourceText = sourceText;
    this.valueText = valueText;
  }

  public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

  @Nullable
  public SEEditorQuotationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters for the inflated view.
   */
  @NonNull
  public static SeCtComponentQuotationDefaultCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentQuotationDefaultCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the fixed quotation layout resource and returns its binding, typed
    // as this class.
    return ViewDataBinding.<SeCtComponentQuotationDefaultCircleBinding>inflateInternal(inflater, R.layout.se_ct_component_quotation_default_circle, root, attachToRoot, component);
  }

  @NonNull
  public static SeCtComponentQuotationDefaultCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentQuotationDefaultCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached and without parent layout parameters.
    return ViewDataBinding.<SeCtComponentQuotationDefaultCircleBinding>inflateInternal(inflater, R.layout.se_ct_component_quotation_default_circle, null, false, component);
  }

  public static SeCtComponentQuotationDefaultCircleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentQuotationDefaultCircleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Looks up the binding for this layout on an already inflated view; the cast assumes the view
    // came from this layout.
    return (SeCtComponentQuotationDefaultCircleBinding)bind(component, view, R.layout.se_ct_component_quotation_default_circle);
  }
}
