/*
 * Connects the photo search layout to its binding type, without any expressions that read the
 * model. The constructor maps the root RelativeLayout and the two id-tagged views into a
 * three-slot array and hands the image and loading views to the base class. setViewModel only
 * stores the model, and executeBindings only clears the dirty flags, so no model value is written
 * to a view here. The flag set still lets hasPendingBindings report work between invalidateAll and
 * the next pass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.network.model.material.MaterialPhoto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialSearchPhotoBindingImpl extends MaterialSearchPhotoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps view ids to slots: txt_image_loading to slot 1 and image to slot 2, with slot 0 kept
    // for the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.txt_image_loading, 1);
    sViewsWithIds.put(R.id.image, 2);
  }
  // views
  @NonNull
  private final android.widget.RelativeLayout mboundView0;

  private long mDirtyFlags = -1L;
  public MaterialSearchPhotoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Three slots are needed: the root plus the two id-tagged views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private MaterialSearchPhotoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.navercorp.android.fennonia.editor.view.SEWhiteBackImageView) bindings[2]
      , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
      );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Sets bit 0x2 and requests a pass; that pass only clears the flag again.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BR.viewModel == variableId) {
      setViewModel((MaterialPhoto) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MaterialPhoto ViewModel) {
    // Stores the model without touching the flags or requesting a rebind, so hasPendingBindings
    // does not change because of this call.
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      default:
        return false;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // There is nothing to apply, so the pass just clears the flags, and hasPendingBindings
      // returns false afterwards.
      mDirtyFlags = 0;
    }
  }
}
