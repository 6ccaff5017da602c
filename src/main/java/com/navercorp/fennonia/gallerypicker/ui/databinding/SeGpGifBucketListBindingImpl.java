/*
 * Concrete binding for the bucket list. It creates the three included row bindings and keeps them
 * tied to its own lifecycle. Invalidation, the pending check, the lifecycle owner and execution
 * are each passed down to the rows in the same order: all media, images, videos. Its own dirty
 * flags only record that a child changed or that a full refresh was asked for; it writes no views
 * of its own.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.R;

public class SeGpGifBucketListBindingImpl extends SeGpGifBucketListBinding {
  /**
   * Six slots, the same size as the bindings array that mapBindings fills.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Declares that the view in slot 1 includes the row layout three times, with the child
    // bindings placed in slots 2, 3 and 4.
    sIncludes.setIncludes(1, new String[] {"se_gp_gif_bucket_item", "se_gp_gif_bucket_item", "se_gp_gif_bucket_item"},new int[] {2,3,4},new int[] {R.layout.se_gp_gif_bucket_item, R.layout.se_gp_gif_bucket_item, R.layout.se_gp_gif_bucket_item});
    sViewsWithIds = new SparseIntArray();
    // The loading view is found by id and put in slot 5; slot 0 is the root.
    sViewsWithIds.put(R.id.loading_view, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public SeGpGifBucketListBindingImpl(@Nullable DataBindingComponent component,
      @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
  }

  private SeGpGifBucketListBindingImpl(DataBindingComponent component, View root,
      Object[] bindings) {
    // The local field count of 3 registers the three rows as observed fields 0, 1 and 2, which
    // onFieldChange switches on.
    super(component, root, 3, (com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketItemBinding)bindings[2], (com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketItemBinding)bindings[3], (android.widget.LinearLayout)bindings[1], (com.navercorp.android.fennonia.commons.view.SELoadingContainerView)bindings[5], (com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketItemBinding)bindings[4]
        );
    // Links each row as a contained binding so that its changes reach this binding through
    // onFieldChange.
    setContainedBinding(this.allMedia);
    setContainedBinding(this.images);
    this.itemsContainer.setTag(null);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    this.mboundView0.setTag(null);
    setContainedBinding(this.videos);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 marks a full refresh; bits 0x1, 0x2 and 0x4 are used for the rows' changes.
        mDirtyFlags = 0x8L;
    }
    // Each row is also invalidated, so a full refresh rebinds their text too.
    allMedia.invalidateAll();
    images.invalidateAll();
    videos.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (allMedia.hasPendingBindings()) {
      return true;
    }
    if (images.hasPendingBindings()) {
      return true;
    }
    if (videos.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    allMedia.setLifecycleOwner(lifecycleOwner);
    images.setLifecycleOwner(lifecycleOwner);
    videos.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeAllMedia((com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketItemBinding) object, fieldId);
      case 1 :
        return onChangeImages((com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketItemBinding) object, fieldId);
      case 2 :
        return onChangeVideos((com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketItemBinding) object, fieldId);
    }
    return false;
  }
  /**
   * Only a whole-binding change (BR._all) sets this row's bit; for example, the all-media row sets
   * 0x1.
   */
  private boolean onChangeAllMedia(com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketItemBinding AllMedia, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeImages(com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketItemBinding Images, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeVideos(com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpGifBucketItemBinding Videos, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    executeBindingsOn(allMedia);
    executeBindingsOn(images);
    executeBindingsOn(videos);
  }
}
