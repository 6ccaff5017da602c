/*
 * Declares the abstract binding for the group image preview layout. It exposes its views, a pager,
 * a header with a back button and three page-count text views, as final fields. Static factories
 * inflate the se_gp_activity_group_image_preview layout or bind an existing view to it. It
 * declares no bindable variables.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpActivityGroupImagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView currentPage;

  @NonNull
  public final ImageView groupGnbBack;

  @NonNull
  public final ConstraintLayout groupPreviewGnb;

  @NonNull
  public final ViewPager2 groupPreviewPager;

  @NonNull
  public final TextView pageDivider;

  @NonNull
  public final TextView totalPage;

  /**
   * Views arrive already resolved and cast by the subclass, and they are stored without checks.
   */
  public SeGpActivityGroupImagePreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView currentPage, ImageView groupGnbBack,
      ConstraintLayout groupPreviewGnb, ViewPager2 groupPreviewPager, TextView pageDivider,
      TextView totalPage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.currentPage = currentPage;
    this.groupGnbBack = groupGnbBack;
    this.groupPreviewGnb = groupPreviewGnb;
    this.groupPreviewPager = groupPreviewPager;
    this.pageDivider = pageDivider;
    this.totalPage = totalPage;
  }

  @NonNull
  public static SeGpActivityGroupImagePreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses DataBindingUtil's default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpActivityGroupImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToParent false, the root is not attached and gets no parent
    // layout params.
    return ViewDataBinding.<SeGpActivityGroupImagePreviewBinding>inflateInternal(inflater, R.layout.se_gp_activity_group_image_preview, null, false, component);
  }

  @NonNull
  public static SeGpActivityGroupImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SeGpActivityGroupImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Passes the caller's parent and attach choice through to inflateInternal.
    return ViewDataBinding.<SeGpActivityGroupImagePreviewBinding>inflateInternal(inflater, R.layout.se_gp_activity_group_image_preview, parent, attachToParent, component);
  }

  public static SeGpActivityGroupImagePreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpActivityGroupImagePreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view that already holds this layout, resolved through the layout id, and casts
    // the result.
    return (SeGpActivityGroupImagePreviewBinding)bind(component, view, R.layout.se_gp_activity_group_image_preview);
  }
}
