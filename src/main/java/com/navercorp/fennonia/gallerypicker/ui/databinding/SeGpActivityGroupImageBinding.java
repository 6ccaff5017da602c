/*
 * Declares the abstract binding for the group image activity layout. It exposes the layout's views
 * as final fields and holds two bindable variables, a click handler and a view model. Static
 * factories inflate the se_gp_activity_group_image layout or bind an existing view to it.
 * Subclasses must supply the two setters, which store the variable and schedule a rebind. The
 * getters only return the stored fields.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.commons.view.EvenThumbHorizontalScrollView;
import com.navercorp.android.smarteditor.commons.view.SELoadingContainerView;
import com.navercorp.fennonia.gallerypicker.ui.R;
import com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageActivity;
import com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageViewModel;
import com.navercorp.fennonia.gallerypicker.ui.groupimage.view.GroupImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpActivityGroupImageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout bottomButtonsContainer;

  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final GroupImageView groupImage;

  @NonNull
  public final EvenThumbHorizontalScrollView horizontalScroll;

  @NonNull
  public final FrameLayout horizontalTouchWrapper;

  @NonNull
  public final SELoadingContainerView loading;

  @NonNull
  public final LinearLayout typeCollage;

  @NonNull
  public final LinearLayout typeIndividual;

  @NonNull
  public final LinearLayout typeSlide;

  @NonNull
  public final ScrollView verticalScroll;

  @NonNull
  public final FrameLayout verticalScrollWrapper;

  /**
   * Written by the subclass setter and read again when a click is handled, so a change takes
   * effect on the next click.
   */
  @Bindable
  public GroupImageActivity.ClickHandler mClickHandler;

  /**
   * Written by the subclass setter. The subclass reads its layoutType to decide which layout type
   * view is selected.
   */
  @Bindable
  public GroupImageViewModel mViewModel;

  /**
   * Views arrive already resolved and cast by the subclass, and they are stored without null
   * checks. _localFieldCount is the number of observables the subclass tracks.
   */
  public SeGpActivityGroupImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout bottomButtonsContainer, SEGnb gnb, GroupImageView groupImage,
      EvenThumbHorizontalScrollView horizontalScroll, FrameLayout horizontalTouchWrapper,
      SELoadingContainerView loading, LinearLayout typeCollage, LinearLayout typeIndividual,
      LinearLayout typeSlide, ScrollView verticalScroll, FrameLayout verticalScrollWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomButtonsContainer = bottomButtonsContainer;
    this.gnb = gnb;
    this.groupImage = groupImage;
    this.horizontalScroll = horizontalScroll;
    this.horizontalTouchWrapper = horizontalTouchWrapper;
    this.loading = loading;
    this.typeCollage = typeCollage;
    this.typeIndividual = typeIndividual;
    this.typeSlide = typeSlide;
    this.verticalScroll = verticalScroll;
    this.verticalScrollWrapper = verticalScrollWrapper;
  }

  /**
   * Implementations store the handler, set a dirty bit, notify BR.clickHandler and request a
   * rebind.
   */
  public abstract void setClickHandler(@Nullable GroupImageActivity.ClickHandler clickHandler);

  @Nullable
  public GroupImageActivity.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setViewModel(@Nullable GroupImageViewModel viewModel);

  @Nullable
  public GroupImageViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeGpActivityGroupImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the deprecated overload using DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpActivityGroupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToParent false means the inflated root gets no layout params from a
    // parent and is not attached to one.
    return ViewDataBinding.<SeGpActivityGroupImageBinding>inflateInternal(inflater, R.layout.se_gp_activity_group_image, null, false, component);
  }

  @NonNull
  public static SeGpActivityGroupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpActivityGroupImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // When attachToParent is true the inflated root is added to parent. The returned binding still
    // wraps the layout's own root.
    return ViewDataBinding.<SeGpActivityGroupImageBinding>inflateInternal(inflater, R.layout.se_gp_activity_group_image, parent, attachToParent, component);
  }

  public static SeGpActivityGroupImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpActivityGroupImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a view that already holds this layout, resolved through the layout id, and casts
    // the result to this type.
    return (SeGpActivityGroupImageBinding)bind(component, view, R.layout.se_gp_activity_group_image);
  }
}
