/*
 * Declares the typed view fields and two bindable variables, a popup banner view model and a click
 * handler, for a new-feature popup banner layout. The layout holds a banner image, a title, a
 * description, a detail button, a close button and a refreshable web view. The setters are
 * abstract, so a concrete subclass decides how setting each variable schedules a rebind; the
 * getters here return the last stored value. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with the layout id, using
 * DataBindingUtil's default component when none is given.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.newfeature.popupbanner.SENewFeaturePopupBanner;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeFragmentNewFeaturePopupBannerBinding extends ViewDataBinding {
  @NonNull
  public final Group bannerGroup;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final ImageView close;

  @NonNull
  public final SETextView description;

  @NonNull
  public final TextView detailBtn;

  @NonNull
  public final SETextView title;

  @NonNull
  public final SwipeRefreshLayout webRefreshContainer;

  @NonNull
  public final WebView webview;

  /**
   * Returned by getViewModel; it is written by the subclass's setViewModel.
   */
  @Bindable
  public SENewFeaturePopupBanner mViewModel;

  @Bindable
  public View.OnClickListener mClickHandler;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will track; the
   * views arrive already resolved.
   */
  public SeFragmentNewFeaturePopupBannerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Group bannerGroup, ImageView bannerImage, ImageView close,
      SETextView description, TextView detailBtn, SETextView title,
      SwipeRefreshLayout webRefreshContainer, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerGroup = bannerGroup;
    this.bannerImage = bannerImage;
    this.close = close;
    this.description = description;
    this.detailBtn = detailBtn;
    this.title = title;
    this.webRefreshContainer = webRefreshContainer;
    this.webview = webview;
  }

  @Nullable
  public SENewFeaturePopupBanner getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(@Nullable SENewFeaturePopupBanner viewModel);

  @Nullable
  public View.OnClickListener getClickHandler() {
    return mClickHandler;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);

  @NonNull
  public static SeFragmentNewFeaturePopupBannerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeFragmentNewFeaturePopupBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeFragmentNewFeaturePopupBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding, typed to this class through the
    // method's generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_fragment_new_feature_popup_banner, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static SeFragmentNewFeaturePopupBannerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.se_fragment_new_feature_popup_banner, null, false, component);
  }

  public static SeFragmentNewFeaturePopupBannerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeFragmentNewFeaturePopupBannerBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an existing view as this layout, identified by its layout id, and casts the result to
    // this type.
    return (SeFragmentNewFeaturePopupBannerBinding)ViewDataBinding.bind(component, view, R.layout.se_fragment_new_feature_popup_banner);
  }
}
