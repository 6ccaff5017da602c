/*
 * Binds a horizontal-line view model to its layout: the container's gravity follows the model's
 * alignment, the line view's background switches between a selected and a transparent border
 * drawable, and an included selection binding is shown only while a selection value exists.
 * Setters and observable callbacks OR bits into dirtyFlags under the object's lock and request a
 * rebind. executeBindings then snapshots and clears those bits, reads only the observables whose
 * bits are set, writes the results to the views and finally runs the included binding. Observable
 * slots 0, 1 and 2 pair with the cases in onFieldChange.
 */
package editor.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;
import kotlinx.coroutines.flow.StateFlow;
import androidx.appcompat.content.res.AppCompatResources;
import remote.RemoteComponentSelection;

public class SeEditorHorizontalLineBinding extends HorizontalLineBinding9  {

    /**
     * Declares one included layout, the selection view, placed under binding slot 0 and stored in
     * binding slot 3.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the line image id to binding slot 4, which the three-argument constructor hands to the
     * superclass.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final View horizontalLineImage2;
    @Nullable
    public final RemoteComponentSelectionBinding remoteComponentSelection;

    /**
     * Pending work as bits: 0x1 focus-layer LiveData, 0x2 selection flow, 0x4 alignment LiveData,
     * 0x8 new view model, 0x10 full invalidation. It is guarded by synchronized(this), and the
     * constructor's invalidateAll replaces the initial -1 with 0x10.
     */
    public long dirtyFlags = -1L;

