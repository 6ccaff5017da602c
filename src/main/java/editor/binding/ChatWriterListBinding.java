/*
 * Binds a nine-view chat-writer list layout whose root is a card. The first constructor has
 * ViewDataBinding.mapBindings fill a nine-slot array: slot 0 is the root and slots 1 to 8 are the
 * views registered by id. The second constructor passes slots 1 to 8 to the superclass and keeps
 * slot 0 itself. All binding state is one dirty-flag word guarded by synchronized(this):
 * invalidateAll sets it and requests a rebind, hasPendingBindings reads it, and executeBindings
 * clears it without writing to any view.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.chat.writer.modify.WriterModifierViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public class ChatWriterListBinding extends AudioDecoderInputFactory {

    /**
     * Null because the layout includes no other layouts, so mapBindings creates no nested
     * bindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(EditorResources.EditorIds.top_container, 1);
        sViewsWithIds.put(EditorResources.EditorIds.count_label, 2);
        sViewsWithIds.put(EditorResources.EditorIds.writer_count, 3);
        sViewsWithIds.put(EditorResources.EditorIds.add_btn, 4);
        sViewsWithIds.put(EditorResources.EditorIds.writers, 5);
        sViewsWithIds.put(EditorResources.EditorIds.bottom_container, 6);
        sViewsWithIds.put(EditorResources.EditorIds.cancel_btn, 7);
        sViewsWithIds.put(EditorResources.EditorIds.done_btn, 8);
    }

    @NonNull
    public final CardView cardView;

    /**
     * Starts with all bits set (-1) and is replaced by 2 when the constructor calls invalidateAll.
     */
    public long dirtyFlags = -1L;

    public ChatWriterListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ChatWriterListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order: 4, 6, 7, 2,
        // 8, 1, 3, 5. Changing a cast or an index hands the wrong view to a field. The 0 is the
        // number of observed local fields, which matches onFieldChange reporting no change.
        super(bindingComponent, root, 0
                , (SETextView) bindings[4]
                , (LinearLayout) bindings[6]
                , (SETextView) bindings[7]
                , (SETextView) bindings[2]
                , (SETextView) bindings[8]
                , (ConstraintLayout) bindings[1]
                , (SETextView) bindings[3]
                , (RecyclerView) bindings[5]
        );
        this.cardView = (CardView) bindings[0];
        // Clears the layout tag on the root card. setRootTag then records this binding on the root
        // view.
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings resets the
            // word to 0.
            dirtyFlags = 2L;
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
        boolean result = true;
        // Only the id held in KeyCodes.KEY_MEDIA_NEXT is accepted, and the value must be a
        // WriterModifierViewModel or the cast throws. Every other id returns false.
        if (KeyCodes.KEY_MEDIA_NEXT == variableId) {
            setViewModel((WriterModifierViewModel) variable);
        }
        else {
            result = false;
        }
        return result;
    }

    @Override
    public void setViewModel(@Nullable WriterModifierViewModel ViewModel) {
        // Only stores the reference. It sets no dirty bit and requests no rebind.
        this.viewModel = ViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // No view depends on a variable here, so a binding pass only clears the pending state.
            this.dirtyFlags = 0;
        }
    }
}
