/*
 * Implements the owner message item binding by installing two fixed callback wrappers on the
 * content edit text and forwarding their events to whichever listeners are set at that moment.
 * Each wrapper takes this binding as its Listener, with source ids 1 and 2. Their events arrive in
 * _internalCallbackOnInputEnter and _internalCallbackOnReachMaxLength. Those methods read
 * mOnInputEnterListener and mOnReachMaxLengthListener at call time, so a newly set listener takes
 * effect without the adapters running again. No fields are observed, so onFieldChange returns
 * false for every id.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.BR;
import com.navercorp.android.fennonia.editor.R;

public class SeChateditorMessageItemOwnerBindingImpl extends SeChateditorMessageItemOwnerBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 2 to 4 are found by view id. Slots 0 and 1, which hold messageRoot and content,
        // have no entry here and are placed by their tags.
        sViewsWithIds.put(R.id.btn_delete_bubble, 2);
        sViewsWithIds.put(R.id.message_wrapper, 3);
        sViewsWithIds.put(R.id.name, 4);
    }

    // listeners
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener mInputEnterCallback;
    /**
     * Created once in the constructor and never replaced, so the content view keeps the same
     * wrapper objects for the life of this binding.
     */
    @Nullable
    private final com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener mReachMaxLengthCallback;

    public SeChateditorMessageItemOwnerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 sizes the bindings array for slots 0 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SeChateditorMessageItemOwnerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 local fields because nothing in this layout is observed, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.navercorp.android.fennonia.editor.view.SEEditText) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (com.navercorp.fennonia.core.view.SETextView) bindings[4]
            );
        // Clears the tags that mapBindings used to find content and messageRoot.
        this.content.setTag(null);
        this.messageRoot.setTag(null);
        setRootTag(root);
        // listeners
        mInputEnterCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        mReachMaxLengthCallback = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        // The wrappers must exist before this call, because the first pass installs them on
        // content.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is flag 2, the only bit that executeBindings acts on.
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Both listener ids are accepted. Any other id returns false.
        if (BR.onInputEnterListener == variableId) {
            setOnInputEnterListener((com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener) variable);
        }
        else if (BR.onReachMaxLengthListener == variableId) {
            setOnReachMaxLengthListener((com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnInputEnterListener(@Nullable com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener OnInputEnterListener) {
        this.mOnInputEnterListener = OnInputEnterListener;
        synchronized(this) {
            // Bit 0x1 does not make executeBindings touch the view. The callback method picks up
            // the new listener at the next event.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onInputEnterListener);
        super.requestRebind();
    }
    @Override
    public void setOnReachMaxLengthListener(@Nullable com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener OnReachMaxLengthListener) {
        this.mOnReachMaxLengthListener = OnReachMaxLengthListener;
        synchronized(this) {
            // Bit 0x2 also leaves the installed wrapper alone. Only invalidateAll's 0x4 installs
            // the wrappers again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.onReachMaxLengthListener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every id, because the local field count is 0 and nothing is
        // registered.
        return false;
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits in one locked step, so a bit set during the pass is kept for
        // the next pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only the full-rebind bit installs the wrappers. After the constructor's invalidateAll
        // the bits are 0x4, so both adapters run. A later setOnInputEnterListener alone leaves
        // 0x1, and 0x1 & 0x4 = 0, so nothing is installed again.
        if ((dirtyFlags & 0x4L) != 0) {

            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnInputEnter(this.content, mInputEnterCallback);
            com.navercorp.android.fennonia.editor.utils.BindingAdapters.setOnReachMaxLength(this.content, mReachMaxLengthCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, android.widget.EditText editText, int oldLength, int newLength) {
        // localize variables for thread safety
        // onInputEnterListener != null
        boolean onInputEnterListenerJavaLangObjectNull = false;
        // onInputEnterListener
        com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener onInputEnterListener = mOnInputEnterListener;



        // The null check and the call use the same reference even if the setter runs in between.
        // With no listener set, the event is dropped.
        onInputEnterListenerJavaLangObjectNull = (onInputEnterListener) != (null);
        if (onInputEnterListenerJavaLangObjectNull) {


            onInputEnterListener.onInputEnter(editText, oldLength, newLength);
        }
    }
    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, android.widget.EditText editText, int maxLength, com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener.LimitedBy limitedBy) {
        // localize variables for thread safety
        // onReachMaxLengthListener != null
        boolean onReachMaxLengthListenerJavaLangObjectNull = false;
        // onReachMaxLengthListener
        com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener onReachMaxLengthListener = mOnReachMaxLengthListener;



        // oldLength and newLength in the other callback, and maxLength and limitedBy here, are
        // passed through unchanged. A null listener means nothing happens.
        onReachMaxLengthListenerJavaLangObjectNull = (onReachMaxLengthListener) != (null);
        if (onReachMaxLengthListenerJavaLangObjectNull) {


            onReachMaxLengthListener.onReachMaxLength(editText, maxLength, limitedBy);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onInputEnterListener
        flag 1 (0x2L): onReachMaxLengthListener
        flag 2 (0x4L): null
    flag mapping end*/
}
