/*
 * Shows or hides the toolbar holder of the oblique line layout from the view model's
 * showFocusedLayer LiveData. A 64-bit mask records what changed: 0x2 from setViewModel, 0x1 from a
 * LiveData change accepted by onFieldChange, and 0x4 written by invalidateAll. executeBindings
 * swaps the mask for zero under the instance lock, re-registers local field 0 on whatever LiveData
 * the current model returns, unboxes its value and passes it to BindingAdapters.bindVisibility.
 * Since the 0x7 test covers every bit, any change recomputes and reapplies the visibility.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;

/**
 * FennoNia Oblique Horizontal Line
 */
public class SeCtComponentHorizontallineObliqueBindingImpl extends SeCtComponentHorizontallineObliqueBinding  {

    /**
     * No nested layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view here is looked up by id alone; both views come from tagged slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeCtComponentHorizontallineObliqueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2: slot 0 is the root and slot 1 the toolbar holder.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SeCtComponentHorizontallineObliqueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, id 0, for the showFocusedLayer LiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            );
        this.flLayerToolbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Lets a later bind call on the root find this binding.
        setRootTag(root);
        // Schedules a first pass at once; with no model yet, the visibility value is false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask; 0x4 alone is enough to trigger a full pass.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still due; there are no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; other ids return false and change nothing.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Added with OR so a pending 0x1 survives, giving 0x3.
            mDirtyFlags |= 0x2L;
        }
        // Notify first, then ask for the rebind that applies the change.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Unknown local field ids return false, so no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Just a whole-object change (BR._all) sets 0x1 and returns true.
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
        // Copy then zero under the lock; bits set during the pass stay for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // One read of the field keeps the pass consistent if the model changes concurrently.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Boolean viewModelShowFocusedLayerValue = null;
        boolean viewModelShowFocusedLayerAndroidxLifecycleLiveDataBooleanValue = false;

        // Any of the three bits, e.g. 0x2 after a new model, forces the LiveData to be fetched
        // again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Runs with null too, detaching the previous LiveData when the model is cleared or
                // returns a different one.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // A missing LiveData or value stays null and safeUnbox gives false.
                if (viewModelShowFocusedLayer != null) {
                    // read VM.showFocusedLayer.value
                    viewModelShowFocusedLayerValue = viewModelShowFocusedLayer.getValue();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(VM.showFocusedLayer.value)
            viewModelShowFocusedLayerAndroidxLifecycleLiveDataBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerValue);
        }
        // Same 0x7 test, so the visibility call runs whenever anything was dirty.
        if ((dirtyFlags & 0x7L) != 0) {

            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayerAndroidxLifecycleLiveDataBooleanValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}
