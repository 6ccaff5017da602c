/*
 * Binds a view model to a layout with a line view inside a RelativeLayout container and an
 * included selection view. Changes arrive two ways: through setViewModel, or through the three
 * observed sources in registration slots 0 to 2. Each of these ORs one bit into mDirtyFlags and
 * asks for a rebind. executeBindings then snapshots and clears those bits and reads only the
 * values whose bit groups are dirty. It applies them to the line background, the container gravity
 * and the included view, then runs the included binding's own pending work. Invalidation and the
 * lifecycle owner are passed on to the included binding so both stay in step.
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

import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import kotlinx.coroutines.flow.StateFlow;
import androidx.appcompat.content.res.AppCompatResources;
import remote.RemoteComponentSelection;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;

public class HorizontalLineBinding3 extends SeHorizontalLineBinding {

    /**
     * Describes the five-entry binding array: the se_remote_component_selection_view layout
     * included inside view 0 is placed in entry 3. The count 5 must match the count passed to
     * mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps views found by id rather than by layout tag to array entries; the line image id goes to
     * entry 4.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[] {"se_remote_component_selection_view"}, new int[] {3}, new int[] {EditorResources.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.se_horizontal_line_image, 4);
    }
    @NonNull
    public final View horizontalLine;

    public HorizontalLineBinding3(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 5-entry array from the two static
        // tables; the other constructor then reads that array by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public HorizontalLineBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed-field slots, matching the ids 0, 1 and 2 handled in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (RelativeLayout) bindings[0]
            , (View) bindings[4]
            );
        // Views fetched through layout tags have those tags cleared once read; the root gets the
        // binding's own tag from setRootTag below.
        this.horizontalLineWrapper.setTag(null);
        this.remoteComponentSelection = (RemoteComponentSelectionBinding) bindings[3];
        // Registering the included binding as a child is what the forwarding in invalidateAll,
        // hasPendingBindings, setLifecycleOwner and executeBindings relies on.
        setContainedBinding(this.remoteComponentSelection);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.horizontalLine = (View) bindings[2];
        this.horizontalLine.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x10 falls inside all three apply masks (0x19, 0x1a, 0x1c), so the next pass rereads
            // and rebinds every value. Assigning instead of ORing drops any narrower bits already
            // set.
            mDirtyFlags = 0x10L;
        }
        // The included binding keeps its own dirty state, so it is invalidated separately.
        remoteComponentSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if any own bit is set or the included binding still has work;
            // the bits are read under the same lock the writers use.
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
        // Returns true only for the viewModel id; any other id is reported as not handled.
        boolean variableSet = true;
        if (com.navercorp.android.fennonia.editor.BR.viewModel == variableId) {
            setViewModel((SEEditorHorizontalLineViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable SEEditorHorizontalLineViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 is part of all three masks. A new view model therefore rereads showFocusedLayer,
            // the selection flow and the alignment, and moves each registration to the new model's
            // sources.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(com.navercorp.android.fennonia.editor.BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The LiveData registrations only observe while a lifecycle owner is set, so the included
        // binding gets the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        remoteComponentSelection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to the register calls in executeBindings: 0
        // showFocusedLayer, 1 the selection StateFlow, 2 alignment. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onShowFocusedLayerChange((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onLatestRemoteComponentSelectionChange((StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2 :
                return onGravityChange((LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onShowFocusedLayerChange(LiveData<java.lang.Boolean> ShowFocusedLayer, int fieldId) {
        // Only a report whose field id equals KeyCodes.KEY_UNKNOWN sets the bit; returning true
        // makes the base class request a rebind. The two handlers below follow the same rule with
        // bits 0x2 and 0x4.
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onLatestRemoteComponentSelectionChange(StateFlow<RemoteComponentSelection> LatestRemoteComponentSelection, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onGravityChange(LiveData<java.lang.Integer> Gravity, int fieldId) {
        if (fieldId == KeyCodes.KEY_UNKNOWN) {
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
            // Snapshot and clear under the lock before any reads. A change reported while this
            // pass runs sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<java.lang.Boolean> showFocusedLayer = null;
        RemoteComponentSelection latestRemoteComponentSelection = null;
        int viewModelGetAlignmentValue = 0;
        int remoteComponentSelectionVisibility = 0;
        LiveData<java.lang.Integer> viewModelGetAlignment = null;
        Drawable horizontalLineBackground = null;
        boolean viewModelLatestRemoteComponentSelectionViewNull = false;
        SEBaseViewModel viewModel = this.viewModel;
        boolean viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayer = false;
        StateFlow<RemoteComponentSelection> viewModelLatestRemoteComponentSelection = null;

        // 0x1f covers every input bit; with none set, only the included binding is executed.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 means showFocusedLayer, viewModel or all.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getShowFocusedLayer()
                    showFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Called on every pass, even with null, so slot 0 always points at the current
                // source and an old LiveData stops feeding this binding.
                updateLiveDataRegistration(0, showFocusedLayer);


                    // safeUnbox turns a null source or value into false, so with no view model the
                    // line gets the transparent border drawable.
                    viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayer = ViewDataBinding.safeUnbox(showFocusedLayer != null ? showFocusedLayer.getValue() : null);
                if((dirtyFlags & 0x19L) != 0) {
                    if(viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayer) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                    // showFocusedLayer ? se_selected_component_border_line : se_transparent_border_line
                    horizontalLineBackground = AppCompatResources.getDrawable(horizontalLine.getContext(), viewModelShowFocusedLayerSafeUnboxViewModelShowFocusedLayer ? com.navercorp.fennonia.core.ResourceIds.drawable.se_selected_component_border_line : com.navercorp.fennonia.core.ResourceIds.drawable.se_transparent_border_line);
            }
            // 0x1a means selection flow, viewModel or all.
            if ((dirtyFlags & 0x1aL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getLayerEvents()
                    viewModelLatestRemoteComponentSelection = viewModel.getLayerEvents();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelLatestRemoteComponentSelection);


                    // The StateFlow value is read directly; a null flow gives a null selection.
                    latestRemoteComponentSelection = viewModelLatestRemoteComponentSelection != null ? (RemoteComponentSelection) viewModelLatestRemoteComponentSelection.getValue() : null;

                    // Example: a null selection makes the included root INVISIBLE, which keeps its
                    // space in the layout; any non-null selection makes it VISIBLE.
                    viewModelLatestRemoteComponentSelectionViewNull = (latestRemoteComponentSelection) == (null);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelLatestRemoteComponentSelectionViewNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // latestRemoteComponentSelection == null ? View.INVISIBLE : View.VISIBLE
                    remoteComponentSelectionVisibility = ((viewModelLatestRemoteComponentSelectionViewNull) ? (View.INVISIBLE) : (View.VISIBLE));
            }
            // 0x1c means alignment, viewModel or all; a null LiveData or value unboxes to 0, which
            // is passed unchanged to setGravity.
            if ((dirtyFlags & 0x1cL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getAlignment()
                    viewModelGetAlignment = viewModel.getAlignment();
                }
                updateLiveDataRegistration(2, viewModelGetAlignment);


                    viewModelGetAlignmentValue = ViewDataBinding.safeUnbox(viewModelGetAlignment != null ? viewModelGetAlignment.getValue() : null);
            }
        }
        // The apply steps reuse the read masks, so a view is touched only when its value was
        // recomputed in this pass.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.remoteComponentSelection.getRoot().setVisibility(remoteComponentSelectionVisibility);
            this.remoteComponentSelection.setSelection(latestRemoteComponentSelection);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.container.setGravity(viewModelGetAlignmentValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingAdapter.setBackground(this.horizontalLine, horizontalLineBackground);
        }
        // Runs the included binding after setSelection above, so the new selection is bound in
        // this same pass.
        executeBindingsOn(remoteComponentSelection);
    }
    // dirty flags: 0x1 showFocusedLayer, 0x2 latestRemoteComponentSelection, 0x4 alignment, 0x8 viewModel, 0x10 all
    public long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Included selection binding, taken from entry 3 in the constructor.
     */
    @Nullable
    public final RemoteComponentSelectionBinding remoteComponentSelection;
    /**
     * Container view from entry 1; its gravity follows the alignment value.
     */
    @NonNull
    public final RelativeLayout container;
}
