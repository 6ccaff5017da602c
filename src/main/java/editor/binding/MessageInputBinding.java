/*
 * Binds a message input item. The content edit text gets an input-enter listener and a max-length
 * listener, attached only on full invalidation, and they forward events to whatever viewModel and
 * maxLengthListener are set at the moment of the event. No fields are observed, so onFieldChange
 * returns false and setting either variable only sets a flag. In dirtyFlags, 0x1 is viewModel, 0x2
 * is maxLengthListener and 0x4 is full invalidation, and executeBindings acts only on 0x4.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.fennonia.core.view.SETextView;

public class MessageInputBinding extends MessageOwnerItemBinding implements callbacks.CaptionFocusListener.CaptionFocusCallback, callbacks.MaxLengthListener.MaxLengthCallback {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @androidx.annotation.Nullable
    public static final SparseIntArray viewsWithIds;

    static {
        // Slots 2 to 4 are views with ids only. Slots 0 and 1 are the root and the content editor,
        // which together make the five slots mapBindings fills.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.btn_delete_bubble, 2);
        viewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.message_wrapper, 3);
        viewsWithIds.put(com.navercorp.android.fennonia.editor.R.id.name, 4);
    }

    public long dirtyFlags = -1;
    @androidx.annotation.Nullable
    public final OnInputEnterListener inputEnterListener;
    @androidx.annotation.Nullable
    public final OnReachMaxLengthListener reachMaxLengthListener;

    public MessageInputBinding(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewsWithIds));
    }

    public MessageInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, which matches onFieldChange.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[2]
                , (SEEditText) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (ConstraintLayout) bindings[3]
                , (SETextView) bindings[4]
        );
        this.content.setTag(null);
        this.messageRoot.setTag(null);
        setRootTag(root);
        // listeners
        inputEnterListener = new callbacks.CaptionFocusListener(this, 1);
        reachMaxLengthListener = new callbacks.MaxLengthListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 4 replaces the initial -1, leaving only the full-invalidation bit.
            dirtyFlags = 4;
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (KeyCodes.KEY_M == variableId) {
            setViewModel((OnInputEnterListener) variable);
        } else if (KeyCodes.KEY_N == variableId) {
            setMaxLengthListener((OnReachMaxLengthListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable OnInputEnterListener onInputEnterListener) {
        // No view is updated for this. executeBindings does not test 0x1, because the callbacks
        // read this.viewModel when events arrive.
        this.viewModel = onInputEnterListener;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(KeyCodes.KEY_M);
        super.requestRebind();
    }

    @Override
    public void setMaxLengthListener(@androidx.annotation.Nullable OnReachMaxLengthListener onReachMaxLengthListener) {
        this.maxLengthListener = onReachMaxLengthListener;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(KeyCodes.KEY_N);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Runs only after invalidateAll, so the listeners are attached once per invalidation.
        if ((dirtyFlags & 0x4L) != 0) {
            EditTextBindings.bindOnInputEnter(this.content, inputEnterListener);
            EditTextBindings.bindOnReachMaxLength(this.content, reachMaxLengthListener);
        }
    }

    @Override
    public final void onSelectionChanged(int sourceId, EditText editText, int selStart, int selEnd) {
        // viewModel is typed as OnInputEnterListener, and its onSelectionChanged receives the
        // selection bounds unchanged. With no viewModel set, the event is dropped.
        OnInputEnterListener viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onSelectionChanged(editText, selStart, selEnd);
        }
    }

    @Override
    public final void onReachMaxLength(int sourceId, EditText editText, int length, OnReachMaxLengthListener.LimitedBy limitedBy) {
        // The event is forwarded to the listener current at call time, and dropped when none is
        // set.
        OnReachMaxLengthListener maxLengthListener = this.maxLengthListener;
        // maxLengthListener != null
        boolean maxLengthListenerJavaLangObjectNull = false;

        maxLengthListenerJavaLangObjectNull = (maxLengthListener) != (null);
        if (maxLengthListenerJavaLangObjectNull) {
            maxLengthListener.onReachMaxLength(editText, length, limitedBy);
        }
    }
}
