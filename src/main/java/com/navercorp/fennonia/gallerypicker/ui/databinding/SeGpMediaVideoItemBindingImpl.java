/*
 * Keeps the video cell's views in step with its Media item and selectable count through a bit mask
 * of dirty flags. Setters and observable callbacks set bits under the object's lock and request a
 * rebind. executeBindings later takes and clears the mask, recomputes only the values whose bits
 * are set, writes them to the views, and then runs the included base binding. The item's selected
 * number and 360 flag are observed, and they are re-registered on each pass, so later changes to
 * them come back through onFieldChange without a new item being set.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.fennonia.gallerypicker.loader.model.Media;
import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.R;

public class SeGpMediaVideoItemBindingImpl extends SeGpMediaVideoItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are six binding slots. Slot 0, the root, includes se_gp_media_item, whose binding
        // is stored in slot 5 and passed up as base. No views are looked up by id, so the other
        // views are found by their tags.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"se_gp_media_item"},
            new int[] {5},
            new int[] {R.layout.se_gp_media_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView durationText;
    @NonNull
    private final android.view.View selectedBadge;

    public SeGpMediaVideoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills an array of six slots, which the
        // private constructor then casts to the views it expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SeGpMediaVideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observable slots: 0 for the selected number, 1 for the 360 flag and 2
        // for base, matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaItemBinding) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Links base to this binding as its child, so it is run from this binding's pass rather
        // than as a separate root.
        this.setContainedBinding(this.base);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The tags were only needed by mapBindings to find these views, so they are cleared once
        // the views are held.
        this.rootLayout.setTag(null);
        this.durationText = (android.widget.TextView) bindings[3];
        this.durationText.setTag(null);
        this.selectedBadge = (android.view.View) bindings[4];
        this.selectedBadge.setTag(null);
        this.video360Icon.setTag(null);
        this.videoIcon.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting mask with the single invalidate bit, so the first pass
        // recomputes every binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 lies in every mask that executeBindings tests (0x30, 0x28, 0x31 and
                // 0x32), so a full invalidation refreshes all views. base is invalidated as well
                // because it keeps its own dirty state.
                mDirtyFlags = 0x20L;
        }
        base.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A change waiting only in the included layout still counts as pending for this cell.
        if (base.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.selectableCount == variableId) {
            setSelectableCount((Integer) variable);
        }
        else if (BR.item == variableId) {
            setItem((Media) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable Media Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x10 falls in masks 0x30, 0x31 and 0x32, so a new item refreshes the duration, the
            // badge, both icons and base's item, but not base's selectable count.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setSelectableCount(@Nullable Integer SelectableCount) {
        this.mSelectableCount = SelectableCount;
        synchronized(this) {
            // 0x8 only meets the 0x28 mask, so a new count is handed to base without recomputing
            // any of this cell's own views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.selectableCount);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        base.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when an observable registered in a slot changes; returning true marks the binding
        // as needing a rebind.
        switch (localFieldId) {
            case 0 :
                return onSelectedNumberChanged((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return on360Changed((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onBaseChanged((com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onSelectedNumberChanged(androidx.databinding.ObservableField<java.lang.Integer> SelectedNumber, int fieldId) {
        // Only a whole-value change reported as BR._all is acted on, which is how notifyChange on
        // an observable field reports it; for example, a selected-number change sets 0x1, so only
        // the badge block reruns.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean on360Changed(androidx.databinding.ObservableBoolean is360, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onBaseChanged(com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaItemBinding Base, int fieldId) {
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
            // The mask is copied and cleared inside the lock, so a setter that runs during this
            // pass sets its bit again for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer selectableCount = mSelectableCount;
        int viewSelectedBadgeVisibility = 0;
        java.lang.String stringValueOfItemReadableDuration = null;
        com.navercorp.fennonia.gallerypicker.loader.model.Media item = mItem;
        androidx.databinding.ObservableField<java.lang.Integer> selectedNumberObservableFieldValue = null;
        boolean itemIs360ObservableIsTrue = false;
        int viewSelectedBadgeVisibility1 = 0;
        java.lang.Integer itemSelectedNumberObservableFieldValueSafeUnbox = null;
        int videoIcon360VideoIconVideoIconViewGoneVideoIconViewVisible = 0;
        java.lang.String itemReadableDuration = null;
        androidx.databinding.ObservableBoolean itemIs360Observable = null;
        java.lang.String stringValueOfItemReadableDurationItem = null;
        int itemSelectedNumberObservableFieldValueSafeUnboxInt0 = 0;
        boolean itemSelectedNumberObservableFieldValueSafeUnboxInt0Int0 = false;

        // Runs for a new item or a full invalidation; joining the duration to an empty string
        // hands the text view a String.
        if ((dirtyFlags & 0x30L) != 0) {



                if (item != null) {
                    // read item.readableDuration
                    itemReadableDuration = item.getReadableDuration();
                }


                // read ("") + (item.readableDuration)
                stringValueOfItemReadableDuration = ("") + (itemReadableDuration);


                // read ("") + (item.readableDuration)
                stringValueOfItemReadableDurationItem = stringValueOfItemReadableDuration;
        }
        // batch finished
        if ((dirtyFlags & 0x31L) != 0) {

                // 0x31 adds the selected-number bit, so a change to the observed field alone
                // recomputes just the badge.
                if (item != null) {
                    // read item.selectedNumber
                    selectedNumberObservableFieldValue = item.getSelectedNumber();
                }
                // Moves observer slot 0 to the current item's selected-number field; when there is
                // no item the slot has nothing to watch and the value below keeps its default.
                updateRegistration(0, selectedNumberObservableFieldValue);


                // safeUnbox turns a null Integer into 0, so a missing item, field or value hides
                // the badge. For example, a selected number of 3 gives VISIBLE, while 0 or null
                // gives GONE.
                if (selectedNumberObservableFieldValue != null) {
                    // read item.selectedNumber.get()
                    itemSelectedNumberObservableFieldValueSafeUnbox = selectedNumberObservableFieldValue.get();
                }


                // read safeUnbox(item.selectedNumber.get())
                itemSelectedNumberObservableFieldValueSafeUnboxInt0 = androidx.databinding.ViewDataBinding.safeUnbox(itemSelectedNumberObservableFieldValueSafeUnbox);
                // read safeUnbox(item.selectedNumber.get()) > 0
                itemSelectedNumberObservableFieldValueSafeUnboxInt0Int0 = (itemSelectedNumberObservableFieldValueSafeUnboxInt0) > (0);
            if((dirtyFlags & 0x31L) != 0) {
                if(itemSelectedNumberObservableFieldValueSafeUnboxInt0Int0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                // read safeUnbox(item.selectedNumber.get()) > 0 ? View.VISIBLE : View.GONE
                viewSelectedBadgeVisibility = ((itemSelectedNumberObservableFieldValueSafeUnboxInt0Int0) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x32L) != 0) {
                if (item != null) {
                    // read item.is360Observable
                    itemIs360Observable = item.is360Observable();
                }
                // Observer slot 1 follows the current item's 360 flag, in the same way that slot 0
                // follows the selected number.
                updateRegistration(1, itemIs360Observable);


                // With no item or flag the value stays false, so the plain video icon shows and
                // the 360 icon is hidden. A true flag swaps them, so exactly one of the two is
                // visible.
                if (itemIs360Observable != null) {
                    // read item.is360Observable.get()
                    itemIs360ObservableIsTrue = itemIs360Observable.get();
                }
            if((dirtyFlags & 0x32L) != 0) {
                if(itemIs360ObservableIsTrue) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

                // read item.is360Observable.get() ? View.VISIBLE : View.GONE
                viewSelectedBadgeVisibility1 = ((itemIs360ObservableIsTrue) ? (View.VISIBLE) : (View.GONE));
                // read item.is360Observable.get() ? View.GONE : View.VISIBLE
                videoIcon360VideoIconVideoIconViewGoneVideoIconViewVisible = ((itemIs360ObservableIsTrue) ? (View.GONE) : (View.VISIBLE));
        }
        // batch finished
        if ((dirtyFlags & 0x30L) != 0) {

            // base receives the same item so that its shared parts match this cell; it is bound
            // afterwards by executeBindingsOn.
            this.base.setItem(item);
            androidx.databinding.adapters.TextViewBindingAdapter.A(this.durationText, stringValueOfItemReadableDurationItem);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.base.setSelectableCount(selectableCount);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.selectedBadge.setVisibility(viewSelectedBadgeVisibility);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.video360Icon.setVisibility(viewSelectedBadgeVisibility1);
            this.videoIcon.setVisibility(videoIcon360VideoIconVideoIconViewGoneVideoIconViewVisible);
        }
        // Runs base's own pending bindings last, after it has received this pass's item and count,
        // so the included layout draws the new values in the same pass.
        executeBindingsOn(base);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item.selectedNumber
        flag 1 (0x2L): item.is360Observable
        flag 2 (0x4L): base
        flag 3 (0x8L): selectableCount
        flag 4 (0x10L): item
        flag 5 (0x20L): null
        flag 6 (0x40L): item.is360Observable.get() == false
        flag 7 (0x80L): item.is360Observable.get() == true
        flag 8 (0x100L): item.is360Observable.get() == false
        flag 9 (0x200L): item.is360Observable.get() == true
        flag 10 (0x400L): safeUnbox(item.selectedNumber.get()) <= 0
        flag 11 (0x800L): safeUnbox(item.selectedNumber.get()) > 0
    flag mapping end*/
}
