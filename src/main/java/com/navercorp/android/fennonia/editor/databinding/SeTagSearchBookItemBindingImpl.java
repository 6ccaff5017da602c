/*
 * Shows a MaterialBook through the shared material item layout, which is included inside a
 * FrameLayout root and held as a child binding. setViewModel and invalidateAll set bits in
 * mDirtyFlags and request a rebind. executeBindings later takes and clears those bits, reads the
 * book, and fills the child's headings, values, image and title. It then runs the child's own
 * bindings in the same pass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeTagSearchBookItemBindingImpl extends SeTagSearchBookItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are two binding slots. Slot 0 is the root, which hosts the included
    // material_item_base, and that layout's binding lands in slot 1; the constructor reads them
    // back by those indices.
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

  public SeTagSearchBookItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private SeTagSearchBookItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      );
    this.mboundView01 = (com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding) bindings[1];
    // Links the child binding to this one, so the executeBindingsOn call that ends each pass
    // pushes values into it.
    setContainedBinding(this.mboundView01);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This replaces the flags rather than ORing them in. Because 0x2 alone still passes the
        // 0x3 mask in executeBindings, a full invalidate re-reads the book as well as the
        // headings.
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
      setViewModel((com.navercorp.android.fennonia.network.model.material.MaterialBook) variable);
    }
    else {
      // An unknown id returns false so the caller can tell the variable was not applied. A known
      // id given a value that is not a MaterialBook fails in the cast.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.navercorp.android.fennonia.network.model.material.MaterialBook ViewModel) {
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
      // Copying and clearing the flags under the lock means a setViewModel that lands mid-pass
      // sets fresh bits for the next pass instead of being cleared unseen.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelImage = null;
    java.lang.String viewModelPublisher = null;
    java.lang.String viewModelTitle = null;
    com.navercorp.android.fennonia.network.model.material.MaterialBook viewModel = mViewModel;
    java.lang.String viewModelAuthor = null;

    // This block runs for either bit. Author and title then go through unescapeHtmlStringMinimal,
    // while publisher and image are passed on exactly as read.
    if ((dirtyFlags & 0x3L) != 0) {



        if (viewModel != null) {
          // read viewModel.publisher
          viewModelPublisher = viewModel.getPublisher();
          // read viewModel.formattedAuthor
          viewModelAuthor = viewModel.getFormattedAuthor();
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
          // read viewModel.image
          viewModelImage = viewModel.getImage();
        }


        // read MaterialConstant.unescapeHtmlStringMinimal(viewModel.author)
        viewModelAuthor = com.navercorp.android.fennonia.editor.material.MaterialConstant.unescapeHtmlStringMinimal(viewModelAuthor);
        // read MaterialConstant.unescapeHtmlStringMinimal(viewModel.title)
        viewModelTitle = com.navercorp.android.fennonia.editor.material.MaterialConstant.unescapeHtmlStringMinimal(viewModelTitle);
    }
    // The headings come from the editor module's resources, named in full because this file
    // imports the core module's R.
    if ((dirtyFlags & 0x2L) != 0) {



        // read @string/se_text_material_book_author
        mboundView01.setFirstHeading(getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_book_author));
        // read @string/se_text_material_book_publisher
        mboundView01.setSecondHeading(getRoot().getResources().getString(com.navercorp.android.fennonia.editor.R.string.se_text_material_book_publisher));
        // read @integer/tag_title_lines
        mboundView01.setTitleMaxLines(getRoot().getResources().getInteger(com.navercorp.android.fennonia.editor.R.integer.tag_title_lines));
    }
    // For example, after setViewModel alone the flags are 0x1. 0x1 & 0x3 is nonzero, so the values
    // are set here, but 0x1 & 0x2 is 0, so the headings block above was skipped.
    if ((dirtyFlags & 0x3L) != 0) {

        // read MaterialConstant.unescapeHtmlStringMinimal(viewModel.author)
        mboundView01.setFirstValue(viewModelAuthor);
        // read viewModel.image
        mboundView01.setImagePath(viewModelImage);
        // read viewModel.publisher
        mboundView01.setSecondValue(viewModelPublisher);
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
