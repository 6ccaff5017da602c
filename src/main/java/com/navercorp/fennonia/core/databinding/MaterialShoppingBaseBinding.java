/*
 * Defines the typed binding for the material_shopping_base layout. It holds final references to
 * six views of the inflated layout and seven bindable inputs: image path, two pay-type flags, mall
 * name, price, title and title line limit. Every inflate and bind overload ends in ViewDataBinding
 * with R.layout.material_shopping_base, filling in the default DataBindingComponent when none is
 * passed. Setters are abstract so the implementing class can mark each write dirty and schedule a
 * rebind, while getters only return the last stored value.
 */
package com.navercorp.fennonia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Abstract so callers hold this type and change values only through the setters, which the
 * subclass overrides to track what changed.
 */
public abstract class MaterialShoppingBaseBinding extends ViewDataBinding {
  /**
   * The view fields are assigned once in the constructor from the inflated layout and are marked
   * NonNull, so they stay valid for the binding's whole life.
   */
  @NonNull
  public final ConstraintLayout buttonContainer;

  @NonNull
  public final ImageButton deleteBtn;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView materialContentImage;

  @NonNull
  public final SETextView materialTitle;

  @NonNull
  public final SETextView txtImageLoading;

  /**
   * Bindable fields keep the latest values given to the setters; they are public, but writing one
   * directly skips the dirty marking and rebind the overriding setter performs.
   */
  @Bindable
  public String mImagePath;

  @Bindable
  public Boolean mIsNaverPayOrderType;

  @Bindable
  public Boolean mIsNaverPayPaymentType;

  @Bindable
  public String mMallName;

  @Bindable
  public String mPrice;

  @Bindable
  public String mTitle;

  @Bindable
  public Integer mTitleMaxLines;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the views are stored
   * in the order they are passed.
   */
  public MaterialShoppingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout buttonContainer, ImageButton deleteBtn, View divider,
      ImageView materialContentImage, SETextView materialTitle, SETextView txtImageLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.deleteBtn = deleteBtn;
    this.divider = divider;
    this.materialContentImage = materialContentImage;
    this.materialTitle = materialTitle;
    this.txtImageLoading = txtImageLoading;
  }

  public abstract void setImagePath(@Nullable String imagePath);

  @Nullable
  public String getImagePath() {
    return this.mImagePath;
  }

  public abstract void setIsNaverPayOrderType(@Nullable Boolean isNaverPayOrderType);

  @Nullable
  public Boolean getIsNaverPayOrderType() {
    return this.mIsNaverPayOrderType;
  }

  public abstract void setIsNaverPayPaymentType(@Nullable Boolean isNaverPayPaymentType);

  @Nullable
  public Boolean getIsNaverPayPaymentType() {
    return this.mIsNaverPayPaymentType;
  }

  public abstract void setMallName(@Nullable String mallName);

  @Nullable
  public String getMallName() {
    return this.mMallName;
  }

  public abstract void setPrice(@Nullable String price);

  @Nullable
  public String getPrice() {
    return this.mPrice;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return this.mTitle;
  }

  public abstract void setTitleMaxLines(@Nullable Integer titleMaxLines);

  @Nullable
  public Integer getTitleMaxLines() {
    return this.mTitleMaxLines;
  }

  /**
   * Uses DataBindingUtil's default component, which stays null unless the app has set one.
   */
  @NonNull
  public static MaterialShoppingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MaterialShoppingBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from material_shopping_base and delegates with the default component.
   */
  public static MaterialShoppingBaseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new view is added to root; a non-null root also supplies its layout
   * params.
   */
  @NonNull
  @Deprecated
  public static MaterialShoppingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MaterialShoppingBaseBinding>inflateInternal(inflater, R.layout.material_shopping_base, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the view is neither attached nor given
   * layout params from a container.
   */
  @NonNull
  @Deprecated
  public static MaterialShoppingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MaterialShoppingBaseBinding>inflateInternal(inflater, R.layout.material_shopping_base, null, false, component);
  }

  /**
   * Calls the inherited static bind, which takes the component first, and casts its result to this
   * type.
   */
  @Deprecated
  public static MaterialShoppingBaseBinding bind(@NonNull View view, @Nullable Object component) {
    return (MaterialShoppingBaseBinding)bind(component, view, R.layout.material_shopping_base);
  }
}
