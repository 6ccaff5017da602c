/*
 * Maps the owner message layout into four slots and exposes them through the superclass fields.
 * There are no variables and no observed fields, so the dirty bit set by invalidateAll is the only
 * state, and executeBindings only clears it.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public class SuperflexChatMessageOwnerBindingImpl extends SuperflexChatMessageOwnerBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes;
    @Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        // Name, anchor and content are found by id into slots 1 to 3; slot 0 is the root, which is
        // passed as the ConstraintLayout field.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.name, 1);
        viewsWithIds.put(R.id.anchor, 2);
        viewsWithIds.put(R.id.content, 3);
    }

    public long dirtyFlags = -1;

    public SuperflexChatMessageOwnerBindingImpl(@Nullable DataBindingComponent PApplication, @NonNull View root) {
        this(PApplication, root, ViewDataBinding.mapBindings(PApplication, root, 4
                , includes, viewsWithIds));
    }

    public SuperflexChatMessageOwnerBindingImpl(DataBindingComponent PApplication, View root, Object[] bindings) {
        super(PApplication, root, 0
                , (ImageView) bindings[2]
                , (SETextView) bindings[3]
                , (SETextView) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
            // Reports every variable id as set while storing nothing.
            return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the bit makes hasPendingBindings return false; no view is written.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
