/*
 * Implements the shopping tag binding by recording pending work as bits in mDirtyFlags and
 * applying it in executeBindings. Setting the view model, invalidating everything, or a change in
 * the view model's focused ObservableBoolean each set a bit and lead to a rebind. executeBindings
 * then copies thumbnail path, description and title into the included content binding and shows or
 * hides the second view from focused. Flag access is guarded by synchronized(this), and
 * executeBindings takes and clears the flags in one step.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.imagetag.search.material.SEMaterialTagShoppingViewModel;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeImageTagMaterialShoppingBindingImpl extends SeImageTagMaterialShoppingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Three slots match the size of the bindings array, and slot 0 (the root) includes
    // material_shopping_base, which is placed at bindings index 2.
    sIncludes = new ViewDataBinding.IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] {"material_shopping_base"}, new int[] {2}, new int[] {R.layout.material_shopping_base});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final android.view.View mboundView1;
  /**
   * Bits are 0x1 for content changed, 0x2 for focused changed, 0x4 for view model set and 0x8 for
   * full invalidation. The field starts at -1 (all bits set) until the constructor's invalidateAll
   * narrows it to 0x8.
   */
  private long mDirtyFlags = -1L;
  public SeImageTagMaterialShoppingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SeImageTagMaterialShoppingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields are observed, index 0 for content and index 1 for viewModel.focused,
    // matching the cases in onFieldChange.
    super(bindingComponent, root, 2
        , (com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBinding) bindings[2]
        );
    setContainedBinding(this.content);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.view.View) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Schedules the first full bind so the title line limit and any view model data get applied.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, because 0x8 alone passes the 0xe mask, the 0xc mask and the 0x8
        // test, so every step of executeBindings runs.
        mDirtyFlags = 0x8L;
    }
    content.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending work in either this binding or content counts, so callers also see unbound
        // changes in the included layout.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (content.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Only the view model id is recognised, and any other id returns false without touching state.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((SEMaterialTagShoppingViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable SEMaterialTagShoppingViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 makes the next bind re-read the text fields and focused, but it skips the title line
      // limit, which only 0x8 refreshes.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    content.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeContent((com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBinding) object, fieldId);
      case 1 :
        return onChangeViewModelFocused((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeContent(com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBinding Content, int fieldId) {
    // Only a whole-object change marks 0x1, which triggers none of this class's own view updates
    // and leaves the rebinding of content to executeBindingsOn.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelFocused(androidx.databinding.ObservableBoolean ViewModelFocused, int fieldId) {
    // 0x2 refreshes visibility, but since 0x2 & 0xc is 0, title, description and thumbnail are
    // left untouched.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Snapshotting and clearing under the lock means flags set during the bind schedule another
    // pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SEMaterialTagShoppingViewModel viewModel = mViewModel;
    java.lang.String viewModelThumbnailPath = null;
    java.lang.String viewModelDescription = null;
    java.lang.String viewModelTitle = null;
    androidx.databinding.ObservableBoolean viewModelFocused = null;
    boolean viewModelFocusedGet = false;

    // The 0xe mask covers focused, view model and full invalidation. For example, flags 0x2 enter
    // here but fail the 0xc test below.
    if ((dirtyFlags & 0xeL) != 0) {

            if ((dirtyFlags & 0xcL) != 0) {

                if (viewModel != null) {
                  // read viewModel.thumbnailPath
                  viewModelThumbnailPath = viewModel.getThumbnailPath();
                  // read viewModel.description
                  viewModelDescription = viewModel.getDescription();
                  // read viewModel.title
                  viewModelTitle = viewModel.getTitle();
                }
            }

                if (viewModel != null) {
                  // read viewModel.focused
                  viewModelFocused = viewModel.getFocused();
                }
        // Moves the listener at field index 1 to the focused observable of the current view model,
        // so a replaced view model stops reporting its focus changes.
        updateRegistration(1, viewModelFocused);


                // With no view model or no focused observable, the value stays false and
                // visibility is set from false.
                if (viewModelFocused != null) {
                  // read viewModel.focused.get()
                  viewModelFocusedGet = viewModelFocused.get();
                }
    }
    if ((dirtyFlags & 0xcL) != 0) {

      // When the view model is null these values are null and are passed on as is.
      this.content.setImagePath(viewModelThumbnailPath);
      this.content.setMallName(viewModelDescription);
      this.content.setTitle(viewModelTitle);
    }
    if ((dirtyFlags & 0x8L) != 0) {

      // Read from resources only on full invalidation, since the value does not depend on the view
      // model.
      this.content.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.tag_title_lines));
    }
    if ((dirtyFlags & 0xeL) != 0) {

      BindingAdapters.bindVisibility(this.mboundView1, viewModelFocusedGet);
    }
    // Runs the included binding's pending work after the setters above have marked it dirty.
    executeBindingsOn(content);
  }
}
