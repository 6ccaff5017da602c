/*
 * Declares the typed binding for the broadcast search item layout, exposing one bindable
 * MaterialBroadcast and static factories. The overloads without a component fill in
 * DataBindingUtil's default one. They then fall through to the component-taking variants, which
 * hand this layout's id to ViewDataBinding. The rendering of the broadcast is left to the subclass
 * that implements setViewModel.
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

public abstract class SeTagSearchBroadcastItemBinding extends ViewDataBinding {

  /**
   * A plain public field backs getViewModel. Only setViewModel marks it dirty and requests a
   * rebind, so writing the field itself leaves the views unchanged until something else triggers a
   * pass.
   */
  @Bindable
  public MaterialBroadcast mViewModel;

  public SeTagSearchBroadcastItemBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MaterialBroadcast viewModel);

  @Nullable
  public MaterialBroadcast getViewModel() {
      return mViewModel;
  }

  @NonNull
  public static SeTagSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater, 
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static SeTagSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static SeTagSearchBroadcastItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  @Deprecated
  public static SeTagSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater, 
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeTagSearchBroadcastItemBinding>inflateInternal(inflater, R.layout.se_tag_search_broadcast_item, root, attachToRoot, component);
  }
  @NonNull
  @Deprecated
  public static SeTagSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeTagSearchBroadcastItemBinding>inflateInternal(inflater, R.layout.se_tag_search_broadcast_item, null, false, component);
  }
  @Deprecated
  public static SeTagSearchBroadcastItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding class to build. The cast then fails with
    // ClassCastException if the view maps to a different binding type.
    return (SeTagSearchBroadcastItemBinding) ViewDataBinding.bind(component, view, R.layout.se_tag_search_broadcast_item);
  }
}
