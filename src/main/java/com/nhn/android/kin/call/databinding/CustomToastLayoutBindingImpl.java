/*
 * Implements the binding for custom_toast_layout, which has no variables or expressions to
 * evaluate. The constructor maps the view tree into a two-slot array, with the root FrameLayout at
 * index 0 and tvSample at index 1, then marks the binding dirty. executeBindings only clears that
 * dirty state. As a result, hasPendingBindings is true from construction until the first execution
 * and false afterwards.
 */
package com.nhn.android.kin.call.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.nhn.android.kin.call.AppResources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CustomToastLayoutBindingImpl extends CustomToastLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps the view id of tvSample to slot 1 of the bindings array; slot 0 holds the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(AppResources.id.tvSample, 1);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Starts at -1, with every bit set, so the binding counts as pending even before invalidateAll
   * runs; it is read and written only under synchronized(this).
   */
  private long mDirtyFlags = -1;

  public CustomToastLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private CustomToastLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Clears the tag the root carried while the view tree was mapped; setRootTag then attaches
    // this binding to the root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x1 is the only flag bit this binding uses, and it stands for invalidate-all.
      mDirtyFlags = 0x1L;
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
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
