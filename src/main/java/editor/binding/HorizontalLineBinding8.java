/*
 * Binds a horizontal-line view model to a layout with a container, a line view and an included
 * remote-selection binding. The model's three observables (focused-layer flag, latest remote
 * selection, alignment) are registered in slots 0 to 2. A change in a slot sets one bit in
 * dirtyFlags through onFieldChange and schedules a rebind. executeBindings then takes and clears
 * those bits, re-reads only the values whose masks they hit, and writes them to the line
 * background, the selection view and the container gravity before running the included binding.
 * Setting a new view model or calling invalidateAll marks every value dirty.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

import kotlinx.coroutines.flow.StateFlow;

import remote.RemoteComponentSelection;

public class HorizontalLineBinding8 extends HorizontalLineBindingBase  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Five binding slots in all; the include nested in the view at index 0 has its binding
        // stored at index 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"se_remote_component_selection_view"},
            new int[] {3},
            new int[] {R.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        // The line image view is found by id and stored at index 4 of the bindings array.
        sViewsWithIds.put(R.id.se_horizontal_line_image, 4);
    }

    // dirty flag bits: 0x1 showFocusedLayer, 0x2 remote component selection, 0x4 gravity,
    // 0x8 viewModel, 0x10 invalidate all
    public long dirtyFlags = -1L;

    // views
    @Nullable
    public final RemoteComponentSelectionBinding selectionView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final View lineView;

    /**
     * Takes the array filled by mapBindings; 3 is the number of observable slots, matching ids 0
     * to 2 in onFieldChange. Bound views get their tags cleared, the included binding is tied to
     * this one through setContainedBinding, and invalidateAll schedules the first full bind.
     */
    public HorizontalLineBinding8(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[0]
            , (View) bindings[4]
            );
        this.horizontalLineWrapper.setTag(null);
        this.selectionView = (RemoteComponentSelectionBinding) bindings[3];
        setContainedBinding(this.selectionView);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.lineView = (View) bindings[2];
        this.lineView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Slot 2 handler: only the whole-object change id BR._all marks bit 0x4; any other field id
     * returns false, meaning not handled.
     */
    private boolean onGravityChanged(LiveData<Integer> ViewModelGravity, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1 handler, same rule, marking bit 0x2.
     */
    private boolean onSelectionChanged(StateFlow<RemoteComponentSelection> ViewModelLatestRemoteComponentSelection, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 0 handler, same rule, marking bit 0x1.
     */
    private boolean onFocusedLayerChanged(LiveData<Boolean> ViewModelShowFocusedLayer, int fieldId) {
        if (fieldId == com.navercorp.android.fennonia.editor.BR._all) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 is in all three read masks (0x19, 0x1a, 0x1c), so the next pass re-reads and
     * re-registers every observable of the new model. Passing null unregisters them and binds
     * false, null and 0 instead.
     */
    @Override
    public void setHorizontalLineViewModel(@Nullable SEEditorHorizontalLineViewModel ViewModel) {
        this.mHorizontalLineViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so bits that observers set while this pass runs are kept
        // for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SEBaseViewModel viewModel = this.mHorizontalLineViewModel;
        Drawable lineBackground;
        int gravity;
        RemoteComponentSelection latestSelection;
        int selectionVisibility;

        // 0x1f covers all five bits. Each block below tests its own mask. Example: a change in
        // only the focused-layer LiveData gives 0x1, which hits 0x19 but not 0x1a or 0x1c, so only
        // the background is rebuilt.
        if ((dirtyFlags & 0x1fL) != 0) {
            long showFocusedLayerFlags = dirtyFlags & 0x19L;
            if (showFocusedLayerFlags != 0) {
                LiveData<Boolean> viewModelShowFocusedLayer;
                if (viewModel != null) {
                    // read viewModel.showFocusedLayer
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                } else {
                    viewModelShowFocusedLayer = null;
                }
                // Registering in slot 0 on each read moves the observer to the current model's
                // LiveData.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);
                // safeUnbox turns a null LiveData or null value into false, which picks the
                // transparent border.
                boolean showFocusedLayer = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
                if (showFocusedLayerFlags != 0) {
                    dirtyFlags |= showFocusedLayer ? 0x100L : 0x80L;
                }
                lineBackground = AppCompatResources.getDrawable(lineView.getContext(),
                        showFocusedLayer ? com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line
                        : com.navercorp.fennonia.core.R.drawable.se_transparent_border_line);
            } else {
                lineBackground = null;
            }

            long selectionFlags = dirtyFlags & 0x1aL;
            if (selectionFlags != 0) {
                StateFlow<RemoteComponentSelection> viewModelLatestSelection;
                if (viewModel != null) {
                    // read viewModel.latestRemoteComponentSelection
                    viewModelLatestSelection = viewModel.getLayerEvents();
                } else {
                    viewModelLatestSelection = null;
                }
                boolean selectionMissing = true;
                // Slot 1 observes the StateFlow; a null model, flow or value leaves
                // selectionMissing true.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelLatestSelection);
                if (viewModelLatestSelection != null) {
                    latestSelection = viewModelLatestSelection.getValue();
                } else {
                    latestSelection = null;
                }
                if (latestSelection != null) {
                    selectionMissing = false;
                }
                if (selectionFlags != 0) {
                    dirtyFlags |= selectionMissing ? 0x40L : 0x20L;
                }
                // the selection view is hidden while there is no remote selection
                if (selectionMissing) {
                    selectionVisibility = View.INVISIBLE;
                } else {
                    selectionVisibility = View.VISIBLE;
                }
            } else {
                latestSelection = null;
                // This 0 is never applied, because the visibility is written only under the same
                // 0x1a mask that skipped this block.
                selectionVisibility = 0;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Integer> viewModelGravity;
                if (viewModel != null) {
                    // read viewModel.gravity
                    viewModelGravity = viewModel.getAlignment();
                } else {
                    viewModelGravity = null;
                }
                updateLiveDataRegistration(2, viewModelGravity);
                // A null alignment LiveData or value unboxes to 0, and that 0 is passed to
                // setGravity.
                gravity = ViewDataBinding.safeUnbox(viewModelGravity != null ? viewModelGravity.getValue() : null);
            } else {
                gravity = 0;
            }
        } else {
            gravity = 0;
            lineBackground = null;
            selectionVisibility = 0;
            latestSelection = null;
        }
        // Views are written only under the same masks used for reading, so properties whose inputs
        // did not change are left as they are.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.selectionView.getRoot().setVisibility(selectionVisibility);
            this.selectionView.setSelection(latestSelection);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.container.setGravity(gravity);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            ViewBindingAdapter.setBackground(this.lineView, lineBackground);
        }
        // Runs the included binding's pending work after its visibility and selection were set
        // above.
        ViewDataBinding.executeBindingsOn(selectionView);
    }

    @Override
    public boolean hasPendingBindings() {
        // True while this binding or the included one still has bits to apply.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (selectionView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x10 alone hits every read mask, so any other bits
                // would add nothing. The included binding is invalidated too.
                dirtyFlags = 0x10L;
        }
        selectionView.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the slot the observable was registered in during executeBindings; unknown
        // slots return false.
        switch (localFieldId) {
            case 0 :
                return onFocusedLayerChanged((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onSelectionChanged((StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2 :
                return onGravityChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included binding gets the same owner, so its LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.selectionView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; for any other id nothing is stored and false is returned.
        if (com.navercorp.android.fennonia.editor.BR.viewModel == variableId) {
            setHorizontalLineViewModel((SEEditorHorizontalLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Finds the views under root into a 5-slot array using sIncludes and sViewsWithIds, then
     * passes it to the array constructor.
     */
    public HorizontalLineBinding8(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
}
