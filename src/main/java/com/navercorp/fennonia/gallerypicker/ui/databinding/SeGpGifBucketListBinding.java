/*
 * Holds the bucket list layout: a container with three included bucket rows (all media, images,
 * videos) and a loading overlay. The rows are exposed as their own bindings so each can get its
 * own Bucket. The parent declares no bindable variables. The static factories inflate or look up
 * the concrete binding for this layout.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.fennonia.gallerypicker.ui.R;

public abstract class SeGpGifBucketListBinding extends ViewDataBinding {
  /**
   * Included row for the all-media bucket; it is a child binding, not a plain view.
   */
  @NonNull
  public final SeGpGifBucketItemBinding allMedia;

  /**
   * Included row for the image bucket.
   */
  @NonNull
  public final SeGpGifBucketItemBinding images;

  /**
   * Parent that holds the three included rows.
   */
  @NonNull
  public final LinearLayout itemsContainer;

  /**
   * Loading overlay shown while buckets are being loaded.
   */
  @NonNull
  public final SELoadingContainerView loadingView;

  /**
   * Included row for the video bucket.
   */
  @NonNull
  public final SeGpGifBucketItemBinding videos;

  /**
   * The child bindings must already be created, since the concrete binding fills them from
   * included layouts.
   */
  public SeGpGifBucketListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SeGpGifBucketItemBinding allMedia, SeGpGifBucketItemBinding images,
      LinearLayout itemsContainer, SELoadingContainerView loadingView,
      SeGpGifBucketItemBinding videos) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allMedia = allMedia;
    this.images = images;
    this.itemsContainer = itemsContainer;
    this.loadingView = loadingView;
    this.videos = videos;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static SeGpGifBucketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpGifBucketListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeGpGifBucketListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here, with this list's layout id.
   */
  @Deprecated
  @NonNull
  public static SeGpGifBucketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SeGpGifBucketListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_bucket_list, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeGpGifBucketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SeGpGifBucketListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_bucket_list, null, false, component);
  }

  /**
   * Resolves the binding of a view already inflated from this layout.
   */
  @Deprecated
  public static SeGpGifBucketListBinding bind(@NonNull View view, @Nullable Object component) {
    return (SeGpGifBucketListBinding)bind(component, view, R.layout.se_gp_gif_bucket_list);
  }
}
