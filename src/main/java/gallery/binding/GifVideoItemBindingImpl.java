/*
 * Fills the GIF video grid cell from a MediaItem and a GifPickerViewModel through a dirty-flag
 * cycle. Setters and StateFlow callbacks set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, recomputes only the values
 * whose bits are set, and pushes them into the views and the included media-item binding. The cell
 * shows the item's formatted duration and shows the empty label only while the selection list is
 * empty. It also passes the item's 1-based position in the selection, plus the uiState attachable
 * count, to the included binding, and registers the two flows so that their emissions come back
 * through onFieldChange.
 */
package gallery.binding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.Resources2;
import com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel;
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class GifVideoItemBindingImpl extends GifVideoItemBinding {

    /**
     * Five slots for the mapped views; slot 0 (the root) carries the include of se_gp_media_item,
     * whose binding lands in slot 3.
     */
    @Nullable
    public static final IncludedLayouts sIncludes
            = new IncludedLayouts(5);
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"se_gp_media_item"},
                new int[]{3}, new int[]{Resources2.layout.se_gp_media_item});
        // The video icon has no binding expression, so it is found by its view id and placed in
        // slot 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(Resources2.ViewIds.video_icon, 4);
    }

    /**
     * Bit meanings: 0x1 selected-ids flow changed, 0x2 uiState flow changed, 0x4 included binding
     * changed, 0x8 model set, 0x10 viewModel set, 0x20 full invalidate. The -1 start value is
     * replaced with 0x20 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final TextView durationText;

    public GifVideoItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and returns the slot array that the other
        // constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public GifVideoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: id 0 for the selected-ids flow, 1 for the uiState flow and
        // 2 for the included binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (SeGpMediaItemBinding) bindings[3]
                , (TextView) bindings[2]
                , (ImageView) bindings[4]
        );
        // Registers the included binding as a child so its changes and rebinds are driven from
        // this binding.
        setContainedBinding(this.mediaItem);
        // Clears the tag used to locate the view during mapping once the view has been captured.
        this.emptyLabel.setTag(null);
        this.container = (ConstraintLayout) bindings[0];
        this.container.setTag(null);
        this.durationText = (TextView) bindings[1];
        this.durationText.setTag(null);
        // Stores this binding on the root view so a later bind() on the same view finds it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 alone is enough, because every mask tested in executeBindings contains it.
            mDirtyFlags = 0x20L;
        }
        // Invalidates the included binding as well so its own views are refreshed on the next
        // pass.
        mediaItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work exists if any bit is set here or in the included binding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mediaItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Unknown ids return false so the caller can tell that this layout did not accept the
        // variable.
        if (BR.model == variableId) {
            setModel((MediaItem) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((GifPickerViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable MediaItem Model) {
        this.Model = Model;
        synchronized (this) {
            // 0x8 drives the duration text and, through mask 0x39, the mediaId read and the
            // selection position.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable GifPickerViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x10 makes the next pass fetch both flows again from the new view model and
            // re-register them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included binding observes with the same lifecycle owner.
        mediaItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateStateFlowRegistration (0 or 1) or the contained
        // binding (2); each handler reacts only to a whole-object change (BR._all).
        switch (localFieldId) {
            case 0:
                return onChangeViewModelItems((kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>>) object, fieldId);
            case 1:
                return onChangeViewModelPage((kotlinx.coroutines.flow.StateFlow<com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel.UiState>) object, fieldId);
            case 2:
                return onChangeMediaItemBinding((SeGpMediaItemBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<List<Long>> ViewModelItems, int fieldId) {
        // A new value from the selected-ids flow sets 0x1, which re-runs the position and
        // empty-label blocks.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPage(kotlinx.coroutines.flow.StateFlow<GifPickerViewModel.UiState> ViewModelPage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMediaItemBinding(SeGpMediaItemBinding MediaItemBinding, int fieldId) {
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
            // The bits are taken and cleared atomically, so a change that arrives during the pass
            // sets fresh bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItem model = this.Model;
        int VISIBLEGONE1 = 0;
        int viewModelPageSelectedIndex = 0;
        java.util.List viewModelItemsGetValue = null;
        long modelMediaId = 0;
        java.lang.String DurationText = null;
        int viewModelItemsGetValueViewLifecycleOwnerObserve_framework_view_ViewLifecycleOwnerObserve2 = 0;
        kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>> viewModelItems = null;
        kotlinx.coroutines.flow.StateFlow<com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel.UiState> viewModelPage = null;
        com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel viewModel = this.viewModel;
        boolean viewModelItemsGetValueisEmpty = false;
        com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel.UiState viewModelPageValue = null;

        // 0x39 covers the model, the view model, the selection flow and a full invalidate, because
        // the mediaId is needed for the selection position whenever any of them changes.
        if ((dirtyFlags & 0x39L) != 0) {



            // 0x28 (model set or full invalidate) refreshes the duration text; with no model, the
            // concatenation below turns the null into the text "null".
            if ((dirtyFlags & 0x28L) != 0) {
                if (model != null) {
                    // read model.formattedDuration
                    DurationText = model.getFormattedDuration();
                }


                // read ("" + model.formattedDuration)
                DurationText = ("" + DurationText);
            }
            if (model != null) {
                // read model.mediaId
                modelMediaId = model.getMediaId();
            }
        }
        if ((dirtyFlags & 0x3bL) != 0) {



            if ((dirtyFlags & 0x39L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedItems
                        viewModelItems = viewModel.getSelectedItemIds();
                    }
                    // Registers slot 0 on the current flow; a null flow (no view model) removes
                    // any earlier registration in that slot.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelItems);


                    if (viewModelItems != null) {
                        // read viewModel.selectedItems.getValue()
                        viewModelItemsGetValue = viewModelItems.getValue();
                    }
                // Example: selected ids [7, 3, 9] and mediaId 3 give indexOf 1, so selectedCount
                // becomes 2; an id that is not in the list gives -1, so the count becomes 0.
                if (viewModelItemsGetValue != null) {
                    // read viewModel.selectedItems.getValue().indexOf(model.mediaId)
                    viewModelItemsGetValueViewLifecycleOwnerObserve_framework_view_ViewLifecycleOwnerObserve2 = viewModelItemsGetValue.indexOf(modelMediaId);
                }
                // read viewModel.selectedItems.getValue().indexOf(model.mediaId) + 1
                viewModelItemsGetValueViewLifecycleOwnerObserve_framework_view_ViewLifecycleOwnerObserve2 = ((viewModelItemsGetValueViewLifecycleOwnerObserve_framework_view_ViewLifecycleOwnerObserve2) + (1));

                // Only an actual empty list shows the label; a null list leaves isEmpty false, so
                // the label is GONE.
                if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModelItemsGetValue != null) {
                        // read viewModel.selectedItems.getValue().isEmpty()
                        viewModelItemsGetValueisEmpty = viewModelItemsGetValue.isEmpty();
                    }

                    if ((dirtyFlags & 0x31L) != 0) {
                        if (viewModelItemsGetValueisEmpty) {
                            dirtyFlags |= 0x80L;
                        } else {
                            dirtyFlags |= 0x40L;
                        }
                    }


                    // read viewModel.selectedItems.getValue().isEmpty() ? View.VISIBLE : View.GONE
                    VISIBLEGONE1 = (viewModelItemsGetValueisEmpty) ? View.VISIBLE : View.GONE;
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.uiState
                        viewModelPage = viewModel.getUiState();
                    }
                    // Slot 1 tracks uiState, whose emissions set 0x2 through
                    // onChangeViewModelPage.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelPage);


                    if (viewModelPage != null) {
                        // read viewModel.uiState.getValue()
                        viewModelPageValue = viewModelPage.getValue();
                    }
                // attachableCount stays 0 when there is no view model or no state value.
                if (viewModelPageValue != null) {
                    // read viewModel.uiState.getValue().attachableCount
                    viewModelPageSelectedIndex = viewModelPageValue.getAttachableCount();
                }
            }
        }
        // Views are written only when a bit feeding them is set: a selected-ids emission (0x1
        // alone) updates selectedCount and the empty label but not the duration or the selected
        // index.
        if ((dirtyFlags & 0x32L) != 0) {
            this.mediaItem.setSelectedIndex(viewModelPageSelectedIndex);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            this.mediaItem.setSelectedCount(viewModelItemsGetValueViewLifecycleOwnerObserve_framework_view_ViewLifecycleOwnerObserve2);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            this.emptyLabel.setVisibility(VISIBLEGONE1);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.durationText, DurationText);
        }
        // Runs the included binding's pending work after its selected index and count have been
        // set above.
        executeBindingsOn(mediaItem);
    }
}
