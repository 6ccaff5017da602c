/*
 * Fills a media grid cell from a MediaItem and a GifPickerViewModel through a dirty-flag cycle.
 * Setters and flow callbacks set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits, recomputes only the affected values and writes them to the thumbnail, the
 * selected border and dataHolder. The thumbnail is visible only for GIF items, and the border only
 * while the item's mediaId is in the selected-ids list. dataHolder receives the item's 1-based
 * selection position plus the uiState attachable count, and flow emissions arrive through
 * onFieldChange once executeBindings registers the flows.
 */
package gallery.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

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

public class MediaItemLayoutBindingImpl extends GifImageItemBinding {

    /**
     * Four slots: 0 container, 1 thumbnail, 2 selected border, 3 the included se_gp_media_item
     * binding declared on slot 0.
     */
    @Nullable
    public static final IncludedLayouts sIncludes
            = new IncludedLayouts(4);
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"se_gp_media_item"},
                new int[]{3}, new int[]{Resources2.layout.se_gp_media_item});
        // Every mapped view is located by its tag, so no id lookup table is needed.
        sViewsWithIds = null;
    }

    /**
     * Bits: 0x1 selected-ids flow, 0x2 uiState flow, 0x4 included binding, 0x8 model, 0x10 view
     * model, 0x20 full invalidate. The -1 start value is replaced with 0x20 by the constructor's
     * invalidateAll.
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final View selectedBorder;

    public MediaItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public MediaItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slot 3 cast to SeGpMediaItemBinding; three local fields are
        // observed, ids 0 to 2, as dispatched in onFieldChange.
        super(bindingComponent, root, 3
                , (SeGpMediaItemBinding) bindings[3]
        );
        // Makes dataHolder a child binding so it is refreshed along with this one.
        setContainedBinding(this.dataHolder);
        this.container = (ConstraintLayout) bindings[0];
        // setTag(null) clears the mapping tag from each view once it has been captured.
        this.container.setTag(null);
        this.thumbnail = (ImageView) bindings[1];
        this.thumbnail.setTag(null);
        this.selectedBorder = (View) bindings[2];
        this.selectedBorder.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask tested in executeBindings contains 0x20, so this one bit recomputes all
            // values.
            mDirtyFlags = 0x20L;
        }
        dataHolder.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (dataHolder.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for ids other than model and viewModel so the caller knows the variable
        // was not accepted.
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
        this.mModel = Model;
        synchronized (this) {
            // 0x8 reaches both the isGif block (mask 0x28) and the selection block (mask 0x39).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable GifPickerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // 0x10 makes the next pass read both flows again from the new view model and move
            // their registrations.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so dataHolder shares this binding's lifecycle owner.
        dataHolder.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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

    public final boolean onChangeViewModelItems(kotlinx.coroutines.flow.StateFlow<List<Long>> ViewModelItems, int fieldId) {
        // Only a whole-value change (BR._all) sets 0x1; other field ids return false and schedule
        // nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeViewModelPage(kotlinx.coroutines.flow.StateFlow<GifPickerViewModel.UiState> ViewModelPage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeMediaItemBinding(SeGpMediaItemBinding MediaItemBinding, int fieldId) {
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
            // Bits are read and cleared under the lock, so changes arriving mid-pass set new bits
            // and trigger another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItem model = this.mModel;
        int VISIBLEGONE1 = 0;
        int viewModelPageSelectedIndex = 0;
        java.util.List viewModelItemsGetValue = null;
        long modelMediaId = 0;
        boolean modelIsGif = false;
        int modelIsGifViewVISIBLEVISIBLE = 0;
        kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>> viewModelItems = null;
        kotlinx.coroutines.flow.StateFlow<com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel.UiState> viewModelPage = null;
        com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel viewModel = this.mViewModel;
        int viewModelItemsGetValueindexOfModelMediaId1 = 0;
        com.navercorp.fennonia.gallerypicker.ui.gif.GifPickerViewModel.UiState viewModelPageValue = null;
        int viewModelItemsGetValueViewLifecycleOwnerObserve_framework_view_ViewLifecycleOwnerObserve1 = 0;

        if ((dirtyFlags & 0x39L) != 0) {



            // mediaId is read for any change under 0x39 because the selection lookup below depends
            // on it.
            if (model != null) {
                // read model.mediaId
                modelMediaId = model.getMediaId();
            }
            // isGif is read only for a model change or a full invalidate (0x28): a GIF item makes
            // the thumbnail VISIBLE, and any other item, or no model, makes it GONE.
            if ((dirtyFlags & 0x28L) != 0) {
                if (model != null) {
                    // read model.isGif
                    modelIsGif = model.getGif();
                }
                if ((dirtyFlags & 0x28L) != 0) {
                    if (modelIsGif) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }


                // read !model.isGif ? View.GONE : View.VISIBLE
                modelIsGifViewVISIBLEVISIBLE = (modelIsGif) ? View.VISIBLE : View.GONE;
            }
        }
        if ((dirtyFlags & 0x3bL) != 0) {



            if ((dirtyFlags & 0x39L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.selectedItems
                        viewModelItems = viewModel.getSelectedItemIds();
                    }
                    // A null flow, when there is no view model, removes the registration in slot
                    // 0.
                    ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelItems);


                    if (viewModelItems != null) {
                        // read viewModel.selectedItems.getValue()
                        viewModelItemsGetValue = viewModelItems.getValue();
                    }
                // Example: selected ids [7, 3, 9] and mediaId 9 give indexOf 2, so the count is 3
                // and the border is VISIBLE; mediaId 4 gives -1, so the count is 0 and the border
                // is GONE.
                if (viewModelItemsGetValue != null) {
                    // read viewModel.selectedItems.getValue().indexOf(model.mediaId)
                    viewModelItemsGetValueindexOfModelMediaId1 = viewModelItemsGetValue.indexOf(modelMediaId);
                }
                // read viewModel.selectedItems.getValue().indexOf(model.mediaId) + 1
                viewModelItemsGetValueViewLifecycleOwnerObserve_framework_view_ViewLifecycleOwnerObserve1 = ((viewModelItemsGetValueindexOfModelMediaId1) + (1));

                if ((dirtyFlags & 0x39L) != 0) {
                    if (viewModelItemsGetValueindexOfModelMediaId1 != -1) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }


                // read viewModel.selectedItems.getValue().indexOf(model.mediaId) != -1 ? View.VISIBLE : View.GONE
                VISIBLEGONE1 = viewModelItemsGetValueindexOfModelMediaId1 != -1 ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.uiState
                        viewModelPage = viewModel.getUiState();
                    }
                    // Slot 1 follows uiState, whose emissions set 0x2 through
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
        // Views are written only for bits that changed, so a uiState emission alone (0x2) touches
        // only setSelectedIndex.
        if ((dirtyFlags & 0x32L) != 0) {
            this.dataHolder.setSelectedIndex(viewModelPageSelectedIndex);
        }
        if ((dirtyFlags & 0x39L) != 0) {
            this.dataHolder.setSelectedCount(viewModelItemsGetValueViewLifecycleOwnerObserve_framework_view_ViewLifecycleOwnerObserve1);
            this.selectedBorder.setVisibility(VISIBLEGONE1);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.thumbnail.setVisibility(modelIsGifViewVISIBLEVISIBLE);
        }
        // Lets dataHolder apply its pending values after its selected index and count have been
        // set above.
        executeBindingsOn(dataHolder);
    }
}
