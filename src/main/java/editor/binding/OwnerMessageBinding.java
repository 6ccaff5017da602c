/*
 * Gives typed access to the views of one message item built from the
 * se_chateditor_message_item_owner_not layout: a delete button, the content editor, two constraint
 * layouts and a name label. Two bindable listener variables, a max-length listener and an
 * input-enter listener, are set through abstract setters that a concrete subclass implements, and
 * are read back through plain getters. The inflate and bind factories all end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout resource. The overloads
 * differ only in which of parent, attach flag and binding component the caller supplies.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class OwnerMessageBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView deleteBubbleButton;

    @NonNull
    public final SEEditText contentEditText;

    @NonNull
    public final ConstraintLayout messageRoot;

    @NonNull
    public final ConstraintLayout messageWrapper;

    @NonNull
    public final SETextView nameText;

    /**
     * A listener reference, not a value; the getter returns whatever was last stored, and null if
     * nothing was.
     */
    @Bindable
    public OnReachMaxLengthListener mMaxLengthListener;

    /**
     * Held in a field named as a model even though the object is a listener; getBubbleModel
     * returns this field unchanged.
     */
    @Bindable
    public OnInputEnterListener mBubbleModel;

    /**
     * Parameter and field names differ: btnDeleteBubble becomes deleteBubbleButton,
     * etContentEditText becomes contentEditText, btnBubbleWrapper becomes messageWrapper and
     * tvNameText becomes nameText, while messageRoot keeps its name.
     */
    public OwnerMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatImageView btnDeleteBubble, SEEditText etContentEditText,
                               ConstraintLayout messageRoot, ConstraintLayout btnBubbleWrapper,
                               SETextView tvNameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBubbleButton = btnDeleteBubble;
        this.contentEditText = etContentEditText;
        this.messageRoot = messageRoot;
        this.messageWrapper = btnBubbleWrapper;
        this.nameText = tvNameText;
    }

    /**
     * Abstract, so how the listener reaches mMaxLengthListener and contentEditText depends on the
     * concrete subclass.
     */
    public abstract void setMaxLengthListener(@Nullable OnReachMaxLengthListener maxLengthListener);

    /**
     * Implemented by a subclass, which is expected to store into mBubbleModel. The value is typed
     * as an OnInputEnterListener.
     */
    public abstract void setBubbleModel(@Nullable OnInputEnterListener bubbleModel);

    @Nullable
    public OnReachMaxLengthListener getMaxLengthListener() {
        return mMaxLengthListener;
    }

    @Nullable
    public OnInputEnterListener getBubbleModel() {
        return mBubbleModel;
    }

    @NonNull
    public static OwnerMessageBinding inflateOwnerMessage(@NonNull LayoutInflater inflater) {
        // Reaches inflateInternal with a null root and attachToRoot false through the two-argument
        // overload, so the caller must attach the returned root.
        return inflateOwnerMessage(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OwnerMessageBinding inflateOwnerMessage(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and defers to the four-argument overload, which
        // inflates the layout.
        return inflateOwnerMessage(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static OwnerMessageBinding inflateOwnerMessage(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the binding registered for this layout is not an
        // OwnerMessageBinding.
        return (OwnerMessageBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_chateditor_message_item_owner_not, root, attachToRoot, bindingComponent);
    }

    @NonNull
    @Deprecated
    public static OwnerMessageBinding inflateOwnerMessage(@NonNull LayoutInflater inflater,
                                                          @Nullable Object bindingComponent) {
        return (OwnerMessageBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_chateditor_message_item_owner_not, null, false, bindingComponent);
    }

    public static OwnerMessageBinding bindOwnerMessage(@NonNull View view) {
        // Pairs the view with the default binding component; the view is expected to be the root
        // of this layout.
        return bindOwnerMessage(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static OwnerMessageBinding bindOwnerMessage(@NonNull View view,
                                                       @Nullable Object bindingComponent) {
        // Wraps the existing view rather than inflating, so the view must already have this
        // layout's structure.
        return (OwnerMessageBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_chateditor_message_item_owner_not);
    }
}
