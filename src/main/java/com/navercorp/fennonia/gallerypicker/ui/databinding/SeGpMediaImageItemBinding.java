/*
 * Declares the data-binding holder for the media image item layout. It exposes the nested media
 * item binding as base and two bindable values, a selectable count and a Media item, whose setters
 * a subclass supplies. Every inflate and bind overload ends in the ViewDataBinding helpers with
 * layout se_gp_media_image_item, using the default binding component unless one is given.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.loader.model.Media;
import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpMediaImageItemBinding extends ViewDataBinding {
  /**
   * Binding of the included media item layout; the implementing class forwards the item and count
   * to it.
   */
  @NonNull
  public final SeGpMediaItemBinding base;

  @Bindable
  public Integer mSelectableCount;

  @Bindable
  public Media mItem;

  public SeGpMediaImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeGpMediaItemBinding base) {
    super(_bindingComponent, _root, _localFieldCount);
    this.base = base;
  }

  public abstract void setSelectableCount(@Nullable Integer selectableCount);

  @Nullable
  public Integer getSelectableCount() {
    return mSelectableCount;
  }

  public abstract void setItem(@Nullable Media item);

  @Nullable
  public Media getItem() {
    return mItem;
  }

  @NonNull
  public static SeGpMediaImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpMediaImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpMediaImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding, attached to root only when attachToRoot is
    // true.
    return ViewDataBinding.<SeGpMediaImageItemBinding>inflateInternal(inflater, R.layout.se_gp_media_image_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeGpMediaImageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SeGpMediaImageItemBinding>inflateInternal(inflater, R.layout.se_gp_media_image_item, null, false, component);
  }

  public static SeGpMediaImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpMediaImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view as the se_gp_media_image_item layout; the cast narrows the
    // helper's general result.
    return (SeGpMediaImageItemBinding)bind(component, view, R.layout.se_gp_media_image_item);
  }
}
