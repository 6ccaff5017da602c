/*
 * Declares the abstract binding for the oblique quotation line layout: it holds the five views of
 * that layout and the SEEditorQuotationViewModel variable, and supplies static inflate and bind
 * factories. A concrete subclass supplies setViewModel. Every factory resolves to
 * R.layout.se_ct_component_quotation_line_oblique, and the shorter overloads fill in
 * DataBindingUtil's default component.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentQuotationLineObliqueBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bottomMask;

  @NonNull
  public final ImageView quoteImage;

  @NonNull
  public final BackgroundEditText sourceText;

  @NonNull
  public final ImageView topMask;

  @NonNull
  public final BackgroundEditText valueText;

  @Bindable
  public SEEditorQuotationViewModel mViewModel;

  public SeCtComponentQuotationLineObliqueBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bottomMask, ImageView quoteImage,
      BackgroundEditText sourceText, ImageView topMask, BackgroundEditText valueText) {
    // _localFieldCount is the number of observable slots the concrete subclass registers; the
    // views are stored as passed and are never reassigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomMask = bottomMask;
    this.quoteImage = quoteImage;
    this.sourceText = sourceText;
    this.topMask = topMask;
    this.valueText = valueText;
  }

  public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

  @Nullable
  public SEEditorQuotationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeCtComponentQuotationLineObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentQuotationLineObliqueBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument overload, which inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentQuotationLineObliqueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentQuotationLineObliqueBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the oblique layout into root, attaching it only when attachToRoot
    // is true, and returns the binding for it.
    return ViewDataBinding.<SeCtComponentQuotationLineObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_quotation_line_oblique, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentQuotationLineObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent and false means the inflated view is returned detached.
    return ViewDataBinding.<SeCtComponentQuotationLineObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_quotation_line_oblique, null, false, component);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentQuotationLineObliqueBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The bind result is cast to this type, so it must come from a view inflated from the oblique
    // layout.
    return (SeCtComponentQuotationLineObliqueBinding)bind(component, view, R.layout.se_ct_component_quotation_line_oblique);
  }
}
