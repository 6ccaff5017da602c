/*
 * Implements the chat message item binding for a layout with no variables and no observed fields.
 * The constructor has the hierarchy mapped into a four-slot array and passes the three named views
 * up to the superclass. A single dirty-flag word records whether a pass is pending: invalidateAll
 * sets it and requests a rebind, and executeBindings only clears it, since no data flows into the
 * views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeCtChatComponentMessageItemOwnerObliqueBindingImpl extends SeCtChatComponentMessageItemOwnerObliqueBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so name, anchor and
     * content take slots 1 to 3, which is why mapBindings is asked for 4 entries.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.anchor, 2);
        sViewsWithIds.put(R.id.content, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SeCtChatComponentMessageItemOwnerObliqueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root hierarchy and fills the array using sViewsWithIds, and the
        // private constructor then unpacks that array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SeCtChatComponentMessageItemOwnerObliqueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero field count means nothing here is observed. The slot order differs from the
        // parameter order: anchor comes from slot 2, content from slot 3 and name from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[3]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag marks the root as belonging to this binding, so a later bind on the same view
        // can find it.
        setRootTag(root);
        // Schedules the first pass, which leaves hasPendingBindings false once it runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this layout has, and it stands for invalidateAll.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears the flags under the same lock that invalidateAll and hasPendingBindings use, so a
        // flag that is set concurrently is either seen or cleared, never half-applied.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
