/*
 * Binds a video item to its layout. createBtn is shown only while the view model's
 * hasSelectedItems LiveData is not true. The media item is passed to the nested video binding. The
 * setters, LiveData callbacks and invalidateAll OR bits into mDirtyFlags and request a rebind.
 * executeBindings takes a snapshot of those bits, recomputes only the parts the bits cover, and
 * then runs the nested binding's pending work. The LiveData is observed as local field 0 and the
 * nested binding as local field 1, which is why onFieldChange switches on those ids.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.View;

import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpGifVideoItemBindingImpl extends SeGpGifVideoItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Sized for three slots. The include sits under slot 0 (the root) and its binding lands in
        // slot 2. Slot 1 is createBtn, which carries a binding expression, so no id table is
        // needed.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"se_gp_media_video_item"}, new int[]{2}, new int[]{R.layout.se_gp_media_video_item});
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // View Dirty Flag
    private long mDirtyFlags = -1L;

    public SeGpGifVideoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SeGpGifVideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields: id 0 is the hasSelectedItems LiveData and id 1 is the nested video
        // binding, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
                , (android.widget.TextView) bindings[1]
                , (com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaVideoItemBinding) bindings[2]
        );
        this.createBtn.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers video as a child of this binding. Its pending work is then run at the end of
        // this binding's executeBindings through executeBindingsOn.
        setContainedBinding(this.video);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is included in both masks (0x31 and 0x28), so a full invalidate recomputes
            // createBtn's visibility and pushes the item to the nested binding.
            mDirtyFlags = 0x20L;
        }
        video.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the nested binding also counts as pending here.
        if (video.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Dispatches on the BR id and returns false for any other id, so a caller can tell that
        // the variable was not accepted.
        if (BR.selectableCount == variableId) {
            setSelectableCount((Integer) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.navercorp.fennonia.gallerypicker.loader.model.Media) variable);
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
    public void setItem(@Nullable com.navercorp.fennonia.gallerypicker.loader.model.Media item) {
        this.mItem = item;
        synchronized(this) {
            // Bit 0x8 falls in mask 0x28, so the next executeBindings calls video.setItem.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setSelectableCount(@Nullable Integer selectableCount) {
        // Stores the value only; no dirty bit is set, no change is notified and no rebind is
        // requested.
        this.mSelectableCount = selectableCount;
    }
    @Override
    public void setViewModel(@Nullable com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x10 falls in mask 0x31, so the next pass re-reads hasSelectedItems from the new
            // view model and re-registers its LiveData.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHasSelectedItems((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeVideo((com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaVideoItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the nested binding's LiveData observers follow the same lifecycle as this
        // binding.
        video.setLifecycleOwner(lifecycleOwner);
    }

    private boolean onChangeHasSelectedItems(androidx.lifecycle.LiveData<java.lang.Boolean> HasSelectedItems, int fieldId) {
        // Only BR._all, a whole-value change, marks bit 0x1; any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideo(com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaVideoItemBinding Video, int fieldId) {
        // Only a whole-value change of the nested binding marks bit 0x2, which neither mask tests.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Takes a snapshot of the bits and clears them under the lock. A change that arrives
        // during binding then sets fresh bits and leads to another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelHasSelectedItemsGetValueViewGONEViewVISIBLE = 0;
        java.lang.Boolean viewModelHasSelectedItemsGetValue = null;
        com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel viewModel = mViewModel;
        com.navercorp.fennonia.gallerypicker.loader.model.Media item = mItem;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasSelectedItems = null;
        boolean viewModelHasSelectedItemsGetValueBoolean0 = false;

        if ((dirtyFlags & 0x31L) != 0) {


            if (viewModel != null) {
                // read viewModel.hasSelectedItems
                viewModelHasSelectedItems = viewModel.getHasSelectedItems();
            }
            // Observes the current LiveData as local field 0 and drops any earlier one. When the
            // view model is null, the LiveData is null too and the registration is cleared.
            updateLiveDataRegistration(0, viewModelHasSelectedItems);


            if (viewModelHasSelectedItems != null) {
                // read viewModel.hasSelectedItems.getValue()
                viewModelHasSelectedItemsGetValue = viewModelHasSelectedItems.getValue();
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasSelectedItems.getValue())
            viewModelHasSelectedItemsGetValueBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasSelectedItemsGetValue);
            if((dirtyFlags & 0x31L) != 0) {
                if(viewModelHasSelectedItemsGetValueBoolean0) {
                        // Records which branch was taken in the local snapshot. Nothing later in
                        // this method reads bits 0x40 or 0x80.
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.hasSelectedItems.getValue()) ? View.GONE : View.VISIBLE
            androidxDatabindingViewDataBindingSafeUnboxViewModelHasSelectedItemsGetValueViewGONEViewVISIBLE = ((viewModelHasSelectedItemsGetValueBoolean0) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.createBtn.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelHasSelectedItemsGetValueViewGONEViewVISIBLE);
        }
        // Mask 0x28 means the item changed (0x8) or there was a full invalidate (0x20).
        if ((dirtyFlags & 0x28L) != 0) {

            this.video.setItem(item);
        }
        // Runs the nested binding after its item was set, so both update in the same pass.
        executeBindingsOn(video);
    }
}
