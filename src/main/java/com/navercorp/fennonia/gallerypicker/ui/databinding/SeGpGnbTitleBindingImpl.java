/*
 * Binds the plain title bar layout, which has no variables. mapBindings fills a three-slot array:
 * the root MotionLayout in slot 0, the title in 1 and the arrow in 2. The constructor passes these
 * views to the superclass in the order arrow, motionLayout, title. The dirty flag only records
 * that the initial rebind is pending.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.View;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpGnbTitleBindingImpl extends SeGpGnbTitleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The constructor reads bindings[1] as the title and bindings[2] as the arrow, so these
        // numbers and those casts must change together.
        sViewsWithIds.put(R.id.title, 1);
        sViewsWithIds.put(R.id.arrow, 2);
    }

    // View Dirty Flag
    private long mDirtyFlags = -1L;

    public SeGpGnbTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SeGpGnbTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[2]
                , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
                , (android.widget.TextView) bindings[1]
        );
        // The root is the MotionLayout in slot 0, so its tag is cleared through the superclass
        // field.
        this.motionLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing it; the layout declares no variables.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // No views to update; clearing the flag ends the pending state until invalidateAll runs
        // again.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
}
