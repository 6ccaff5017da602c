/*
 * Declares the binding contract for the music card layout: the included base binding as content,
 * plus a bindable view model field whose setter a concrete subclass supplies. The static inflate
 * and bind overloads all end at se_component_material_music, and they fill in the default binding
 * component where the caller gives none.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMusicViewModel;
import com.navercorp.fennonia.core.databinding.MaterialMusicBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentMaterialMusicBinding extends ViewDataBinding {
  @NonNull
  public final MaterialMusicBaseBinding content;

  /**
   * Written by the subclass's setViewModel. getViewModel returns this last value, which may be
   * null.
   */
  @Bindable
  public SEEditorMaterialMusicViewModel mViewModel;

  public SeComponentMaterialMusicBinding(Object _bindingComponent, View _root,
      int _localFieldCount, MaterialMusicBaseBinding content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  /**
   * Implemented in the concrete subclass, which stores the value, marks it dirty and requests a
   * rebind.
   */
  public abstract void setViewModel(@Nullable SEEditorMaterialMusicViewModel viewModel);

  @Nullable
  public SEEditorMaterialMusicViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentMaterialMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentMaterialMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeComponentMaterialMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_music, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeComponentMaterialMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no container's layout params are used and the view is not
    // attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_music, null, false, component);
  }

  public static SeComponentMaterialMusicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentMaterialMusicBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having come from se_component_material_music.
    return (SeComponentMaterialMusicBinding)bind(component, view, R.layout.se_component_material_music);
  }
}
