/*
 * Declares the binding for layout se_ct_component_video_circle, exposing its caption edit text,
 * toolbar and placeholder frames, image container, play button and thumbnail as final view fields,
 * plus an SEEditorVideoViewModel slot. Callers inflate the layout or bind an existing view through
 * static factories that all end in ViewDataBinding.bind or inflateInternal with this layout id. A
 * subclass supplies setViewModel and passes the located views into the constructor.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentVideoCircleBinding extends ViewDataBinding {

  /**
   * These view references are handed in by the subclass constructor and stay fixed for the life of
   * the binding.
   */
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

  @Bindable
  public SEEditorVideoViewModel mViewModel;

  /**
   * _localFieldCount is forwarded to the base class as the number of observable slots the subclass
   * may register; the six views are stored as given.
   */
  public SeCtComponentVideoCircleBinding(Object _bindingComponent, View _root,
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

  public static SeCtComponentVideoCircleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeCtComponentVideoCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingUtil component, as do the other overloads without one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable SEEditorVideoViewModel viewModel);

  @Nullable
  public SEEditorVideoViewModel getViewModel() {
    return mViewModel;
  }

  @Deprecated
  public static SeCtComponentVideoCircleBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeCtComponentVideoCircleBinding)ViewDataBinding.bind(component, view, R.layout.se_ct_component_video_circle);
  }

  @Deprecated
  @NonNull
  public static SeCtComponentVideoCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot is passed through, so root may supply layout params without the view being
    // added to it.
    return (SeCtComponentVideoCircleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_video_circle, root, attachToRoot, component);
  }

  @NonNull
  public static SeCtComponentVideoCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentVideoCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root view gets no layout params from a parent and is not attached.
    return (SeCtComponentVideoCircleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_video_circle, null, false, component);
  }
}
