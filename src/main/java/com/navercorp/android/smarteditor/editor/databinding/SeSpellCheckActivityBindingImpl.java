/*
 * Binds SpellCheckerViewModel's showGrammarSheet LiveData to the visibility of a ConstraintLayout
 * Group. mDirtyFlags tracks three sources: 0x1 when the observed LiveData reports a change, 0x2
 * when setViewModel installs a model, and 0x4 from invalidateAll. executeBindings clears the bits
 * under the lock, re-registers observation on the model's current LiveData in slot 0, and sets the
 * Group VISIBLE for true and GONE for false or null. The other views are only mapped and exposed;
 * they are not updated here.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.editor.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeSpellCheckActivityBindingImpl extends SeSpellCheckActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These four views are placed at fixed indexes of the bindings array by their ids; indexes 0
    // and 1 are found by tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.navercorp.android.smarteditor.editor.R.id.gnb, 2);
    sViewsWithIds.put(com.navercorp.android.smarteditor.editor.R.id.documentView, 3);
    sViewsWithIds.put(com.navercorp.android.smarteditor.editor.R.id.spell_checker_container, 4);
    sViewsWithIds.put(com.navercorp.android.smarteditor.editor.R.id.sheet_shadow, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  @NonNull
  private final androidx.constraintlayout.widget.Group mboundView1;

  public SeSpellCheckActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 slots: the root, the Group, and the four views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private SeSpellCheckActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is reserved; slot 0 holds the showGrammarSheet LiveData.
    super(bindingComponent, root, 1
      , (androidx.recyclerview.widget.RecyclerView) bindings[3]
      , (com.navercorp.android.fennonia.commons.gnb.SEGnb) bindings[2]
      , (android.view.View) bindings[5]
      , (androidx.fragment.app.FragmentContainerView) bindings[4]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.constraintlayout.widget.Group) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites the other bits; 0x4 alone is enough, since executeBindings masks all three
        // sources with 0x7.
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
    // Any other id returns false and leaves the model unchanged.
    if (BR.viewModel == variableId) {
      setViewModel((com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the only registered field; any other slot returns false.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelShowGrammarSheet((LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelShowGrammarSheet(LiveData<java.lang.Boolean> ViewModelShowGrammarSheet, int fieldId) {
    // Only BR._all marks the LiveData as dirty; any other fieldId is ignored and returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<java.lang.Boolean> viewModelShowGrammarSheet = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowGrammarSheetGetValue = false;
    com.navercorp.android.fennonia.editor.spellcheck.SpellCheckerViewModel viewModel = mViewModel;
    int viewModelShowGrammarSheetViewVISIBLEViewGONE = 0;
    java.lang.Boolean viewModelShowGrammarSheetGetValue = null;

    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.showGrammarSheet
          viewModelShowGrammarSheet = viewModel.getShowGrammarSheet();
        }
        // Moves the observer from any earlier LiveData to the current one, or clears slot 0 when
        // the model or its LiveData is null, so updates from a replaced model stop marking this
        // binding dirty.
        updateLiveDataRegistration(0, viewModelShowGrammarSheet);

        // getValue may still be null before a value is set; safeUnbox turns null into false.
        if (viewModelShowGrammarSheet != null) {
          // read viewModel.showGrammarSheet.getValue()
          viewModelShowGrammarSheetGetValue = viewModelShowGrammarSheet.getValue();
        }
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showGrammarSheet.getValue())
        androidxDatabindingViewDataBindingSafeUnboxViewModelShowGrammarSheetGetValue = ViewDataBinding.safeUnbox(viewModelShowGrammarSheetGetValue);
        // 0x10 and 0x8 record which branch was taken, in the local copy only.
        if((dirtyFlags & 0x7L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowGrammarSheetGetValue) {
                dirtyFlags |= 0x10L;
          }
          else {
                dirtyFlags |= 0x8L;
          }
        }

            // read viewModel.showGrammarSheet.getValue() ? View.VISIBLE : View.GONE
            viewModelShowGrammarSheetViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowGrammarSheetGetValue) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // Example: a value of true gives VISIBLE, while false, a null LiveData or a null model all
    // give GONE; the Group applies that visibility to the views it references.
    if ((dirtyFlags & 0x7L) != 0) {
        this.mboundView1.setVisibility(viewModelShowGrammarSheetViewVISIBLEViewGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
