/*
 * Declares the binding type for the se_component_section_title_default layout: it stores the bound
 * section title view model and offers factory methods. The inflate overloads without a component
 * use DataBindingUtil's default component and delegate to the overloads that take one. Those
 * inflate the layout through ViewDataBinding.inflateInternal, while bind wraps a view that was
 * already inflated. setViewModel must be implemented by a concrete subclass, and getViewModel
 * returns the stored field.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorSectionTitleViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentSectionTitleDefaultBinding extends ViewDataBinding {

  @Bindable
  public SEEditorSectionTitleViewModel mViewModel;

  public SeComponentSectionTitleDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable SEEditorSectionTitleViewModel viewModel);

  @Nullable
  public SEEditorSectionTitleViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentSectionTitleDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the new root is returned unattached and the parent only supplies
    // layout params.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentSectionTitleDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return (SeComponentSectionTitleDefaultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_section_title_default, parent, attachToParent, component);
  }

  @NonNull
  public static SeComponentSectionTitleDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentSectionTitleDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // anywhere.
    return (SeComponentSectionTitleDefaultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_section_title_default, null, false, component);
  }

  public static SeComponentSectionTitleDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentSectionTitleDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, and the binding that comes back is cast to this
    // type.
    return (SeComponentSectionTitleDefaultBinding)ViewDataBinding.bind(component, view, R.layout.se_component_section_title_default);
  }
}
