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

import f.e0_2;
import f.g0_2;

/**
 * Checkbox and thumbnail part shared by item layouts; the item is typed as ItemSelectable, so a
 * Media is accepted too.
 */
public abstract class SeGpMediaItemBinding extends ViewDataBinding {
  @e0_2
  public final FrameLayout checkbox;

  @e0_2
  public final ConstraintLayout container;

  @e0_2
  public final ImageView thumbnail;

  /**
   * Null is allowed and shows the unselected state.
   */
  @Bindable
  public ItemSelectable mItem;

  /**
   * A null count or a count of 1 or less hides the selection number.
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

  public abstract void setItem(@g0_2 ItemSelectable item);

  @g0_2
  public ItemSelectable getItem() {
    return mItem;
  }

  public abstract void setSelectableCount(@g0_2 Integer selectableCount);

  @g0_2
  public Integer getSelectableCount() {
    return mSelectableCount;
  }

  @e0_2
  public static SeGpMediaItemBinding inflate(@e0_2 LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  public static SeGpMediaItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @e0_2
  @Deprecated
  public static SeGpMediaItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
    // The layout must be se_gp_media_item for the returned binding to be of this type.
    return inflateInternal(inflater, R.layout.se_gp_media_item, root, attachToRoot, component);
  }

  @e0_2
  @Deprecated
  public static SeGpMediaItemBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 Object component) {
    return inflateInternal(inflater, R.layout.se_gp_media_item, null, false, component);
  }

  public static SeGpMediaItemBinding bind(@e0_2 View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpMediaItemBinding bind(@e0_2 View view, @g0_2 Object component) {
    return (SeGpMediaItemBinding)bind(component, view, R.layout.se_gp_media_item);
  }
}
