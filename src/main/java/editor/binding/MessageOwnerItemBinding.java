package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import app.editor.listeners.OnEditTextSelectionListener;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Holds the views of the chat editor's owner message item. It has two independent bindable
 * variables, a selection listener and a max-length listener, each with its own setter and getter.
 */
public abstract class MessageOwnerItemBinding extends ViewDataBinding {
    @NonNull2
    public final AppCompatImageView deleteBubbleButton;

    @NonNull2
    public final SEEditText content;

    @NonNull2
    public final ConstraintLayout messageRoot;

    @NonNull2
    public final ConstraintLayout messageWrapper;

    @NonNull2
    public final SETextView name;

    /**
     * Holds an OnEditTextSelectionListener. It is null until set, and getViewModel returns it
     * unchanged.
     */
    @Bindable
    public OnEditTextSelectionListener mViewModel;

    /**
     * Set separately from mViewModel, so either one may be null while the other is assigned.
     */
    @Bindable
    public OnReachMaxLengthListener mMaxLengthListener;

    /**
     * The btnDeleteBubble argument is stored in deleteBubbleButton. messageRoot and messageWrapper
     * are both ConstraintLayout, so swapping them compiles but wires the wrong views. Callers must
     * keep this order.
     */
    public MessageOwnerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                      AppCompatImageView btnDeleteBubble, SEEditText content, ConstraintLayout messageRoot,
                                      ConstraintLayout messageWrapper, SETextView name) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteBubbleButton = btnDeleteBubble;
        this.content = content;
        this.messageRoot = messageRoot;
        this.messageWrapper = messageWrapper;
        this.name = name;
    }

    public abstract void setViewModel(@Nullable2 OnEditTextSelectionListener viewModel);

    @Nullable2
    public OnEditTextSelectionListener getViewModel() {
        return mViewModel;
    }

    public abstract void setMaxLengthListener(@Nullable2 OnReachMaxLengthListener maxLengthListener);

    @Nullable2
    public OnReachMaxLengthListener getMaxLengthListener() {
        return mMaxLengthListener;
    }

    @NonNull2
    public static MessageOwnerItemBinding inflate(@NonNull2 LayoutInflater inflater) {
        // Uses the default binding component, and the view is left detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static MessageOwnerItemBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    @Deprecated
    public static MessageOwnerItemBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 ViewGroup root,
            boolean attachToRoot, @Nullable2 Object component) {
        // The root may be null when attachToRoot is false. Every factory here inflates
        // se_chateditor_message_item_owner.
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_chateditor_message_item_owner, root, attachToRoot, component);
    }

    @NonNull2
    @Deprecated
    public static MessageOwnerItemBinding inflate(@NonNull2 LayoutInflater inflater, @Nullable2 Object component) {
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_chateditor_message_item_owner, null, false, component);
    }

    public static MessageOwnerItemBinding bind(@NonNull2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageOwnerItemBinding bind(@NonNull2 View view, @Nullable2 Object component) {
        // The cast assumes the view came from se_chateditor_message_item_owner.
        return (MessageOwnerItemBinding)bind(component, view, EditorResources.layout.se_chateditor_message_item_owner);
    }
}
