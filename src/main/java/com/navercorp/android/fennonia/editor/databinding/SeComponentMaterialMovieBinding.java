/*
 * Declares the binding type for the movie material layout, holding the included material_item_base
 * binding as content and the @Bindable view model field, with setViewModel left to a subclass. Its
 * static inflate and bind helpers without a component argument supply DataBindingUtil's default
 * component and delegate to the deprecated overloads, which inflate or bind
 * se_component_material_movie through ViewDataBinding.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMovieViewModel;
import com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentMaterialMovieBinding extends ViewDataBinding {
  @NonNull
  public final MaterialItemBaseBinding content;

  @Bindable
  public SEEditorMaterialMovieViewModel mViewModel;

  public SeComponentMaterialMovieBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialItemBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  /**
   * Implementations store the view model, which may be null, and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable SEEditorMaterialMovieViewModel viewModel);

  @Nullable
  public SEEditorMaterialMovieViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentMaterialMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeComponentMaterialMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_movie, root, attachToRoot, component);
  }

  @NonNull
  public static SeComponentMaterialMovieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeComponentMaterialMovieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and unattached; the caller adds the returned root view.
    return ViewDataBinding.<SeComponentMaterialMovieBinding>inflateInternal(inflater, R.layout.se_component_material_movie, null, false, component);
  }

  public static SeComponentMaterialMovieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentMaterialMovieBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from the se_component_material_movie layout; the result is cast to this
    // type.
    return (SeComponentMaterialMovieBinding)bind(component, view, R.layout.se_component_material_movie);
  }
}
