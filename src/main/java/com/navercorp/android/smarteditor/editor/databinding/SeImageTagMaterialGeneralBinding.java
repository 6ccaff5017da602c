/*
 * Declares a data binding for the se_image_tag_material_general layout that holds one
 * SEMaterialTagGeneralViewModel and exposes the binding of its content view as a nested
 * MaterialItemBaseBinding. As in the other binding classes here, the inflate and bind overloads
 * end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id. The
 * overloads without a component use DataBindingUtil.getDefaultComponent(), and setViewModel is
 * left to a subclass.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagGeneralViewModel;
import com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeImageTagMaterialGeneralBinding extends ViewDataBinding {
  /**
   * Binding of the nested layout, so its own views are reached through content rather than as
   * fields here.
   */
  @NonNull
  public final MaterialItemBaseBinding content;

  /**
   * Public and bindable; getViewModel returns whatever value was last stored here.
   */
  @Bindable
  public SEMaterialTagGeneralViewModel mViewModel;

  public SeImageTagMaterialGeneralBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialItemBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  public abstract void setViewModel(@Nullable SEMaterialTagGeneralViewModel viewModel);

  @Nullable
  public SEMaterialTagGeneralViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeImageTagMaterialGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagMaterialGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies layout parameters, and attachToRoot decides whether the
    // inflated view is added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_material_general, root, attachToRoot, component);
  }

  @NonNull
  public static SeImageTagMaterialGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagMaterialGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_material_general, null, false, component);
  }

  public static SeImageTagMaterialGeneralBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeImageTagMaterialGeneralBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on this layout id mapping to a subclass of this class.
    return (SeImageTagMaterialGeneralBinding)bind(component, view, R.layout.se_image_tag_material_general);
  }
}
