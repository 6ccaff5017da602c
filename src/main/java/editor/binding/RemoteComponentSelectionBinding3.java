/*
 * Keeps a horizontally scrolling formula row in sync with a view model. The root's gravity follows
 * an alignment LiveData, a focused-layer view's visibility follows a boolean LiveData, and an
 * included selection binding shows the latest value of a StateFlow. Setting the model, or a change
 * from one of the three observed sources, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings then consumes the bits, re-registers observers and pushes values to the views.
 * Invalidation, pending checks, lifecycle owner and execution are forwarded to the included
 * remoteSelection binding, so both refresh together.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel;
import com.navercorp.fennonia.core.viewmodel.ThumbnailViewModel;

import kotlinx.coroutines.flow.StateFlow;

import remote.RemoteComponentSelection;

public class RemoteComponentSelectionBinding3 extends FormulaBinding {

    @Nullable
    public static final SparseIntArray VIEW_IDS;
    /**
     * Five view slots; the root at index 0 includes se_remote_component_selection_view, whose
     * binding lands in slot 2.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES = new ViewDataBinding.IncludedLayouts(5);

    static {
        INCLUDES.setIncludes(0, new String[]{"se_remote_component_selection_view"}, new int[]{2}, new int[]{
                R.layout.se_remote_component_selection_view
        });

        // Views found by id: the scroll view goes to slot 3 and the content view to slot 4,
        // matching the indices read in the constructor.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.formula_scroll, 3);
        VIEW_IDS.put(R.id.formula_content, 4);
    }

    // Dirty bits: 0x1 focused layer, 0x2 latest selection, 0x4 gravity, 0x8 view model, 0x10 all
    public long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout formulaRoot;
    @Nullable
    public final RemoteComponentSelectionBinding remoteSelection;
    @NonNull
    public final View focusedLayerView;

    public RemoteComponentSelectionBinding3(@Nullable final androidx.databinding.DataBindingComponent bindingComponent,
                                            @NonNull final View root) {
        // mapBindings walks the tree once and returns the five-slot array that INCLUDES and
        // VIEW_IDS describe.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
    }

    public RemoteComponentSelectionBinding3(androidx.databinding.DataBindingComponent bindingComponent,
                                            View root,
                                            Object[] bindings) {
        // 3 is the number of observed fields, matching the ids 0 to 2 handled in onFieldChange; a
        // missing slot 3 or 4 is passed as null.
        super(bindingComponent, root, 3
                                            , bindings[4] != null ? (ImageView) bindings[4] : null
                                            , bindings[3] != null ? (HorizontalScrollView) bindings[3] : null
        );

        this.formulaRoot = (RelativeLayout) bindings[0];
        this.formulaRoot.setTag(null);
        this.remoteSelection = (RemoteComponentSelectionBinding) bindings[2];
        // Makes the included binding route its rebind requests through this one.
        setContainedBinding(this.remoteSelection);

        this.focusedLayerView = (View) bindings[1];
        this.focusedLayerView.setTag(null);

        setRootTag(root);
        // Marks everything dirty so the first executeBindings pushes every value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 alone satisfies every mask tested in executeBindings
            // (0x19, 0x1a, 0x1c), so other bits would add nothing.
            mDirtyFlags = 0x10L;
        }
        remoteSelection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return remoteSelection.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ThumbnailViewModel) variable);
        } else {
            // Any other variable id is reported as not set.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable final ThumbnailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x8 lies in all three masks, so a new model refreshes gravity, selection and
            // focused-layer visibility in one pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding's own LiveData observers follow the same lifecycle.
        remoteSelection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to the registration calls in executeBindings; returning
        // true makes the base class request a rebind.
        switch (localFieldId) {
            case 0:
                return onShowFocusedLayerChanged((LiveData<Boolean>) object, fieldId);
            case 1:
                return onLatestSelectionChanged((StateFlow<RemoteComponentSelection>) object, fieldId);
            case 2:
                return onGravityChanged((LiveData<Integer>) object, fieldId);
        }
        return false;
    }

    private boolean onShowFocusedLayerChanged(LiveData<Boolean> showFocusedLayer, int fieldId) {
        // Only a whole-value change (BR._all) marks the bit; notifications for individual
        // properties return false and trigger nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onLatestSelectionChanged(StateFlow<RemoteComponentSelection> latestSelection, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onGravityChanged(LiveData<Integer> gravity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and cleared under the lock, so a change arriving during this pass sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean showFocusedLayer = false;
        LiveData<Boolean> viewModelShowFocusedLayer = null;
        int selectionVisibility = 0;
        RemoteComponentSelection selectionValue = null;
        StateFlow<RemoteComponentSelection> viewModelLatestSelection = null;
        int gravityValue = 0;
        LiveData<Integer> viewModelGravity = null;

        final SEBaseViewModel viewModel = this.mViewModel;
        // 0x1f covers all five bits; with none set, only the included binding is executed.
        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x19 = 0x1 | 0x8 | 0x10: rerun when the focused-layer LiveData fired, the model
            // changed, or everything was invalidated.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                }
                // Registering the current LiveData moves the observer to it; with a null model
                // null is passed and showFocusedLayer stays false.
                updateLiveDataRegistration(0, viewModelShowFocusedLayer);

                if (viewModelShowFocusedLayer != null) {
                    showFocusedLayer = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer.getValue());
                }
            }
            // 0x1a = 0x2 | 0x8 | 0x10, the selection bit plus model change and full invalidation.
            if ((dirtyFlags & 0x1aL) != 0) {
                if (viewModel != null) {
                    viewModelLatestSelection = viewModel.getLayerEvents();
                }
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelLatestSelection);

                if (viewModelLatestSelection != null) {
                    selectionValue = viewModelLatestSelection.getValue();
                }
                final boolean latestSelectionIsNull = selectionValue == null;
                if ((dirtyFlags & 0x1aL) != 0) {
                    dirtyFlags |= latestSelectionIsNull ? 0x40L : 0x20L;
                }

                // INVISIBLE rather than GONE, so the included view keeps its space while no
                // selection exists.
                selectionVisibility = latestSelectionIsNull ? View.INVISIBLE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    viewModelGravity = viewModel.getAlignment();
                }
                // A missing model or null value leaves gravityValue at 0, and setGravity then
                // applies that 0.
                updateLiveDataRegistration(2, viewModelGravity);

                if (viewModelGravity != null) {
                    gravityValue = ViewDataBinding.safeUnbox(viewModelGravity.getValue());
                }
            }
        }

        if ((dirtyFlags & 0x1cL) != 0) {
            this.formulaRoot.setGravity(gravityValue);
        }

        if ((dirtyFlags & 0x1aL) != 0) {
            this.remoteSelection.getRoot().setVisibility(selectionVisibility);
            // The selection is passed on even when null, alongside the visibility change just
            // above.
            this.remoteSelection.setSelection(selectionValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            BindingAdapters.bindVisibility(this.focusedLayerView, showFocusedLayer);
        }
        // Runs the included binding's pending bindings in this same pass, so what was set on it
        // above reaches its views now.
        ViewDataBinding.executeBindingsOn(remoteSelection);
    }
}
