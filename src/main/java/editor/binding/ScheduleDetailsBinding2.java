/*
 * Binds a schedule component's view model onto a layout that embeds three included bindings
 * (basics, details and a remote-selection view), plus an expand area, a container and a border
 * view. Setters and change callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads the view model, its layer-event
 * StateFlow and its alignment and focused-layer LiveData, re-registers observers on them, and
 * writes only the views whose bits are set. The view model, lifecycle owner, invalidation and
 * pending-binding checks are forwarded to all three included bindings, whose own bindings run at
 * the end of each pass.
 */
package editor.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.fennonia.core.ResourceIds;
import com.navercorp.fennonia.core.viewmodel.SEScheduleViewModel;
import kotlinx.coroutines.flow.StateFlow;
import androidx.appcompat.content.res.AppCompatResources;
import remote.RemoteComponentSelection;

public class ScheduleDetailsBinding2 extends ScheduleComponentBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the eight binding slots used by the constructors; only parent indexes 0 to 2
        // receive includes.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // The remote selection layout is included under the view in slot 0 and its binding is
        // stored in slot 6; the next two calls do the same for basics (under slot 1, into slot 4)
        // and details (under slot 2, into slot 5).
        sIncludes.setIncludes(0, 
            new String[] {"se_remote_component_selection_view"},
            new int[] {6},
            new int[] {EditorResources.layout.se_remote_component_selection_view});
        sIncludes.setIncludes(1, 
            new String[] {"se_schedule_basics"},
            new int[] {4},
            new int[] {EditorResources.layout.se_schedule_basics});
        sIncludes.setIncludes(2, 
            new String[] {"se_schedule_details"},
            new int[] {5},
            new int[] {EditorResources.layout.se_schedule_details});
        sViewsWithIds = new SparseIntArray();
        // The expand divider is located by its id rather than by a binding tag and is stored in
        // slot 7.
        sViewsWithIds.put(EditorResources.EditorIds.expand_divider, 7);
    }
    // views
    @Nullable
    public final ScheduleDetailsBinding detailsLayout;
    @Nullable
    public final RemoteComponentSelectionBinding selectionLayout;
    @NonNull
    public final LinearLayout expandLayout;
    @NonNull
    public final View borderView;

    /**
     * Bits: 0x1 basics, 0x2 layer-event flow, 0x4 alignment, 0x8 focused layer, 0x10 view model,
     * 0x20 full invalidation; -1 sets every bit until the constructor's invalidateAll replaces it
     * with 0x20.
     */
    public long mDirtyFlags = -1L;

    /**
     * The slot array built by mapBindings holds views in slots 0 to 3 and 7 and included bindings
     * in slots 4 to 6, which the next constructor casts by index.
     */
    public ScheduleDetailsBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ScheduleDetailsBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observable slots (0 to 3) are reserved, matching the cases handled in
        // onFieldChange.
        super(bindingComponent, root, 4
            , (ScheduleBasicsBinding) bindings[4]
            , (RelativeLayout) bindings[0]
            , (View) bindings[7]
            , (ConstraintLayout) bindings[1]
            );
        // Registers each included binding as contained by this one, so rebind requests from it are
        // routed through this binding.
        setContainedBinding(this.basics);
        // Clears the tags that mapBindings used to locate these views.
        this.container.setTag(null);
        this.detailsLayout = (ScheduleDetailsBinding) bindings[5];
        setContainedBinding(this.detailsLayout);
        this.expandLayout = (LinearLayout) bindings[2];
        this.expandLayout.setTag(null);
        this.layout.setTag(null);
        this.selectionLayout = (RemoteComponentSelectionBinding) bindings[6];
        setContainedBinding(this.selectionLayout);
        this.borderView = (View) bindings[3];
        this.borderView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs; 0x20 lies inside every mask used by executeBindings, so the
        // full pass covers any bits overwritten here.
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Included bindings are invalidated too, so the executeBindingsOn calls at the end of the
        // next pass rewrite all of their views.
        basics.invalidateAll();
        detailsLayout.invalidateAll();
        selectionLayout.invalidateAll();
        requestRebind();
    }

    /**
     * Own bits are checked first under the lock; pending work in any included binding also counts
     * as pending for this one.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (basics.hasPendingBindings()) {
            return true;
        }
        if (detailsLayout.hasPendingBindings()) {
            return true;
        }
        if (selectionLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model variable is accepted; any other id returns false so the caller can
        // tell it was not set.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((SEScheduleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEScheduleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 lies in every mask in executeBindings, so a new view model refreshes all
            // derived values and observers.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(KeyCodes.KEY_MEDIA_NEXT);
        // Schedules executeBindings rather than running it now, so several setter calls in a row
        // can share one pass.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included bindings observe their LiveData with the same lifecycle owner
        // as this one.
        basics.setLifecycleOwner(lifecycleOwner);
        detailsLayout.setLifecycleOwner(lifecycleOwner);
        selectionLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the registration calls: 1 for the layer-event flow, and 2 and 3 for
        // the alignment and focused-layer LiveData registered in executeBindings; slot 0 carries
        // the basics binding.
        switch (localFieldId) {
            case 0 :
                return onChangeBasics((ScheduleBasicsBinding) object, fieldId);
            case 1 :
                return onChangeLatestRemoteSelection((StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2 :
                return onChangeViewModelGravity((LiveData<Integer>) object, fieldId);
            case 3 :
                return onChangeShowFocusedLayer((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with the KEY_UNKNOWN field id sets bit 0x1. That bit falls outside
     * every mask in executeBindings, so it leads only to the nested executeBindingsOn calls.
     */
    public final boolean onChangeBasics(ScheduleBasicsBinding Basics, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Any other field id is ignored and reports no change; the two handlers that follow use the
     * same rule for their own bits.
     */
    private boolean onChangeLatestRemoteSelection(StateFlow<RemoteComponentSelection> LatestRemoteSelection, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGravity(LiveData<Integer> ViewModelGravity, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeShowFocusedLayer(LiveData<Boolean> ShowFocusedLayer, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        StateFlow<RemoteComponentSelection> latestRemoteSelection = null;
        RemoteComponentSelection latestRemoteSelectionGetValue = null;
        int selectionLayoutVisibility = 0;
        Drawable viewmodelShowFocusedLayer = null;
        int gravity = 0;
        int viewModelExpandVisibility = 0;

        // Taking and zeroing the flags in one locked step means a change that arrives while views
        // are being written sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view model is read once, so every value below comes from the same instance even if
        // setViewModel runs meanwhile.
        SEScheduleViewModel viewModel = mViewModel;
        // 0x3e covers bits 0x2 to 0x20. Each inner mask pairs one source bit with the view-model
        // and invalidation bits 0x30; for example, 0x34 means alignment, view model or full
        // invalidation.
        if ((dirtyFlags & 0x3eL) != 0) {
            if ((dirtyFlags & 0x32L) != 0) {
                // read viewModel != null ? viewModel.getLayerEvents() : null
                latestRemoteSelection = (viewModel != null) ? viewModel.getLayerEvents() : null;

                // Re-registers slot 1 on the current flow in place of the previous one; a null
                // view model leaves the slot with a null flow.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, latestRemoteSelection);

                // With no view model, the flow and its value stay null, so the selection view is
                // made INVISIBLE and given a null selection.
                if (latestRemoteSelection != null) {
                    // read latestRemoteSelection.getValue()
                    latestRemoteSelectionGetValue = latestRemoteSelection.getValue();
                }

                boolean noRemoteSelection = (latestRemoteSelectionGetValue == null);
                if((dirtyFlags & 0x32L) != 0) {
                    if(noRemoteSelection) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                // the selection view is hidden while nothing is selected
                selectionLayoutVisibility = ((noRemoteSelection) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel != null ? viewModel.getAlignment() : null
                LiveData<Integer> viewModelAlignment = (viewModel != null) ? viewModel.getAlignment() : null;

                // Slot 2 now tracks the current alignment LiveData, so its later changes go
                // through onChangeViewModelGravity.
                updateLiveDataRegistration(2, viewModelAlignment);

                // read viewModel.getAlignment().getValue()
                Integer viewModelAlignmentGetValue = null;
                // safeUnbox turns a null value into 0, so a missing view model or an unset
                // alignment gives gravity 0.
                if (viewModelAlignment != null) {
                    viewModelAlignmentGetValue = viewModelAlignment.getValue();
                }

                // read safeUnbox(viewModel.getAlignment().getValue())
                gravity = ViewDataBinding.safeUnbox(viewModelAlignmentGetValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel != null ? viewModel.getShowFocusedLayer() : null
                LiveData<Boolean> viewModelShowFocusedLayer = (viewModel != null) ? viewModel.getShowFocusedLayer() : null;

                // Slot 3 now tracks the current focused-layer LiveData, so its later changes go
                // through onChangeShowFocusedLayer.
                updateLiveDataRegistration(3, viewModelShowFocusedLayer);

                // read viewModel.getShowFocusedLayer().getValue()
                Boolean viewModelShowFocusedLayerGetValue = null;
                if (viewModelShowFocusedLayer != null) {
                    viewModelShowFocusedLayerGetValue = viewModelShowFocusedLayer.getValue();
                }

                // read safeUnbox(viewModel.getShowFocusedLayer().getValue())
                boolean viewModelShowFocusedLayerGetValueUnboxViewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayerGetValue);
                if((dirtyFlags & 0x38L) != 0) {
                    if(viewModelShowFocusedLayerGetValueUnboxViewModelShowFocusedLayerGetValue) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // A null or false value selects the transparent border and true selects the
                // selected border line; the drawable is loaded with the border view's own context.
                if(viewModelShowFocusedLayerGetValueUnboxViewModelShowFocusedLayerGetValue) {
                    viewmodelShowFocusedLayer = AppCompatResources.getDrawable(borderView.getContext(), ResourceIds.drawable.se_selected_component_border_line);
                }
                else {
                    viewmodelShowFocusedLayer = AppCompatResources.getDrawable(borderView.getContext(), ResourceIds.drawable.se_transparent_border_line);
                }
            }
            if ((dirtyFlags & 0x30L) != 0) {
                // Without a view model the value stays 0, which equals View.VISIBLE, so the expand
                // area is shown.
                if (viewModel != null) {
                    // read viewModel.getExpandableLayoutVisibility()
                    viewModelExpandVisibility = viewModel.getExpandableLayoutVisibility();
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {
            // Both included bindings receive the same view model; their own bindings, run at the
            // end of this method, read it.
            this.basics.setViewModel(viewModel);
            this.expandLayout.setVisibility(viewModelExpandVisibility);
            this.detailsLayout.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.container.setGravity(gravity);
        }
        // Visibility and selection are written together, so a hidden selection view also holds a
        // null selection.
        if ((dirtyFlags & 0x32L) != 0) {
            this.selectionLayout.getRoot().setVisibility(selectionLayoutVisibility);
            this.selectionLayout.setSelection(latestRemoteSelectionGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The chosen drawable replaces the border view's background through the data binding
            // view adapter.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.borderView, viewmodelShowFocusedLayer);
        }
        // Runs the included bindings' pending work now, after the view model has been handed to
        // them above, so they bind in the same pass.
        executeBindingsOn(basics);
        executeBindingsOn(detailsLayout);
        executeBindingsOn(selectionLayout);
    }
}
