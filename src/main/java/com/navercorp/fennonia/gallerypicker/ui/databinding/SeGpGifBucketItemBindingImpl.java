/*
 * Concrete binding for a bucket row. It renders the bucket's display name and total count into two
 * text views. setBucket and invalidateAll each set their own dirty bit and schedule a rebind.
 * executeBindings copies and clears the flags under the lock, then writes the text whenever either
 * bit is set.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.media2.Bucket;
import com.navercorp.fennonia.gallerypicker.ui.BR;

public class SeGpGifBucketItemBindingImpl extends SeGpGifBucketItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null, because both text views are found through binding tags instead of ids.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public SeGpGifBucketItemBindingImpl(@Nullable DataBindingComponent component,
      @NonNull View root) {
    this(component, root, ViewDataBinding.mapBindings(component, root, 3, sIncludes, sViewsWithIds));
  }

  private SeGpGifBucketItemBindingImpl(DataBindingComponent component, View root,
      Object[] bindings) {
    // Slot 2 becomes count and slot 1 becomes name, so the parameter order differs from the slot
    // order.
    super(component, root, 0, (android.widget.TextView)bindings[2], (android.widget.TextView)bindings[1]
        );
    // Clears the binding tags so these views are not mapped again.
    this.count.setTag(null);
    this.mboundView0 = (ConstraintLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.name.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 marks a full refresh and is separate from bit 0x1, which setBucket uses.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.bucket == variableId) {
      setBucket((Bucket) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the bucket and sets bit 0x1 under the lock before notifying observers, so a rebind that
   * runs next sees the new flag.
   */
  @Override
  public void setBucket(@Nullable Bucket Bucket) {
    this.mBucket = Bucket;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.bucket);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and reset while the lock is held, so a setBucket that races this call
    // adds its bit for the next pass instead of being lost.
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The defaults 0 and null stand when the bucket is null: count then shows "0" and name is set
    // to null.
    int bucketMediaCount = 0;
    Bucket bucket = mBucket;
    java.lang.String javaLangStringCountJavaLangString = null;
    java.lang.String bucketName = null;

    // Mask 0x3 covers both setBucket (0x1) and invalidateAll (0x2); for example, flags 0x2 alone
    // still refresh both texts.
    if ((dirtyFlags & 0x3L) != 0) {
      if (bucket != null) {
        bucketName = bucket.getDisplayName2();
        bucketMediaCount = bucket.totalCount();
      }

      // Converts the count with string concatenation, so a total of 12 becomes "12".
      javaLangStringCountJavaLangString = ("") + (bucketMediaCount);
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.count, javaLangStringCountJavaLangString);
      TextViewBindingAdapter.setText(this.name, bucketName);
    }
  }
}
