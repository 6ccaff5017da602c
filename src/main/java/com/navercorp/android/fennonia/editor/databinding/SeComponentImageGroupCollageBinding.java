/*
 * Binds the se_component_image_group_collage layout to an SEEditorImageGroupViewModel. It keeps
 * final references to the caption editor and its wrapper, the group image view and its
 * ConstraintLayout wrapper, plus the current view model. Every inflate and bind factory ends in
 * ViewDataBinding with R.layout.se_component_image_group_collage, and the overloads without a
 * component argument fill in DataBindingUtil's default one. Setting the model goes through the
 * abstract setViewModel, which a concrete subclass implements.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.groupimage.SEEditorGroupImageView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentImageGroupCollageBinding extends ViewDataBinding {
  @NonNull
  public final SEEditText caption;

  @NonNull
  public final LinearLayout captionWrapper;

  @NonNull
  public final SEEditorGroupImageView groupImage;

  @NonNull
  public final ConstraintLayout groupImageWrapper;

  /**
   * getViewModel reads this back unchanged; it holds null until it is assigned.
   */
  @Bindable
  public SEEditorImageGroupViewModel mViewModel;

  /**
   * The views are stored as given, and the binding component and local field count are passed up
   * to ViewDataBinding.
   */
  public SeComponentImageGroupCollageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SEEditText caption, LinearLayout captionWrapper,
      SEEditorGroupImageView groupImage, ConstraintLayout groupImageWrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.caption = caption;
    this.captionWrapper = captionWrapper;
    this.groupImage = groupImage;
    this.groupImageWrapper = groupImageWrapper;
  }

  /**
   * Abstract here, so how the model reaches the views is decided by the concrete subclass.
   */
  public abstract void setViewModel(@Nullable SEEditorImageGroupViewModel viewModel);

  @Nullable
  public SEEditorImageGroupViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SeComponentImageGroupCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeComponentImageGroupCollageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeComponentImageGroupCollageBinding bind(@NonNull View view) {
    // Delegates to the two-argument bind with DataBindingUtil's default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeComponentImageGroupCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root. Either
    // way, the binding for the layout's own root view is returned and cast.
    return (SeComponentImageGroupCollageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_component_image_group_collage, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeComponentImageGroupCollageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no root there are no parent layout params, and nothing is attached.
    return (SeComponentImageGroupCollageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_component_image_group_collage, null, false, component);
  }

  @Deprecated
  public static SeComponentImageGroupCollageBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses ViewDataBinding's static lookup with this layout id; the cast fails with
    // ClassCastException if the view's binding is of another class.
    return (SeComponentImageGroupCollageBinding)bind(component, view, R.layout.se_component_image_group_collage);
  }
}
