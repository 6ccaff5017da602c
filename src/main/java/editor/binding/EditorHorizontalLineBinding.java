/*
 * Binds a horizontal-line component's view model to its views: the showFocusedLayer LiveData picks
 * the line's border drawable, the gravity LiveData sets the wrapper layout's gravity, and the
 * layer-events StateFlow drives the visibility and selection of an included selection binding.
 * Changes are tracked as bits in mDirtyFlags: 0x1 showFocusedLayer, 0x2 selection flow, 0x4
 * gravity, 0x8 new view model, 0x10 full invalidation. Observer callbacks reach onFieldChange and
 * set their bit, setViewModel sets 0x8, and executeBindings takes and clears the bits, re-reads
 * and re-registers only the matching sources, applies the results, then runs the included binding.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import remote.RemoteComponentSelection;

public class EditorHorizontalLineBinding extends HorizontalLineBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots are mapped; the include is placed under the view at index 0 and
        // stored in slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"se_remote_component_selection_view"}, new int[] { 3 }, new int[] { R.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        // The line image ID maps to slot 4, which the constructor passes to the superclass.
        sViewsWithIds.put(R.id.se_horizontal_line_image, 4);
    }
    /**
     * Starting with every bit set means any mask check passes until the constructor's
     * invalidateAll narrows the flags to 0x10.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout horizontalLineLayout;
    @NonNull
    public final View horizontalLineImage;
    @Nullable
    public final RemoteComponentSelectionBinding remoteComponentSelection;

    public EditorHorizontalLineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public EditorHorizontalLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable local fields, matching the IDs 0 to 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3
                , (RelativeLayout) bindings[0]
                , (View) bindings[4]
                );
        this.horizontalLineWrapper.setTag(null);
        this.remoteComponentSelection = (RemoteComponentSelectionBinding) bindings[3];
        // Registers the included selection binding as a child of this binding.
        setContainedBinding(this.remoteComponentSelection);
        this.horizontalLineLayout = (RelativeLayout) bindings[1];
        this.horizontalLineLayout.setTag(null);
        this.horizontalLineImage = (View) bindings[2];
        this.horizontalLineImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 is part of all three masks 0x19, 0x1a and 0x1c, so the next executeBindings
            // re-reads every source.
            mDirtyFlags = 0x10L;
        }
        remoteComponentSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bindings are pending if this binding has dirty bits or the included binding has its
            // own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (remoteComponentSelection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other ID returns false so the caller knows
        // it was not set here.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorHorizontalLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorHorizontalLineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x8 is also in all three masks, so a new view model, or null, causes every source to
            // be read again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding keeps the included binding's observers on the same lifecycle as this one.
        remoteComponentSelection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given at registration in executeBindings: 0 showFocusedLayer, 1
        // the selection flow, 2 gravity.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowFocusedLayer((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeLatestRemoteComponentSelection((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2 :
                return onChangeViewModelGravity((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowFocusedLayer(LiveData<Boolean> viewModelShowFocusedLayer, int fieldId) {
        // Only a whole-object change counts; returning true marks that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLatestRemoteComponentSelection(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> latestRemoteComponentSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGravity(LiveData<Integer> viewModelGravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits for a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable horizontalLineImageBackground = null;
        int viewModelGravityValue = 0;
        RemoteComponentSelection latestRemoteComponentSelectionValue = null;
        int remoteComponentSelectionVisibility = 0;
        SEBaseViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 is 0x10, 0x8 and 0x1: full invalidation, a new view model, or a
            // showFocusedLayer change.
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel.showFocusedLayer
                LiveData<Boolean> viewModelShowFocusedLayer = (viewModel != null) ? viewModel.getShowFocusedLayer() : null;
                // Registering on each pass moves the observer to the current view model's
                // LiveData; a null source clears slot 0.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);
                // safeUnbox maps a missing view model or unset value to false, which selects the
                // transparent border.
                boolean showFocusedLayer = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
                if ((dirtyFlags & 0x19L) != 0) {
                    dirtyFlags |= showFocusedLayer ? 0x100L : 0x80L;
                }
                horizontalLineImageBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(horizontalLineImage.getContext(),
                        showFocusedLayer ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line
                        : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line);
            }
            // 0x1a is 0x10, 0x8 and 0x2.
            if ((dirtyFlags & 0x1aL) != 0) {
                // read viewModel.latestRemoteComponentSelection
                kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> latestRemoteComponentSelection = (viewModel != null) ? viewModel.getLayerEvents() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, latestRemoteComponentSelection);
                // A null flow or a null current value both count as no selection, which makes the
                // included view INVISIBLE while keeping its space.
                latestRemoteComponentSelectionValue = (latestRemoteComponentSelection != null) ? (RemoteComponentSelection) latestRemoteComponentSelection.getValue() : null;
                boolean latestRemoteComponentSelectionNull = latestRemoteComponentSelectionValue == null;
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= latestRemoteComponentSelectionNull ? 0x40L : 0x20L;
                }
                // hidden while there is no selection
                remoteComponentSelectionVisibility = latestRemoteComponentSelectionNull ? View.INVISIBLE : View.VISIBLE;
            }
            // 0x1c is 0x10, 0x8 and 0x4.
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.gravity
                LiveData<Integer> viewModelGravity = (viewModel != null) ? viewModel.getAlignment() : null;
                updateLiveDataRegistration(2, viewModelGravity);
                // A null view model or unset gravity unboxes to 0, which is then applied as the
                // layout gravity.
                viewModelGravityValue = ViewDataBinding.safeUnbox(viewModelGravity != null ? viewModelGravity.getValue() : null);
            }
        }
        // Results are written using the same masks as the reads, so a view is only touched when
        // its source may have changed; the selection is passed on even when null.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.remoteComponentSelection.getRoot().setVisibility(remoteComponentSelectionVisibility);
            this.remoteComponentSelection.setSelection(latestRemoteComponentSelectionValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.horizontalLineLayout.setGravity(viewModelGravityValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.horizontalLineImage, horizontalLineImageBackground);
        }
        // Runs the included binding's pending work after its visibility and selection have been
        // set.
        executeBindingsOn(remoteComponentSelection);
    }
}
