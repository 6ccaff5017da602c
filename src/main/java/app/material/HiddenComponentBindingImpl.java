/*
 * Concrete binding for the hidden component layout, whose only mapped view is the root and which
 * writes nothing to it. The constructor maps the single root slot, tags the root with this binding
 * and calls invalidateAll. executeBindings then only resets the dirty flags, so hasPendingBindings
 * turns false after the first pass. The starred variable is accepted through setVariable and
 * stored by setStarred, but it never reaches a view.
 */
package app.material;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.navercorp.fennonia.core.BR;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HiddenComponentBindingImpl extends HiddenComponentBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // There are no includes and no id-mapped views, so mapBindings below fills only index 0,
        // the root.
        includedLayouts = null;
        sViewsWithIds = null;
    }

    public final @NonNull View root;

    public long mDirtyFlags = -1L;

    public HiddenComponentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Asks for one slot, which matches the root-only layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includedLayouts, sViewsWithIds));
    }

    public HiddenComponentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.root = (View) bindings[0];
        this.root.setTag((Object) null);
        // Tags the root with this binding so that a later bind call on the same view can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 acts as the full-rebind bit, and executeBindings does not test it.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object contextAwareObject, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        boolean variableSet = true;
        // Any other id changes nothing and returns false.
        if (BR.starred == variableId) {
            setStarred((Boolean) data);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setStarred(@Nullable Boolean starred) {
        // Stores only the field. No dirty bit is set and no rebind is requested.
        this.starred = starred;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
