/*
 * Binds the se_component_image layout to an SEEditorImageViewModel. It holds final references to
 * the caption editor and its wrapper, the image, the tag-detail layer container, the placeholder
 * container, the representative LinearLayout and the gif, link and vr marker images, along with
 * the current view model. Callers get an instance through an inflate or bind factory, and each one
 * ends in ViewDataBinding with R.layout.se_component_image. The model is then passed to
 * setViewModel, which a concrete subclass implements.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;
import com.navercorp.fennonia.core.view.imagetag.SEImageTagDetailLayerContainer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentImageBinding extends ViewDataBinding {
  @NonNull
  public final SEEditText caption;

  @NonNull
  public final LinearLayout captionWrapper;

  @NonNull
  public final ImageView gifMarker;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SEImageTagDetailLayerContainer imageTagDetailLayerContainer;

  @NonNull
  public final ImageView linkMarker;

  @NonNull
  public final FrameLayout placeholderContainer;

  @NonNull
  public final LinearLayout representative;

  @NonNull
  public final ImageView vrMarker;

  /**
   * getViewModel returns this field unchanged, so it reads null until something assigns it.
   */
  @Bindable
  public SEEditorImageViewModel mViewModel;

  /**
   * The view references arrive already resolved and are only stored; _bindingComponent and
   * _localFieldCount go straight to ViewDataBinding.
   */
  public SeComponentImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SEEditText caption, LinearLayout captionWrapper, ImageView gifMarker, ImageView image,
      SEImageTagDetailLayerContainer imageTagDetailLayerContainer, ImageView linkMarker,
      FrameLayout placeholderContainer, LinearLayout representative, ImageView vrMarker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.captionWrapper = captionWrapper;
    this.gifMarker = gifMarker;
    this.image = image;
    this.imageTagDetailLayerContainer = imageTagDetailLayerContainer;
    this.linkMarker = linkMarker;
    this.placeholderContainer = placeholderContainer;
    this.representative = representative;
    this.vrMarker = vrMarker;
  }

  /**
   * Abstract here, so storing and applying the model is the concrete subclass's job.
   */
  public abstract void setViewModel(@Nullable SEEditorImageViewModel viewModel);

  @Nullable
  public SEEditorImageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, with DataBindingUtil's default component filled in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeComponentImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, which is cast to this class. A
    // layout whose binding is of another type fails here with ClassCastException.
    return (SeComponentImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_component_image, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SeComponentImageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_component_image, null, false, component);
  }

  @Deprecated
  public static SeComponentImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the layout id to ViewDataBinding's static bind so the view is matched against
    // se_component_image before the cast.
    return (SeComponentImageBinding)bind(component, view, R.layout.se_component_image);
  }
}
