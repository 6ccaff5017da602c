/*
 * Holds typed references to the views of the se_component_webtoon layout, which include a
 * RecyclerView, a material Slider and page-indicator text views, together with a bindable
 * SEEditorWebtoonViewModel. Static inflate and bind overloads pass the default binding component
 * down to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.se_component_webtoon. setViewModel is abstract, so a subclass has to store the model
 * and trigger rebinding.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorWebtoonViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentWebtoonBinding extends ViewDataBinding {
  @NonNull
  public final SETextView currentPage;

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
   * Written by the subclass's setViewModel and read back through getViewModel. It is null until a
   * model is set.
   */
  @Bindable
  public SEEditorWebtoonViewModel mViewModel;

  /**
   * Stores the already-located views in parameter order. The third argument goes to
   * ViewDataBinding as the number of observed fields the subclass will track.
   */
  public SeComponentWebtoonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SETextView currentPage, RecyclerView list, SETextView pageDivider,
      ConstraintLayout pageIndicator, Slider slider, ConstraintLayout sliderContainer,
      SETextView totalPage, ConstraintLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentPage = currentPage;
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

  @NonNull
  public static SeComponentWebtoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated root is added to root or root only supplies layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentWebtoonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeComponentWebtoonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentWebtoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Single place where the layout id for the attaching inflate path is fixed.
    return ViewDataBinding.<SeComponentWebtoonBinding>inflateInternal(inflater, R.layout.se_component_webtoon, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentWebtoonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and no attaching, the same as the one-argument inflate.
    return ViewDataBinding.<SeComponentWebtoonBinding>inflateInternal(inflater, R.layout.se_component_webtoon, null, false, component);
  }

  @Deprecated
  public static SeComponentWebtoonBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding returned for se_component_webtoon being of this type.
    return (SeComponentWebtoonBinding)bind(component, view, R.layout.se_component_webtoon);
  }
}
