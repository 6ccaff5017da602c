/*
 * Renders one broadcast search result by filling an included shared item layout with producer
 * names, guest names, date text, title and image under fixed headings. setViewModel and
 * invalidateAll mark work in mDirtyFlags and request a rebind. executeBindings snapshots and
 * clears the flags, reads the broadcast, pushes the values into the included binding and flushes
 * it immediately. The included binding is registered as contained, so invalidation, pending checks
 * and the lifecycle owner propagate to it.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialSearchBroadcastItemBindingImpl extends MaterialSearchBroadcastItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  @Nullable
  private final MaterialItemBaseBinding mboundView0;
  
  @NonNull
  private final FrameLayout mboundView01;
  
  /**
   * Pending-work bit mask. It begins with all bits set, and the constructor's invalidateAll then
   * reduces it to the full-rebind bit.
   */
  private long mDirtyFlags = -1L;
  
  public MaterialSearchBroadcastItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Two slots are mapped: slot 0 for the root FrameLayout and slot 1 for the included item
    // binding declared in the static block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  
  private MaterialSearchBroadcastItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    MaterialItemBaseBinding materialItemBaseBinding = (MaterialItemBaseBinding)bindings[1];
    this.mboundView0 = materialItemBaseBinding;
    setContainedBinding(materialItemBaseBinding);
    FrameLayout frameLayout = (FrameLayout)bindings[0];
    this.mboundView01 = frameLayout;
    frameLayout.setTag(null);
    setRootTag(root);
    // Schedules an initial full pass so the headings appear even before any broadcast is set.
    invalidateAll();
  }
  
  @Override
  public void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The snapshot-and-clear under the lock keeps any bit set by a concurrent setViewModel for
      // the next pass.
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    MaterialBroadcast viewModel = this.mViewModel;
    String producerNames = null;
    String guestNames;
    String title;
    String image;
    String dateText;
    // Bit 0: view model changed, bit 1: full rebind.
    if ((dirtyFlags & 0x3L) != 0L && viewModel != null) {
      dateText = viewModel.getDateText();
      guestNames = viewModel.getJoinedGuestNames();
      title = viewModel.getTitle();
      producerNames = viewModel.getJoinedProducerNames();
      image = viewModel.getImage();
    } else {
      dateText = null;
      guestNames = null;
      title = null;
      image = null;
    } 
    // The headings are static and only bound on a full rebind.
    if ((dirtyFlags & 0x2L) != 0L) {
      this.mboundView0.setFirstHeading(getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_broadcast_director));
      this.mboundView0.setSecondHeading(getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_common_casting));
      this.mboundView0.setThirdHeading(getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_broadcast_date));
      this.mboundView0.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines));
    } 
    // Producer names fill the first slot under the director heading, guest names the second under
    // casting, and the date the third.
    if ((dirtyFlags & 0x3L) != 0L) {
      MaterialItemBaseBinding materialItemBaseBinding = this.mboundView0;
      materialItemBaseBinding.setFirstValue(producerNames);
      materialItemBaseBinding = this.mboundView0;
      materialItemBaseBinding.setSecondValue(guestNames);
      materialItemBaseBinding = this.mboundView0;
      materialItemBaseBinding.setThirdValue(dateText);
      materialItemBaseBinding = this.mboundView0;
      materialItemBaseBinding.setTitle(title);
      materialItemBaseBinding = this.mboundView0;
      materialItemBaseBinding.setImagePath(image);
    } 
    // Flushes the included binding now so the values just set take effect in this pass.
    ViewDataBinding.executeBindingsOn(this.mboundView0);
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    if (this.mboundView0.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment is enough because bit 1 alone triggers every block that bit 0 would.
      this.mDirtyFlags = 2L;
    } 
    this.mboundView0.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false, since no fields are observed (local field count 0).
    return false;
  }
  
  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    this.mboundView0.setLifecycleOwner(lifecycleOwner);
  }
  
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean handled = true;
    // Unknown variable ids return false; a value that is not a MaterialBroadcast makes the cast
    // throw.
    if (BR.viewModel == variableId) {
      setViewModel((MaterialBroadcast)variable);
    } else {
      handled = false;
    } 
    return handled;
  }
  
  @Override
  public void setViewModel(@Nullable MaterialBroadcast viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    // Observers hear about the new broadcast before the rebind that displays it is requested.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  
  static {
    IncludedLayouts includedLayouts = new IncludedLayouts(2);
    sIncludes = includedLayouts;
    // The view in slot 0 includes material_item_base, whose binding fills slot 1. No other views
    // are mapped by id.
    includedLayouts.setIncludes(0, new String[] { "material_item_base" }, new int[] { 1 }, new int[] { R.layout.material_item_base });
    sViewsWithIds = null;
  }
}
