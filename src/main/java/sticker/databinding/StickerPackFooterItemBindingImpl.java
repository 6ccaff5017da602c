/*
 * Concrete binding for the pack footer: the whole root layout is clickable, and a click calls the
 * listener's onRetry. dirtyFlags uses 0x1 for the listener and 0x2 for a full invalidate, and
 * executeBindings acts only on 0x2, attaching the click listener to the root. Changing the
 * listener needs no view update, because the click callback reads the field when the click
 * happens.
 */
package sticker.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sticker.naver.com.nsticker.BR;
import com.navercorp.android.fennonia.editor.generated.callback.OnClickListener;
import app.listener2.StickerPackListener;

public class StickerPackFooterItemBindingImpl extends StickerPackFooterItemBinding implements OnClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    // listeners
    @Nullable
    public final View.OnClickListener clickListener;

    /**
     * All bits are set until the constructor's call to invalidateAll replaces them with 0x2.
     */
    public long dirtyFlags = -1;

    public StickerPackFooterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 maps only the root layout, at bindings[0].
        this(bindingComponent, root, ViewDataBinding
                .mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    public StickerPackFooterItemBindingImpl(DataBindingComponent bindingComponent, View root,
                                            Object[] bindings) {
        super(bindingComponent, root, 0);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links the root view to this binding so a later bind call on the same view returns it.
        setRootTag(root);
        // listeners
        clickListener = new OnClickListener(this, 1);
        // Sets the 0x2 bit so the first pass attaches the click listener to the root.
        invalidateAll();
    }

    @Override
    public void setStickerPackListener(@Nullable StickerPackListener StickerPackListener) {
        this.mStickerPackListener = StickerPackListener;
        synchronized (this) {
            // executeBindings never checks 0x1, so this bit only makes hasPendingBindings report
            // true until the next pass.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.stickerPackListener);
        super.requestRebind();
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // stickerPackListener != null
        boolean stickerPackListenerJavaLangObjectNull = false;
        // stickerPackListener
        StickerPackListener stickerPackListener = mStickerPackListener;


        // The listener is read into a local so the null check and the onRetry call use the same
        // reference; with no listener the click does nothing.
        stickerPackListenerJavaLangObjectNull = (stickerPackListener) != (null);
        if (stickerPackListenerJavaLangObjectNull) {


            stickerPackListener.onRetry();
        }
    }

    @Override
    public void executeBindings() {
        // The mask is copied and cleared under the lock, so a setter running during this pass
        // keeps its bit for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so the listener is attached on a full rebind and not on
        // each listener change.
        if ((dirtyFlags & 0x2L) != 0) {
            this.rootLayout.setOnClickListener(clickListener);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs; 0x1 has no branch, so dropping it changes nothing.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than the listener's; a value of the wrong type fails at
        // the cast.
        boolean variableSet = true;
        if (BR.stickerPackListener == variableId) {
            setStickerPackListener((StickerPackListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The listener is a plain field, not an observable, so no field change asks for a rebind.
        return false;
    }
}
