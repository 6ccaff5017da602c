/*
 * Declares the binding type for the show search item layout. It holds a MaterialShow model in a
 * bindable field and offers static factories that inflate R.layout.material_search_show_item or
 * wrap a view already inflated from it. The overloads without a component argument pass
 * DataBindingUtil's default component to the ones that take it, and those delegate to
 * ViewDataBinding. A concrete subclass must implement setViewModel, which decides how a new model
 * is pushed to the views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialShow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialSearchShowItemBinding extends ViewDataBinding {
  /**
   * Holds the current model, which may be null; getViewModel hands it back as is.
   */
  @Bindable
  public MaterialShow mViewModel;

  public MaterialSearchShowItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable MaterialShow viewModel);

  @Nullable
  public MaterialShow getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MaterialSearchShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters and the caller must attach the
    // returned view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaterialSearchShowItemBinding>inflateInternal(inflater, R.layout.material_search_show_item, root, attachToRoot, component);
  }

  @NonNull
  public static MaterialSearchShowItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MaterialSearchShowItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root is detached and gets no layout parameters from a
    // container.
    return ViewDataBinding.<MaterialSearchShowItemBinding>inflateInternal(inflater, R.layout.material_search_show_item, null, false, component);
  }

  public static MaterialSearchShowItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialSearchShowItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps an existing view from the show item layout instead of inflating a new one.
    return (MaterialSearchShowItemBinding)bind(component, view, R.layout.material_search_show_item);
  }
}
