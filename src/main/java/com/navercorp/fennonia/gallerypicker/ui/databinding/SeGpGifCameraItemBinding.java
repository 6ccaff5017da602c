/*
 * Binding for the camera row of the GIF picker, with its icon and label views and no bindable
 * variables. The static factories inflate this layout or bind an existing view through the shared
 * data binding lookup.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

public abstract class SeGpGifCameraItemBinding extends ViewDataBinding {
  /**
   * Icon of the camera row; like label, it is fixed at construction.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * The caller supplies the icon and label already found in the inflated row.
   */
  public SeGpGifCameraItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.label = label;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static SeGpGifCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpGifCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeGpGifCameraItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here, with the camera row's layout id.
   */
  @Deprecated
  @NonNull
  public static SeGpGifCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SeGpGifCameraItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_camera_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeGpGifCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SeGpGifCameraItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_camera_item, null, false, component);
  }

  /**
   * Looks up or creates the binding for a view already inflated from this layout.
   */
  @Deprecated
  public static SeGpGifCameraItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SeGpGifCameraItemBinding)bind(component, view, R.layout.se_gp_gif_camera_item);
  }
}
