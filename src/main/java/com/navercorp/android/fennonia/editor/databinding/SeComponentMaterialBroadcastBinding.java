/*
 * Declares the binding type for the broadcast material layout: it holds the included
 * material_item_base binding as content and the @Bindable view model field, and leaves
 * setViewModel to a subclass. The static helpers without a component argument fill in
 * DataBindingUtil's default component and delegate to the deprecated overloads, which inflate or
 * bind the se_component_material_broadcast layout through ViewDataBinding.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialBroadcastViewModel;
import com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentMaterialBroadcastBinding extends ViewDataBinding {
  @NonNull
  public final MaterialItemBaseBinding content;

  @Bindable
  public SEEditorMaterialBroadcastViewModel mViewModel;

  public SeComponentMaterialBroadcastBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialItemBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  /**
   * Implementations store the view model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable SEEditorMaterialBroadcastViewModel viewModel);

  @Nullable
  public SEEditorMaterialBroadcastViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentMaterialBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeComponentMaterialBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters and the new view is not
    // added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_broadcast, root, attachToRoot, component);
  }

  @NonNull
  public static SeComponentMaterialBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeComponentMaterialBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<SeComponentMaterialBroadcastBinding>inflateInternal(inflater, R.layout.se_component_material_broadcast, null, false, component);
  }

  public static SeComponentMaterialBroadcastBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentMaterialBroadcastBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view that must come from the se_component_material_broadcast layout; the
    // result is cast to this type.
    return (SeComponentMaterialBroadcastBinding)bind(component, view, R.layout.se_component_material_broadcast);
  }
}
