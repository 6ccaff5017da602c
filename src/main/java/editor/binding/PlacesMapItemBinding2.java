/*
 * Binds the places map item layout to an SEEditorPlacesMapViewModel. It observes the focused-layer
 * LiveData, the layer selection flow and the alignment LiveData, and maps each change to a bit in
 * mDirtyFlags that executeBindings later consumes. The focused flag picks the indicator border,
 * the selection value sets the included selection view's visibility and content, and the alignment
 * sets the container's gravity. The included RemoteComponentSelectionBinding is driven alongside:
 * invalidation, pending checks, lifecycle owner and execution are all forwarded to it.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import remote.RemoteComponentSelection;

public class PlacesMapItemBinding2 extends PlacesMapBinding {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @androidx.annotation.Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots; slot 1, the map wrapper, includes the remote component selection
        // layout, whose binding lands in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(
            1,
            new String[]{"se_remote_component_selection_view"},
            new int[]{3},
            new int[]{R.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        // The item layout has no expression but is passed to the parent constructor, so it is
        // mapped to slot 4.
        sViewsWithIds.put(R.id.se_placesmap_item_layout, 4);
    }
    /**
     * Bits of pending work: 0x1 focused-layer LiveData, 0x2 selection flow, 0x4 alignment
     * LiveData, 0x8 view model, 0x10 full invalidation. Every access is under synchronized(this).
     */
    public long mDirtyFlags = -1L;
    // views
    @androidx.annotation.NonNull
    public final RelativeLayout container;
    @androidx.annotation.Nullable
    public final RemoteComponentSelectionBinding remoteComponentSelection;
    @androidx.annotation.NonNull
    public final View indicator;

    public PlacesMapItemBinding2(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public PlacesMapItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The three local fields match observation slots 0 to 2 used in executeBindings.
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[4]
            , (FrameLayout) bindings[1]
            );
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.remoteComponentSelection = (RemoteComponentSelectionBinding) bindings[3];
        // Links the included binding to this one as its container.
        setContainedBinding(this.remoteComponentSelection);
        this.indicator = (View) bindings[2];
        this.indicator.setTag(null);
        this.placesMapWrapper.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with 0x10 so the first pass computes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        // The included binding is invalidated too, so its views rebind when this pass calls
        // executeBindingsOn.
        remoteComponentSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, since it is executed from this
        // binding's pass.
        if (remoteComponentSelection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model id is accepted; any other id returns false.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEEditorPlacesMapViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable SEEditorPlacesMapViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every compute and apply guard, so a new view model refreshes the
            // indicator, selection and gravity.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the registration slot: 0 focused-layer LiveData, 1 selection flow,
        // 2 alignment LiveData. Only KEY_UNKNOWN changes set bits.
        switch (localFieldId) {
            case 0 :
                return onChangeShowFocusedLayer((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeLatestRemoteComponentSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2 :
                return onChangeViewModelGravity((androidx.lifecycle.LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeShowFocusedLayer(androidx.lifecycle.LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLatestRemoteComponentSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGravity(androidx.lifecycle.LiveData<Integer> ViewModelGravity, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@androidx.annotation.Nullable LifecycleOwner lifecycleOwner) {
        // Forwarded so the included binding observes its LiveData with the same owner; data
        // binding observes LiveData only once an owner is set.
        super.setLifecycleOwner(lifecycleOwner);
        this.remoteComponentSelection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; a change during the pass sets new bits for a
            // later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> latestRemoteComponentSelection = null;
        int RemoteComponentSelectionValueInt1 = 0;
        boolean ShowFocusedLayerGet = false;
        Drawable indicatorEditorAndroidGraphicsDrawableNull = null;
        int viewModelGravityGet = 0;
        RemoteComponentSelection RemoteComponentSelectionValue = null;
        Boolean showFocusedLayerJavaLangObject = null;
        Integer viewModelGravityJavaLangObject = null;
        boolean remoteComponentSelectionValueJavaLangObjectNull = false;
        androidx.lifecycle.LiveData<Boolean> showFocusedLayer = null;
        androidx.lifecycle.LiveData<Integer> viewModelGravity = null;
        SEBaseViewModel viewModel = this.viewModel;

        // 0x1f covers every input; each nested guard combines its own observed bit with 0x8 and
        // 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        showFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // Slot 0 follows the current model's LiveData; with no view model, null is
                    // registered.
                    updateLiveDataRegistration(0, showFocusedLayer);


                    // read viewModel.showFocusedLayer value
                    showFocusedLayerJavaLangObject = (showFocusedLayer != null) ? showFocusedLayer.getValue() : null;


                    // A null LiveData or value unboxes to false, which gives the transparent
                    // border.
                    ShowFocusedLayerGet = ViewDataBinding.safeUnbox(showFocusedLayerJavaLangObject);
                    if((dirtyFlags & 0x19L) != 0) {
                        if(ShowFocusedLayerGet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read ShowFocusedLayer ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                    indicatorEditorAndroidGraphicsDrawableNull = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.indicator.getContext(), ShowFocusedLayerGet ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line);
            }
            // The flow from getLayerEvents is observed in slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.latestRemoteComponentSelection
                        latestRemoteComponentSelection = viewModel.getLayerEvents();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, latestRemoteComponentSelection);


                    // read latestRemoteComponentSelection.getValue()
                    RemoteComponentSelectionValue = (latestRemoteComponentSelection != null) ? latestRemoteComponentSelection.getValue() : null;


                    // read latestRemoteComponentSelection.getValue() == null
                    remoteComponentSelectionValueJavaLangObjectNull = (RemoteComponentSelectionValue) == (null);
                    if((dirtyFlags & 0x1aL) != 0) {
                        if(remoteComponentSelectionValueJavaLangObjectNull) {
                                dirtyFlags |= 0x40L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                        }
                    }


                    // hide the selection view while there is no selection
                    RemoteComponentSelectionValueInt1 = remoteComponentSelectionValueJavaLangObjectNull ? View.INVISIBLE : View.VISIBLE;
            }
            // The value from getAlignment becomes the container's gravity.
            if ((dirtyFlags & 0x1cL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.gravity
                        viewModelGravity = viewModel.getAlignment();
                    }
                    updateLiveDataRegistration(2, viewModelGravity);


                    // read viewModel.gravity value
                    viewModelGravityJavaLangObject = (viewModelGravity != null) ? viewModelGravity.getValue() : null;


                    // A null alignment unboxes to 0, which is passed to setGravity as is.
                    viewModelGravityGet = ViewDataBinding.safeUnbox(viewModelGravityJavaLangObject);
            }
        }
        // Worked case: an alignment change sets only 0x4, which matches 0x1c here and neither 0x1a
        // nor 0x19, so only setGravity runs.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.container.setGravity(viewModelGravityGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // Visibility is set on the included root before it gets the selection; with a null
            // selection the view stays INVISIBLE, which keeps its space in the layout.
            this.remoteComponentSelection.getRoot().setVisibility(RemoteComponentSelectionValueInt1);
            this.remoteComponentSelection.setSelection(RemoteComponentSelectionValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.indicator, indicatorEditorAndroidGraphicsDrawableNull);
        }
        // Runs the included binding's pending work last, after this pass has set its selection.
        executeBindingsOn(remoteComponentSelection);
    }
}
