/*
 * Declares the view fields and the view-model slot for the web item layout, and leaves
 * setViewModel and the binding logic to a concrete subclass. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the se_image_tag_web_item layout. Each bind overload goes
 * through ViewDataBinding.bind with the same layout. Overloads without a component argument use
 * DataBindingUtil's default component. Callers read views from the public final fields and push
 * data by setting the view model, after which the subclass refreshes the views on its next binding
 * pass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.imagetag.search.web.ImageTagWebCategoryViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeImageTagWebItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final SETextView descriptionText;

  @NonNull
  public final ImageButton modifyBtn;

  @NonNull
  public final ImageButton previewBtn;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final SETextView titleText;

  @NonNull
  public final SETextView txtImageLoading;

  /**
   * Holds the current model. It is meant to be changed through setViewModel, which in
   * SeImageTagWebItemBindingImpl also sets a dirty bit and requests a rebind. Writing the field
   * directly does neither, so the views would keep their old values.
   */
  @Bindable
  public ImageTagWebCategoryViewModel mViewModel;

  /**
   * Receives views that the subclass has already located. SeImageTagWebItemBindingImpl passes a
   * local field count of 1, matching the single observable it watches: the model's focused flag.
   */
  public SeImageTagWebItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonContainer, ImageButton deleteBtn, SETextView descriptionText,
      ImageButton modifyBtn, ImageButton previewBtn, ImageView thumbnail, SETextView titleText,
      SETextView txtImageLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.deleteBtn = deleteBtn;
    this.descriptionText = descriptionText;
    this.modifyBtn = modifyBtn;
    this.previewBtn = previewBtn;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.txtImageLoading = txtImageLoading;
  }

  /**
   * SeImageTagWebItemBindingImpl implements this by storing the model, setting dirty bit 0x2,
   * notifying the viewModel property and requesting a rebind.
   */
  public abstract void setViewModel(@Nullable ImageTagWebCategoryViewModel viewModel);

  @Nullable
  public ImageTagWebCategoryViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeImageTagWebItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default binding component and delegates to the deprecated overload, so both
    // paths inflate the same layout.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeImageTagWebItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeImageTagWebItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_web_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeImageTagWebItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_image_tag_web_item, null, false, component);
  }

  public static SeImageTagWebItemBinding bind(@NonNull View view) {
    // Uses the default component, as the inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeImageTagWebItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from the se_image_tag_web_item layout for the result to be this binding
    // type and for the cast to succeed.
    return (SeImageTagWebItemBinding)bind(component, view, R.layout.se_image_tag_web_item);
  }
}
