/*
 * Declares the typed handle for the bucket list screen's layout. It holds the layout's id-bearing
 * views as public final fields, plus two bound variables: a click handler and picker rules. Their
 * setters are left to a subclass, which applies them to the views. The static inflate methods
 * build the view tree from se_gp_fragment_bucket_list, and the bind methods wrap a tree that
 * already exists. The overloads without a component pass DataBindingUtil's default component.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.fennonia.gallerypicker.ui.R;
import com.navercorp.fennonia.gallerypicker.ui.bucket.BucketListFragment;
import com.navercorp.fennonia.gallerypicker.ui.configs.GalleryPickerRules;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeGpFragmentBucketListBinding extends ViewDataBinding {
  /**
   * The four FrameLayout fields hold the external picker entries; the subclass attaches click
   * listeners to them and hides each one whose picker is absent from the rules.
   */
  @NonNull
  public final FrameLayout externalFacebook;

  @NonNull
  public final FrameLayout externalInstagram;

  @NonNull
  public final FrameLayout externalMyboxPhoto;

  @NonNull
  public final FrameLayout externalMyboxVideo;

  @NonNull
  public final Flow externalPickers;

  @NonNull
  public final RecyclerView items;

  @NonNull
  public final SELoadingContainerView loadingView;

  @NonNull
  public final View topDivider;

  /**
   * Holds the last value given to setClickHandler; the subclass reads it at click time, not at
   * bind time.
   */
  @Bindable
  public BucketListFragment.ClickHandler mClickHandler;

  /**
   * Holds the last rules given to setRules; when it is null the subclass treats every picker and
   * cluster as absent.
   */
  @Bindable
  public GalleryPickerRules mRules;

  /**
   * Takes views already located in the tree; the subclass supplies them from its mapped bindings
   * array, so this parameter order must match its casts.
   */
  public SeGpFragmentBucketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout externalFacebook, FrameLayout externalInstagram, FrameLayout externalMyboxPhoto,
      FrameLayout externalMyboxVideo, Flow externalPickers, RecyclerView items,
      SELoadingContainerView loadingView, View topDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.externalFacebook = externalFacebook;
    this.externalInstagram = externalInstagram;
    this.externalMyboxPhoto = externalMyboxPhoto;
    this.externalMyboxVideo = externalMyboxVideo;
    this.externalPickers = externalPickers;
    this.items = items;
    this.loadingView = loadingView;
    this.topDivider = topDivider;
  }

  public abstract void setClickHandler(@Nullable BucketListFragment.ClickHandler clickHandler);

  @Nullable
  public BucketListFragment.ClickHandler getClickHandler() {
    return mClickHandler;
  }

  public abstract void setRules(@Nullable GalleryPickerRules rules);

  @Nullable
  public GalleryPickerRules getRules() {
    return mRules;
  }

  @NonNull
  public static SeGpFragmentBucketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default binding component; root and attachToRoot behave as in
    // LayoutInflater.inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpFragmentBucketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SeGpFragmentBucketListBinding>inflateInternal(inflater, R.layout.se_gp_fragment_bucket_list, root, attachToRoot, component);
  }

  @NonNull
  public static SeGpFragmentBucketListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SeGpFragmentBucketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the returned root view is detached and the
    // caller must add it to a container.
    return ViewDataBinding.<SeGpFragmentBucketListBinding>inflateInternal(inflater, R.layout.se_gp_fragment_bucket_list, null, false, component);
  }

  public static SeGpFragmentBucketListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SeGpFragmentBucketListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated se_gp_fragment_bucket_list; the result is cast to this
    // type.
    return (SeGpFragmentBucketListBinding)bind(component, view, R.layout.se_gp_fragment_bucket_list);
  }
}
