/*
 * Declares the typed data binding for the broadcast search result item, exposing its
 * MaterialBroadcast view model and static factories. The plain inflate and bind overloads forward
 * to the deprecated ones with the default binding component. Those pass the layout resource to
 * ViewDataBinding and cast the binding it creates back to this type. How a new view model reaches
 * the views is left to the subclass that implements setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialSearchBroadcastItemBinding extends ViewDataBinding {

  @Bindable
  public MaterialBroadcast mViewModel;

  public MaterialSearchBroadcastItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MaterialBroadcast viewModel);

  @Nullable
  public MaterialBroadcast getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MaterialSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds a view that already holds this layout instead of inflating a new one.
   */
  public static MaterialSearchBroadcastItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast assumes ViewDataBinding creates a binding of this type for this layout resource.
    return (MaterialSearchBroadcastItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_broadcast_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static MaterialSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (MaterialSearchBroadcastItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.material_search_broadcast_item, null, false, component);
  }

  @Deprecated
  public static MaterialSearchBroadcastItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (MaterialSearchBroadcastItemBinding)ViewDataBinding.bind(component, view, R.layout.material_search_broadcast_item);
  }
}
