/*
 * Declares the typed data binding for the search results header count layout, whose view model is
 * a plain String rather than a model object. Static factories load or attach the layout: the plain
 * overloads supply the default binding component to the deprecated ones. Those pass the layout
 * resource to ViewDataBinding and cast the binding it returns to this type. The implementation of
 * the abstract setViewModel decides how a new string reaches the views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialSearchHeaderCountBinding extends ViewDataBinding {

  @Bindable
  public String mViewModel;

  public MaterialSearchHeaderCountBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable String viewModel);

  @Nullable
  public String getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MaterialSearchHeaderCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialSearchHeaderCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an existing view that already holds this layout rather than inflating a new one.
   */
  public static MaterialSearchHeaderCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchHeaderCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast relies on ViewDataBinding producing a binding of this type for this layout
    // resource.
    return (MaterialSearchHeaderCountBinding)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_header_count, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MaterialSearchHeaderCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root is detached and has no container layout
    // params.
    return (MaterialSearchHeaderCountBinding)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_header_count, null, false, component);
  }

  @Deprecated
  public static MaterialSearchHeaderCountBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MaterialSearchHeaderCountBinding)ViewDataBinding.bind(component, view, R.layout.material_search_header_count);
  }
}
