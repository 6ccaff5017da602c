/*
 * Declares the typed handle for the preview screen's layout, exposing its back button, checkbox
 * image and ViewPager2 pager as public final fields. Callers use it only to reach those views. The
 * inflate methods build the tree from se_gp_fragment_preview, and the bind methods wrap a tree
 * that is already inflated. The overloads without a component use DataBindingUtil's default
 * component.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpFragmentPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Receives the views already resolved by the subclass; the fields are set once and never
   * reassigned.
   */
  public SeGpFragmentPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton backBtn, ImageView checkbox, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBtn = backBtn;
    this.checkbox = checkbox;
    this.pager = pager;
  }

  @NonNull
  public static SeGpFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpFragmentPreviewBinding>inflateInternal(inflater, R.layout.se_gp_fragment_preview, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpFragmentPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached and must be added by
    // the caller.
    return ViewDataBinding.<SeGpFragmentPreviewBinding>inflateInternal(inflater, R.layout.se_gp_fragment_preview, null, false, component);
  }

  public static SeGpFragmentPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpFragmentPreviewBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated se_gp_fragment_preview; the result is cast to this
    // type.
    return (SeGpFragmentPreviewBinding) bind(component, view, R.layout.se_gp_fragment_preview);
  }
}
