/*
 * Binds the image map info layout to its place name string. mapBindings fills a four-slot array,
 * with the location layout and the icon placed by sViewsWithIds. The constructor passes the views
 * on, keeps the root as mboundView0, and schedules a first pass through invalidateAll.
 * setPlaceName records bit 0x1 and requests a rebind, and executeBindings clears the flags and
 * writes the string into mapAddress.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AeImageMapInfoBindingImpl extends AeImageMapInfoBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indexes 2 and 3 are placed through this table, while 0 is the root and 1 is mapAddress, as
    // the constructor's casts show.
    sViewsWithIds.put(R.id.location_info_layout, 2);
    sViewsWithIds.put(R.id.mapIcon, 3);
  }

  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;
  public AeImageMapInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 4 is the array size for indexes 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AeImageMapInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[3]
        );
    this.mapAddress.setTag(null);
    // The root is kept in this field, and its tag is cleared just like mapAddress's.
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidation bit. executeBindings checks 0x3, which covers both this bit
        // and setPlaceName's 0x1.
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
    // Only BR.placeName is accepted; any other id returns false and leaves the binding unchanged.
    if (BR.placeName == variableId) {
      setPlaceName((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setPlaceName(@Nullable java.lang.String PlaceName) {
    this.mPlaceName = PlaceName;
    synchronized(this) {
      // Example: after setPlaceName the flags are 0x1, and 0x1 & 0x3 is nonzero, so the next pass
      // writes the text.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.placeName);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags inside the lock lets a setter that runs during the pass mark
      // a new bit for the following pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String placeName = mPlaceName;

    // A null name is passed on to the text view as null text.
    if ((dirtyFlags & 0x3L) != 0) {
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mapAddress, placeName);
    }
  }
}
