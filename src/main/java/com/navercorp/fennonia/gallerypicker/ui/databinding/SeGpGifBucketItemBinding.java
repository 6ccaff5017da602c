/*
 * Binding for a single bucket row, holding its name and count text views and a bindable Bucket.
 * The concrete binding turns a Bucket into the two text values. The static factories inflate or
 * bind this layout through the shared data binding lookup. The bucket list layout includes this
 * row three times.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.media2.Bucket;
import com.navercorp.fennonia.gallerypicker.ui.R;

public abstract class SeGpGifBucketItemBinding extends ViewDataBinding {
  /**
   * Shows the bucket's item count as text.
   */
  @NonNull
  public final TextView count;

  /**
   * Shows the bucket's display name.
   */
  @NonNull
  public final TextView name;

  /**
   * Bucket last given to setBucket; the getter returns it, or null before any call.
   */
  @Bindable
  public Bucket mBucket;

  /**
   * The caller supplies views already found in the inflated row.
   */
  public SeGpGifBucketItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.name = name;
  }

  /**
   * Implemented by the concrete binding, which marks the row dirty and schedules a rebind.
   */
  public abstract void setBucket(@Nullable Bucket bucket);

  @Nullable
  public Bucket getBucket() {
    return mBucket;
  }

  /**
   * Uses the default binding component; with attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static SeGpGifBucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SeGpGifBucketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SeGpGifBucketItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here, with this row's layout id.
   */
  @Deprecated
  @NonNull
  public static SeGpGifBucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (SeGpGifBucketItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_bucket_item, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static SeGpGifBucketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return (SeGpGifBucketItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_gp_gif_bucket_item, null, false, component);
  }

  /**
   * Looks up or creates the binding for a view already inflated from this layout.
   */
  @Deprecated
  public static SeGpGifBucketItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (SeGpGifBucketItemBinding)bind(component, view, R.layout.se_gp_gif_bucket_item);
  }
}
