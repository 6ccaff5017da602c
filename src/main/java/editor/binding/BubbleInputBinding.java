/*
 * Binds a bubble message layout holding an image view, a content edit text, a message wrapper and
 * a name view, and wires the edit text's input-enter and max-length events through two callback
 * objects. The constructor resolves the layout's five views into the bindings array and hands them
 * to OwnerMessageBinding. It then creates both callbacks and calls invalidateAll, so the first
 * executeBindings attaches the callbacks to contentEditText. Each callback reads the currently set
 * bubbleModel or maxLengthListener when the event fires, so replacing either one through its
 * setter takes effect without reattaching anything.
 */
package editor.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.KeyCodes;
import com.navercorp.android.fennonia.editor.utils.EditTextBindings;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.fennonia.core.view.SETextView;

import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

public class BubbleInputBinding extends OwnerMessageBinding implements com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener.Listener, com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener.Listener {

    /**
     * No layouts are included, so mapBindings receives null here and maps only this layout's own
     * views.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views located by id instead of by binding tag, with their slots in the bindings array: 2, 3
     * and 4, which the constructor casts to the image view, message wrapper and name view.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(EditorResources.EditorIds.btn_delete_bubble, 2);
        sViewsWithIds.put(EditorResources.EditorIds.message_wrapper, 3);
        sViewsWithIds.put(EditorResources.EditorIds.name, 4);
    }

    /**
     * Pending-change bits: 0x1 bubbleModel, 0x2 maxLengthListener, 0x4 full invalidation. The -1
     * start is overwritten with 0x4 when the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;
    /**
     * Callback with source id 2; it forwards max-length events to whatever maxLengthListener is
     * set at event time.
     */
    @Nullable
    public final OnReachMaxLengthListener mMaxLengthListener;
    /**
     * Callback with source id 1; it forwards input-enter events to whatever bubbleModel is set at
     * event time.
     */
    @Nullable
    public final OnInputEnterListener mInputEnterListener;

    public BubbleInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of binding slots; mapBindings fills them from the inflated root and
        // passes the array to the other constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public BubbleInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange returning
        // false. Slots: 0 root layout, 1 content edit text, 2 image view, 3 message wrapper, 4
        // name view.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (SEEditText) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (ConstraintLayout) bindings[3]
            , (SETextView) bindings[4]
        );
        // Clears the binding tags that mapBindings used to find these views, now that they are
        // resolved.
        this.contentEditText.setTag(null);
        this.messageRoot.setTag(null);
        setRootTag(root);
        // listeners
        mMaxLengthListener = new com.navercorp.android.fennonia.editor.generated.callback.OnReachMaxLengthListener(this, 2);
        mInputEnterListener = new com.navercorp.android.fennonia.editor.generated.callback.OnInputEnterListener(this, 1);
        // Sets bit 0x4 so that the first executeBindings attaches both callbacks.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the constructor's 0x4 before the first bind.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags rather than OR-ing into them, because 0x4 alone already makes
            // executeBindings redo everything it binds.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setBubbleModel(@Nullable OnInputEnterListener OnInputEnterListener) {
        this.bubbleModel = OnInputEnterListener;
        synchronized(this) {
            // executeBindings acts only on 0x4, so the new value reaches the view through
            // _internalCallbackOnInputEnter reading the field, not through rebinding.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(KeyCodes.KEY_M);
        super.requestRebind();
    }

    @Override
    public void setMaxLengthListener(@Nullable OnReachMaxLengthListener OnReachMaxLengthListener) {
        this.maxLengthListener = OnReachMaxLengthListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(KeyCodes.KEY_N);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under one lock, so a change arriving during the bind sets
        // fresh bits and leads to another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Callbacks are attached only on full invalidation; bits 0x1 and 0x2 from the setters
        // leave them untouched.
        if ((dirtyFlags & 0x4L) != 0) {
            EditTextBindings.bindOnInputEnter(this.contentEditText, mInputEnterListener);
            EditTextBindings.bindOnReachMaxLength(this.contentEditText, mMaxLengthListener);
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than KEY_M or KEY_N returns false, which tells the caller the variable is
        // not part of this layout.
        boolean variableSet = true;
        if (KeyCodes.KEY_M == variableId) {
            setBubbleModel((OnInputEnterListener) variable);
        } else if (KeyCodes.KEY_N == variableId) {
            setMaxLengthListener((OnReachMaxLengthListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void _internalCallbackOnReachMaxLength(int sourceId, EditText editText, int remaining, OnReachMaxLengthListener.LimitedBy limitedBy) {
        // Copies the field into a local so the null check and the call use the same reference;
        // with no listener set, the event is dropped.
        OnReachMaxLengthListener maxLengthListener = this.maxLengthListener;
        if (maxLengthListener != null) {
            maxLengthListener.onReachMaxLength(editText, remaining, limitedBy);
        }
    }
    @Override
    public final void _internalCallbackOnInputEnter(int sourceId, EditText editText, int start, int lineCount) {
        // Input-enter events reach bubbleModel's onSelectionChanged with start and lineCount
        // passed through unchanged; sourceId is not used.
        OnInputEnterListener bubbleModel = this.bubbleModel;
        if (bubbleModel != null) {
            bubbleModel.onSelectionChanged(editText, start, lineCount);
        }
    }
}
