/*
 * Binds one gallery cell from a MediaItem model and a GalleryPickerViewModel, and feeds derived
 * selection values into the included se_gp_media_item binding. Setters and flow-change callbacks
 * only set dirty bits. executeBindings takes and clears the bits under the lock and re-reads what
 * they cover. It then re-registers observation of the view model's two StateFlows, sets view
 * visibilities and pushes selectedIndex and selectedCount into the included binding. Finally it
 * runs that binding's pending work in the same pass, and invalidateAll and hasPendingBindings
 * likewise reach into the included binding.
 */
package gallery.binding;

import android.view.View;

import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.fennonia.gallerypicker.ui.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binds one gallery cell: the thumbnail, the GIF play icon, the selection overlay and the included
 * se_gp_media_item layout held in mediaItem. Dirty bits: 0x1 item-id flow, 0x2 panoramic-id flow,
 * 0x4 included binding, 0x8 model, 0x10 viewModel, 0x20 full invalidate.
 */
public class GalleryMediaItemBindingImpl extends MediaImageItemBinding  {

    /**
     * Tells mapBindings that the root, at index 0, includes se_gp_media_item and that its binding
     * goes to slot 4 of a 5-slot array.
     */
    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"se_gp_media_item"},
            new int[] {4},
            new int[] {com.navercorp.fennonia.gallerypicker.ui.Resources2.layout.se_gp_media_item});
        // No view is looked up by id; slots 1 to 3 are found through binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.ImageView thumbnailView;
    @NonNull
    public final android.widget.ImageView playIconView;
    @NonNull
    public final android.view.View selectedOverlay;

    public GalleryMediaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 4 of the filled array holds the included binding object rather than a view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public GalleryMediaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: 0 is the item-id flow, 1 the panoramic-id flow and 2 the included
        // binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (SeGpMediaItemBinding) bindings[4]
            );
        // Makes this binding the container of the included one, so the included binding's rebind
        // requests go through this binding.
        setContainedBinding(this.mediaItem);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thumbnailView = (android.widget.ImageView) bindings[1];
        this.thumbnailView.setTag(null);
        this.playIconView = (android.widget.ImageView) bindings[2];
        this.playIconView.setTag(null);
        this.selectedOverlay = (android.view.View) bindings[3];
        this.selectedOverlay.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask used in executeBindings, so the next pass recomputes
                // everything; the included binding has its own bits, so it is invalidated
                // separately.
                mDirtyFlags = 0x20L;
        }
        mediaItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here because executeBindings runs
        // it at the end.
        if (mediaItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of another type fails its cast with
        // ClassCastException.
        if (BR.model == variableId) {
            setModel((com.navercorp.fennonia.gallerypicker.ui.model.MediaItem) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.navercorp.fennonia.gallerypicker.ui.model.MediaItem Model) {
        this.Model = Model;
        synchronized(this) {
            // 0x8 is in masks 0x3b, 0x28, 0x39 and 0x3a, so a new model refreshes the media id,
            // GIF icon, overlay, count and thumbnail, but not the attachable count (0x30).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x10 is in 0x39, 0x3a and 0x30, so a new view model re-reads both flows and the
            // attachable count, but not the GIF icon.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its lifecycle-bound observation follows the
        // same lifecycle as this one.
        mediaItem.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the framework that the change needs a rebind; ids outside 0 to 2
        // return false.
        switch (localFieldId) {
            case 0 :
                return onItemIdsChanged((kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>>) object, fieldId);
            case 1 :
                return onSelectedIdsChanged((kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.Long>>) object, fieldId);
            case 2 :
                return onIncludedItemChanged((SeGpMediaItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onItemIdsChanged(kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>> ItemIds, int fieldId) {
        // Only a whole-value change (BR._all) marks the item-id flow dirty; any other field id
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onSelectedIdsChanged(kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.Long>> SelectedIds, int fieldId) {
        // Same rule as the item-id flow, but sets bit 0x2 for the panoramic-id flow.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIncludedItemChanged(SeGpMediaItemBinding IncludedItem, int fieldId) {
        // A whole-value change in the included binding sets 0x4, which only reaches
        // executeBindingsOn at the end of the pass.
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
            // The snapshot and the reset happen under one lock, so bits set during the pass
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Model and view model are read once, so the pass uses one consistent pair.
        com.navercorp.fennonia.gallerypicker.ui.model.MediaItem model = this.Model;
        int viewModelGetConfigGetAttachableCount13 = 0;
        int modelGetSelectedCountViewModelItemIdsGetValueIndexOfModelGetMediaIdInt1Int0Int8 = 0;
        com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel viewModel = this.viewModel;
        boolean viewModelItemIdsGetValueIndexOfModelGetMediaIdInt1 = false;
        int viewModelItemIdsGetValueIndexOfModelGetMediaIdInt1Int0Int8Int0 = 0;
        long modelGetMediaId = 0;
        com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract.Param viewModelGetConfig13 = null;
        int viewModelGetSelectedIdsGetValueContainsModelGetMediaIdInt = 0;
        boolean modelIsGif = false;
        int modelIsGifViewVISIBLEViewGONE = 0;
        int viewModelItemIdsGetValueIndexOfModelGetMediaIdInt = 0;
        java.util.List<java.lang.Long> viewModelItemIdsGetValue = null;
        java.util.Set<java.lang.Long> viewModelSelectedIdsGetValue = null;
        boolean viewModelSelectedIdsGetValueContainsModelGetMediaId = false;
        kotlinx.coroutines.flow.StateFlow<java.util.List<java.lang.Long>> viewModelItemIds = null;
        kotlinx.coroutines.flow.StateFlow<java.util.Set<java.lang.Long>> viewModelSelectedIds = null;

        // 0x3b leaves out 0x4, so a change reported only by the included binding skips all
        // derivation here.
        if ((dirtyFlags & 0x3bL) != 0) {


                // With a null model the media id stays 0 and isGif stays false, which hides the
                // play icon.
                if (model != null) {
                    // read model.getMediaId()
                    modelGetMediaId = model.getMediaId();
                }
            if ((dirtyFlags & 0x28L) != 0) {


                if (model != null) {
                    // read model.isGif()
                    modelIsGif = model.getGif();
                }
            // Example: a GIF model gives View.VISIBLE for the play icon; any other model gives
            // View.GONE.
            if((dirtyFlags & 0x28L) != 0) {
                if(modelIsGif) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read model.isGif() ? View.VISIBLE : View.GONE
                modelIsGifViewVISIBLEViewGONE = ((modelIsGif) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x39 covers the item-id flow, model, view model and full invalidate, the inputs of
            // the overlay and the position.
            if ((dirtyFlags & 0x39L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getItemIds()
                        viewModelItemIds = viewModel.getItemIds();
                    }
                // Registration is renewed on every pass through here, so emissions from the flow
                // currently held by the view model set bit 0x1 via onFieldChange.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelItemIds);


                    if (viewModelItemIds != null) {
                        // read viewModel.getItemIds().getValue()
                        viewModelItemIdsGetValue = viewModelItemIds.getValue();
                    }


                    // indexOf boxes the media id to Long and compares by equals, giving the id's
                    // position or -1.
                    if (viewModelItemIdsGetValue != null) {
                        // read viewModel.getItemIds().getValue().indexOf(model.getMediaId())
                        viewModelItemIdsGetValueIndexOfModelGetMediaIdInt = viewModelItemIdsGetValue.indexOf((modelGetMediaId));
                    }


                    // read viewModel.getItemIds().getValue().indexOf(model.getMediaId()) != -1
                    viewModelItemIdsGetValueIndexOfModelGetMediaIdInt1 = (viewModelItemIdsGetValueIndexOfModelGetMediaIdInt != -1);
                // Example: ids [11, 42, 7] with media id 42 give index 1, so the overlay is
                // VISIBLE; media id 5 gives -1, so it is GONE.
                if((dirtyFlags & 0x39L) != 0) {
                    if(viewModelItemIdsGetValueIndexOfModelGetMediaIdInt1) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                    // read viewModel.getItemIds().getValue().indexOf(model.getMediaId()) != -1 ? View.VISIBLE : View.GONE
                    viewModelItemIdsGetValueIndexOfModelGetMediaIdInt1Int0Int8Int0 = ((viewModelItemIdsGetValueIndexOfModelGetMediaIdInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x3aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getPanoramicItemIds()
                        viewModelSelectedIds = viewModel.getPanoramicItemIds();
                    }
                // Works the same as field 0, but for the panoramic-id flow on local field 1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, viewModelSelectedIds);


                    if (viewModelSelectedIds != null) {
                        // read viewModel.getPanoramicItemIds().getValue()
                        viewModelSelectedIdsGetValue = viewModelSelectedIds.getValue();
                    }


                    // The thumbnail is shown only when the set holds the media id: with set {42},
                    // id 42 is VISIBLE and every other id is GONE.
                    if (viewModelSelectedIdsGetValue != null) {
                        // read viewModel.getPanoramicItemIds().getValue().contains(model.getMediaId())
                        viewModelSelectedIdsGetValueContainsModelGetMediaId = viewModelSelectedIdsGetValue.contains((modelGetMediaId));
                    }
                if((dirtyFlags & 0x3aL) != 0) {
                    if(viewModelSelectedIdsGetValueContainsModelGetMediaId) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read viewModel.getPanoramicItemIds().getValue().contains(model.getMediaId()) ? View.VISIBLE : View.GONE
                    viewModelGetSelectedIdsGetValueContainsModelGetMediaIdInt = ((viewModelSelectedIdsGetValueContainsModelGetMediaId) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The attachable count comes only from the view model's param, so a model change does
            // not refresh it.
            if ((dirtyFlags & 0x30L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getParam()
                        viewModelGetConfig13 = viewModel.getParam();
                    }


                    if (viewModelGetConfig13 != null) {
                        // read viewModel.getParam().getAttachableCount()
                        viewModelGetConfigGetAttachableCount13 = viewModelGetConfig13.getAttachableCount();
                    }
            }
            // Turns the position into a 1-based count: index 0 gives 1, index 1 gives 2, and an
            // absent id (-1) gives 0, which is not positive.
            if ((dirtyFlags & 0x39L) != 0) {

                    // read viewModel.getItemIds().getValue().indexOf(model.getMediaId()) + 1
                    modelGetSelectedCountViewModelItemIdsGetValueIndexOfModelGetMediaIdInt1Int0Int8 = (viewModelItemIdsGetValueIndexOfModelGetMediaIdInt) + (1);
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The attachable count is pushed as the included binding's selectedIndex. In
            // GalleryCheckboxItemBinding, a value above 1 there shows the number in place of the
            // checkbox icon: attachable count 10 and list index 1 show "2".
            this.mediaItem.setSelectedIndex(viewModelGetConfigGetAttachableCount13);
        }
        if ((dirtyFlags & 0x39L) != 0) {

            // The count and the overlay come from the same position, so they always change
            // together.
            this.mediaItem.setSelectedCount(modelGetSelectedCountViewModelItemIdsGetValueIndexOfModelGetMediaIdInt1Int0Int8);
            this.selectedOverlay.setVisibility(viewModelItemIdsGetValueIndexOfModelGetMediaIdInt1Int0Int8Int0);
        }
        // Applies the panoramic-set result computed under the same 0x3a mask.
        if ((dirtyFlags & 0x3aL) != 0) {

            this.thumbnailView.setVisibility(viewModelGetSelectedIdsGetValueContainsModelGetMediaIdInt);
        }
        // Applies the GIF result computed under the same 0x28 mask.
        if ((dirtyFlags & 0x28L) != 0) {

            this.playIconView.setVisibility(modelIsGifViewVISIBLEViewGONE);
        }
        // Runs after the setters above, so the included binding applies the new values in this
        // same pass instead of waiting for its own scheduled rebind.
        executeBindingsOn(mediaItem);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
