/*
 * Declares the abstract binding type for the se_ct_component_video_default layout: six view
 * references fixed at construction, a bindable view model field, and static factories. Each
 * inflate overload ends in ViewDataBinding.inflateInternal with that layout, and bind casts the
 * result of ViewDataBinding.bind for a view that is already inflated. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(). Storing the view model and applying it to
 * the views are left to a subclass through the abstract setViewModel.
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
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel;

public abstract class SeCtComponentVideoDefaultBinding extends ViewDataBinding {
  @NonNull
  public final BackgroundEditText caption;

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView ivBtnPlay;

  @NonNull
  public final ImageView ivVideoThumbnail;

  @NonNull
  public final FrameLayout placeholderContainer;

  /**
   * getViewModel returns this field as is, so it may be null.
   */
  @Bindable
  public SEEditorVideoViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding, which sizes its observed-value slots from it.
   * The views must be the inflated layout's own views, since they are kept final.
   */
  public SeCtComponentVideoDefaultBinding(Object _bindingComponent, View _root,
      int _localFieldCount, BackgroundEditText caption, FrameLayout flLayerToolbar,
      ConstraintLayout imageContainer, ImageView ivBtnPlay, ImageView ivVideoThumbnail,
      FrameLayout placeholderContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.flLayerToolbar = flLayerToolbar;
    this.imageContainer = imageContainer;
    this.ivBtnPlay = ivBtnPlay;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.placeholderContainer = placeholderContainer;
  }

  /**
   * Subclasses store the model and schedule the rebind that applies it.
   */
  public abstract void setViewModel(@Nullable SEEditorVideoViewModel viewModel);

  @Nullable
  public SEEditorVideoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeCtComponentVideoDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentVideoDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentVideoDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding created for it. With
    // attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<SeCtComponentVideoDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_video_default, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentVideoDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeCtComponentVideoDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_video_default, null, false, component);
  }

  public static SeCtComponentVideoDefaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentVideoDefaultBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells data binding which binding class to build for the view, and the result
    // is cast to this type.
    return (SeCtComponentVideoDefaultBinding)bind(component, view, R.layout.se_ct_component_video_default);
  }
}
