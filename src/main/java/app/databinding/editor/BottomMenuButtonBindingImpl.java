/*
 * Concrete binding for the bottom menu button layout, which has no variables and no observed
 * fields. Its dirty flags only record whether a pass is pending: invalidateAll sets one bit and
 * requests a rebind, hasPendingBindings reports any set bit, and executeBindings clears the bits
 * without touching the view.
 */
package app.databinding.editor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BottomMenuButtonBindingImpl extends BottomMenuButtonBinding {
    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1;

    public BottomMenuButtonBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
        // mapBindings walks the root views and fills a one-slot array, with no included layouts
        // and no id-only views; the next constructor reads that array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public BottomMenuButtonBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
        // Zero observed local fields; slot 0 of the bindings array is the button text view.
        super(bindingComponent, root[0], 0, (AppCompatTextView) bindings[0]);
        // Clears the binding tag that mapBindings used to locate the view.
        this.bottomMenuButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because there is nothing else to track. It replaces the initial -1
            // rather than adding to it.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
