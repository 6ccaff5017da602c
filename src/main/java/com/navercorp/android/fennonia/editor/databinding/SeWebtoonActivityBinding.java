/*
 * Holds typed references to the views of the se_webtoon_activity layout and a bindable
 * SEWebtoonViewModel, and gives static factories that either inflate that layout or attach to a
 * view already inflated from it. Each factory without a component argument fetches
 * DataBindingUtil's default component and passes it to the overload that takes one. That overload
 * calls ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id and casts the
 * result to this type. A concrete subclass supplies setViewModel, and callers read the view fields
 * directly once a factory returns.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.commons.gnb.SEGnb;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.webtoon.SEWebtoonViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Abstract because setViewModel has no body here, so instances come only from the factories below,
 * which cast whatever ViewDataBinding the library creates for the layout id.
 */
public abstract class SeWebtoonActivityBinding extends ViewDataBinding {
  @NonNull
  public final SETextView currentPage;

  @NonNull
  public final FrameLayout draggingContainer;

  @NonNull
  public final SEGnb gnb;

  @NonNull
  public final ConstraintLayout horizontalButton;

  @NonNull
  public final ImageView horizontalIcon;

  @NonNull
  public final SETextView horizontalText;

  @NonNull
  public final Group loadingGroup;

  @NonNull
  public final ImageView loadingIcon;

  @NonNull
  public final SETextView loadingText;

  @NonNull
  public final SETextView pageDivider;

  @NonNull
  public final ConstraintLayout pageIndicator;

  @NonNull
  public final SETextView totalPage;

  @NonNull
  public final ConstraintLayout verticalButton;

  @NonNull
  public final ImageView verticalIcon;

  @NonNull
  public final SETextView verticalText;

  @NonNull
  public final ConstraintLayout webtoonLayoutOptionContainer;

  @NonNull
  public final RecyclerView webtoonList;

  /**
   * Null until assigned; nothing in this class writes it, and getViewModel returns it as it
   * stands.
   */
  @Bindable
  public SEWebtoonViewModel mViewModel;

  /**
   * Each view argument is stored unchanged in the final field of the same name; _localFieldCount
   * goes to ViewDataBinding as the number of observable slots the binding watches.
   */
  public SeWebtoonActivityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView currentPage, FrameLayout draggingContainer, SEGnb gnb,
      ConstraintLayout horizontalButton, ImageView horizontalIcon, SETextView horizontalText,
      Group loadingGroup, ImageView loadingIcon, SETextView loadingText, SETextView pageDivider,
      ConstraintLayout pageIndicator, SETextView totalPage, ConstraintLayout verticalButton,
      ImageView verticalIcon, SETextView verticalText,
      ConstraintLayout webtoonLayoutOptionContainer, RecyclerView webtoonList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentPage = currentPage;
    this.draggingContainer = draggingContainer;
    this.gnb = gnb;
    this.horizontalButton = horizontalButton;
    this.horizontalIcon = horizontalIcon;
    this.horizontalText = horizontalText;
    this.loadingGroup = loadingGroup;
    this.loadingIcon = loadingIcon;
    this.loadingText = loadingText;
    this.pageDivider = pageDivider;
    this.pageIndicator = pageIndicator;
    this.totalPage = totalPage;
    this.verticalButton = verticalButton;
    this.verticalIcon = verticalIcon;
    this.verticalText = verticalText;
    this.webtoonLayoutOptionContainer = webtoonLayoutOptionContainer;
    this.webtoonList = webtoonList;
  }

  /**
   * Left to the subclass; this is the only declared way to assign a model.
   */
  public abstract void setViewModel(@Nullable SEWebtoonViewModel viewModel);

  @Nullable
  public SEWebtoonViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same as inflate(inflater, null, false): the view has no parent, so the root element's layout
   * params are not applied and the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static SeWebtoonActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params and, when attachToRoot is true, becomes the parent; with root
   * null, attachToRoot has no effect.
   */
  @NonNull
  public static SeWebtoonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeWebtoonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The cast is checked at runtime, so a binding of another class for this layout id would raise
    // ClassCastException here.
    return (SeWebtoonActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_webtoon_activity, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static SeWebtoonActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (SeWebtoonActivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_webtoon_activity, null, false, bindingComponent);
  }

  /**
   * Attaches to a view already inflated from se_webtoon_activity instead of inflating a new one.
   */
  public static SeWebtoonActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeWebtoonActivityBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view passed must be the root of the se_webtoon_activity layout, since the mapping is
    // done against that layout id.
    return (SeWebtoonActivityBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.se_webtoon_activity);
  }
}
