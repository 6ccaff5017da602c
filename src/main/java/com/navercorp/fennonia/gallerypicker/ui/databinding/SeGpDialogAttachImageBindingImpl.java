/*
 * Concrete binding for se_gp_dialog_attach_image. It finds the layout's seven views in a single
 * lookup, passes them to the parent and registers itself on the root view. The layout binds no
 * variables and observes no fields, so rebinding has no view work, and the dirty flag only tracks
 * whether a pass is pending. It keeps no separate root field, because the root is already exposed
 * as progressLayout.
 */
package com.navercorp.fennonia.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.fennonia.gallerypicker.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SeGpDialogAttachImageBindingImpl extends SeGpDialogAttachImageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 go to the views with ids; slot 0 stays for the root, which becomes
        // progressLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_layout, 1);
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.dot_loading, 3);
        sViewsWithIds.put(R.id.progressbar, 4);
        sViewsWithIds.put(R.id.progressed_count, 5);
        sViewsWithIds.put(R.id.total_image_count, 6);
    }

    public SeGpDialogAttachImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover indices 0 to 6; a smaller count would leave no room for
        // total_image_count at index 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SeGpDialogAttachImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's parameters, so the slots run 3, 2, 1, 0, 4, 5, 6
        // rather than in sequence.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // progressLayout is the root here, so its lookup tag is the one to clear.
        this.progressLayout.setTag(null);

        // Puts this binding in the root's tag so later bind calls on the view find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit this binding uses; setting it also requests the first
                // pass from the constructor.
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change can schedule a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only clears the flag, which makes hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
