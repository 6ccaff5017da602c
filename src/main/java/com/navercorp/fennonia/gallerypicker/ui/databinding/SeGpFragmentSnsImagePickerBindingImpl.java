/*
 * Concrete binding for the SNS image picker layout. It maps the tree's views into slots by id,
 * passes them to the abstract parent, and tracks pending work in one dirty-flag word guarded by
 * the instance lock. The two variable setters only store their value, and executeBindings only
 * clears the flags. Because of this, no view is updated from the handler or view model here.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.R;
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerFragment;
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.SnsImagePickerViewModel;

public class SeGpFragmentSnsImagePickerBindingImpl extends SeGpFragmentSnsImagePickerBinding {
  /**
   * No included sub-layouts exist, so no child bindings are created.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array; slot 0 is kept for the root ConstraintLayout.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.gnb, 1);
    sViewsWithIds.put(R.id.items, 2);
    sViewsWithIds.put(R.id.loading_view, 3);
    sViewsWithIds.put(R.id.no_sns_image, 4);
    sViewsWithIds.put(R.id.top_shadow, 5);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  /**
   * Starts with every bit set; the constructor's invalidateAll call then replaces it with a single
   * bit.
   */
  private long mDirtyFlags = -1L;

  public SeGpFragmentSnsImagePickerBindingImpl(@Nullable DataBindingComponent component,
      @NonNull View root) {
    // Six slots: the root at 0 plus the five id-mapped views at 1 to 5.
    this(component, root, ViewDataBinding.mapBindings(component, root, 6, sIncludes, sViewsWithIds));
  }

  private SeGpFragmentSnsImagePickerBindingImpl(DataBindingComponent component, View root,
      Object[] bindings) {
    // The local field count of 0 means no observable child is registered, so onFieldChange is
    // never given work.
    super(component, root, 0, (com.navercorp.android.fennonia.commons.gnb.SEGnb)bindings[1], (androidx.recyclerview.widget.RecyclerView)bindings[2], (com.navercorp.android.fennonia.commons.view.SELoadingContainerView)bindings[3], (android.widget.LinearLayout)bindings[4], (android.view.View)bindings[5]
        );
    this.mboundView0 = (ConstraintLayout)bindings[0];
    // Clears the tag the binding layout used to find this view.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Sets one flag bit so that hasPendingBindings reports true until executeBindings clears it.
    synchronized(this) {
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

  /**
   * Routes a variable by its BR id and returns false for ids this layout does not declare, such as
   * a bucket.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.clickHandler == variableId) {
      setClickHandler((SnsImagePickerFragment.ClickHandler) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((SnsImagePickerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Only stores the handler: no flag is set and no rebind is requested.
   */
  @Override
  public void setClickHandler(
      @Nullable SnsImagePickerFragment.ClickHandler ClickHandler) {
    this.mClickHandler = ClickHandler;
  }

  @Override
  public void setViewModel(
      @Nullable SnsImagePickerViewModel ViewModel) {
    this.mViewModel = ViewModel;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Clears the dirty flags and binds nothing, so pending state resets even though views keep their
   * current content.
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
