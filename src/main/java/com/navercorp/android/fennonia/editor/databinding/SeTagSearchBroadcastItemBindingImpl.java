/*
 * Renders a MaterialBroadcast into the material item layout that is included under a FrameLayout
 * root. Changes are recorded as dirty bits and applied later by executeBindings. That method reads
 * the broadcast's title, image, producer names and guest names and sets them on the child binding.
 * The director and casting headings and the title line limit are set only when bit 0x2 is present,
 * which invalidateAll sets.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeTagSearchBroadcastItemBindingImpl extends SeTagSearchBroadcastItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The root, slot 0, includes material_item_base, and that layout's binding goes to slot 1; the
    // constructor casts bindings[1] accordingly.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
            new String[] {"material_item_base"},
            new int[] {1},
            new int[] {R.layout.material_item_base});
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final android.widget.FrameLayout mboundView0;
  @Nullable
  private final com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding mboundView01;

  public SeTagSearchBroadcastItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private SeTagSearchBroadcastItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable fields are tracked, which matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0
      );
    this.mboundView01 = (com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding) bindings[1];
    setContainedBinding(this.mboundView01);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding, so later lookups on the same view can find it.
    setRootTag(root);
    // This runs after the field initializers, so the all-ones start value of mDirtyFlags is
    // replaced by 0x2 before any pass reads it.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    mboundView01.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (mboundView01.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.navercorp.android.fennonia.network.model.material.MaterialBroadcast) variable);
    }
    else {
      // A false return tells the caller this binding has no variable with that id; the broadcast
      // is only taken for BR.viewModel.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.navercorp.android.fennonia.network.model.material.MaterialBroadcast ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView01.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are taken and zeroed atomically, so bits set by a concurrent setViewModel are
      // kept for the following pass.
      mDirtyFlags = 0;
    }
    java.lang.String viewModelImage = null;
    java.lang.String viewModelJoinedGuestNames = null;
    java.lang.String viewModelJoinedProducerNames = null;
    java.lang.String viewModelTitle = null;
    com.navercorp.android.fennonia.network.model.material.MaterialBroadcast viewModel = mViewModel;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null broadcast all four values stay null, and the child is given nulls. No value
        // here is unescaped; each is passed on exactly as read.
        if (viewModel != null) {
          // read viewModel.joinedGuestNames
          viewModelJoinedGuestNames = viewModel.getJoinedGuestNames();
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
          // read viewModel.joinedProducerNames
          viewModelJoinedProducerNames = viewModel.getJoinedProducerNames();
          // read viewModel.image
          viewModelImage = viewModel.getImage();
        }
    }
    // The resources are resolved through the root view, so the labels follow the current
    // configuration.
    if ((dirtyFlags & 0x2L) != 0) {



        // read @string/se_text_material_broadcast_director
        mboundView01.setFirstHeading(getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_broadcast_director));
        // read @string/se_common_casting
        mboundView01.setSecondHeading(getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_common_casting));
        // read @integer/tag_title_lines
        mboundView01.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.tag_title_lines));
    }
    // Producer names fill the first value and guest names the second, lining them up under the
    // director and casting headings set above.
    if ((dirtyFlags & 0x3L) != 0) {

        // read viewModel.joinedProducerNames
        mboundView01.setFirstValue(viewModelJoinedProducerNames);
        // read viewModel.image
        mboundView01.setImagePath(viewModelImage);
        // read viewModel.joinedGuestNames
        mboundView01.setSecondValue(viewModelJoinedGuestNames);
        // read viewModel.title
        mboundView01.setTitle(viewModelTitle);
    }
      executeBindingsOn(mboundView01);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): headings and title lines, set on invalidateAll
    flag mapping end*/
}
