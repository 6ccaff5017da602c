/*
 * Keeps the common dialog content layout in step with its SECommonDialogViewModel by recording
 * changes as bits and applying them on the next binding pass. setViewModel and changes to the
 * model's titleAvailable observable each set a bit and request a rebind. executeBindings takes and
 * clears the bits under the object's lock, reads the model, moves its listener to the current
 * observable and sets the title's visibility. The flag mapping at the end names each bit.
 */
package com.navercorp.android.fennonia.commons.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.commons.BR;
import com.navercorp.android.fennonia.commons.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeDialogCommonContentBindingImpl extends SeDialogCommonContentBinding  {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only message is looked up by its view id, and it goes into slot 2. The root (slot 0) and
        // title (slot 1) are found by mapBindings through their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    // state field containing the dirty flags
    private long mDirtyFlags = -1L;

    public SeDialogCommonContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 3 view slots, matching indexes 0 to 2 read by the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeDialogCommonContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: only viewModel.titleAvailable, watched as
        // local field 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // init
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags that were used to find these views during mapping.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first pass sets the title's visibility even when no model
        // has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, replacing any earlier bits with the single bit
                // 0x4. The 0x7 mask in executeBindings still catches that bit.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means a binding pass is owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than viewModel, so the caller knows the value
        // was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.commons.dialog.common.SECommonDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.commons.dialog.common.SECommonDialogViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks the model itself as replaced. notifyPropertyChanged then reports
            // viewModel to this binding's listeners.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only one, registered by updateRegistration in executeBindings.
        // Other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleAvailable((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleAvailable(androidx.databinding.ObservableBoolean ViewModelTitleAvailable, int fieldId) {
        // Only a BR._all notification sets bit 0x1 and returns true. Any other field id is
        // ignored.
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableBoolean viewModelTitleAvailable = null;
        boolean viewModelTitleAvailableGet = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTitleAvailable = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTitleAvailableViewVISIBLEViewGONE = 0;
        com.navercorp.android.fennonia.commons.dialog.common.SECommonDialogViewModel viewModel = mViewModel;
        // Mask 0x7 covers titleAvailable (0x1), the model (0x2) and invalidate-all (0x4). Any of
        // these recomputes the title's visibility.
        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.titleAvailable
                    viewModelTitleAvailable = viewModel.isTitleAvailable();
                }
                // Points the change listener at the current observable, so a replaced model's
                // observable no longer triggers rebinds here.
                updateRegistration(0, viewModelTitleAvailable);


                if (viewModelTitleAvailable != null) {
                    // read viewModel.titleAvailable.get()
                    viewModelTitleAvailableGet = viewModelTitleAvailable.get();
                }
            // Bits 0x8 and 0x10 record which branch was taken. They live only in this local copy
            // and are not read later.
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelTitleAvailableGet) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.titleAvailable.get())
                androidxDatabindingViewDataBindingSafeUnboxViewModelTitleAvailable = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleAvailableGet);
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.titleAvailable.get()) ? View.VISIBLE : View.GONE
            androidxDatabindingViewDataBindingSafeUnboxViewModelTitleAvailableViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelTitleAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: a model whose titleAvailable is false gives View.GONE. A null model or a
            // null observable leaves the default false, so the title is hidden as well.
            this.title.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelTitleAvailableViewVISIBLEViewGONE);
        }
    }

    /* flag mapping
        flag 0 (0x1L): viewModel.titleAvailable
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.titleAvailable.get() ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.titleAvailable.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
