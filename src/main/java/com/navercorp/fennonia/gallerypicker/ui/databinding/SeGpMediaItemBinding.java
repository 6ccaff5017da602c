/*
 * Declares the data-binding holder for the shared media item layout, exposing its checkbox frame,
 * container and thumbnail views plus two bindable values, an ItemSelectable item and a selectable
 * count, whose setters a subclass supplies. It also serves as the nested base of the media image
 * item binding, which forwards its item and count here. All inflate and bind overloads resolve to
 * the ViewDataBinding helpers for layout se_gp_media_item, defaulting to DataBindingUtil's default
 * component.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.loader.model.ItemSelectable;
import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpMediaItemBinding extends ViewDataBinding {
  /**
   * View references are fixed at construction; the subclass chooses which mapped slot fills each.
   */
  @NonNull
  public final FrameLayout checkbox;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView thumbnail;

  /**
   * Only its selected number is read by the subclass when binding.
   */
  @Bindable
  public ItemSelectable mItem;

  /**
   * Compared against 1 by the subclass to choose between showing the selection number and the
   * checkbox icon.
   */
  @Bindable
  public Integer mSelectableCount;

  public SeGpMediaItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout checkbox, ConstraintLayout container, ImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkbox = checkbox;
    this.container = container;
    this.thumbnail = thumbnail;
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

  @NonNull
  public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The view is attached to root only when attachToRoot is true.
    return inflateInternal(inflater, R.layout.se_gp_media_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeGpMediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return inflateInternal(inflater, R.layout.se_gp_media_item, null, false, component);
  }

  public static SeGpMediaItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpMediaItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SeGpMediaItemBinding)bind(component, view, R.layout.se_gp_media_item);
  }
}
