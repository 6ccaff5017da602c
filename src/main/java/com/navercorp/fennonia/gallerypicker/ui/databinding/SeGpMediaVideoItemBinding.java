/*
 * Declares the binding for the video grid cell layout se_gp_media_video_item: it holds the
 * included base media binding, the two video icon views, and the bindable item and selectableCount
 * values. Every static inflate and bind method ends in ViewDataBinding with this layout's id,
 * using DataBindingUtil's default component unless one is passed. SeGpMediaVideoItemBindingImpl
 * below supplies the setters, which store the values and schedule a rebind that pushes them into
 * the views and into base.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.loader.model.Media;
import com.navercorp.fennonia.gallerypicker.ui.R;

public abstract class SeGpMediaVideoItemBinding extends ViewDataBinding {
  /**
   * Binding of the included se_gp_media_item layout; the video cell forwards its item and
   * selectable count to it rather than drawing those parts itself.
   */
  @NonNull
  public final SeGpMediaItemBinding base;

  @NonNull
  public final ImageView video360Icon;

  @NonNull
  public final ImageView videoIcon;

  /**
   * Read by getItem and by the binding pass; assign it through setItem, because writing the field
   * directly marks nothing dirty and no rebind follows.
   */
  @Bindable
  public Media mItem;

  /**
   * Only passed on to base during binding; none of this cell's own views read it.
   */
  @Bindable
  public Integer mSelectableCount;

  public SeGpMediaVideoItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeGpMediaItemBinding base, ImageView video360Icon, ImageView videoIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.base = base;
    this.video360Icon = video360Icon;
    this.videoIcon = videoIcon;
  }

  public abstract void setItem(@Nullable Media item);

  @Nullable
  public Media getItem() {
    return mItem;
  }

  public abstract void setSelectableCount(@Nullable Integer selectableCount);

  @Nullable
  public Integer getSelectableCount() {
    return mSelectableCount;
  }

  /**
   * Inflates a fresh view tree; as with LayoutInflater, when attachToRoot is false, root only
   * supplies layout parameters.
   */
  @NonNull
  public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_media_video_item, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpMediaVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_media_video_item, null, false, component);
  }

  /**
   * Wraps an already inflated view instead of inflating one; the cast in the overload assumes the
   * view came from se_gp_media_video_item.
   */
  public static SeGpMediaVideoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpMediaVideoItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (SeGpMediaVideoItemBinding) bind(component, view, R.layout.se_gp_media_video_item);
  }
}
