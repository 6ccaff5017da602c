/*
 * Declares the typed data binding for the book search result item, exposing its MaterialBook view
 * model and static factories. The plain inflate and bind overloads forward to the deprecated ones
 * with the default binding component. Those hand the layout resource to ViewDataBinding and cast
 * whatever binding it creates back to this type. How setting the view model refreshes the views is
 * left to the subclass that implements setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialBook;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialSearchBookItemBinding extends ViewDataBinding {

  @Bindable
  public MaterialBook mViewModel;

  public MaterialSearchBookItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MaterialBook viewModel);

  @Nullable
  public MaterialBook getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MaterialSearchBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialSearchBookItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that already holds this layout instead of inflating a new one.
   */
  public static MaterialSearchBookItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes ViewDataBinding creates a binding of this type for this layout resource.
    return (MaterialSearchBookItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_book_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MaterialSearchBookItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MaterialSearchBookItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_book_item, null, false, component);
  }

  @Deprecated
  public static MaterialSearchBookItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MaterialSearchBookItemBinding)ViewDataBinding.bind(component, view, R.layout.material_search_book_item);
  }
}
