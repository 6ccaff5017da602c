/*
 * Renders one book search result by filling an included shared item layout with the book's author,
 * publisher, release date, title and image, plus fixed headings. setViewModel and invalidateAll
 * record what changed in mDirtyFlags and request a rebind. executeBindings later snapshots and
 * clears those flags, computes the values, pushes them into the included binding and flushes it at
 * once. The included binding is registered as contained, so invalidation, pending-binding checks
 * and the lifecycle owner reach it too.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.material.MaterialConstant;
import com.navercorp.android.fennonia.network.model.material.MaterialBook;
import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialSearchBookItemBindingImpl extends MaterialSearchBookItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Binding of the included shared item layout, taken from slot 1 of the mapped bindings; every
   * displayed value goes through it.
   */
  @Nullable
  private final MaterialItemBaseBinding mboundView0;
  
  @NonNull
  private final FrameLayout mboundView01;
  
  /**
   * Bit mask of pending work. It starts with all bits set, but the constructor's invalidateAll
   * replaces it with the full-rebind bit alone.
   */
  private long mDirtyFlags = -1L;
  
  public MaterialSearchBookItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps the inflated tree into two slots: slot 0 is the root FrameLayout and slot 1 the
    // included item binding, as declared in the static block.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  
  private MaterialSearchBookItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    MaterialItemBaseBinding materialItemBaseBinding = (MaterialItemBaseBinding)bindings[1];
    this.mboundView0 = materialItemBaseBinding;
    setContainedBinding(materialItemBaseBinding);
    FrameLayout frameLayout = (FrameLayout)bindings[0];
    this.mboundView01 = frameLayout;
    frameLayout.setTag(null);
    setRootTag(root);
    // Schedules the first full pass so the headings and values are bound even if no view model is
    // ever set.
    invalidateAll();
  }
  
  @Override
  public void executeBindings() {
    long dirtyFlags;
    // Reading and clearing under the lock keeps any flag set by setViewModel after the snapshot
    // for the next pass instead of losing it.
    synchronized (this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    MaterialBook viewModel = this.mViewModel;
    String publisher;
    String author;
    String title;
    String formattedPublishDay;
    String image;
    // Bit 0: view model changed, bit 1: full rebind.
    if ((dirtyFlags & 0x3L) != 0L) {
      String rawAuthor;
      String rawTitle;
      // With a null view model every value stays null, so a set bit still clears the item's
      // fields.
      if (viewModel != null) {
        publisher = viewModel.getPublisher();
        rawAuthor = viewModel.getFormattedAuthor();
        rawTitle = viewModel.getTitle();
        formattedPublishDay = viewModel.getFormattedPublishDay();
        image = viewModel.getImage();
      } else {
        publisher = null;
        rawAuthor = null;
        rawTitle = null;
        formattedPublishDay = null;
        image = null;
      } 
      // Only author and title go through unescaping; publisher, date and image reach the view
      // exactly as MaterialBook returns them.
      author = MaterialConstant.unescapeHtmlStringMinimal(rawAuthor);
      title = MaterialConstant.unescapeHtmlStringMinimal(rawTitle);
    } else {
      publisher = null;
      author = null;
      title = null;
      formattedPublishDay = null;
      image = null;
    } 
    // The headings are static and only bound on a full rebind.
    if ((dirtyFlags & 0x2L) != 0L) {
      this.mboundView0.setFirstHeading(getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_book_author));
      this.mboundView0.setSecondHeading(getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_book_publisher));
      this.mboundView0.setThirdHeading(getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_book_release_date));
      this.mboundView0.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines));
    } 
    // Example: after setViewModel the flags equal 1, so this block updates the values while the
    // heading block is skipped. After invalidateAll the flags equal 2, and both blocks run.
    if ((dirtyFlags & 0x3L) != 0L) {
      MaterialItemBaseBinding materialItemBaseBinding = this.mboundView0;
      materialItemBaseBinding.setFirstValue(author);
      materialItemBaseBinding = this.mboundView0;
      materialItemBaseBinding.setSecondValue(publisher);
      materialItemBaseBinding = this.mboundView0;
      materialItemBaseBinding.setThirdValue(formattedPublishDay);
      materialItemBaseBinding = this.mboundView0;
      materialItemBaseBinding.setTitle(title);
      materialItemBaseBinding = this.mboundView0;
      materialItemBaseBinding.setImagePath(image);
    } 
    // Runs the included binding's pending updates now instead of waiting for its own scheduled
    // pass, so the values set above apply in this same pass.
    ViewDataBinding.executeBindingsOn(this.mboundView0);
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L)
        return true; 
    } 
    // Also counts as pending when only the included binding still has unflushed work.
    if (this.mboundView0.hasPendingBindings())
      return true; 
    return false;
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns instead of OR-ing, because bit 1 already selects every block that bit 0 would.
      this.mDirtyFlags = 2L;
    } 
    this.mboundView0.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: this binding observes no fields, since its local field count is 0.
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
    // Any other variable id returns false so callers can tell it is not part of this layout. The
    // cast throws if the value is not a MaterialBook.
    if (BR.viewModel == variableId) {
      setViewModel((MaterialBook)variable);
    } else {
      handled = false;
    } 
    return handled;
  }
  
  @Override
  public void setViewModel(@Nullable MaterialBook viewModel) {
    this.mViewModel = viewModel;
    synchronized (this) {
      this.mDirtyFlags |= 0x1L;
    } 
    // Notifies property observers first, then schedules the rebind that will show the new book.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }
  
  static {
    IncludedLayouts includedLayouts = new IncludedLayouts(2);
    sIncludes = includedLayouts;
    // Declares that the view in slot 0 includes the material_item_base layout, whose binding lands
    // in slot 1. No other views are mapped by id.
    includedLayouts.setIncludes(0, new String[] { "material_item_base" }, new int[] { 1 }, new int[] { R.layout.material_item_base });
    sViewsWithIds = null;
  }
}
