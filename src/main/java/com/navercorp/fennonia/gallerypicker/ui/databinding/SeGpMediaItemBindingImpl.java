/*
 * Renders a selectable media item's selection state: a plain view shown only when selected, a
 * checkbox icon that switches between selected and unselected drawables, and a text view holding
 * the selection number. The item's selected number is watched through observable slot 0; its
 * changes and the two setters only set dirty bits and request a rebind, and executeBindings
 * snapshots the bits, recomputes the affected values and writes them. The number text and the
 * checkbox icon take turns, so only one of them is visible at a time.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.View;

import com.navercorp.fennonia.gallerypicker.loader.model.ItemSelectable;
import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpMediaItemBindingImpl extends SeGpMediaItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Thumbnail and checkbox are found by ID into slots 4 and 5; slot 0 is the root container
        // and slots 1 to 3 are the bound views.
        sViewsWithIds.put(R.id.thumbnail, 4);
        sViewsWithIds.put(R.id.checkbox, 5);
    }
    // views
    @NonNull
    private final android.view.View mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;

    public SeGpMediaItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeGpMediaItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field, the item's selected number.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            );
        this.container.setTag(null);
        this.mboundView0 = (android.view.View) bindings[1];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies in both the 0xf and 0xd masks, so a full invalidation rewrites every
                // view property.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unrecognised ids return false; a value of the wrong type fails in the cast.
        if (BR.selectableCount == variableId) {
            setSelectableCount((Integer) variable);
        }
        else if (BR.item == variableId) {
            setItem((com.navercorp.fennonia.gallerypicker.loader.model.ItemSelectable) variable);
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
            // 0x2 is the one bit outside the 0xd mask: a count change only re-decides which of the
            // number text and checkbox icon is visible, leaving the text, the drawable and the
            // selected view alone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.selectableCount);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable ItemSelectable Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x4 is in both masks, so a new item rebinds everything.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelectedNumber((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemSelectedNumber(androidx.databinding.ObservableField<java.lang.Integer> ItemSelectedNumber, int fieldId) {
        // Only a whole-object change (BR._all) sets bit 0x1.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock so bits set during this pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean boolOption1ViewVisible = true;
        int boolOption1ViewGone = 0;
        int viewVisible = 0;
        int viewGone = 0;
        java.lang.Integer selectableCount = mSelectableCount;
        android.content.Context itemMboundViewContext3 = null;
        androidx.databinding.ObservableField<java.lang.Integer> itemSelectedNumber = null;
        android.graphics.drawable.Drawable itemMboundView3AndroidDrawableSeGpIconCheckboxSelectedItem = null;
        java.lang.Integer itemSelectedNumber1 = null;
        boolean booleanItemSelectedNumberGt0 = false;
        java.lang.String itemSelectedNumberTostring = null;
        com.navercorp.fennonia.gallerypicker.loader.model.ItemSelectable item = mItem;

        if ((dirtyFlags & 0xfL) != 0) {

                if (item != null) {
                    itemSelectedNumber = item.getSelectedNumber();
                }
            // Re-points listener slot 0 to the current item's observable so a replaced item is no
            // longer watched; with no item the number stays null.
            updateRegistration(0, itemSelectedNumber);

                if (itemSelectedNumber != null) {
                    itemSelectedNumber1 = itemSelectedNumber.get();
                }

                // safeUnbox maps null to 0, so a missing number is treated as unselected.
                booleanItemSelectedNumberGt0 = (androidx.databinding.ViewDataBinding.safeUnbox(itemSelectedNumber1)) > (0);
            if((dirtyFlags & 0xfL) != 0) {
                if(booleanItemSelectedNumberGt0) {
                        // 0x20 records the selected case for the visibility test further down.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(booleanItemSelectedNumberGt0) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            if ((dirtyFlags & 0xdL) != 0) {
                    boolOption1ViewGone = (booleanItemSelectedNumberGt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                    itemMboundViewContext3 = mboundView3.getContext();
                    // Loads the drawable through the image view's own context; a selected item
                    // gets se_gp_icon_checkbox_selected, others the _not variant.
                    itemMboundView3AndroidDrawableSeGpIconCheckboxSelectedItem = androidx.appcompat.content.res.AppCompatResources.getDrawable(itemMboundViewContext3, booleanItemSelectedNumberGt0 ? R.drawable.se_gp_icon_checkbox_selected : R.drawable.se_gp_icon_checkbox_selected_not);
                    // String concatenation turns a null number into the text "null"; that happens
                    // only for an unselected item, where the text view ends up GONE.
                    itemSelectedNumberTostring = "" + itemSelectedNumber1;
            }
        }
        // the number is shown only for a selected item when more than one item can be selected
        if ((dirtyFlags & 0x20L) == 0 || androidx.databinding.ViewDataBinding.safeUnbox(selectableCount) <= 1) {
            boolOption1ViewVisible = false;
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Resets the flag for an unselected item regardless of the earlier check.
            if (!booleanItemSelectedNumberGt0) {
                boolOption1ViewVisible = false;
            }
            if((dirtyFlags & 0xfL) != 0) {
                if(boolOption1ViewVisible) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }
                // Example: selected number 2 with selectableCount 5 shows the text "2" and hides
                // the icon; the same item with selectableCount 1, or null (unboxed to 0), hides
                // the text and shows the selected checkbox icon.
                viewVisible = (boolOption1ViewVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
                // viewGone is the opposite of viewVisible, so exactly one of the number text and
                // the checkbox icon is shown.
                viewGone = (boolOption1ViewVisible) ? (android.view.View.GONE) : (android.view.View.VISIBLE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Only under 0xd: the selected view, number text and drawable do not depend on
            // selectableCount.
            this.mboundView0.setVisibility(boolOption1ViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemSelectedNumberTostring);
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, itemMboundView3AndroidDrawableSeGpIconCheckboxSelectedItem);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.mboundView2.setVisibility(viewVisible);
            this.mboundView3.setVisibility(viewGone);
        }
    }
    // dirty flag; all bits set until the first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
