/*
 * Declares the typed view fields and the bindable view model for the se_image_tag_activity layout,
 * and leaves setViewModel to a subclass. Each inflate overload ends in
 * ViewDataBinding.inflateInternal with that layout id, and each bind overload ends in
 * ViewDataBinding.bind and casts the result. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The constructor receives views that have already been
 * found and stores them in final fields, so they are set once and never reassigned.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagPinLayout;
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeImageTagActivityBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout deletedContainer;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout imageBottomContainer;

  @NonNull
  public final View imageMaxHeightGuide;

  @NonNull
  public final SETextView imageTagCount;

  @NonNull
  public final SETextView imageTagEmpty;

  @NonNull
  public final Group imageTagGroup;

  @NonNull
  public final SETextView imageTagLabel;

  @NonNull
  public final View imageTagLabelBottomDivider;

  @NonNull
  public final View imageTagLabelTopDivider;

  @NonNull
  public final RecyclerView imageTagList;

  @NonNull
  public final ImageTagPinLayout imageTagPinLayout;

  /**
   * Current view model, returned by getViewModel; SeImageTagActivityBindingImpl's setViewModel
   * writes it and schedules a rebind.
   */
  @Bindable
  public ImageTagViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, passed straight to
   * ViewDataBinding.
   */
  public SeImageTagActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, LinearLayout deletedContainer, FrameLayout fragment, SEGnb gnb,
      ImageView image, ConstraintLayout imageBottomContainer, View imageMaxHeightGuide,
      SETextView imageTagCount, SETextView imageTagEmpty, Group imageTagGroup,
      SETextView imageTagLabel, View imageTagLabelBottomDivider, View imageTagLabelTopDivider,
      RecyclerView imageTagList, ImageTagPinLayout imageTagPinLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.deletedContainer = deletedContainer;
    this.fragment = fragment;
    this.gnb = gnb;
    this.image = image;
    this.imageBottomContainer = imageBottomContainer;
    this.imageMaxHeightGuide = imageMaxHeightGuide;
    this.imageTagCount = imageTagCount;
    this.imageTagEmpty = imageTagEmpty;
    this.imageTagGroup = imageTagGroup;
    this.imageTagLabel = imageTagLabel;
    this.imageTagLabelBottomDivider = imageTagLabelBottomDivider;
    this.imageTagLabelTopDivider = imageTagLabelTopDivider;
    this.imageTagList = imageTagList;
    this.imageTagPinLayout = imageTagPinLayout;
  }

  /**
   * Accepts null; SeImageTagActivityBindingImpl then shows a count of 0 and hands null pin click
   * and move listeners to the binding adapters.
   */
  public abstract void setViewModel(@Nullable ImageTagViewModel viewModel);

  @Nullable
  public ImageTagViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeImageTagActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default DataBindingComponent DataBindingUtil holds at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When root is given, it supplies the layout parameters for the inflated view even if
    // attachToRoot is false.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_activity, root, attachToRoot, component);
  }

  @NonNull
  public static SeImageTagActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the layout root gets no layout parameters from one.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_activity, null, false, component);
  }

  public static SeImageTagActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeImageTagActivityBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the se_image_tag_activity layout; the cast relies on that layout
    // mapping to this class.
    return (SeImageTagActivityBinding)bind(component, view, R.layout.se_image_tag_activity);
  }
}
