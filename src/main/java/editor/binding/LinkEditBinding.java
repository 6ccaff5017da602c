/*
 * Binds a five-view link-editing layout with a linear-layout root. mapBindings fills slot 0 with
 * the root and slots 1 to 4 with the views registered by id, and the second constructor hands
 * those four to the superclass. One synchronized flag word tracks pending work: the constructor's
 * invalidateAll sets it to 1, and executeBindings clears it without touching any view. No variable
 * is stored, so nothing ever changes what the views show.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.fennonia.core.view.SETextView;

public class LinkEditBinding extends TextLinkDialogBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 4 follow these ids. Slot 0 is the root, so the array size passed to
        // mapBindings is 5.
        sViewsWithIds.put(EditorResources.EditorIds.et_url, 1);
        sViewsWithIds.put(EditorResources.EditorIds.btn_delete, 2);
        sViewsWithIds.put(EditorResources.EditorIds.et_content, 3);
        sViewsWithIds.put(EditorResources.EditorIds.tv_content, 4);
    }

    @NonNull
    public final LinearLayout rootLayout;

    public long dirtyFlags = -1L;

    public LinkEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public LinkEditBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass order is slots 2, 3, 1, 4, which is not the slot order, so each cast must
        // stay paired with its index.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (EditText) bindings[3]
                , (SEEditText) bindings[1]
                , (SETextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag used. Its being nonzero is what hasPendingBindings reports.
            dirtyFlags = 1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and discards the value, so a caller never learns that an id is
        // unknown.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Clearing is all a binding pass does, because no view reads any variable.
            this.dirtyFlags = 0;
        }
    }
}
