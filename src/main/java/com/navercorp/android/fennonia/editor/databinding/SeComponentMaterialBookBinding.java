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

import f.e0_2;
import f.g0_2;

/**
 * Abstract data binding for the material book layout. The generated subclass supplies setViewModel
 * and the rebind logic.
 */
public abstract class SeComponentMaterialBookBinding extends ViewDataBinding {
  @e0_2
  public final MaterialItemBaseBinding content;

  @Bindable
  public SEEditorMaterialBookViewModel mViewModel;

  public SeComponentMaterialBookBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialItemBaseBinding content) {
    // _localFieldCount comes from the subclass and must cover every observable it registers.
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setViewModel(@g0_2 SEEditorMaterialBookViewModel viewModel);

  @g0_2
  public SEEditorMaterialBookViewModel getViewModel() {
    return mViewModel;
  }

  @e0_2
  public static SeComponentMaterialBookBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static SeComponentMaterialBookBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    // inflateInternal handles attachToRoot, so root may be null when attachToRoot is false.
    return ViewDataBinding.<SeComponentMaterialBookBinding>inflateInternal(inflater, R.layout.se_component_material_book, root, attachToRoot, component);
  }

  @e0_2
  public static SeComponentMaterialBookBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @e0_2
  public static SeComponentMaterialBookBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    return ViewDataBinding.<SeComponentMaterialBookBinding>inflateInternal(inflater, R.layout.se_component_material_book, null, false, component);
  }

  public static SeComponentMaterialBookBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentMaterialBookBinding bind(@e0_2 View view, @g0_2 Object component) {
    // The view must come from se_component_material_book, because the result is cast to this
    // binding type.
    return (SeComponentMaterialBookBinding)bind(component, view, R.layout.se_component_material_book);
  }
}
