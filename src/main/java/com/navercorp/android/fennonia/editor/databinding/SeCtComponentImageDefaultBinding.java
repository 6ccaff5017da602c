/*
 * Abstract binding for the se_ct_component_image_default layout. It holds the five views the
 * layout exposes and the image view model. Its inflate and bind factories produce it from a
 * LayoutInflater or from an existing view, and subclasses supply setViewModel and apply the bound
 * values.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentImageDefaultBinding extends ViewDataBinding {
  @NonNull
  public final BackgroundEditText caption;

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final FrameLayout placeholderContainer;

  /**
   * Stored by a subclass's setViewModel and read back by getViewModel; it is null until one is
   * set.
   */
  @Bindable
  public SEEditorImageViewModel mViewModel;

  /**
   * The views arrive already found, and _localFieldCount tells the base class how many observable
   * fields a subclass may register.
   */
  public SeCtComponentImageDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackgroundEditText caption, FrameLayout flLayerToolbar, ImageView image,
      ConstraintLayout imageContainer, FrameLayout placeholderContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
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

  /**
   * Both short inflate forms use the default component from DataBindingUtil.
   */
  @NonNull
  public static SeCtComponentImageDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeCtComponentImageDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_image_default, parent, attachToParent, component);
  }

  @NonNull
  public static SeCtComponentImageDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeCtComponentImageDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root is inflated detached and without parent layout params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_image_default, null, false, component);
  }

  public static SeCtComponentImageDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentImageDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout; the base result is cast to this type.
    return (SeCtComponentImageDefaultBinding)ViewDataBinding.bind(component, view, R.layout.se_ct_component_image_default);
  }
}
