package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast;

import f.e0_2;
import f.g0_2;

/**
 * Abstract binding for material_search_broadcast_item. Its one variable is a MaterialBroadcast,
 * stored by the generated setViewModel.
 */
public abstract class MaterialSearchBroadcastItemBinding extends ViewDataBinding {

  /**
   * Holds the last value given to setViewModel. Null until one is set, or after null is passed.
   */
  @Bindable
  public MaterialBroadcast mViewModel;

  public MaterialSearchBroadcastItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@g0_2 MaterialBroadcast viewModel);

  @g0_2
  public MaterialBroadcast getViewModel() {
    return mViewModel;
  }

  @e0_2
  public static MaterialSearchBroadcastItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    // The overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  public static MaterialSearchBroadcastItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static MaterialSearchBroadcastItemBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static MaterialSearchBroadcastItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    // The cast assumes the layout is mapped to a subclass of this binding.
    return (MaterialSearchBroadcastItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_broadcast_item, root, attachToRoot, component);
  }

  @Deprecated
  @e0_2
  public static MaterialSearchBroadcastItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    return (MaterialSearchBroadcastItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_broadcast_item, null, false, component);
  }

  @Deprecated
  public static MaterialSearchBroadcastItemBinding bind(@e0_2 View view,
      @g0_2 Object component) {
    // Binds an already inflated view. The view must come from material_search_broadcast_item.
    return (MaterialSearchBroadcastItemBinding)ViewDataBinding.bind(component, view, R.layout.material_search_broadcast_item);
  }
}
