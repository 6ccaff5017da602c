/*
 * Implements the member connection row binding. At construction it maps the inflated views into a
 * two-slot array, hands the label and the root to the parent, then marks itself dirty and requests
 * a rebind. The isConnected and username setters only store their values, and executeBindings only
 * clears the dirty bits, so neither value is written to a view by this class. mDirtyFlags, read
 * and written under this object's lock, is the state shared by invalidateAll, hasPendingBindings
 * and executeBindings.
 */
package com.nhn.android.kin.call.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;
import com.nhn.android.kin.call.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemGroupChatMemberConnectionBindingImpl extends ItemGroupChatMemberConnectionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The label takes slot 1 and the root takes slot 0, which is why mapBindings is sized 2.
    sViewsWithIds.put(AppResources.id.connection_layout_text, 1);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before the constructor
   * reaches invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ItemGroupChatMemberConnectionBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemGroupChatMemberConnectionBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        , (FrameLayout) bindings[0]
        );
    // Clears the marker tag that mapBindings matched on the root, then setRootTag stores this
    // binding on it.
    this.itemChatFullLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is the only bit this class sets, and any nonzero value counts as pending.
        mDirtyFlags = 0x4L;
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
    if (BR.isConnected == variableId) {
      // A value of another type fails this cast with ClassCastException; an unknown id falls
      // through and the method returns false.
      setIsConnected((Boolean) variable);
    }
    else if (BR.username == variableId) {
      setUsername((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setIsConnected(@Nullable Boolean IsConnected) {
    // Only the field is written, with no dirty bit and no rebind.
    this.mIsConnected = IsConnected;
  }
  @Override
  public void setUsername(@Nullable String Username) {
    this.mUsername = Username;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  public void executeBindings() {
    synchronized(this) {
        // No expressions are evaluated, so a pass only resets the flags and hasPendingBindings
        // turns false.
        mDirtyFlags = 0;
    }
  }
}
