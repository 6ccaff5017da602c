/*
 * Shows or hides the toolbar holder according to the view model's showFocusedLayer LiveData.
 * Changes are recorded as bits in mDirtyFlags: setViewModel sets 0x2, a LiveData change routed
 * through onFieldChange sets 0x1, and invalidateAll overwrites the mask with 0x4. setViewModel and
 * invalidateAll then request a rebind themselves, while for field changes ViewDataBinding does so
 * when onFieldChange returns true. executeBindings takes and clears the mask, re-registers local
 * field 0 on the current LiveData, unboxes its value and hands it to
 * BindingAdapters.bindVisibility. Every access to the mask holds the instance lock, so bits set
 * while a pass runs are not lost.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

/**
 * FennoNia Default Horizontal Line
 */
public class SeCtComponentHorizontallineDefaultBindingImpl extends SeCtComponentHorizontallineDefaultBinding  {

    /**
     * No included layouts, so mapBindings has nothing nested to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the line view is found by id; it goes to slot 2 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 0 and 1 hold the root and the toolbar holder, which the constructor takes from the
        // array and then clears the tags of.
        sViewsWithIds.put(R.id.line, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * The array size 3 covers slots 0 to 2.
     */
    public SeCtComponentHorizontallineDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * Local field count 1: only the showFocusedLayer LiveData, id 0, is observed.
     */
    private SeCtComponentHorizontallineDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[2]
            );
        // The tags used to find these views are not needed once the views are held in fields.
        this.flLayerToolbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root so later bind calls on this view can find this binding.
        setRootTag(root);
        // Forces a first full pass even before any view model is set; with none, the value unboxes
        // to false and the holder receives false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: bit 0x4 alone already passes the 0x7 test in
                // executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // There are no child bindings, so any set bit is the only sign of pending work.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than BR.viewModel, so callers can tell whether
        // the variable applied to this layout.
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
            // OR keeps bits already pending; for example, 0x1 from a LiveData change plus this
            // gives 0x3.
            mDirtyFlags |= 0x2L;
        }
        // Listeners are told before the rebind is requested, and the field is already updated when
        // they look.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id returns false and no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1 and returns true; any other field id
        // is ignored.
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
        // The mask is copied and zeroed under the lock, so bits raised during this pass wait for
        // the next one instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once so the whole pass uses the same model even if setViewModel runs
        // meanwhile.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Boolean viewModelShowFocusedLayerValue = null;
        boolean viewModelShowFocusedLayerAndroidxLifecycleLiveDataBooleanValue = false;

        // 0x7 spans all three bits, so any change recomputes from the start; a lone 0x1 still
        // calls getShowFocusedLayer again.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Called even with null, so dropping the view model or swapping its LiveData
                // unregisters the old source and it stops reaching onFieldChange.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // A null LiveData or a null value both leave the Boolean null, which safeUnbox
                // turns into false.
                if (viewModelShowFocusedLayer != null) {
                    // read VM.showFocusedLayer.value
                    viewModelShowFocusedLayerValue = viewModelShowFocusedLayer.getValue();
                }
            // read androidx.databinding.ViewDataBinding.safeUnbox(VM.showFocusedLayer.value)
            viewModelShowFocusedLayerAndroidxLifecycleLiveDataBooleanValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerValue);
        }
        // Same mask as the read step, so visibility is applied in every pass that has any dirty
        // bit.
        if ((dirtyFlags & 0x7L) != 0) {

            // bindVisibility always gets a primitive boolean, never null.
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
