/*
 * Declares the binding type for the shopping search item layout. It holds a MaterialShopping model
 * in a bindable field and provides static inflate and bind entry points for
 * R.layout.material_search_shopping_item. The overloads without a component argument pass
 * DataBindingUtil's default component to the ones that take it, and those delegate to
 * ViewDataBinding. How a new model reaches the views is left to the subclass's setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialShopping;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialSearchShoppingItemBinding extends ViewDataBinding {
  /**
   * Holds the current model, which is null until one is set; getViewModel returns it unchanged.
   */
  @Bindable
  public MaterialShopping mViewModel;

  public MaterialSearchShoppingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MaterialShopping viewModel);

  @Nullable
  public MaterialShopping getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MaterialSearchShoppingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and adding the root view to a
    // parent is left to the caller.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchShoppingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaterialSearchShoppingItemBinding>inflateInternal(inflater, R.layout.material_search_shopping_item, root, attachToRoot, component);
  }

  @NonNull
  public static MaterialSearchShoppingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchShoppingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root stays detached and has no container layout parameters.
    return ViewDataBinding.<MaterialSearchShoppingItemBinding>inflateInternal(inflater, R.layout.material_search_shopping_item, null, false, component);
  }

  public static MaterialSearchShoppingItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialSearchShoppingItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view already inflated from the shopping item layout instead of inflating a new one.
    return (MaterialSearchShoppingItemBinding)bind(component, view, R.layout.material_search_shopping_item);
  }
}
