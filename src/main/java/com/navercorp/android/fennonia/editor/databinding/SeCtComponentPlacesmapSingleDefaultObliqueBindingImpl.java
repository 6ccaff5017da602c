/*
 * Turns a places-map view model into view state for the oblique single-place layout. Setting the
 * model, or a change to either observed value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears the bits, reads only what they call for, re-registers its
 * two observers and writes the views. The focused-layer flag drives flLayerToolbar's visibility
 * and the first place in the list supplies the name and address texts. Unlike the default style,
 * the view in slot 0 is held in a private field set after the parent constructor returns.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.ObservableList;
import androidx.lifecycle.LiveData;

import document.subcomponent.PlaceSubComponent;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentPlacesmapSingleDefaultObliqueBindingImpl extends SeCtComponentPlacesmapSingleDefaultObliqueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 4 to 9 of the bindings array come from view ids through this table; slots 0 to 3 are
     * absent from it and are the tagged views the constructor clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.thumbnail_container, 4);
        sViewsWithIds.put(R.id.thumbnail, 5);
        sViewsWithIds.put(R.id.rlayout_place_item, 6);
        sViewsWithIds.put(R.id.marker, 7);
        sViewsWithIds.put(R.id.textDescriptionContainer, 8);
        sViewsWithIds.put(R.id.error_text, 9);
    }

    /**
     * The parent class has no field for the view in slot 0, so it is kept here.
     */
    @NonNull
    private final ConstraintLayout mboundView0;
    // bits: 0x1 showFocusedLayer, 0x2 places, 0x4 viewModel, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public SeCtComponentPlacesmapSingleDefaultObliqueBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for 10 slots so index 9, used for error_text, fits.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private SeCtComponentPlacesmapSingleDefaultObliqueBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed values: slot 0 for showFocusedLayer and slot 1 for places, matching
        // onFieldChange and the registrations in executeBindings.
        super(bindingComponent, root, 2
                , (SETextView) bindings[9]
                , (FrameLayout) bindings[1]
                , (View) bindings[7]
                , (SETextView) bindings[3]
                , (SETextView) bindings[2]
                , (ConstraintLayout) bindings[6]
                , (ConstraintLayout) bindings[8]
                , (ImageView) bindings[5]
                , (ConstraintLayout) bindings[4]
        );
        this.flLayerToolbar.setTag(null);
        // Taken from the bindings array here because the parent constructor has no parameter for
        // it; its tag is cleared like the other tagged views.
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.placeAddress.setTag(null);
        this.placeName.setTag(null);
        // Records this binding on the root view so a later bind on that view finds it.
        this.setRootTag(root);

        // Queues a first pass even with no model set: texts become null and the flag unboxes to
        // false.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x8 alone enters every branch of executeBindings.
            mDirtyFlags = 0x8L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including one set while a pass is running.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is taken and false is returned for any other id; a value of the wrong
        // type fails the cast with ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorPlacesMapViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorPlacesMapViewModel ViewModel) {
        // Stored before the locked flag update, so a pass that sees bit 0x4 also reads this model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // Listeners on this binding hear of the model change before the views are rewritten.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class a rebind is needed; an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowFocusedLayer((LiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelPlaces((kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelShowFocusedLayer(LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Only the all-properties notice sets bit 0x1; notices for a single field id are ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaces(kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>> ViewModelPlaces, int fieldId) {
        // Same rule as above, setting bit 0x2 for places.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Copies and clears the flags in one locked step, so a change arriving mid-pass sets new
        // bits for a later pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        LiveData<Boolean> viewModelShowFocusedLayer = null;
        boolean viewModelShowFocusedLayerGetValue = false;
        kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>> viewModelPlaces = null;
        PlaceSubComponent viewModelPlaces1 = null;
        SEEditorPlacesMapViewModel viewModel = mViewModel;
        String viewModelPlacesGetAddress = null;
        String viewModelPlacesGetName = null;

        // 0xf is any bit; 0xd covers the flag, the model or a full rebind; 0xe covers places, the
        // model or a full rebind.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // With no model this registers null, dropping the observer on the earlier model's
                // LiveData.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);

                // A missing LiveData or null value unboxes to false.
                viewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
            }

            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.places
                    viewModelPlaces = viewModel.getPlaces();
                }
                // Re-registers the places StateFlow in slot 1, or drops the old one when null.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelPlaces);


                // Only entry 0 is shown: with [A, B], A supplies both texts and B is ignored; an
                // empty list leaves both texts null.
                if (viewModelPlaces != null && !viewModelPlaces.getValue().isEmpty()) {
                    // read viewModel.places.get(0)
                    viewModelPlaces1 = viewModelPlaces.getValue().get(0);
                }


                if (viewModelPlaces1 != null) {
                    // read viewModel.places.get(0).getAddress()
                    viewModelPlacesGetAddress = viewModelPlaces1.getAddress();
                    // read viewModel.places.get(0).getName()
                    viewModelPlacesGetName = viewModelPlaces1.getName();
                }
            }
        }
        // Each view is written only under the mask its value was computed for, so a change to
        // places alone (0x2) leaves flLayerToolbar untouched.
        if ((dirtyFlags & 0xdL) != 0) {
            BindingAdapters.bindVisibility(this.flLayerToolbar, viewModelShowFocusedLayerGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // Null from a missing model, empty list or null first entry reaches the text view as
            // is.
            TextViewBindingAdapter.setText(this.placeAddress, viewModelPlacesGetAddress);
            TextViewBindingAdapter.setText(this.placeName, viewModelPlacesGetName);
        }
    }
}
