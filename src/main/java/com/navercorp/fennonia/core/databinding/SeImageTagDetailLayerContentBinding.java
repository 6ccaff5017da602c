/*
 * Declares the typed binding for the se_image_tag_detail_layer_content layout. It holds the
 * layout's title, description and icon views and one bindable MediaTagLinkSubComponent. The
 * inflate and bind overloads supply the default DataBindingComponent where none is given and pass
 * R.layout.se_image_tag_detail_layer_content to ViewDataBinding, which builds the binding for that
 * layout. setTag is abstract, so the implementing class controls how a new value reaches the
 * views.
 */
package com.navercorp.fennonia.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.document.component.sub.MediaTagLinkSubComponent;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Abstract so callers hold this type and change the bound value only through setTag.
 */
public abstract class SeImageTagDetailLayerContentBinding extends ViewDataBinding {
  /**
   * The view fields are set once from the constructor arguments and never reassigned.
   */
  @NonNull
  public final SETextView descriptionText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final SETextView titleText;

  /**
   * getTag returns this field as stored; assigning it directly skips whatever the overriding
   * setTag does.
   */
  @Bindable
  public MediaTagLinkSubComponent mTag;

  /**
   * _localFieldCount is passed to ViewDataBinding, and the three views are stored in the order
   * given.
   */
  public SeImageTagDetailLayerContentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SETextView descriptionText, ImageView iconImage, SETextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionText = descriptionText;
    this.iconImage = iconImage;
    this.titleText = titleText;
  }

  public abstract void setTag(@Nullable MediaTagLinkSubComponent tag);

  @Nullable
  public MediaTagLinkSubComponent getTag() {
    return this.mTag;
  }

  /**
   * Uses DataBindingUtil's default component, which stays null unless the app has set one.
   */
  @NonNull
  public static SeImageTagDetailLayerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeImageTagDetailLayerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects a view inflated from se_image_tag_detail_layer_content and delegates with the default
   * component.
   */
  public static SeImageTagDetailLayerContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With attachToRoot true the new view is added to root; a non-null root also supplies its layout
   * params.
   */
  @NonNull
  @Deprecated
  public static SeImageTagDetailLayerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeImageTagDetailLayerContentBinding>inflateInternal(inflater, R.layout.se_image_tag_detail_layer_content, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the view is neither attached nor given
   * layout params from a container.
   */
  @NonNull
  @Deprecated
  public static SeImageTagDetailLayerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SeImageTagDetailLayerContentBinding>inflateInternal(inflater, R.layout.se_image_tag_detail_layer_content, null, false, component);
  }

  /**
   * Calls the inherited static bind, which takes the component first, and casts its result to this
   * type.
   */
  @Deprecated
  public static SeImageTagDetailLayerContentBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeImageTagDetailLayerContentBinding)bind(component, view, R.layout.se_image_tag_detail_layer_content);
  }
}
