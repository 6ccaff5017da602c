/*
 * Paints the remote selection overlay from a RemoteComponentSelection. The dim color becomes the
 * background of the outer view and the text view, the background color goes to the inner layout,
 * and the message becomes the text. Nothing is observed here: only setSelection and invalidateAll
 * set dirty bits, and executeBindings applies all four values together whenever either bit is set.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.fennonia.core.view.SETextView;

import remote.RemoteComponentSelection;

public class RemoteComponentSelectionBinding2 extends RemoteComponentSelectionBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id-only views, so mapBindings fills its three slots from the
        // binding tags alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final ConstraintLayout layoutRoot;
    @NonNull
    public final SETextView selectionTextView;
    /**
     * Bit 0x1 means the selection changed and 0x2 a full refresh. It holds -1 until invalidateAll
     * in the constructor replaces it with 0x2.
     */
    public long dirtyFlags = -1L;

    public RemoteComponentSelectionBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RemoteComponentSelectionBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because the selection is a plain variable and not an observed field.
        // Slot 1 goes to the superclass and is used below as rootView.
        super(bindingComponent, root, 0
            , (View) bindings[1]
        );
        // Each binding tag is cleared once its view has been captured.
        this.rootView.setTag(null);
        this.layoutRoot = (ConstraintLayout) bindings[0];
        this.layoutRoot.setTag(null);
        this.selectionTextView = (SETextView) bindings[2];
        this.selectionTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the selection variable id is accepted, and any other id returns false.
        if (KeyCodes.KEY_SHIFT_LEFT == variableId) {
            setSelection((RemoteComponentSelection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelection(@Nullable RemoteComponentSelection Selection) {
        // A null selection is allowed. On the next rebind it gives colors of 0 and null text.
        this.mSelection = Selection;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(KeyCodes.KEY_SHIFT_LEFT);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshots and clears under the lock, so a setSelection that arrives during the
            // rebind is kept for the next pass.
            this.dirtyFlags = 0;
        }
        int selectionGetBackgroundColor = 0;
        int selectionGetDimColor = 0;
        RemoteComponentSelection selection = this.mSelection;
        java.lang.String selectionGetMessage = null;
        // Keeps only the two bits this binding defines.
        dirtyFlags = dirtyFlags & 0x3L;

        if ((dirtyFlags & 0x3L) != 0L) {
            // With a null selection the defaults remain: both colors are 0 and the message is
            // null.
            if (selection != null) {
                // read [selection.getBackgroundColor()]
                selectionGetBackgroundColor = selection.getBackgroundColor();
                // read [selection.getMessage()]
                selectionGetMessage = selection.getMessage();
                // read [selection.getDimColor()]
                selectionGetDimColor = selection.getDimColor();
            }
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // Each int color is wrapped as a drawable. For example, a null selection gives color
            // 0, which is a fully transparent background.
            ViewBindingAdapter.setBackground(this.rootView, Converters.convertColorToDrawable(selectionGetDimColor));
            ViewBindingAdapter.setBackground(this.layoutRoot, Converters.convertColorToDrawable(selectionGetBackgroundColor));
            // The text view reuses the dim color, the same as the outer view, not the inner
            // background color.
            ViewBindingAdapter.setBackground(this.selectionTextView, Converters.convertColorToDrawable(selectionGetDimColor));
            TextViewBindingAdapter.setText(this.selectionTextView, selectionGetMessage);
        }
    }
}
