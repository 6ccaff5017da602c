/*
 * Connects an SEEditorOEmbedViewModel to the oEmbed layout. Its showFocusedLayer LiveData drives
 * the visibility of a spacer view, and the current value of its layer-event StateFlow drives an
 * included selection view. Changes arrive as bits in dirtyFlags, set by setViewModel,
 * invalidateAll and the two onChange handlers, and executeBindings uses them up in one pass,
 * updating only the views whose mask matches. The included RemoteComponentSelectionBinding is kept
 * in step, because invalidation, pending checks, the lifecycle owner and execution are all
 * forwarded to it.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEClickDisableWebView;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel;
import com.navercorp.fennonia.core.utils.BindingAdapters;
import com.navercorp.fennonia.core.view.SETextView;

import remote.RemoteComponentSelection;

public class OEmbedComponentBindingImpl extends OEmbedComponentBinding {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Six slots in total; the root in slot 0 holds one include, the selection view, which is
        // bound into slot 2 with its own layout.
        includes = new ViewDataBinding.IncludedLayouts(6);
        includes.setIncludes(0, new String[]{"se_remote_component_selection_view"}, new int[]{2}, new int[]{R.layout.se_remote_component_selection_view});
        viewsWithIds = new SparseIntArray();
        // Views found by id land in slots 3, 4 and 5; slot 1 holds the spacer.
        viewsWithIds.put(R.id.content, 3);
        viewsWithIds.put(R.id.loading, 4);
        viewsWithIds.put(R.id.error_text, 5);
    }

    @NonNull
    public final ConstraintLayout rootLayout;
    @Nullable
    public final RemoteComponentSelectionBinding selectionBinding;
    @NonNull
    public final android.view.View spacer;
    /**
     * The bits are 0x1 for a showFocusedLayer change, 0x2 for a selection flow change, 0x4 for a
     * replaced view model and 0x8 for full invalidation. Starting at -1 sets every bit until the
     * constructor's invalidateAll replaces the value with 0x8.
     */
    public long dirtyFlags = -1;

    public OEmbedComponentBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View root) {
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 6
                , includes, viewsWithIds));
    }

    public OEmbedComponentBindingImpl(DataBindingComponent dataBindingComponent, View root, Object[] bindings) {
        super(dataBindingComponent, root, 2
                , (SEClickDisableWebView) bindings[3]
                , (SETextView) bindings[5]
                , (SELoadingContainerView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.selectionBinding = (RemoteComponentSelectionBinding) bindings[2];
        setContainedBinding(this.selectionBinding);
        this.spacer = (android.view.View) bindings[1];
        this.spacer.setTag(null);
        // Stores this binding on the root view, and invalidateAll then schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    private boolean onChangeViewModelShowFocusedLayer(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer, int fieldId) {
        // Only a whole-value change (BR._all) from the LiveData in slot 0 marks the spacer path
        // dirty; any other field id is reported as unhandled.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSelectionViewModel(kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> selectionViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SEEditorOEmbedViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in both masks, 0xd and 0xe, so a new view model refreshes both the spacer and
            // the selection.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a change that lands while the views are updating sets
        // fresh bits for another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SEEditorOEmbedViewModel viewModel = this.viewModel;
        int viewModelSelectionViewModelVisibilityHidden = 0;
        kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection> viewModelSelectionViewModel = null;
        boolean viewModelShowFocusedLayerGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowFocusedLayer = null;
        RemoteComponentSelection viewModelSelectionViewModelGetValue = null;
        RemoteComponentSelection viewModelSelectionViewModelGetValueVisibilityHidden = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8 together. For example, a LiveData change alone gives 0x1,
            // which matches here but not 0xe, so only the spacer is touched.
            if ((dirtyFlags & 0xdL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.showFocusedLayer
                        viewModelShowFocusedLayer = viewModel.getShowFocusedLayer();
                    }
                    // Registering on every pass moves the slot 0 observer to the current view
                    // model's LiveData; with a null view model the slot is cleared.
                    updateLiveDataRegistration(0, viewModelShowFocusedLayer);


                // read viewModel.showFocusedLayer.getValue()
                viewModelShowFocusedLayerGetValue = ViewDataBinding.safeUnbox(viewModelShowFocusedLayer != null ? viewModelShowFocusedLayer.getValue() : null);
                }
            // 0xe is 0x2, 0x4 and 0x8 together: a StateFlow emission, a new view model or a full
            // invalidation.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.latestRemoteComponentSelection
                        viewModelSelectionViewModel = viewModel.getLayerEvents();
                    }
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelSelectionViewModel);


                if (viewModelSelectionViewModel != null) {
                    // read viewModel.latestRemoteComponentSelection.getValue()
                    viewModelSelectionViewModelGetValue = viewModelSelectionViewModel.getValue();
                }


                // hidden while there is no selection
                boolean selectionMissing = viewModelSelectionViewModelGetValue == null;
                if ((dirtyFlags & 0xeL) != 0) {
                    if (selectionMissing) {
                        dirtyFlags |= 0x20L;
                    }
                    else {
                        dirtyFlags |= 0x10L;
                    }
                }
                    // 4 is View.INVISIBLE, which keeps the view's space, and 0 is View.VISIBLE.
                    viewModelSelectionViewModelVisibilityHidden = (selectionMissing)?(4):(0);
                    viewModelSelectionViewModelGetValueVisibilityHidden = viewModelSelectionViewModelGetValue;


            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.selectionBinding.getRoot().setVisibility(viewModelSelectionViewModelVisibilityHidden);
            // Passes null when there is no selection, so the include sees the empty state too.
            this.selectionBinding.setSelection(viewModelSelectionViewModelGetValueVisibilityHidden);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            BindingAdapters.bindVisibility(this.spacer, viewModelShowFocusedLayerGetValue);
        }
        // Runs the include's pending work now, after its selection has been set in this pass.
        executeBindingsOn(selectionBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (selectionBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x8 alone lies in both masks.
            dirtyFlags = 0x8L;
        }
        selectionBinding.invalidateAll();
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids match the registration slots, 0 for the LiveData and 1 for the StateFlow; any
        // other id is ignored.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShowFocusedLayer((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeSelectionViewModel((kotlinx.coroutines.flow.StateFlow<RemoteComponentSelection>) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        selectionBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((SEEditorOEmbedViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
