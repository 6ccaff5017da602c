/*
 * Declares the view fields and bindable variables of the gallery picker screen layout, plus the
 * static ways to obtain a binding for it. inflate creates the views from the layout resource,
 * while bind attaches to views that already exist. Both go through ViewDataBinding and use the
 * default component unless one is passed in. A concrete subclass fills the view fields through the
 * constructor and supplies the setters, which record a value and can schedule a rebind.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditor.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerActivity;
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel;
import com.navercorp.fennonia.gallerypicker.ui.R;
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules;
import com.navercorp.fennonia.gallerypicker.ui.customview.FastScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpActivityGalleryPickerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomButtonsContainer;

  @NonNull
  public final FrameLayout bucketsContainer;

  @NonNull
  public final FastScroller fastScroller;

  @NonNull
  public final ImageButton gifPicker;

  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final ImageButton imageCamera;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final ImageButton library;

  @NonNull
  public final SELoadingContainerView loadingView;

  @NonNull
  public final ConstraintLayout menuLayout;

  @NonNull
  public final FrameLayout previewContainer;

  /**
   * This is a nested binding for the included title layout, not a view; it owns the views of that
   * included layout.
   */
  @NonNull
  public final SeGpGnbTitleBinding titleLayout;

  @NonNull
  public final View topShadow;

  @NonNull
  public final ImageButton videoCamera;

  /**
   * These public fields back the getters and the subclass setters; writing a field directly marks
   * nothing dirty, unlike calling setRules or setClickHandler.
   */
  @Bindable()
  public GalleryPickerRules mRules;

  @Bindable()
  public GalleryPickerActivity.ClickHandler mClickHandler;

  @Bindable()
  public GalleryPickerViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass watches; each
   * view argument is stored as given and none is checked for null.
   */
  public SeGpActivityGalleryPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomButtonsContainer, FrameLayout bucketsContainer,
      FastScroller fastScroller, ImageButton gifPicker, SEGnb gnb, ImageButton imageCamera,
      RecyclerView items, ImageButton library, SELoadingContainerView loadingView,
      ConstraintLayout menuLayout, FrameLayout previewContainer, SeGpGnbTitleBinding titleLayout,
      View topShadow, ImageButton videoCamera) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.bucketsContainer = bucketsContainer;
    this.fastScroller = fastScroller;
    this.gifPicker = gifPicker;
    this.gnb = gnb;
    this.imageCamera = imageCamera;
    this.items = items;
    this.library = library;
    this.loadingView = loadingView;
    this.menuLayout = menuLayout;
    this.previewContainer = previewContainer;
    this.titleLayout = titleLayout;
    this.topShadow = topShadow;
    this.videoCamera = videoCamera;
  }

  /**
   * Left abstract so the concrete class can set its own dirty bit and request a rebind; the
   * matching getter only returns the field.
   */
  public abstract void setRules(@Nullable GalleryPickerRules rules);

  @Nullable
  public GalleryPickerRules getRules() {
    return mRules;
  }

  public abstract void setClickHandler(@Nullable GalleryPickerActivity.ClickHandler clickHandler);

  @Nullable
  public GalleryPickerActivity.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setViewModel(@Nullable GalleryPickerViewModel viewModel);

  @Nullable
  public GalleryPickerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeGpActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the component registered as the default on DataBindingUtil.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The parent is null and attachToRoot is false, so the root view is created without being
    // attached to any parent.
    return ViewDataBinding.<SeGpActivityGalleryPickerBinding>inflateInternal(inflater, R.layout.se_gp_activity_gallery_picker, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static SeGpActivityGalleryPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated root is added to the given parent.
    return ViewDataBinding.<SeGpActivityGalleryPickerBinding>inflateInternal(inflater, R.layout.se_gp_activity_gallery_picker, root, attachToRoot, bindingComponent);
  }

  public static SeGpActivityGalleryPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpActivityGalleryPickerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Looks up the binding for the view under the gallery picker layout id and casts the result to
    // this type.
    return (SeGpActivityGalleryPickerBinding)bind(bindingComponent, view, R.layout.se_gp_activity_gallery_picker);
  }
}
