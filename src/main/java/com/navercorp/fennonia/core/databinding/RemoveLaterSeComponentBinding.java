/*
 * Declares the typed binding for the remove_later_se_component layout, which exposes one bindable
 * SEBaseViewModel and no view references. Every inflate and bind overload ends in ViewDataBinding
 * with R.layout.remove_later_se_component and passes the default DataBindingComponent when none is
 * given. The view model setter is abstract, so the implementing class decides what a write does.
 */
package com.navercorp.fennonia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

/**
 * Declares no view fields, so callers reach the layout only through the inherited getRoot.
 */
public abstract class RemoveLaterSeComponentBinding extends ViewDataBinding {
  /**
   * Holds the last value given to setViewModel; getViewModel returns it as stored.
   */
  @Bindable
  public SEBaseViewModel mViewModel;

  public RemoveLaterSeComponentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementing class overrides this, and what follows the store is up to that class.
   */
  public abstract void setViewModel(@Nullable SEBaseViewModel viewModel);

  @Nullable
  public SEBaseViewModel getViewModel() {
    return this.mViewModel;
  }

  /**
   * With attachToRoot true the new view is attached to root.
   */
  @NonNull
  public static RemoveLaterSeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the view is not attached anywhere.
   */
  @NonNull
  public static RemoveLaterSeComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static RemoveLaterSeComponentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoveLaterSeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<RemoveLaterSeComponentBinding>inflateInternal(inflater, R.layout.remove_later_se_component, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static RemoveLaterSeComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and attachToRoot false.
    return ViewDataBinding.<RemoveLaterSeComponentBinding>inflateInternal(inflater, R.layout.remove_later_se_component, null, false, component);
  }

  @Deprecated
  public static RemoveLaterSeComponentBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the inherited bind for this layout to this type.
    return (RemoveLaterSeComponentBinding)bind(component, view, R.layout.remove_later_se_component);
  }
}
