/*
 * Binds the gif title bar layout, which has no variables. mapBindings fills a five-slot array: the
 * root MotionLayout in slot 0 and the four id-mapped views in slots 1 to 4. The constructor hands
 * these views to the superclass in its parameter order, which differs from the slot order. The
 * dirty flag only tracks the initial full rebind, and executeBindings simply clears it.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.view.View;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpGifGnbTitleBindingImpl extends SeGpGifGnbTitleBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The constructor reads these slots back as bindings[4] for arrow, [2] for gifText, [3]
        // for title and [1] for titleContainer. Renumbering here means changing those casts too.
        sViewsWithIds.put(R.id.title_container, 1);
        sViewsWithIds.put(R.id.gif_text, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.arrow, 4);
    }

    // View Dirty Flag
    private long mDirtyFlags = -1L;

    public SeGpGifGnbTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SeGpGifGnbTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
        );
        // The MotionLayout is the root in slot 0, so its tag is cleared through the superclass
        // field rather than through a separate root field.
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
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound. Clearing the flag makes hasPendingBindings false until the next
            // invalidateAll.
            mDirtyFlags = 0L;
        }
    }
}
