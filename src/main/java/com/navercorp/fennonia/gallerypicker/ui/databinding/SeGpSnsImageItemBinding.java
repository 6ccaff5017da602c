/*
 * Declares the binding for the SNS image cell layout se_gp_sns_image_item. It exposes an included
 * base media binding plus bindable item and selectableCount values. The item is typed as
 * ItemSelectable rather than Media, so any ItemSelectable can be bound. Its abstract setters are
 * left to an implementing subclass, and the static inflate and bind methods pass this layout's id
 * to ViewDataBinding with the default component unless one is given.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.loader.model.ItemSelectable;
import com.navercorp.fennonia.gallerypicker.ui.R;

public abstract class SeGpSnsImageItemBinding extends ViewDataBinding {
  /**
   * The included se_gp_media_item binding. Unlike the video cell, this layout exposes no icon
   * views of its own, so base is the only view reference.
   */
  @NonNull
  public final SeGpMediaItemBinding base;

  /**
   * Set it through setItem so that the binding is told to refresh; the field holds whatever was
   * last set, possibly null.
   */
  @Bindable
  public ItemSelectable mItem;

  @Bindable
  public Integer mSelectableCount;

  public SeGpSnsImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeGpMediaItemBinding base) {
    super(_bindingComponent, _root, _localFieldCount);
    this.base = base;
  }

  public abstract void setItem(@Nullable ItemSelectable item);

  @Nullable
  public ItemSelectable getItem() {
    return mItem;
  }

  public abstract void setSelectableCount(@Nullable Integer selectableCount);

  @Nullable
  public Integer getSelectableCount() {
    return mSelectableCount;
  }

  /**
   * Inflates a new cell; as with LayoutInflater, root with attachToRoot false only supplies layout
   * parameters.
   */
  @NonNull
  public static SeGpSnsImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpSnsImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_sns_image_item, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpSnsImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpSnsImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_sns_image_item, null, false, component);
  }

  /**
   * Wraps an existing view of this layout using the default component; the cast assumes the view
   * came from se_gp_sns_image_item.
   */
  public static SeGpSnsImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpSnsImageItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeGpSnsImageItemBinding) bind(component, view, R.layout.se_gp_sns_image_item);
  }
}
