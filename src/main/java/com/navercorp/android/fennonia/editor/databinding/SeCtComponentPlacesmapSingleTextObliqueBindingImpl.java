/*
 * Binds a places-map item layout to its view model. It shows the name and address of the first
 * entry in the view model's places list in two text views, and it drives the visibility of a
 * toolbar frame layout from the showFocusedLayer LiveData. Change notifications from the view
 * model, the places StateFlow and the LiveData each set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object lock and refreshes only the
 * views whose inputs changed. Observers on the StateFlow and LiveData are registered again on each
 * relevant pass, so swapping the view model moves them to the new sources.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableList;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

public class SeCtComponentPlacesmapSingleTextObliqueBindingImpl extends SeCtComponentPlacesmapSingleTextObliqueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no binding expression get fixed slots in the bindings array: slot 4
        // for the place item layout and slot 5 for the marker. Slots 0 to 3 hold the root and the
        // three bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlayout_place_item, 4);
        sViewsWithIds.put(R.id.marker, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the inflated hierarchy into a six-slot array, slots 0 to 5, matching the
     * indexes cast in the private constructor.
     */
    public SeCtComponentPlacesmapSingleTextObliqueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeCtComponentPlacesmapSingleTextObliqueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the count of observed local fields: id 0 for the places StateFlow and id 1 for
        // the showFocusedLayer LiveData, the same ids used in onFieldChange and executeBindings.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (android.view.View) bindings[5]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // Only the bound views and the inner root have their tags cleared; the outer root is
        // tagged with this binding by setRootTag.
        this.flLayerToolbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.placeAddress.setTag(null);
        this.placeName.setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit 0x8, replacing the all-ones initial value. Because 0x8
        // lies inside both masks 0xe and 0xd, the first executeBindings pass runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the full-refresh bit included, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this binding knows; any other id changes nothing and
        // returns false.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is part of both executeBindings masks, so a new view model re-reads places
            // and the focused-layer flag and re-registers both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given at registration: 0 for places and 1 for showFocusedLayer.
        // Unknown ids return false, so nothing is rebound.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlaces((kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>>) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlaces(kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>> ViewModelPlaces, int fieldId) {
        // Only a whole-object change (BR._all) marks the places bit; any other field id is ignored
        // and reported as unhandled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Same rule as for places, with bit 0x2 for the focused-layer LiveData.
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
        // Flags are copied and zeroed under the lock, so a change that arrives while views are
        // being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPlacesGetName = null;
        java.lang.String viewModelPlacesGetAddress = null;
        kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>> viewModelPlaces = null;
        document.subcomponent.PlaceSubComponent viewModelPlacesGet = null;
        com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocusedLayerGetValue = false;
        java.lang.Boolean viewModelShowFocusedLayerGet = null;

        // 0xe covers the focused-layer LiveData (0x2), the view model (0x4) and the full-refresh
        // bit (0x8).
        if ((dirtyFlags & 0xeL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getShowFocusedLayer()
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Registration runs even when the LiveData is null, which detaches any earlier
                // observer under id 1.
                updateLiveDataRegistration(1, viewModelShowFocusedLayer);


                // A null view model, a null LiveData or a null value all end as false after the
                // safeUnbox step below.
                if (viewModelShowFocusedLayer != null) {
                    // read viewModel.getShowFocusedLayer().getValue()
                    viewModelShowFocusedLayerGet = viewModelShowFocusedLayer.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getShowFocusedLayer().getValue())
                viewModelShowFocusedLayerGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGet);
        }
        // 0xd covers places (0x1), the view model (0x4) and the full-refresh bit (0x8).
        if ((dirtyFlags & 0xdL) != 0) {



                if (viewModel != null) {
                    // read viewModel.getPlaces()
                    viewModelPlaces = viewModel.getPlaces();
                }
                // Registers this binding on the flow under local id 0; a null flow clears the
                // earlier registration.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPlaces);


                // Only the first element is used. For example, a list of three places shows
                // places[0] and ignores the other two, while an empty list leaves name and address
                // null.
                if (viewModelPlaces != null && !viewModelPlaces.getValue().isEmpty()) {
                    // read viewModel.getPlaces().get(0)
                    viewModelPlacesGet = viewModelPlaces.getValue().get(0);
                }
                if (viewModelPlacesGet != null) {
                    // read viewModel.getPlaces().get(0).getName()
                    viewModelPlacesGetName = viewModelPlacesGet.getName();
                    // read viewModel.getPlaces().get(0).getAddress()
                    viewModelPlacesGetAddress = viewModelPlacesGet.getAddress();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Receives the unboxed flag from the first block; bindVisibility decides how true and
            // false map to the view's visibility.
            com.navercorp.fennonia.core.utils.BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayerGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Both texts come from the same first place, so they change together; null is passed
            // on when there is no place.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeAddress, viewModelPlacesGetAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.placeName, viewModelPlacesGetName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.places
        flag 1 (0x2L): viewModel.showFocusedLayer
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
