/*
 * Declares the views and view model variable for the oblique file component layout, together with
 * the ways to obtain a binding for it. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to a view already inflated from
 * that layout. The concrete subclass fills the view fields through the constructor and implements
 * setViewModel. getViewModel returns whatever value mViewModel last held.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorFileViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentFileObliqueBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final android.widget.ImageView aeDownloadLayout;
  @NonNull
  public final android.widget.ImageView fileIcon;
  @NonNull
  public final android.widget.FrameLayout flLayerToolbar;
  @NonNull
  public final android.widget.FrameLayout placeholderContainer;
  // variables
  @Bindable
  public SEEditorFileViewModel mViewModel;
  /**
   * _localFieldCount is the number of observable slots the subclass watches; the view arguments
   * are stored as given and are final afterwards.
   */
  public SeCtComponentFileObliqueBinding(Object _bindingComponent, View _root, int _localFieldCount
      , android.widget.ImageView aeDownloadLayout
      , android.widget.ImageView fileIcon
      , android.widget.FrameLayout flLayerToolbar
      , android.widget.FrameLayout placeholderContainer
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aeDownloadLayout = aeDownloadLayout;
    this.fileIcon = fileIcon;
    this.flLayerToolbar = flLayerToolbar;
    this.placeholderContainer = placeholderContainer;
  }
  public abstract void setViewModel(@Nullable SEEditorFileViewModel ViewModel);
  @Nullable
  public SEEditorFileViewModel getViewModel() {
    return mViewModel;
  }
  @NonNull
  public static SeCtComponentFileObliqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component from DataBindingUtil, which is null unless the
    // application has set one.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SeCtComponentFileObliqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (SeCtComponentFileObliqueBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_file_oblique, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static SeCtComponentFileObliqueBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container itself.
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  @NonNull
  public static SeCtComponentFileObliqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (SeCtComponentFileObliqueBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_file_oblique, null, false, bindingComponent);
  }
  /**
   * Expects the root view of an se_ct_component_file_oblique layout, and casts the result to this
   * type.
   */
  public static SeCtComponentFileObliqueBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }
  @Deprecated
  public static SeCtComponentFileObliqueBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The deprecated overloads differ only in taking the binding component explicitly instead of
    // using the default.
    return (SeCtComponentFileObliqueBinding)bind(bindingComponent, view, R.layout.se_ct_component_file_oblique);
  }
}