    static {
        // Five slots: 0 root wrapper, 1 container, 2 line image, 3 included selection binding, 4
        // the id-mapped image.
        sIncludes = new IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"se_remote_component_selection_view"}, new int[]{3}, new int[]{R.layout.se_remote_component_selection_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.se_horizontal_line_image, 4);
    }

    public SeEditorHorizontalLineBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, SeEditorHorizontalLineBinding.sIncludes, SeEditorHorizontalLineBinding.sViewsWithIds));
    }

    public SeEditorHorizontalLineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 matches the three observable slots, 0 to 2, that executeBindings registers.
        super(bindingComponent, root, 3
                , (RelativeLayout) bindings[0]
                , (View) bindings[4]);
        this.horizontalLineWrapper.setTag(null);
        this.remoteComponentSelection = (RemoteComponentSelectionBinding) bindings[3];
        // Links the included binding as a child of this one.
        setContainedBinding(this.remoteComponentSelection);
        this.container = (RelativeLayout) bindings[1];
        this.container.setTag(null);
        this.horizontalLineImage2 = (View) bindings[2];
        this.horizontalLineImage2.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pass writes every view.
        invalidateAll();
    }

    @Override
    public void setViewModel( @Nullable SEEditorHorizontalLineViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is part of all three masks (0x19, 0x1a and 0x1c), so a new model
            // re-registers every observable and refreshes every view.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Snapshotting and clearing under the lock means a change that arrives during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SEBaseViewModel viewModel = this.viewModel;

        int viewOfRemoteComponentSelectionVisibility = 0;
        int alignment = 0;
        Drawable showFocusedLayer = null;
        RemoteComponentSelection latestRemoteComponentSelection = null;

        final int VISIBLE = 0;
        final int INVISIBLE = 4;

        // 0x1f covers every input bit; each block below tests its own input bit together with 0x8
        // and 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // model.getShowFocusedLayer()
                LiveData<Boolean> showFocusedLayer2 = (viewModel != null) ? viewModel.getShowFocusedLayer() : null;
                // Registering slot 0 moves the observer onto this LiveData, or drops it when null,
                // so later changes reach onFieldChange case 0.
                this.updateLiveDataRegistration(0, showFocusedLayer2);

                Boolean nullable_showFocusedLayer = showFocusedLayer2 != null
                        ? showFocusedLayer2.getValue()
                        : null;
                // A null model, LiveData or value unboxes to false, which selects the transparent
                // border.
                boolean unboxed_showFocusedLayer = ViewDataBinding.safeUnbox(nullable_showFocusedLayer);
                if ((dirtyFlags & 0x19L) != 0) {
                    // record which branch of the conditional was taken
                    if (unboxed_showFocusedLayer) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }

                // model.getShowFocusedLayer() ? @drawable/se_selected_component_border_line : @drawable/se_transparent_border_line
                Context context = this.horizontalLineImage2.getContext();
                Drawable nestedBorderDrawable = null;
                int capturedResourceId;
                if (unboxed_showFocusedLayer) {
                    capturedResourceId = com.navercorp.fennonia.core.R.drawable.se_selected_component_border_line;
                } else {
                    capturedResourceId = com.navercorp.fennonia.core.R.drawable.se_transparent_border_line;
                }
                // Loads the chosen drawable using the line view's own context.
                nestedBorderDrawable = AppCompatResources.getDrawable(context, capturedResourceId);

                showFocusedLayer = nestedBorderDrawable;
            }

            // android:visibility: the selection value is null ? View.INVISIBLE : View.VISIBLE
            if ((dirtyFlags & 0x1aL) != 0) {
                StateFlow<RemoteComponentSelection> latestRemoteComponentSelection2 = (viewModel != null) ? viewModel.getLayerEvents() : null;
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, latestRemoteComponentSelection2);

                RemoteComponentSelection latestRemoteComponentSelection3 = latestRemoteComponentSelection2 != null
                        ? latestRemoteComponentSelection2.getValue()
                        : null;

                boolean latestRemoteComponentSelection4 = (latestRemoteComponentSelection3 == null);

                if ((dirtyFlags & 0x1aL) != 0) {
                    // record which branch of the conditional was taken
                    if (latestRemoteComponentSelection4) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                latestRemoteComponentSelection = latestRemoteComponentSelection3;

                // Example: a null model gives a null flow and a null value, hence INVISIBLE (4);
                // any non-null selection gives VISIBLE (0).
                viewOfRemoteComponentSelectionVisibility = latestRemoteComponentSelection4 ? INVISIBLE : VISIBLE;
            }

            // android:gravity: model.getAlignment()
            if ((dirtyFlags & 0x1cL) != 0) {
                LiveData<Integer> alignment2 = (viewModel != null) ? viewModel.getAlignment() : null;
                // Slot 2 pairs with onGravityChanged; a null value unboxes to 0 and is passed to
                // setGravity as it is.
                this.updateLiveDataRegistration(2, alignment2);

                Integer nullable_alignment = alignment2 != null ? (Integer) alignment2.getValue() : null;
                alignment = ViewDataBinding.safeUnbox(nullable_alignment);
            }
        }

        // The view writes reuse the same masks, so a view is touched only when its own input, the
        // model or a full invalidation changed.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.remoteComponentSelection.getRoot().setVisibility(viewOfRemoteComponentSelectionVisibility);
            // The selection is passed even when it is null, in step with the INVISIBLE state set
            // just above.
            this.remoteComponentSelection.setSelection(latestRemoteComponentSelection);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            this.container.setGravity(alignment);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.horizontalLineImage2, showFocusedLayer);
        }
        // Runs the included binding's pending work after this one's, so it sees the selection set
        // above.
        ViewDataBinding.executeBindingsOn(this.remoteComponentSelection);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here too.
        return this.remoteComponentSelection.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x10 alone already satisfies every mask in
            // executeBindings.
            dirtyFlags = 0x10L;
        }
        this.remoteComponentSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the registration indices used in executeBindings; an unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0: {
                return onShowFocusedLayerChanged((LiveData<Boolean>) object, fieldId);
            }
            case 1: {
                return onLatestRemoteComponentSelectionChanged((StateFlow<RemoteComponentSelection>) object, fieldId);
            }
            case 2: {
                return onGravityChanged((LiveData<Integer>) object, fieldId);
            }
        }
        return false;
    }

    private boolean onShowFocusedLayerChanged(LiveData<Boolean> showFocusedLayer, int fieldId) {
        // Only a whole-value change (BR._all) marks 0x1 and returns true; any other field id is
        // ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLatestRemoteComponentSelectionChanged(StateFlow<RemoteComponentSelection> latestRemoteComponentSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onGravityChanged(LiveData<Integer> gravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding's observables use the same owner.
        this.remoteComponentSelection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false and leaves the model unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorHorizontalLineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
