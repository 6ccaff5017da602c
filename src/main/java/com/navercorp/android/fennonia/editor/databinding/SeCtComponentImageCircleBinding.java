/*
 * Ties the circle image layout to an SEEditorImageViewModel and exposes five of its views as
 * fields: the caption field, toolbar holder, image, image container and placeholder holder.
 * Instances come only from the static inflate and bind factories, which hand this layout's
 * resource id to ViewDataBinding. Overloads without a component take DataBindingUtil's default
 * component and call the overloads that accept one explicitly. Storing a new view model and
 * refreshing the views is left to the abstract setViewModel; getViewModel returns the stored field
 * as is.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;

/**
 * FennoNia Circle Image
 */
public abstract class SeCtComponentImageCircleBinding extends ViewDataBinding {
  /**
   * Caption input, held as BackgroundEditText rather than a plain EditText.
   */
  @NonNull
  public final BackgroundEditText caption;

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageContainer;

  /**
   * Container for placeholder content, separate from imageContainer.
   */
  @NonNull
  public final FrameLayout placeholderContainer;

  @Bindable
  public SEEditorImageViewModel mViewModel;

  /**
   * All five views arrive already located in the inflated layout; _localFieldCount is the number
   * of observable sources the subclass tracks.
   */
  public SeCtComponentImageCircleBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BackgroundEditText caption, FrameLayout flLayerToolbar, ImageView image,
      ConstraintLayout imageContainer, FrameLayout placeholderContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.flLayerToolbar = flLayerToolbar;
    this.image = image;
    this.imageContainer = imageContainer;
    this.placeholderContainer = placeholderContainer;
  }

  /**
   * Implementations decide how a new model marks the bindings dirty.
   */
  public abstract void setViewModel(@Nullable SEEditorImageViewModel viewModel);

  @Nullable
  public SEEditorImageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeCtComponentImageCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentImageCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static SeCtComponentImageCircleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentImageCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params.
    return ViewDataBinding.<SeCtComponentImageCircleBinding>inflateInternal(inflater, R.layout.se_ct_component_image_circle, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentImageCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached root that the caller must add to a parent.
    return ViewDataBinding.<SeCtComponentImageCircleBinding>inflateInternal(inflater, R.layout.se_ct_component_image_circle, null, false, component);
  }

  @Deprecated
  public static SeCtComponentImageCircleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id selects this binding type.
    return (SeCtComponentImageCircleBinding)bind(component, view, R.layout.se_ct_component_image_circle);
  }
}
