/*
 * Binds the layer toolbar frame's visibility in this layout to the showFocusedLayer LiveData of an
 * SEEditorPlacesMapViewModel, and binds nothing else. Three dirty bits record what changed: 0x1
 * comes from the LiveData callback, 0x2 from setViewModel and 0x4 from invalidateAll. Each source
 * sets its bit and requests a rebind. executeBindings then swaps the mask to zero under the lock,
 * re-observes the current LiveData and applies the visibility. The constructor ends with
 * invalidateAll, so one full pass is queued as soon as the binding exists.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentPlacesmapMultipleTextDefaultBindingImpl extends SeCtComponentPlacesmapMultipleTextDefaultBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the place item container and the item layout are looked up by id. Slot 0 (the root)
        // and slot 1 (the toolbar frame) come from their binding tags.
        sViewsWithIds.put(R.id.rlayout_place_item, 2);
        sViewsWithIds.put(R.id.ae_placesmap_item_layout, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeCtComponentPlacesmapMultipleTextDefaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root, the toolbar frame and the two id-mapped views at 2 and 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeCtComponentPlacesmapMultipleTextDefaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, slot 0, for showFocusedLayer. The casts rely on the slot
        // numbers in sViewsWithIds; a mismatch throws ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            );
        // Removes the marker tags that mapping used to locate these bound views.
        this.flLayerToolbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so bind on that view can find it again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask with 0x4, which is enough because each test in executeBindings
                // checks the 0x7 mask.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed; executeBindings is the only place that
            // clears the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown variable ids return false without side effects. A value of the wrong class for
        // viewModel throws ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel ViewModel) {
        // Assigns the model before marking bit 0x2, so the rebind reads the new instance. A null
        // model leaves the toolbar bound to false.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is observed, so callbacks for any other slot report no change.
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Field-specific notifications are ignored. Only BR._all sets 0x1, and true makes the base
        // class schedule a rebind.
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
            // Taking and clearing the mask in one locked step lets changes that arrive during the
            // pass queue another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Re-registers slot 0 on the LiveData from the current model. When the model is
                // null, null is passed and nothing stays observed.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // With no LiveData or a null value, safeUnbox yields false.
                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.showFocusedLayer.getValue()
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Every pass matches 0x7, so the toolbar visibility is reapplied each time. For
            // example, a model whose LiveData holds true passes true.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
