/*
 * Binds one string to one text view: setMessage stores the value and marks bit 0x1, invalidateAll
 * marks 0x2, and executeBindings writes the text when either bit is set. No observables are
 * registered, so onFieldChange never reports a change.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.fennonia.core.view.SETextView;

public class SeTextViewBinding extends MaterialSearchMessageItemBinding {

    @Nullable
    public static final IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView textView;
    /**
     * Bits: 0x1 means a new message and 0x2 means a full invalidation; the constructor's
     * invalidateAll replaces the initial -1 with 0x2.
     */
    public long dirtyFlags = -1L;

    public SeTextViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public SeTextViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, consistent with onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.textView = (SETextView) bindings[0];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setMessage(@Nullable String Message) {
        this.message = Message;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // The change is announced under the viewModel id, the same id that setVariable routes to
        // setMessage.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String message = null;

        // 0x3 covers both bits, so after invalidateAll even a null message is written, passing
        // null to setText.
        if ((dirtyFlags & 0x3L) != 0) {
            message = this.message;
            TextViewBindingAdapter.setText(this.textView, message);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // A value bound under the viewModel id reaches setMessage; a value that is not a String
        // throws ClassCastException at this cast.
        if (BR.viewModel == variableId) {
            setMessage((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
