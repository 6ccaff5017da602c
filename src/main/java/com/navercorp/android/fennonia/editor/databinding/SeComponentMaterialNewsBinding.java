/*
 * Declares the binding contract for the news card layout: the included MaterialNewsBaseBinding as
 * content, plus a bindable SEEditorMaterialNewsViewModel whose setter a subclass must implement.
 * Every static inflate and bind overload ends at se_component_material_news, and it substitutes
 * the default binding component when the caller gives none.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialNewsViewModel;
import com.navercorp.fennonia.core.databinding.MaterialNewsBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentMaterialNewsBinding extends ViewDataBinding {
  @NonNull
  public final MaterialNewsBaseBinding content;

  /**
   * Holds the last view model passed to setViewModel. getViewModel returns it, and it may be null.
   */
  @Bindable
  public SEEditorMaterialNewsViewModel mViewModel;

  public SeComponentMaterialNewsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialNewsBaseBinding content) {
    // The local field count passed up tells the base class how many observables the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setViewModel(@Nullable SEEditorMaterialNewsViewModel viewModel);

  @Nullable
  public SEEditorMaterialNewsViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentMaterialNewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentMaterialNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. attachToRoot only has an effect when root is non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeComponentMaterialNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_news, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeComponentMaterialNewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is neither attached nor given a container's layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_news, null, false, component);
  }

  public static SeComponentMaterialNewsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentMaterialNewsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from se_component_material_news.
    return (SeComponentMaterialNewsBinding)bind(component, view, R.layout.se_component_material_news);
  }
}
