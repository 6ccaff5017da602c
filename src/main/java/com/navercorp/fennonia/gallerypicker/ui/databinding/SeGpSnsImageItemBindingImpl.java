/*
 * Binds one selectable image row: it stores the selectableCount and item variables, passes both to
 * the included media-item binding held in base, and shows the selection indicator only while the
 * item's selectedNumber is above zero. Setters and change callbacks each set a bit in mDirtyFlags
 * under a lock and request a rebind. executeBindings takes and clears those bits, applies only the
 * parts they cover, then runs the included binding. Bits: 0x1 selectedNumber changed, 0x2 base
 * changed, 0x4 selectableCount, 0x8 item, 0x10 full refresh.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.fennonia.gallerypicker.loader.model.ItemSelectable;
import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpSnsImageItemBindingImpl extends SeGpSnsImageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Three view slots: index 0 is the root, which includes the media-item layout at index 2;
        // the selection indicator is at index 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"se_gp_media_item"}, new int[] {2}, new int[] { R.layout.se_gp_media_item});
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout mRootLayout;
    @NonNull
    private final View mSelectedIndicator;

    public SeGpSnsImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SeGpSnsImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed local fields: slot 0 is item.selectedNumber and slot 1 is the included
        // binding.
        super(bindingComponent, root, 2
                , (SeGpMediaItemBinding) bindings[2]
        );
        // Links the include so that its changes reach onChangeBase through slot 1.
        setContainedBinding(this.base);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mSelectedIndicator = (View) bindings[1];
        this.mSelectedIndicator.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    private long mDirtyFlags = -1L;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings, so the next pass rebinds
                // everything.
                mDirtyFlags = 0x10L;
        }
        // The included binding has its own dirty flags, so it must be refreshed separately.
        base.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the included one counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (base.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids leave variableSet false, so callers can tell that the layout has no such
        // variable; a value of the wrong type throws on the cast.
        if (BR.selectableCount == variableId) {
            setSelectableCount((Integer) variable);
        }
        else if (BR.item == variableId) {
            setItem((ItemSelectable) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectableCount(@Nullable Integer SelectableCount) {
        this.mSelectableCount = SelectableCount;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selectableCount);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable ItemSelectable Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding needs the same owner to observe lifecycle-aware data.
        base.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelectedNumberGet((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeBase((SeGpMediaItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemSelectedNumberGet(ObservableField<Integer> ItemSelectedNumberGet, int fieldId) {
        // Only the all-properties id marks the row dirty; other property ids are ignored and
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBase(SeGpMediaItemBinding Base, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing together under the lock means changes made during this pass set
            // fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer selectableCount = mSelectableCount;
        int roleSelectedIndicatorVisibilityVisible = 0;
        ItemSelectable item = mItem;
        boolean ItemSelectedNumberGetIntGreaterThanEquals0 = false;
        java.lang.Integer ItemSelectedNumberGetInt = null;
        java.lang.Integer ItemSelectedNumberGet = null;
        ObservableField<Integer> itemSelectedNumberGet = null;

        // 0x19 covers a selectedNumber change (0x1), a new item (0x8) or a full refresh (0x10).
        if ((dirtyFlags & 0x19L) != 0) {
            if (item != null) {
                // read item.selectedNumber
                itemSelectedNumberGet = item.getSelectedNumber();
            }
            // This registers the current item's selectedNumber in slot 0, so its later changes
            // reach onFieldChange case 0.
            updateRegistration(0, itemSelectedNumberGet);
            ItemSelectedNumberGet = itemSelectedNumberGet != null ? itemSelectedNumberGet.get() : null;
            // safeUnbox maps null to 0, so a null item, field or value gives 0 and hides the
            // indicator.
            ItemSelectedNumberGetInt = ViewDataBinding.safeUnbox(ItemSelectedNumberGet);

            // read item.selectedNumber.get() > 0
            ItemSelectedNumberGetIntGreaterThanEquals0 = (ItemSelectedNumberGetInt) > (0);
            if((dirtyFlags & 0x19L) != 0) {
                if(ItemSelectedNumberGetIntGreaterThanEquals0) {
                    dirtyFlags |= 0x40L;
                }
                else {
                    dirtyFlags |= 0x20L;
                }
            }


            // read item.selectedNumber.get() > 0 ? View.VISIBLE : View.GONE
            roleSelectedIndicatorVisibilityVisible = ((ItemSelectedNumberGetIntGreaterThanEquals0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {

            // This runs for a new item or a full refresh (0x18).
            this.base.setItem(item);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // This runs for a new selectableCount or a full refresh (0x14).
            this.base.setSelectableCount(selectableCount);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.mSelectedIndicator.setVisibility(roleSelectedIndicatorVisibilityVisible);
        }
        // Runs the included binding's pending work now, so both bindings update in the same pass.
        ViewDataBinding.executeBindingsOn(base);
    }
}
