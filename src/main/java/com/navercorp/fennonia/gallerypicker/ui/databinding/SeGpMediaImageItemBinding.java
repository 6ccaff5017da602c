package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.loader.model.Media;
import com.navercorp.fennonia.gallerypicker.ui.R;

import f.e0_2;
import f.g0_2;

/**
 * Binding for se_gp_media_image_item, which includes the shared media item layout as base;
 * subclasses set the fields and flag the rebind.
 */
public abstract class SeGpMediaImageItemBinding extends ViewDataBinding {
  @e0_2
  public final SeGpMediaItemBinding base;

  /**
   * Null is allowed; the value is handed on to base unchanged.
   */
  @Bindable
  public Integer mSelectableCount;

  @Bindable
  public Media mItem;

  public SeGpMediaImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeGpMediaItemBinding base) {
    super(_bindingComponent, _root, _localFieldCount);
    this.base = base;
  }

  public abstract void setSelectableCount(@g0_2 Integer selectableCount);

  @g0_2
  public Integer getSelectableCount() {
    return mSelectableCount;
  }

  public abstract void setItem(@g0_2 Media item);

  @g0_2
  public Media getItem() {
    return mItem;
  }

  @e0_2
  public static SeGpMediaImageItemBinding inflate(@e0_2 LayoutInflater inflater) {
    // A null parent means root layout params from the XML are not resolved against any parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  public static SeGpMediaImageItemBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  @Deprecated
  public static SeGpMediaImageItemBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup root,
      boolean attachToRoot, @g0_2 Object component) {
    return ViewDataBinding.<SeGpMediaImageItemBinding>inflateInternal(inflater, R.layout.se_gp_media_image_item, root, attachToRoot, component);
  }

  @e0_2
  @Deprecated
  public static SeGpMediaImageItemBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 Object component) {
    return ViewDataBinding.<SeGpMediaImageItemBinding>inflateInternal(inflater, R.layout.se_gp_media_image_item, null, false, component);
  }

  public static SeGpMediaImageItemBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpMediaImageItemBinding bind(@e0_2 View view, @g0_2 Object component) {
    // The cast holds only for a view inflated from se_gp_media_image_item.
    return (SeGpMediaImageItemBinding)bind(component, view, R.layout.se_gp_media_image_item);
  }
}
