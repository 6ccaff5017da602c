package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialBook;

import f.e0_2;
import f.g0_2;

/**
 * Abstract binding for material_search_book_item. Its one variable is a MaterialBook, stored by
 * the generated setViewModel.
 */
public abstract class MaterialSearchBookItemBinding extends ViewDataBinding {

  /**
   * Holds the last value given to setViewModel. Null until one is set, or after null is passed.
   */
  @Bindable
  public MaterialBook mViewModel;

  public MaterialSearchBookItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@g0_2 MaterialBook viewModel);

  @g0_2
  public MaterialBook getViewModel() {
    return mViewModel;
  }

  @e0_2
  public static MaterialSearchBookItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  public static MaterialSearchBookItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MaterialSearchBookItemBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static MaterialSearchBookItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    // The cast assumes the layout is mapped to a subclass of this binding.
    return (MaterialSearchBookItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_book_item, root, attachToRoot, component);
  }

  @Deprecated
  @e0_2
  public static MaterialSearchBookItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    return (MaterialSearchBookItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_book_item, null, false, component);
  }

  @Deprecated
  public static MaterialSearchBookItemBinding bind(@e0_2 View view, @g0_2 Object component) {
    // Binds an already inflated view. The view must come from material_search_book_item.
    return (MaterialSearchBookItemBinding)ViewDataBinding.bind(component, view, R.layout.material_search_book_item);
  }
}
