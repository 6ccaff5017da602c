/*
 * Concrete binding for se_gp_dialog_video_item_format that keeps the two option rows' selected
 * state in step with a Format value. setFormat, or setVariable with BR.format, stores the value,
 * sets dirty bit 0x1 and requests a rebind; invalidateAll sets bit 0x2 instead. When
 * executeBindings runs, it copies and clears the flags under the lock. It then selects format360
 * for PANORAMIC and formatDefault for OTHER. The two rows are found through their layout tags, and
 * the icons and checkboxes through their ids.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.loader.model.Format;
import com.navercorp.fennonia.gallerypicker.ui.BR;
import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpDialogVideoItemFormatBindingImpl extends SeGpDialogVideoItemFormatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids map to slots 3 to 6. Slots 1 and 2, the two rows, are absent because mapBindings
        // finds them by tag, and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.format_default_icon, 3);
        sViewsWithIds.put(R.id.format_default_checkbox, 4);
        sViewsWithIds.put(R.id.format_360_icon, 5);
        sViewsWithIds.put(R.id.format_360_checkbox, 6);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public SeGpDialogVideoItemFormatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the two tagged rows and the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeGpDialogVideoItemFormatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the parent: format360 comes from slot 2 and formatDefault from slot 1,
        // then the checkbox and icon images from the higher slots.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            );
        // Both rows carried lookup tags, and clearing them frees their tags once the views are
        // found.
        this.format360.setTag(null);
        this.formatDefault.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        // Marks everything dirty so the first pass applies the initial null format, which leaves
        // neither row selected.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit, kept apart from 0x1 (the format bit), so
                // executeBindings can test both with mask 0x3.
                mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.format is accepted; any other id returns false and leaves the binding unchanged.
        if (BR.format == variableId) {
            setFormat((Format) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFormat(@Nullable Format Format) {
        this.mFormat = Format;
        synchronized(this) {
            // The OR adds the format bit without clearing a pending 0x2.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change callbacks registered for BR.format.
        notifyPropertyChanged(BR.format);
        // Schedules executeBindings instead of updating the views inside this call.
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Copying and then zeroing under the lock means a setFormat that arrives during this pass
        // sets a fresh bit and gets its own rebind.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Format format = mFormat;
        boolean format360Java = false;
        boolean formatDefaultJava = false;
        // the option matching the bound format is shown as selected
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: after setFormat(Format.PANORAMIC), dirtyFlags is 0x1 and 0x1 & 0x3 is
            // nonzero, so format360Java is true and formatDefaultJava false. A null or any other
            // value leaves both false.
            format360Java = format == Format.PANORAMIC;
            formatDefaultJava = format == Format.OTHER;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both rows are set on every pass, so switching formats also deselects the row chosen
            // before.
            this.format360.setSelected(format360Java);
            this.formatDefault.setSelected(formatDefaultJava);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
