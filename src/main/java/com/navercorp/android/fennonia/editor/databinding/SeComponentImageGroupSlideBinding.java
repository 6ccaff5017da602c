/*
 * Declares the view fields and the bindable view model for the slide image-group layout, and
 * offers ways to inflate it or bind it to an existing view. The caption, caption wrapper, group
 * image and horizontal scroll views are stored as final fields, and subclasses supply
 * setViewModel.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.view.SingleTabHorizontalScrollView;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentImageGroupSlideBinding extends ViewDataBinding {
  @NonNull
  public final SEEditText caption;

  @NonNull
  public final LinearLayout captionWrapper;

  @NonNull
  public final SEEditorGroupImageView groupImage;

  @NonNull
  public final SingleTabHorizontalScrollView horizontalScroll;

  /**
   * Holds the last value given to setViewModel and is returned by getViewModel. It is null until
   * one is set.
   */
  @Bindable
  public SEEditorImageGroupViewModel mViewModel;

  public SeComponentImageGroupSlideBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SEEditText caption, LinearLayout captionWrapper,
      SEEditorGroupImageView groupImage, SingleTabHorizontalScrollView horizontalScroll) {
    // _localFieldCount tells the base class how many observed fields a subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.captionWrapper = captionWrapper;
    this.groupImage = groupImage;
    this.horizontalScroll = horizontalScroll;
  }

  public abstract void setViewModel(@Nullable SEEditorImageGroupViewModel viewModel);

  @Nullable
  public SEEditorImageGroupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentImageGroupSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentImageGroupSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object _bindingComponent) {
    // Inflates the slide layout and returns its binding; attachToRoot decides whether the view is
    // added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_image_group_slide, root, attachToRoot, _bindingComponent);
  }

  @NonNull
  public static SeComponentImageGroupSlideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentImageGroupSlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent, so the view is not attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_image_group_slide, null, false, _bindingComponent);
  }

  public static SeComponentImageGroupSlideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeComponentImageGroupSlideBinding bind(@NonNull View view,
      @Nullable Object _bindingComponent) {
    // Binds to a view already inflated from the slide layout. The cast fails if the view's binding
    // is of another type.
    return (SeComponentImageGroupSlideBinding)bind(_bindingComponent, view, R.layout.se_component_image_group_slide);
  }
}
