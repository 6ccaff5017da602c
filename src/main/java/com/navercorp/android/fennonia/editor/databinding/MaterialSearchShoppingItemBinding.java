package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialShopping;

import f.e0_2;
import f.g0_2;

/**
 * Binding for material_search_shopping_item. The view model in mViewModel feeds the included
 * shopping base layout.
 */
public abstract class MaterialSearchShoppingItemBinding extends ViewDataBinding {
  @Bindable
  public MaterialShopping mViewModel;

  public MaterialSearchShoppingItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Null is allowed. Every model field is then bound as null or false.
   */
  public abstract void setViewModel(@g0_2 MaterialShopping viewModel);

  @g0_2
  public MaterialShopping getViewModel() {
    return mViewModel;
  }

  @e0_2
  public static MaterialSearchShoppingItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. The deprecated overload takes the component explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static MaterialSearchShoppingItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    return ViewDataBinding.<MaterialSearchShoppingItemBinding>inflateInternal(inflater, R.layout.material_search_shopping_item, root, attachToRoot, component);
  }

  @e0_2
  public static MaterialSearchShoppingItemBinding inflate(@e0_2 LayoutInflater inflater) {
    // No parent is given, so the view is inflated unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static MaterialSearchShoppingItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    return ViewDataBinding.<MaterialSearchShoppingItemBinding>inflateInternal(inflater, R.layout.material_search_shopping_item, null, false, component);
  }

  public static MaterialSearchShoppingItemBinding bind(@e0_2 View view) {
    // The view must come from the material_search_shopping_item layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialSearchShoppingItemBinding bind(@e0_2 View view,
      @g0_2 Object component) {
    return (MaterialSearchShoppingItemBinding)bind(component, view, R.layout.material_search_shopping_item);
  }
}
