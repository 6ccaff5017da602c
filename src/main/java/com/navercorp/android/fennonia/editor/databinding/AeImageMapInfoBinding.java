/*
 * Declares the views and the single bindable string of the ae_image_map_info layout: a
 * ConstraintLayout, a TextView and an ImageView, plus mPlaceName. The setter is abstract, so a
 * concrete subclass decides how the string reaches the views. The static inflate and bind
 * overloads go to ViewDataBinding's inflateInternal or bind with this layout id. They use
 * DataBindingUtil's default component unless one is passed in.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class AeImageMapInfoBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout locationInfoLayout;

  @NonNull
  public final TextView mapAddress;

  @NonNull
  public final ImageView mapIcon;

  /**
   * Set through setPlaceName and read back by getPlaceName; the concrete binding writes it into
   * mapAddress.
   */
  @Bindable
  public String mPlaceName;

  /**
   * Stores views the subclass has already located; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  public AeImageMapInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout locationInfoLayout, TextView mapAddress, ImageView mapIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.locationInfoLayout = locationInfoLayout;
    this.mapAddress = mapAddress;
    this.mapIcon = mapIcon;
  }

  @Nullable
  public String getPlaceName() {
    return mPlaceName;
  }

  public abstract void setPlaceName(@Nullable String placeName);

  @NonNull
  public static AeImageMapInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AeImageMapInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component. When attachToRoot is true, the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AeImageMapInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding inflateInternal creates for the inflated layout, typed as this class.
    return ViewDataBinding.<AeImageMapInfoBinding>inflateInternal(inflater, R.layout.ae_image_map_info, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static AeImageMapInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AeImageMapInfoBinding>inflateInternal(inflater, R.layout.ae_image_map_info, null, false, component);
  }

  public static AeImageMapInfoBinding bind(@NonNull View view) {
    // Binds a view that already exists, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AeImageMapInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on bind returning the binding created for R.layout.ae_image_map_info.
    return (AeImageMapInfoBinding)bind(component, view, R.layout.ae_image_map_info);
  }
}
