/*
 * Concrete binding for the representative-image item. It turns the selected and single-item flags
 * into two outputs: visibility for the fullscreen icon, and a border drawable for an overlay view.
 * Each setter ORs its own bit into a dirty mask, notifies observers and requests a rebind.
 * executeBindings takes and clears that mask under the object lock, then recomputes and reapplies
 * both outputs when any bit in 0x7 is set. The icon shows when the item is single or selected; the
 * highlighted border appears only on a selected item among several.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.utils.BindingAdapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class SeMediametaRepresentImageItemBindingImpl extends SeMediametaRepresentImageItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // There are no included layouts. iv_image has no binding expression, so it is found by id
        // and placed in slot 3 of the array that mapBindings fills; slots 0 to 2 hold the tagged
        // views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_image, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;

    public SeMediametaRepresentImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array, slots 0 to 3, that the private constructor
        // reads by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeMediametaRepresentImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag that was used to find this view during mapping, leaving the view's tag
        // unset.
        this.ivMediametaRepresentImageFullscreen.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        // Ties this binding to the root view so a later bind call on the same view can find it.
        setRootTag(root);
        // Forces a first full pass, so the border and icon visibility are applied even if neither
        // variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 sits beside the variable bits (0x1 isSelected, 0x2 isSingleItem), and
                // all three fall inside the 0x7 mask tested in executeBindings. Assigning it here
                // also replaces the all-ones initial value of the field.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the dirty mask is checked; a nonzero mask means executeBindings has work left.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The (boolean) cast unboxes, so a null variable throws NullPointerException and a
        // non-Boolean throws ClassCastException. An unknown id leaves both fields alone and
        // returns false.
        if (BR.isSelected == variableId) {
            setIsSelected((boolean) variable);
        }
        else if (BR.isSingleItem == variableId) {
            setIsSingleItem((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsSelected(boolean isSelected) {
        // The field is written before the bit is set, so a pass that sees the bit also reads the
        // new value.
        this.mIsSelected = isSelected;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified before the rebind is requested; the rebind itself runs later, not
        // inside this call.
        notifyPropertyChanged(BR.isSelected);
        super.requestRebind();
    }
    @Override
    public void setIsSingleItem(boolean isSingleItem) {
        this.mIsSingleItem = isSingleItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isSingleItem);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and zeroing the mask under the lock means a setter called during this pass sets
        // a fresh bit and gets its own rebind, rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isSelected = mIsSelected;
        boolean isSingleItem = mIsSingleItem;
        boolean notSingleItem = false;
        boolean notSingleItemAndSelected = false;
        boolean fullscreenVisible = false;
        Drawable mboundView1Background = null;

        if ((dirtyFlags & 0x7L) != 0) {

                if (dirtyFlags != 0) {
                    if(isSingleItem) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }

                // read !isSingleItem
                notSingleItem = !isSingleItem;

                if ((dirtyFlags & 0x7L) != 0) {
                    if (notSingleItem) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
        }

        // Worked cases: isSingleItem false with isSelected true gives the representative border
        // and a visible icon. isSingleItem true gives a visible icon and the transparent border
        // whatever isSelected is. Both false gives a hidden icon and the transparent border.
        if ((dirtyFlags & 0x7L) != 0) {

                // read !isSingleItem ? isSelected : false
                notSingleItemAndSelected = (notSingleItem) ? (isSelected) : false;

                // read isSingleItem ? true : isSelected
                fullscreenVisible = (isSingleItem) ? true : (isSelected);

                if ((dirtyFlags & 0x7L) != 0) {
                    if (notSingleItemAndSelected) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                // read (!isSingleItem && isSelected) ? @drawable/se_mediameta_representative_thumbnail_border : @drawable/se_transparent_black_1dp_border_line
            mboundView1Background = ((notSingleItemAndSelected) ? (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.se_mediameta_representative_thumbnail_border)) : (AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.se_transparent_black_1dp_border_line)));
        }
        // Both views are written whenever any bit in 0x7 is set, so a change to either variable
        // reapplies both outputs.
        if ((dirtyFlags & 0x7L) != 0) {
            BindingAdapters.bindVisibility(this.ivMediametaRepresentImageFullscreen, fullscreenVisible);
            ViewBindingAdapter.setBackground(this.mboundView1, mboundView1Background);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
