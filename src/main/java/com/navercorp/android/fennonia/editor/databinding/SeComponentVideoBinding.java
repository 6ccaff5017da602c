/*
 * Holds typed references to the views of the se_component_video layout, plus an
 * SEEditorVideoViewModel variable, and offers static ways to get such a holder. It can inflate
 * that layout or attach to a view that already shows it. Each convenience overload passes
 * DataBindingUtil.getDefaultComponent() to a deprecated overload with a component parameter. That
 * overload calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.se_component_video. The class is abstract and setViewModel has no body here, so a
 * concrete subclass must store the model and schedule the rebind.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorVideoViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentVideoBinding extends ViewDataBinding {
  @NonNull
  public final SEEditText caption;

  @NonNull
  public final LinearLayout captionWrapper;

  @NonNull
  public final ImageView ivBtnPlay;

  @NonNull
  public final ImageView ivVideoThumbnail;

  @NonNull
  public final FrameLayout placeholderContainer;

  @NonNull
  public final LinearLayout representative;

  @NonNull
  public final ImageView tvVideoMetaArrow;

  @NonNull
  public final SETextView tvVideoMetaFolded;

  @NonNull
  public final SETextView tvVideoMetaInformation;

  @NonNull
  public final RelativeLayout tvVideoMetaLayout;

  @NonNull
  public final View tvVideoMetaLayoutBottomDivider;

  @NonNull
  public final View tvVideoMetaLayoutDivider;

  @NonNull
  public final LinearLayout tvVideoMetaLayoutWrapper;

  @NonNull
  public final SETextView tvVideoMetaTags;

  @NonNull
  public final SETextView tvVideoMetaTitle;

  @NonNull
  public final SETextView tvVideoPlayGuide;

  @NonNull
  public final View videoScreen;

  @NonNull
  public final ConstraintLayout videoThumbnailAndMetainfoLayout;

  @NonNull
  public final ConstraintLayout videoThumbnailLayout;

  @NonNull
  public final ImageView vrMarker;

  /**
   * getViewModel reads this field. It is public and not final, so the subclass that implements
   * setViewModel writes it directly. It stays null until a model has been set.
   */
  @Bindable
  public SEEditorVideoViewModel mViewModel;

  /**
   * Receives views that have already been looked up, in a fixed parameter order, and keeps each
   * one in its final field. _localFieldCount goes to ViewDataBinding, which sizes its slots for
   * observed fields from it. It must therefore equal the number of observable values the concrete
   * subclass tracks.
   */
  public SeComponentVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SEEditText caption, LinearLayout captionWrapper, ImageView ivBtnPlay,
      ImageView ivVideoThumbnail, FrameLayout placeholderContainer, LinearLayout representative,
      ImageView tvVideoMetaArrow, SETextView tvVideoMetaFolded, SETextView tvVideoMetaInformation,
      RelativeLayout tvVideoMetaLayout, View tvVideoMetaLayoutBottomDivider,
      View tvVideoMetaLayoutDivider, LinearLayout tvVideoMetaLayoutWrapper,
      SETextView tvVideoMetaTags, SETextView tvVideoMetaTitle, SETextView tvVideoPlayGuide,
      View videoScreen, ConstraintLayout videoThumbnailAndMetainfoLayout,
      ConstraintLayout videoThumbnailLayout, ImageView vrMarker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.captionWrapper = captionWrapper;
    this.ivBtnPlay = ivBtnPlay;
    this.ivVideoThumbnail = ivVideoThumbnail;
    this.placeholderContainer = placeholderContainer;
    this.representative = representative;
    this.tvVideoMetaArrow = tvVideoMetaArrow;
    this.tvVideoMetaFolded = tvVideoMetaFolded;
    this.tvVideoMetaInformation = tvVideoMetaInformation;
    this.tvVideoMetaLayout = tvVideoMetaLayout;
    this.tvVideoMetaLayoutBottomDivider = tvVideoMetaLayoutBottomDivider;
    this.tvVideoMetaLayoutDivider = tvVideoMetaLayoutDivider;
    this.tvVideoMetaLayoutWrapper = tvVideoMetaLayoutWrapper;
    this.tvVideoMetaTags = tvVideoMetaTags;
    this.tvVideoMetaTitle = tvVideoMetaTitle;
    this.tvVideoPlayGuide = tvVideoPlayGuide;
    this.videoScreen = videoScreen;
    this.videoThumbnailAndMetainfoLayout = videoThumbnailAndMetainfoLayout;
    this.videoThumbnailLayout = videoThumbnailLayout;
    this.vrMarker = vrMarker;
  }

  public abstract void setViewModel(@Nullable SEEditorVideoViewModel viewModel);

  /**
   * Returns null while no model has been assigned.
   */
  @Nullable
  public SEEditorVideoViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true, the inflated root is added to root. With false, root only supplies
   * layout parameters and the caller attaches binding.getRoot() later.
   */
  @NonNull
  public static SeComponentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attaching, so layout parameters from a future parent are not
   * applied at inflation time.
   */
  @NonNull
  public static SeComponentVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view that was inflated from se_component_video, because the layout id passed further
   * down is fixed to that layout.
   */
  public static SeComponentVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every public inflate path ends here or in the two-argument deprecated inflate, so the layout
    // id is set in just these two places.
    return ViewDataBinding.<SeComponentVideoBinding>inflateInternal(inflater, R.layout.se_component_video, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeComponentVideoBinding>inflateInternal(inflater, R.layout.se_component_video, null, false, component);
  }

  @Deprecated
  public static SeComponentVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes that the binding returned for se_component_video is of this type.
    return (SeComponentVideoBinding)bind(component, view, R.layout.se_component_video);
  }
}
