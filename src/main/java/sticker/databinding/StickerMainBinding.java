/*
 * Holds typed references to the views of the sticker main screen layout and the bindable state
 * that drives them, and offers static ways to inflate or bind that layout. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.fragment_sticker_main. Both bind overloads
 * go through the superclass bind with the same layout id and cast the result to this type. Values
 * live in the public m-prefixed fields. Subclasses supply the setters that store a value and
 * schedule a view update, while the getters here just read the field back.
 */
package sticker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.listener2.StickerDismissListener;
import app.listener2.StickerSettingListener;

import sticker.naver.com.nsticker.R;
import sticker.naver.com.nsticker.ui.StickerListViewPager;
import sticker.naver.com.nsticker.ui.StickerPackItemSpacingDecoration;

/**
 * The view fields are final and assigned once in the constructor, so a binding always refers to
 * the views it was built from.
 */
public abstract class StickerMainBinding extends ViewDataBinding {
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final ProgressBar loadingDialog;

  @NonNull
  public final ImageView newBadge;

  @NonNull
  public final ImageView settingPlusIcon;

  @NonNull
  public final StickerListViewPager stickerListViewPager;

  @NonNull
  public final Button stickerNetworkRetry;

  @NonNull
  public final LinearLayout stickerNetworkRetryContainer;

  @NonNull
  public final ConstraintLayout stickerPackLayer;

  @NonNull
  public final RecyclerView stickerPackRecycler;

  @NonNull
  public final ConstraintLayout stickerSettingPlusLayer;

  @NonNull
  public final View topSeparator;

  /**
   * Write bindable state through the matching setter: assigning the public field directly marks
   * nothing dirty, so the views keep their old state until some other change triggers a rebind.
   */
  @Bindable
  public StickerPackItemSpacingDecoration mItemSpacingDecoration;

  @Bindable
  public boolean mSwipeEnable;

  @Bindable
  public StickerSettingListener mSettingListener;

  @Bindable
  public StickerDismissListener mRetryListener;

  @Bindable
  public boolean mIsShownRetry;

  @Bindable
  public boolean mIsShownSetting;

  @Bindable
  public boolean mIsLoading;

  /**
   * Stores views already looked up by the subclass, in parameter order. Several slots share a
   * type, such as the two separators, the two image views and the two constraint layouts. A caller
   * that passes them in the wrong order still compiles but wires the wrong widget.
   */
  public StickerMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View bottomSeparator, ProgressBar loadingDialog, ImageView newBadge, ImageView settingPlusIcon,
      StickerListViewPager stickerListViewPager, Button stickerNetworkRetry,
      LinearLayout stickerNetworkRetryContainer, ConstraintLayout stickerPackLayer,
      RecyclerView stickerPackRecycler, ConstraintLayout stickerSettingPlusLayer, View topSeparator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomSeparator = bottomSeparator;
    this.loadingDialog = loadingDialog;
    this.newBadge = newBadge;
    this.settingPlusIcon = settingPlusIcon;
    this.stickerListViewPager = stickerListViewPager;
    this.stickerNetworkRetry = stickerNetworkRetry;
    this.stickerNetworkRetryContainer = stickerNetworkRetryContainer;
    this.stickerPackLayer = stickerPackLayer;
    this.stickerPackRecycler = stickerPackRecycler;
    this.stickerSettingPlusLayer = stickerSettingPlusLayer;
    this.topSeparator = topSeparator;
  }

  /**
   * Setters are abstract so the subclass can pair storing the value with its own change tracking;
   * the getter below returns the stored field even if the views have not caught up yet.
   */
  public abstract void setItemSpacingDecoration(@Nullable StickerPackItemSpacingDecoration itemSpacingDecoration);

  @Nullable
  public StickerPackItemSpacingDecoration getItemSpacingDecoration() {
    return mItemSpacingDecoration;
  }

  public abstract void setSwipeEnable(boolean swipeEnable);

  public boolean getSwipeEnable() {
    return mSwipeEnable;
  }

  public abstract void setSettingListener(@Nullable StickerSettingListener settingListener);

  @Nullable
  public StickerSettingListener getSettingListener() {
    return mSettingListener;
  }

  public abstract void setRetryListener(@Nullable StickerDismissListener retryListener);

  @Nullable
  public StickerDismissListener getRetryListener() {
    return mRetryListener;
  }

  public abstract void setIsShownRetry(boolean isShownRetry);

  public boolean getIsShownRetry() {
    return mIsShownRetry;
  }

  public abstract void setIsShownSetting(boolean isShownSetting);

  public boolean getIsShownSetting() {
    return mIsShownSetting;
  }

  public abstract void setIsLoading(boolean isLoading);

  public boolean getIsLoading() {
    return mIsLoading;
  }

  /**
   * Inflates without a parent, so the returned root is detached and the caller must add it to a
   * view hierarchy.
   */
  @NonNull
  public static StickerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StickerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StickerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot false, the inflater can still use root for layout
    // parameters without adding the view to it.
    return (StickerMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sticker_main, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static StickerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (StickerMainBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_sticker_main, null, false, component);
  }

  public static StickerMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StickerMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of an inflated fragment_sticker_main.
    return (StickerMainBinding)bind(component, view, R.layout.fragment_sticker_main);
  }
}
