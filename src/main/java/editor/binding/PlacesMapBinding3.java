/*
 * Binds an SEEditorPlacesMapViewModel to a RelativeLayout holding a map wrapper, an included
 * RemoteComponentSelectionBinding, place name and address text views, and a border view.
 * setViewModel and the change callbacks OR bits into dirtyFlags under the instance lock and
 * request a rebind. executeBindings snapshots the flags and rereads only the sources whose bits
 * are set. It then writes gravity, selection visibility, the border drawable and the first place's
 * texts, and finally runs the child's pending bindings. Local field IDs 0 to 3 cover places,
 * layerEvents, alignment and showFocusedLayer, matching the count of 4 passed to the superclass.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.view.SETextView;

import document.subcomponent.PlaceSubComponent;

import androidx.appcompat.content.res.AppCompatResources;

import remote.RemoteComponentSelection;

public class PlacesMapBinding3 extends PlacesMapItemBinding3 {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Eight views are mapped. Index 1, the map wrapper, holds the include at index 5. The
        // views with IDs rlayout_place_item and marker are found by ID and stored at indexes 6 and
        // 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, new String[] {"se_remote_component_selection_view"},
            new int[] {5}, new int[] {EditorResources.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.rlayout_place_item, 6);
        sViewsWithIds.put(com.navercorp.android.fennonia.editor.EditorResources.EditorIds.marker, 7);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.view.View borderView;
    @Nullable
    public final RemoteComponentSelectionBinding componentSelection;

    /**
     * Bits: 0x1 places, 0x2 layerEvents, 0x4 alignment, 0x8 showFocusedLayer, 0x10 view model
     * replaced, 0x20 full invalidation. The -1 start value is replaced by 0x20 when the
     * constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;
    public PlacesMapBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public PlacesMapBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass fields receive bindings 7, 3, 2, 6 and 1, in that order. Bindings 0 and 4
        // are kept here as the root and border views.
        super(bindingComponent, root, 4
            , (android.view.View) bindings[7]
            , (SETextView) bindings[3]
            , (SETextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[1]
            );
        // The tags were only needed to locate these views during mapping, so they are cleared once
        // the fields hold the views.
        this.placeAddress.setTag(null);
        this.placeName.setTag(null);
        this.placesMapWrapper.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.componentSelection = (RemoteComponentSelectionBinding) bindings[5];
        setContainedBinding(this.componentSelection);
        this.borderView = (android.view.View) bindings[4];
        this.borderView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x20 lies inside every mask tested in executeBindings, so this single assignment
            // forces a full refresh. Only the selection child is invalidated, since it is the only
            // included binding.
            dirtyFlags = 0x20L;
        }
        componentSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (componentSelection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other ID returns false so the caller knows the
        // variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorPlacesMapViewModel) variable);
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
            // 0x10 falls inside every data mask, so a new view model rereads places, selection,
            // alignment and focus on the next pass.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Only the selection child is given the owner here. The LiveData sources at IDs 2 and 3
        // rely on the owner set on this binding itself.
        super.setLifecycleOwner(lifecycleOwner);
        componentSelection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change callback by local field ID to the handler that sets that source's bit. A
        // true result asks the base class for a rebind; an unknown ID returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePlaces((kotlinx.coroutines.flow.StateFlow<java.util.List<PlaceSubComponent>>) object, fieldId);
            case 1 :
                return onChangeRemoteComponentSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2 :
                return onChangeGravity((androidx.lifecycle.LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeShowFocusedLayer((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to BR._all. The three handlers below follow the same rule for their own bits.
     */
    private boolean onChangePlaces(kotlinx.coroutines.flow.StateFlow<java.util.List<PlaceSubComponent>> Places, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRemoteComponentSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> RemoteComponentSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGravity(androidx.lifecycle.LiveData<Integer> Gravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowFocusedLayer(androidx.lifecycle.LiveData<Boolean> ShowFocusedLayer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so changes flagged afterwards are kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String placesModelValueAddress = null;
        int remoteComponentSelectionStateVisibleCompat = View.VISIBLE;
        java.lang.String placesModelValueTitle = null;
        java.util.List<PlaceSubComponent> placesValue = null;
        RemoteComponentSelection componentSelectionViewModelLayerEventsValue = null;
        int editorAlignment = 0;
        android.graphics.drawable.Drawable borderViewViewBorderDrawableContextCompatSeSelectedComponentBorderLine = null;
        boolean isContentFocusedActivated = false;
        kotlinx.coroutines.flow.StateFlow<java.util.List<PlaceSubComponent>> placesModelValue = null;
        PlaceSubComponent placesModel = null;
        kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> layerEvents = null;
        androidx.lifecycle.LiveData<Integer> mEditorAlignment = null;
        androidx.lifecycle.LiveData<Boolean> mIsContentFocusedActivated = null;

        SEEditorPlacesMapViewModel View_Model = mViewModel;

        // 0x3f covers bits 0x1 through 0x20, so any flagged change enters this read phase.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Worked case: a new places list sets 0x1, which matches only 0x31. Just the name and
            // address texts are rewritten below, while gravity, border and selection keep their
            // values.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (View_Model != null) {
                        // read ViewModel.places
                        placesModelValue = View_Model.getPlaces();
                    }
                    // Registration ID 0 follows whichever places flow the view model now returns,
                    // and stops observing when that flow is null.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, placesModelValue);


                    if (placesModelValue != null) {
                        // read ViewModel.places.getValue()
                        placesValue = placesModelValue.getValue();
                    }


                    // An empty list is skipped, since get(0) on an empty list throws
                    // IndexOutOfBoundsException; only the first place is shown.
                    if (placesValue != null && !placesValue.isEmpty()) {
                        // read ViewModel.places.getValue().get(0)
                        placesModel = placesValue.get(0);
                    }


                    // With no view model, a null or empty list, or a null first item, both texts
                    // stay null and are written to the text views as null.
                    if (placesModel != null) {
                        // read ViewModel.places.getValue().get(0).getAddress()
                        placesModelValueAddress = placesModel.getAddress();
                        // read ViewModel.places.getValue().get(0).getName()
                        placesModelValueTitle = placesModel.getName();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (View_Model != null) {
                    // read ViewModel.layerEvents
                    layerEvents = View_Model.getLayerEvents();
                }
                // Registration ID 1 tracks the current layerEvents flow in the same way.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, layerEvents);


                if (layerEvents != null) {
                    // read ViewModel.layerEvents.getValue()
                    componentSelectionViewModelLayerEventsValue = layerEvents.getValue();
                }
                // A null selection makes the child INVISIBLE, which keeps its layout space, rather
                // than GONE.
                remoteComponentSelectionStateVisibleCompat = (componentSelectionViewModelLayerEventsValue!=null) ? View.VISIBLE : View.INVISIBLE;

                if((dirtyFlags & 0x32L) != 0) {
                    if(remoteComponentSelectionStateVisibleCompat == View.INVISIBLE) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                if (View_Model != null) {
                    // read ViewModel.alignment
                    mEditorAlignment = View_Model.getAlignment();
                }
                updateLiveDataRegistration(2, mEditorAlignment);


                // read ViewModel.alignment.getValue()
                editorAlignment = androidx.databinding.ViewDataBinding.safeUnbox(mEditorAlignment != null ? mEditorAlignment.getValue() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (View_Model != null) {
                    // read ViewModel.showFocusedLayer
                    mIsContentFocusedActivated = View_Model.getShowFocusedLayer();
                }
                updateLiveDataRegistration(3, mIsContentFocusedActivated);


                // read ViewModel.showFocusedLayer.getValue()
                isContentFocusedActivated = androidx.databinding.ViewDataBinding.safeUnbox(mIsContentFocusedActivated != null ? mIsContentFocusedActivated.getValue() : null);
                if((dirtyFlags & 0x38L) != 0) {
                    if(isContentFocusedActivated) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                // Focus picks the selected border line drawable, otherwise the transparent border
                // line. Either drawable is loaded through the border view's own context.
                if(isContentFocusedActivated) {
                        borderViewViewBorderDrawableContextCompatSeSelectedComponentBorderLine = AppCompatResources.getDrawable(borderView.getContext(), ResourceIds.drawable.se_selected_component_border_line);
                }
                else {
                        borderViewViewBorderDrawableContextCompatSeSelectedComponentBorderLine = AppCompatResources.getDrawable(borderView.getContext(), ResourceIds.drawable.se_transparent_border_line);
                }
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Worked case: a new alignment value sets only 0x4, which matches this mask (0x34) but
            // not 0x31, 0x32 or 0x38, so only gravity changes.
            this.rootLayout.setGravity(editorAlignment);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.componentSelection.getRoot().setVisibility(remoteComponentSelectionStateVisibleCompat);
            this.componentSelection.setSelection(componentSelectionViewModelLayerEventsValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The border is rewritten whenever focus, the view model or a full invalidation is
            // flagged.
            ViewBindingAdapter.setBackground(this.borderView, borderViewViewBorderDrawableContextCompatSeSelectedComponentBorderLine);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.placeAddress, placesModelValueAddress);
            TextViewBindingAdapter.setText(this.placeName, placesModelValueTitle);
        }
        // The child runs last, so it applies the selection handed to it during this pass.
        ViewDataBinding.executeBindingsOn(componentSelection);
    }
}
