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

import f.e0_2;
import f.g0_2;

/**
 * Base binding for the oblique image layout. A subclass supplies setViewModel and applies the
 * expressions.
 */
public abstract class SeCtComponentImageObliqueBinding extends ViewDataBinding {
  @Bindable
  public SEEditorImageViewModel mViewModel;

  @e0_2
  public final BackgroundEditText caption;

  @e0_2
  public final Space captionStartingLine;

  @e0_2
  public final FrameLayout flLayerToolbar;

  @e0_2
  public final ImageView image;

  @e0_2
  public final ConstraintLayout imageContainer;

  @e0_2
  public final FrameLayout placeholderContainer;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks.
   */
  public SeCtComponentImageObliqueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BackgroundEditText caption, Space captionStartingLine, FrameLayout flLayerToolbar,
      ImageView image, ConstraintLayout imageContainer, FrameLayout placeholderContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.captionStartingLine = captionStartingLine;
    this.flLayerToolbar = flLayerToolbar;
    this.image = image;
    this.imageContainer = imageContainer;
    this.placeholderContainer = placeholderContainer;
  }

  public abstract void setViewModel(@g0_2 SEEditorImageViewModel viewModel);

  @g0_2
  public SEEditorImageViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent. The deprecated overloads take one explicitly.
   */
  @e0_2
  public static SeCtComponentImageObliqueBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  @Deprecated
  public static SeCtComponentImageObliqueBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    return ViewDataBinding.<SeCtComponentImageObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_image_oblique, root, attachToRoot, component);
  }

  /**
   * With no parent, the view is neither attached nor given parent layout params.
   */
  @e0_2
  public static SeCtComponentImageObliqueBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  @Deprecated
  public static SeCtComponentImageObliqueBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    return ViewDataBinding.<SeCtComponentImageObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_image_oblique, null, false, component);
  }

  /**
   * view must be the root of an inflated se_ct_component_image_oblique layout.
   */
  public static SeCtComponentImageObliqueBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentImageObliqueBinding bind(@e0_2 View view, @g0_2 Object component) {
    return (SeCtComponentImageObliqueBinding)bind(component, view, R.layout.se_ct_component_image_oblique);
  }
}
