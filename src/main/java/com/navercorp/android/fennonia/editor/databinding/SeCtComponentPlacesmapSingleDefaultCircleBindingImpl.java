/*
 * Binds a single-place layout to an SEEditorPlacesMapViewModel. The layer toolbar frame's
 * visibility follows the showFocusedLayer LiveData, and the name and address text views show the
 * first entry of the places StateFlow. Four dirty bits split the work so each source refreshes
 * only its own views: 0x1 for showFocusedLayer, 0x2 for places, 0x4 for a new view model and 0x8
 * for invalidateAll. setViewModel, the two change callbacks and invalidateAll set bits and request
 * a rebind. executeBindings clears the mask under the lock, re-registers both observed sources
 * against the current model and writes only the views whose mask matched.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentPlacesmapSingleDefaultCircleBindingImpl extends SeCtComponentPlacesmapSingleDefaultCircleBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 4 to 9 are found by id. Slots 0 to 3 (root, toolbar frame, name, address) are the
        // views with binding expressions and are found by tag.
        sViewsWithIds.put(R.id.thumbnail_container, 4);
        sViewsWithIds.put(R.id.thumbnail, 5);
        sViewsWithIds.put(R.id.rlayout_place_item, 6);
        sViewsWithIds.put(R.id.marker, 7);
        sViewsWithIds.put(R.id.textDescriptionContainer, 8);
        sViewsWithIds.put(R.id.error_text, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeCtComponentPlacesmapSingleDefaultCircleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, 0 through 9, so the highest id slot, 9, fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SeCtComponentPlacesmapSingleDefaultCircleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: 0 for the showFocusedLayer LiveData and 1 for the places
        // StateFlow. The casts rely on the slot numbers above, so an index mismatch throws
        // ClassCastException.
        super(bindingComponent, root, 2
            , (com.navercorp.fennonia.core.view.SETextView) bindings[9]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[7]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Clears the marker tags on the four bound views after mapping has found them.
        this.flLayerToolbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.placeAddress.setTag(null);
        this.placeName.setTag(null);
        setRootTag(root);
        // Queues the first pass, which fills both the visibility and the texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both the 0xd and 0xe masks, so a full refresh recomputes the
                // visibility and the texts together.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit, including one set by only one of the two sources, counts as a
            // pending binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only viewModel is accepted; other ids return false. A wrong object type throws
        // ClassCastException on the cast.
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
        // Sets 0x4, which both masks contain, so replacing the model re-reads both sources and
        // moves both observers to it.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the showFocusedLayer LiveData registered in executeBindings.
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            // places is a StateFlow, so its new values arrive here through the flow registration
            // rather than LiveData.
            case 1 :
                return onChangeViewModelPlaces((kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // 0x1 appears only in the 0xd mask, so a visibility change leaves the texts untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaces(kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>> ViewModelPlaces, int fieldId) {
        // 0x2 appears only in the 0xe mask, so a new places list rewrites the texts without
        // recomputing visibility.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and zeroes the mask under the lock; a change that arrives during the pass
            // sets a new bit for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the model once, so both branches below use the same instance.
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>> viewModelPlaces = null;
        document.subcomponent.PlaceSubComponent viewModelPlacesGet = null;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = false;
        java.lang.String viewModelPlacesGetName = null;
        java.lang.String viewModelPlacesGetAddress = null;

        // 0xf is the union of all four bits and only guards the reads; each write below checks its
        // own mask.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd equals 0x1, 0x4 and 0x8 combined: the LiveData's own change, a new model or a
            // full refresh.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // Moves slot 0 to the current model's LiveData; a null model passes null and
                    // ends the observation.
                    updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                    // A null LiveData or a null value leaves the Boolean null, which safeUnbox
                    // turns into false.
                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.showFocusedLayer.getValue()
                        viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
            }
            // 0xe equals 0x2, 0x4 and 0x8 combined: a new places value, a new model or a full
            // refresh.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.places
                        viewModelPlaces = viewModel.getPlaces();
                    }
                    // Moves slot 1 to the current model's StateFlow; with a null model, null is
                    // passed.
                    androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelPlaces);


                    // Only the first entry is shown. An empty places list is skipped, since get(0)
                    // would throw on it.
                    if (viewModelPlaces != null && !viewModelPlaces.getValue().isEmpty()) {
                        // read viewModel.places.get(0)
                        viewModelPlacesGet = viewModelPlaces.getValue().get(0);
                    }


                    // With no first entry, both strings stay null and null is passed to both text
                    // views. For example, a list of entries A and B shows only A's name and
                    // address.
                    if (viewModelPlacesGet != null) {
                        // read viewModel.places.get(0).name
                        viewModelPlacesGetName = viewModelPlacesGet.getName();
                        // read viewModel.places.get(0).address
                        viewModelPlacesGetAddress = viewModelPlacesGet.getAddress();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // Skipped when only 0x2 is set, since a places change has no effect on visibility.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Runs for any bit in 0xe. The address and name come from the same first entry read in
            // this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeAddress, viewModelPlacesGetAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeName, viewModelPlacesGetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showFocusedLayer
        flag 1 (0x2L): viewModel.places
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
