/*
 * Concrete binding for the owner message item. It collects the root and three id-marked views into
 * four slots and binds no variables. The constructor hands the views to the superclass, tags the
 * root with this binding and runs invalidateAll. executeBindings only resets the dirty flags, so
 * nothing is written to any view by the binding itself.
 */
package app.material;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.navercorp.fennonia.core.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OwnerMessageItemBindingImpl extends OwnerMessageItemBinding {

    @Nullable
    public static final IncludedLayouts includedLayouts;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        includedLayouts = null;
        // Slot 0 is the root; name, anchor and content occupy slots 1, 2 and 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.anchor, 2);
        sViewsWithIds.put(R.id.content, 3);
    }

    public final @NonNull ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;

    public OwnerMessageItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots cover the root plus the three id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includedLayouts, sViewsWithIds));
    }

    public OwnerMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // avatarImage comes from the anchor view in slot 2, contentView from slot 3 and nameView
        // from slot 1.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (SETextView) bindings[3], (SETextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the full-rebind mark, and executeBindings does not read it.
            this.mDirtyFlags = 1L;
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
        // No observable field is tracked, so this never reports a change.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object data) {
        // Accepts every variable id without storing the value.
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }
}
