/*
 * Abstract binding for the se_gp_group_image_item layout. It exposes four views as final fields:
 * the preview button, a holder layout, the cell image and a selection border. The static inflate
 * overloads all call inflateInternal with this layout id, and those without a component use
 * DataBindingUtil's default one. bind wraps a view that was already inflated from the layout. A
 * concrete subclass casts the views out of its bindings array and passes them to the constructor.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpGroupImageItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnPreview;

  @NonNull
  public final LinearLayout deletedComponentHolder;

  @NonNull
  public final ImageView imageGroupCellItem;

  /**
   * Typed as a plain View, so only generic View calls such as visibility changes are available
   * without a cast.
   */
  @NonNull
  public final View itemSelectedBorder;

  /**
   * _localFieldCount is the number of observable fields the concrete subclass tracks.
   */
  public SeGpGroupImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnPreview, LinearLayout deletedComponentHolder, ImageView imageGroupCellItem,
      View itemSelectedBorder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPreview = btnPreview;
    this.deletedComponentHolder = deletedComponentHolder;
    this.imageGroupCellItem = imageGroupCellItem;
    this.itemSelectedBorder = itemSelectedBorder;
  }

  @NonNull
  public static SeGpGroupImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent, so the root is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGroupImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false: the result is neither attached nor given a container's
    // layout params.
    return ViewDataBinding.<SeGpGroupImageItemBinding>inflateInternal(inflater, R.layout.se_gp_group_image_item, null, false, component);
  }

  @NonNull
  public static SeGpGroupImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpGroupImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; otherwise root only supplies
    // layout params.
    return ViewDataBinding.<SeGpGroupImageItemBinding>inflateInternal(inflater, R.layout.se_gp_group_image_item, root, attachToRoot, component);
  }

  public static SeGpGroupImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpGroupImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from se_gp_group_image_item, because bind resolves
    // the binding by that layout id.
    return (SeGpGroupImageItemBinding)bind(component, view, R.layout.se_gp_group_image_item);
  }
}
