/*
 * Declares the typed view references and the inflate and bind entry points for the webtoon
 * component layout, with mViewModel as its one bindable variable. Every inflate overload ends in
 * inflateInternal with R.layout.se_ct_component_webtoon, and the short forms supply
 * DataBindingUtil's default component. bind casts what the base-class lookup returns for a view
 * that is already inflated. A subclass supplies setViewModel and the binding logic.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentWebtoonBinding extends ViewDataBinding {
  @NonNull
  public final SETextView currentPage;

  @NonNull
  public final FrameLayout flLayerToolbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SETextView pageDivider;

  @NonNull
  public final ConstraintLayout pageIndicator;

  @NonNull
  public final Slider slider;

  @NonNull
  public final ConstraintLayout sliderContainer;

  @NonNull
  public final SETextView totalPage;

  @NonNull
  public final ConstraintLayout wrapper;

  /**
   * This is written by the subclass's setViewModel, and getViewModel returns null until it is set.
   */
  @Bindable
  public SEEditorWebtoonViewModel mViewModel;

  /**
   * _localFieldCount is the number of observed fields the subclass registers. Each view is
   * assigned once here and never changes.
   */
  public SeCtComponentWebtoonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView currentPage, FrameLayout flLayerToolbar, RecyclerView list, SETextView pageDivider,
      ConstraintLayout pageIndicator, Slider slider, ConstraintLayout sliderContainer,
      SETextView totalPage, ConstraintLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentPage = currentPage;
    this.flLayerToolbar = flLayerToolbar;
    this.list = list;
    this.pageDivider = pageDivider;
    this.pageIndicator = pageIndicator;
    this.slider = slider;
    this.sliderContainer = sliderContainer;
    this.totalPage = totalPage;
    this.wrapper = wrapper;
  }

  public abstract void setViewModel(@Nullable SEEditorWebtoonViewModel viewModel);

  @Nullable
  public SEEditorWebtoonViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is false, root is used only for the new view's layout parameters and the
   * view is not added to it.
   */
  @NonNull
  public static SeCtComponentWebtoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentWebtoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeCtComponentWebtoonBinding>inflateInternal(inflater, R.layout.se_ct_component_webtoon, root, attachToRoot, component);
  }

  /**
   * The view is inflated with no parent and is not attached anywhere.
   */
  @NonNull
  public static SeCtComponentWebtoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeCtComponentWebtoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeCtComponentWebtoonBinding>inflateInternal(inflater, R.layout.se_ct_component_webtoon, null, false, component);
  }

  /**
   * view must be the root of a view tree inflated from this layout.
   */
  public static SeCtComponentWebtoonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeCtComponentWebtoonBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeCtComponentWebtoonBinding)bind(component, view, R.layout.se_ct_component_webtoon);
  }
}
