/*
 * Declares the binding for the material-book component: a MaterialItemBaseBinding for its content
 * and a bindable SEEditorMaterialBookViewModel. Concrete subclasses implement setViewModel. The
 * static inflate and bind methods hand the se_component_material_book layout to ViewDataBinding,
 * which supplies the instance.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialBookViewModel;
import com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentMaterialBookBinding extends ViewDataBinding {
  @NonNull
  public final MaterialItemBaseBinding content;

  /**
   * Read by getViewModel. Writes are expected to go through the subclass's setViewModel so that
   * the change is bound.
   */
  @Bindable
  public SEEditorMaterialBookViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass may register for change
   * tracking.
   */
  public SeComponentMaterialBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialItemBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setViewModel(@Nullable SEEditorMaterialBookViewModel viewModel);

  @Nullable
  public SEEditorMaterialBookViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentMaterialBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentMaterialBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates se_component_material_book under root and returns its binding,
    // attaching the view only when attachToRoot is true.
    return ViewDataBinding.<SeComponentMaterialBookBinding>inflateInternal(inflater, R.layout.se_component_material_book, root, attachToRoot, component);
  }

  @NonNull
  public static SeComponentMaterialBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentMaterialBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<SeComponentMaterialBookBinding>inflateInternal(inflater, R.layout.se_component_material_book, null, false, component);
  }

  public static SeComponentMaterialBookBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentMaterialBookBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of se_component_material_book.
    return (SeComponentMaterialBookBinding)bind(component, view, R.layout.se_component_material_book);
  }
}
