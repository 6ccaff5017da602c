/*
 * Fills the default place-map layout from a SEEditorPlacesMapViewModel: the first place's name and
 * address are set on two text views, and showFocusedLayer controls the toolbar frame's visibility.
 * setViewModel, and onFieldChange for emissions from the places StateFlow (slot 0) or the
 * showFocusedLayer LiveData (slot 1), each set a bit in mDirtyFlags and ask for a rebind.
 * executeBindings takes and clears the bits under the object lock, recomputes only what those bits
 * cover, re-registers on the current flow and LiveData, and then updates the views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import document.subcomponent.PlaceSubComponent;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtComponentPlacesmapSingleTextDefaultBindingImpl extends SeCtComponentPlacesmapSingleTextDefaultBinding {

    /**
     * This layout includes no other layouts, so the value is null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives views that have an id but no binding expression their index in the bindings array
        // filled by mapBindings: the item container at 4 and the marker at 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rlayout_place_item, 4);
        sViewsWithIds.put(R.id.marker, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    /**
     * mapBindings returns an array of 6 entries, indices 0 to 5, with the root ConstraintLayout at
     * index 0.
     */
    public SeCtComponentPlacesmapSingleTextDefaultBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeCtComponentPlacesmapSingleTextDefaultBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 2 observed slots, places and showFocusedLayer. The bindings indices are 3 for
        // the toolbar frame, 5 for the marker, 2 for the address, 1 for the name and 4 for the
        // item container.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3], (android.view.View) bindings[5], (com.navercorp.fennonia.core.view.SETextView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1], (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        // The layout tags used to find the bound views are cleared after lookup, so the View tags
        // are free again.
        this.flLayerToolbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.placeAddress.setTag(null);
        this.placeName.setTag(null);
        // Attaches this binding to the root, so a later bind call on that view can retrieve it.
        setRootTag(root);
        // Queues the first full pass, so even without a view model the texts come out empty and
        // the toolbar receives false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets the flags to exactly 0x8 rather than OR-ing it in. Because 0x8 falls in
                // both masks 0xd and 0xe, the next pass recomputes everything and writes every
                // view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // There are no child bindings, so pending work is just any nonzero dirty bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only BR.viewModel is recognised, and any other id reports false, meaning this layout
            // has no such variable.
            if (BR.viewModel == variableId) {
                setViewModel((com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorPlacesMapViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both 0xd and 0xe, so replacing the view model, even with null,
            // refreshes both texts and the toolbar visibility.
            mDirtyFlags |= 0x4L;
        }
        // Property listeners on this binding are told of the BR.viewModel change before the rebind
        // is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId equals the slot used at registration in executeBindings: 0 is the places
        // flow and 1 is the showFocusedLayer LiveData. Other ids give false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlaces((kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>>) object, fieldId);
            case 1 :
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlaces(kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>> ViewModelPlaces, int fieldId) {
        // Only BR._all marks the places value as changed, setting 0x1. Any other fieldId leaves
        // the flags alone and returns false, and true lets ViewDataBinding schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowFocusedLayer, int fieldId) {
        // Same rule as for places, but the bit set is 0x2.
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
        long dirtyFlags = 0;
        // Snapshots and zeroes the flags in a single locked step, so changes that land during the
        // pass set new bits for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.StateFlow<java.util.List<document.subcomponent.PlaceSubComponent>> viewModelPlaces = null;
        java.lang.String viewModelPlacesIndex0Address = null;
        LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        // A single read of the field keeps the whole pass on one view model even if setViewModel
        // is called concurrently.
        SEEditorPlacesMapViewModel viewModel = mViewModel;
        java.lang.String viewModelPlacesIndex0Name = null;
        PlaceSubComponent viewModelPlacesIndex0 = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = false;
        java.lang.Boolean viewModelShowFocusedLayerGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            // 0xd combines places (0x1), viewModel (0x4) and invalidate (0x8). With dirty 0x4, for
            // example, 0x4 & 0xd = 0x4, so the places flow is fetched afresh from the new view
            // model.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.places
                        viewModelPlaces = viewModel.getPlaces();
                    }
                // Called even with a null flow, so slot 0 follows whatever the current view model
                // exposes; emissions then arrive via onFieldChange id 0.
                androidx.databinding.ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelPlaces);

                    // Only the first place is shown. An empty list is skipped, since List.get(0)
                    // throws on an empty list.
                    if (viewModelPlaces != null && !viewModelPlaces.getValue().isEmpty()) {
                        // read viewModel.places.get(0)
                        viewModelPlacesIndex0 = viewModelPlaces.getValue().get(0);
                    }

                    // If the view model, the flow or the list element is absent, name and address
                    // stay null and both text views are cleared. For example, places [A, B] shows
                    // A's name and address.
                    if (viewModelPlacesIndex0 != null) {
                        // read viewModel.places.get(0).name
                        viewModelPlacesIndex0Name = viewModelPlacesIndex0.getName();
                        // read viewModel.places.get(0).address
                        viewModelPlacesIndex0Address = viewModelPlacesIndex0.getAddress();
                    }
            }

            // 0xe combines showFocusedLayer (0x2), viewModel (0x4) and invalidate (0x8), so a
            // change only to places, 0x1, skips this branch.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                // Binds slot 1 to the current LiveData, so its updates come back through
                // onFieldChange id 1.
                updateLiveDataRegistration(1, viewModelShowFocusedLayer);

                    // When the view model, the LiveData or its value is missing, the Boolean stays
                    // null, and safeUnbox then yields false.
                    if (viewModelShowFocusedLayer != null) {
                        // read viewModel.showFocusedLayer.getValue()
                        viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                    }

                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.showFocusedLayer.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
            }
        }
        // Each write is guarded by the same mask as its read, so a view is touched only when its
        // value was recomputed in this pass.
        if ((dirtyFlags & 0xeL) != 0) {

            // How the boolean maps to visibility is left to BindingAdapters.bindVisibility.
            BindingAdapters.bindVisibility(this.flLayerToolbar, androidxDatabindingViewDataBindingSafeUnboxViewModelShowFocusedLayerGetValue);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null string here leaves the text view empty.
            TextViewBindingAdapter.setText(this.placeAddress, viewModelPlacesIndex0Address);
            TextViewBindingAdapter.setText(this.placeName, viewModelPlacesIndex0Name);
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
