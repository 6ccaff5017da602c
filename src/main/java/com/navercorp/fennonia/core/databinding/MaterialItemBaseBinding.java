/*
 * Declares the view handles and bindable variables for the material item layout, and leaves every
 * setter abstract so a concrete binding decides how a change marks views for refresh. Getters
 * return the public m-prefixed fields that the setters fill. Every inflate and bind factory ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with the material_item_base layout.
 * When no binding component is given, the default one is used, and callers get the concrete
 * subclass typed as this base.
 */
package com.navercorp.fennonia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class MaterialItemBaseBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout headings;

  @NonNull
  public final ImageView materialContentImage;

  @NonNull
  public final SETextView materialTitle;

  @NonNull
  public final SETextView txtImageLoading;

  /**
   * The nine bindable variables, from here through mTitleMaxLines, start null and hold the values
   * last passed to the setters.
   */
  @Bindable
  public String mFirstHeading;

  @Bindable
  public String mFirstValue;

  @Bindable
  public String mImagePath;

  @Bindable
  public String mSecondHeading;

  @Bindable
  public String mSecondValue;

  @Bindable
  public String mThirdHeading;

  @Bindable
  public String mThirdValue;

  @Bindable
  public String mTitle;

  /**
   * Boxed so it can stay null until set; the concrete binding unboxes null to 0 before it applies
   * the value.
   */
  @Bindable
  public Integer mTitleMaxLines;

  /**
   * _localFieldCount goes straight to ViewDataBinding, and each view is stored as given, so the
   * arguments must be the matching views of material_item_base.
   */
  public MaterialItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonContainer, ImageButton deleteBtn, View divider, LinearLayout headings,
      ImageView materialContentImage, SETextView materialTitle, SETextView txtImageLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.deleteBtn = deleteBtn;
    this.divider = divider;
    this.headings = headings;
    this.materialContentImage = materialContentImage;
    this.materialTitle = materialTitle;
    this.txtImageLoading = txtImageLoading;
  }

  /**
   * Abstract so the concrete binding can mark the variable dirty and schedule a rebind; assigning
   * mFirstHeading directly skips that step.
   */
  public abstract void setFirstHeading(@Nullable String firstHeading);

  @Nullable
  public String getFirstHeading() {
    return mFirstHeading;
  }

  public abstract void setFirstValue(@Nullable String firstValue);

  @Nullable
  public String getFirstValue() {
    return mFirstValue;
  }

  public abstract void setImagePath(@Nullable String imagePath);

  @Nullable
  public String getImagePath() {
    return mImagePath;
  }

  public abstract void setSecondHeading(@Nullable String secondHeading);

  @Nullable
  public String getSecondHeading() {
    return mSecondHeading;
  }

  public abstract void setSecondValue(@Nullable String secondValue);

  @Nullable
  public String getSecondValue() {
    return mSecondValue;
  }

  public abstract void setThirdHeading(@Nullable String thirdHeading);

  @Nullable
  public String getThirdHeading() {
    return mThirdHeading;
  }

  public abstract void setThirdValue(@Nullable String thirdValue);

  @Nullable
  public String getThirdValue() {
    return mThirdValue;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  public abstract void setTitleMaxLines(@Nullable Integer titleMaxLines);

  @Nullable
  public Integer getTitleMaxLines() {
    return mTitleMaxLines;
  }

  /**
   * Inflates with no parent and without attaching, so a container's layout parameters are not
   * applied; use the root overload when the view goes into a container.
   */
  @NonNull
  public static MaterialItemBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MaterialItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<MaterialItemBaseBinding>inflateInternal(inflater, R.layout.material_item_base, null, false, bindingComponent);
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  @Deprecated
  public static MaterialItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<MaterialItemBaseBinding>inflateInternal(inflater, R.layout.material_item_base, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MaterialItemBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the view is expected to
   * be the root of a material_item_base layout.
   */
  public static MaterialItemBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MaterialItemBaseBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast is needed because ViewDataBinding.bind returns the general binding type.
    return (MaterialItemBaseBinding)bind(bindingComponent, view, R.layout.material_item_base);
  }
}
