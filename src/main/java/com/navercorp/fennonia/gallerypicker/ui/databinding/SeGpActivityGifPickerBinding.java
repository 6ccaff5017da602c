/*
 * Declares the view fields of the gif picker screen layout, including two nested bindings for the
 * included bucket list and title layouts, plus one bindable click handler variable. The static
 * inflate and bind methods obtain a binding for the layout resource and use the default component
 * unless one is passed in. The concrete subclass implements setClickHandler and fills the fields
 * through the constructor.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smarteditor.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.fennonia.gallerypicker.ui.R;
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpActivityGifPickerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomButtonsContainer;

  /**
   * buckets and titleLayout are bindings of included layouts, not views; each owns the views of
   * its included layout.
   */
  @NonNull
  public final SeGpGifBucketListBinding buckets;

  @NonNull
  public final FrameLayout bucketsContainer;

  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final SELoadingContainerView loadingView;

  @NonNull
  public final FrameLayout previewContainer;

  @NonNull
  public final SeGpGifGnbTitleBinding titleLayout;

  @NonNull
  public final View topShadow;

  /**
   * Set through setClickHandler in the concrete class; getClickHandler only returns this field.
   */
  @Bindable()
  public GifPickerActivity.ClickHandler mClickHandler;

  public SeGpActivityGifPickerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout bottomButtonsContainer,
      SeGpGifBucketListBinding buckets, FrameLayout bucketsContainer, SEGnb gnb,
      RecyclerView items, SELoadingContainerView loadingView, FrameLayout previewContainer,
      SeGpGifGnbTitleBinding titleLayout, View topShadow) {
    // The base class receives the number of observable fields the subclass tracks; the view
    // arguments are stored as given, without checks.
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.buckets = buckets;
    this.bucketsContainer = bucketsContainer;
    this.gnb = gnb;
    this.items = items;
    this.loadingView = loadingView;
    this.previewContainer = previewContainer;
    this.titleLayout = titleLayout;
    this.topShadow = topShadow;
  }

  public abstract void setClickHandler(@Nullable GifPickerActivity.ClickHandler clickHandler);

  @Nullable
  public GifPickerActivity.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  @NonNull
  public static SeGpActivityGifPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpActivityGifPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered as the default on DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpActivityGifPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and no attachment, so the returned root is not placed in any view group.
    return ViewDataBinding.<SeGpActivityGifPickerBinding>inflateInternal(inflater, R.layout.se_gp_activity_gif_picker, null, false, bindingComponent);
  }

  @NonNull
  @Deprecated
  public static SeGpActivityGifPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true, the inflated root is added to the given parent.
    return ViewDataBinding.<SeGpActivityGifPickerBinding>inflateInternal(inflater, R.layout.se_gp_activity_gif_picker, root, attachToRoot, bindingComponent);
  }

  public static SeGpActivityGifPickerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpActivityGifPickerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Looks up the binding for the view under the gif picker layout id and casts the result to
    // this type.
    return (SeGpActivityGifPickerBinding)bind(bindingComponent, view, R.layout.se_gp_activity_gif_picker);
  }
}
