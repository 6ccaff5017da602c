/*
 * Declares the data-binding base for the oblique image component layout. It exposes public
 * references to the caption edit text, a Space that marks where the caption starts, the layer
 * toolbar, the image, the image container and the placeholder container, along with the bindable
 * view model. Concrete subclasses supply setViewModel and the work of pushing model values into
 * these views. The static inflate and bind methods create the binding from the layout resource,
 * using either the default binding component or one passed in.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentImageObliqueBinding extends ViewDataBinding {
  @Bindable
  public SEEditorImageViewModel mViewModel;

  @NonNull
  public final BackgroundEditText caption;

  @NonNull
  public final Space captionStartingLine;

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final FrameLayout placeholderContainer;

  public SeCtComponentImageObliqueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackgroundEditText caption, Space captionStartingLine, FrameLayout flLayerToolbar,
      ImageView image, ConstraintLayout imageContainer, FrameLayout placeholderContainer) {
    // _localFieldCount is the number of observables the concrete binding tracks; it is handed to
    // the base class unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.captionStartingLine = captionStartingLine;
    this.flLayerToolbar = flLayerToolbar;
    this.image = image;
    this.imageContainer = imageContainer;
    this.placeholderContainer = placeholderContainer;
  }

  public abstract void setViewModel(@Nullable SEEditorImageViewModel viewModel);

  @Nullable
  public SEEditorImageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeCtComponentImageObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component from DataBindingUtil.getDefaultComponent(); the overload that takes a
    // component explicitly is deprecated.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeCtComponentImageObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates se_ct_component_image_oblique and returns its binding cast to this
    // type.
    return ViewDataBinding.<SeCtComponentImageObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_image_oblique, root, attachToRoot, component);
  }

  @NonNull
  public static SeCtComponentImageObliqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeCtComponentImageObliqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<SeCtComponentImageObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_image_oblique, null, false, component);
  }

  public static SeCtComponentImageObliqueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentImageObliqueBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated; the cast expects the view to come from
    // se_ct_component_image_oblique.
    return (SeCtComponentImageObliqueBinding)bind(component, view, R.layout.se_ct_component_image_oblique);
  }
}
