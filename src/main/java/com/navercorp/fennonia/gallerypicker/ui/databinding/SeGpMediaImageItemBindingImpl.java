/*
 * Keeps a media image item's GIF badge, 360 badge and selection overlay in step with a Media item,
 * and passes the item and selectable count on to the included media item binding. Setters and
 * observable changes only set bits in mDirtyFlags and ask for a rebind. executeBindings later
 * reads and clears those bits, recomputes only the values whose bits are set, writes them to the
 * views and then runs the nested binding's own pass. The item's selected number and 360 flag are
 * watched through registration slots 0 and 1, and the nested binding through slot 2.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.View;

import com.navercorp.fennonia.gallerypicker.loader.model.Media;
import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpMediaImageItemBindingImpl extends SeGpMediaImageItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for five binding slots; the included se_gp_media_item layout sits inside the root
        // view (slot 0) and its binding is stored in slot 4.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0
            , new String[] {"se_gp_media_item"}
            , new int[] {4}
            , new int[] {R.layout.se_gp_media_item});
        // No view needs an extra lookup by ID.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.view.View mboundView3;

    public SeGpMediaImageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeGpMediaImageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: the item's selected number (0), its 360 flag (1) and the
        // nested binding (2), matching the cases in onFieldChange.
        super(bindingComponent, root, 3
            , (com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaItemBinding) bindings[4]
            );
        // Registers the nested binding as a child so its changes reach this binding.
        setContainedBinding(this.base);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is in every mask executeBindings tests (0x30, 0x31, 0x32, 0x28), so a full
                // invalidation recomputes and rewrites every view; the nested binding is
                // invalidated too.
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
        // Work still queued in the nested binding also counts as pending here.
        if (base.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false; a value of the wrong type fails in the cast.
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
    public void setSelectableCount(@Nullable Integer SelectableCount) {
        this.mSelectableCount = SelectableCount;
        synchronized(this) {
            // 0x8 reaches only the 0x28 test, so a new count is passed to the nested binding
            // without touching this layout's own views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.selectableCount);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable Media Item) {
        this.mItem = Item;
        synchronized(this) {
            // 0x10 falls in the 0x30, 0x31 and 0x32 tests, so a new item refreshes the GIF badge,
            // overlay, 360 badge and the nested binding's item.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the nested binding observing with the same lifecycle owner.
        base.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateRegistration; true reports that a rebind
        // is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeItemSelectedNumber((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeItemIs360((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeBase((com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemSelectedNumber(androidx.databinding.ObservableField<java.lang.Integer> ItemSelectedNumber, int fieldId) {
        // Only a whole-object change (BR._all) is acted on; bit 0x1 sits only in the 0x33 and 0x31
        // tests, so a new selected number recomputes just the overlay.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemIs360(androidx.databinding.ObservableBoolean ItemIs360, int fieldId) {
        // Bit 0x2 reaches only the 0x33 and 0x32 tests, so a 360 change touches just that badge.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBase(com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpMediaItemBinding Base, int fieldId) {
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
        // Snapshot and clear under the lock so a setter running during this pass sets fresh bits
        // for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer selectableCount = mSelectableCount;
        com.navercorp.fennonia.gallerypicker.loader.model.Media item = mItem;
        int viewVisibleGif = 0;
        int viewVisible = 0;
        int viewVisible360 = 0;
        java.lang.Integer itemSelectedNumber = null;
        androidx.databinding.ObservableField<java.lang.Integer> itemSelectedNumber1 = null;
        boolean is360 = false;
        androidx.databinding.ObservableBoolean itemIs360 = null;
        boolean isMediaGif = false;
        boolean isSelected = false;

        // 0x33 covers item, invalidation and both watched observables; a count-only change (0x8)
        // skips all of this.
        if ((dirtyFlags & 0x33L) != 0) {

            if ((dirtyFlags & 0x30L) != 0) {

                    // With no item the GIF flag stays false and the badge is GONE.
                    if (item != null) {
                        isMediaGif = item.isGif();
                    }
                if((dirtyFlags & 0x30L) != 0) {
                    if(isMediaGif) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }

                    // GIF badge
                    viewVisibleGif = (isMediaGif) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }

            if ((dirtyFlags & 0x31L) != 0) {

                    if (item != null) {
                        itemSelectedNumber1 = item.getSelectedNumber();
                    }
                // Moves listener slot 0 to the current item's observable, so swapping items stops
                // watching the old one; a null item leaves nothing watched here.
                updateRegistration(0, itemSelectedNumber1);

                    if (itemSelectedNumber1 != null) {
                        itemSelectedNumber = itemSelectedNumber1.get();
                    }

                    // safeUnbox turns null into 0, so a missing number counts as unselected; for
                    // example 3 shows the overlay, while 0 or null hides it.
                    isSelected = (androidx.databinding.ViewDataBinding.safeUnbox(itemSelectedNumber)) > (0);
                if((dirtyFlags & 0x31L) != 0) {
                    if(isSelected) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }

                    // selection overlay
                    viewVisible = (isSelected) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }

            if ((dirtyFlags & 0x32L) != 0) {

                    if (item != null) {
                        itemIs360 = item.is360Observable();
                    }
                // Same re-registration for the 360 observable in slot 1.
                updateRegistration(1, itemIs360);

                    if (itemIs360 != null) {
                        is360 = itemIs360.get();
                    }
                if((dirtyFlags & 0x32L) != 0) {
                    if(is360) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }

                    // 360 badge
                    viewVisible360 = (is360) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // Media is passed where the nested binding takes an ItemSelectable.
            this.base.setItem(item);
            this.mboundView2.setVisibility(viewVisibleGif);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            this.base.setSelectableCount(selectableCount);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.mboundView1.setVisibility(viewVisible360);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.mboundView3.setVisibility(viewVisible);
        }
        // Runs the nested binding after the values above were handed to it, so it binds them in
        // this same pass.
        executeBindingsOn(base);
    }
    // dirty flag; all bits set until the first bind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
