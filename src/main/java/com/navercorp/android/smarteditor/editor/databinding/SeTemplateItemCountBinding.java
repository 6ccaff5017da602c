/*
 * Abstract data binding for se_template_item_count that carries a CountDummyTemplate view model
 * for subclasses to apply. It declares no view fields of its own. The static inflate and bind
 * methods resolve the layout id through ViewDataBinding and use the default DataBindingComponent
 * when none is passed.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.network.model.template.CountDummyTemplate;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeTemplateItemCountBinding extends ViewDataBinding {
  /**
   * Written only by the subclass's setViewModel; getViewModel returns it, and it stays null until
   * set.
   */
  @Bindable
  public CountDummyTemplate mViewModel;

  /**
   * SeTemplateItemCountBindingImpl passes 0 here because it observes no fields.
   */
  public SeTemplateItemCountBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setViewModel(@Nullable CountDummyTemplate viewModel);

  @Nullable
  public CountDummyTemplate getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeTemplateItemCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeTemplateItemCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_template_item_count, root, attachToRoot, component);
  }

  @NonNull
  public static SeTemplateItemCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeTemplateItemCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with no parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_template_item_count, null, false, component);
  }

  public static SeTemplateItemCountBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeTemplateItemCountBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view by layout id and casts the result to this type.
    return (SeTemplateItemCountBinding)bind(component, view, R.layout.se_template_item_count);
  }
}
