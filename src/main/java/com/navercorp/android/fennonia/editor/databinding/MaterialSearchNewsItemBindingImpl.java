/*
 * Binds a MaterialNews model into an included base news layout. The root RelativeLayout holds one
 * included child binding, and the model's title, office name and image are forwarded to that
 * child. A long bit set records what changed: bit 0x1 is set when a new model arrives and bit 0x2
 * by invalidateAll. Setters only mark bits and request a rebind. executeBindings later reads and
 * clears the bits under the object lock, copies model fields when either bit is set, applies
 * resource-based styling only for 0x2, and then runs the child's bindings.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.network.model.material.MaterialNews;
import com.navercorp.fennonia.core.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class MaterialSearchNewsItemBindingImpl extends MaterialSearchNewsItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // The root, at index 0, includes one layout, material_news_base, whose binding lands in slot 1
    // of a two-slot bindings array.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
            new String[] {"material_news_base"},
            new int[] {1},
            new int[] {R.layout.material_news_base});
    sViewsWithIds = null;
  }
  // views
  @Nullable
  private final com.navercorp.fennonia.core.databinding.MaterialNewsBaseBinding mboundView0;
  @NonNull
  private final android.widget.RelativeLayout mboundView01;

  /**
   * Starts with every bit set, but the constructor's invalidateAll call replaces the value with
   * 0x2 before any pass runs.
   */
  private long mDirtyFlags = -1L;
  public MaterialSearchNewsItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private MaterialSearchNewsItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      );
    // Slot 1 holds the included base layout's binding, which is registered as contained so it is
    // linked to this binding as its parent.
    this.mboundView0 = (com.navercorp.fennonia.core.databinding.MaterialNewsBaseBinding) bindings[1];
    setContainedBinding(this.mboundView0);
    this.mboundView01 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView01.setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass also applies the resource-based title line count
    // and office-name color.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // The included child is invalidated as well, so it reapplies all of its own state on the next
    // pass.
    mboundView0.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in the child counts as pending work for this binding too.
    if (mboundView0.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel id is accepted; any other id returns false and changes nothing, and a
    // value of another type fails at the cast.
    if (BR.viewModel == variableId) {
      setViewModel((MaterialNews) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable MaterialNews ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
        // Sets only bit 0x1, so a model change refreshes text and image but leaves the
        // resource-based styling as it is.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    mboundView0.setLifecycleOwner(lifecycleOwner);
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
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing under the lock means a setViewModel call arriving during this pass
      // sets a fresh bit and schedules another pass, so the change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MaterialNews viewModel = mViewModel;
    java.lang.String viewModelTitle = null;
    java.lang.String viewModelOfficeName = null;
    java.lang.String viewModelImage = null;

    if ((dirtyFlags & 0x3L) != 0) {



            // With a null model all three strings stay null, and null is pushed to the child for
            // title, office name and image.
            if (viewModel != null) {
              // read viewModel.title
              viewModelTitle = viewModel.getTitle();
              // read viewModel.officeName
              viewModelOfficeName = viewModel.getOfficeName();
              // read viewModel.image
              viewModelImage = viewModel.getImage();
            }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      this.mboundView0.setOfficeName(viewModelOfficeName);
      this.mboundView0.setTitle(viewModelTitle);
      this.mboundView0.setImagePath(viewModelImage);
    }
    // Runs only after a full invalidation; these values come from resources, not the model, so a
    // model change does not reload them.
    if ((dirtyFlags & 0x2L) != 0) {

      this.mboundView0.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.material_item_title_lines));
      this.mboundView0.setOfficeNameColor(getColorFromResource(getRoot(), com.navercorp.android.fennonia.editor.R.color.material_news_office_name));
    }
    // The child's setters only record values; this call makes the child apply them within the same
    // pass.
    executeBindingsOn(mboundView0);
  }
}
