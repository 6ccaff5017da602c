/*
 * Connects the layout se_chateditor_message_item_owner to five view references and two bindable
 * listener variables: one variable typed as an OnInputEnterListener and one typed as an
 * OnReachMaxLengthListener. Callers obtain an instance through inflate, which creates the view
 * tree, or through bind, which wraps an existing view. Both routes go through ViewDataBinding,
 * with DataBindingUtil's default component used whenever no component is given. The two setters
 * are abstract, so a concrete subclass must store and apply the listeners. The getters return the
 * fields unchanged.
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

public abstract class MessageOwnerItemBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView deleteBubbleButton;

    @NonNull
    public final SEEditText content;

    @NonNull
    public final ConstraintLayout messageRoot;

    @NonNull
    public final ConstraintLayout messageWrapper;

    @NonNull
    public final SETextView name;

    /**
     * Holds an OnInputEnterListener. It is null until set, and getViewModel returns it
     * unchanged.
     */
    @Bindable
    public OnInputEnterListener mViewModel;

    /**
     * Nullable like mViewModel; getMaxLengthListener hands it back without any default.
     */
    @Bindable
    public OnReachMaxLengthListener mMaxLengthListener;

    /**
     * The delete button arrives as btnDeleteBubble and is kept as deleteBubbleButton. The view
     * arguments are matched by position, so callers must keep this order.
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

    /**
     * The variable named viewModel is typed only as an OnInputEnterListener, so any implementation
     * of that listener can be passed, or null.
     */
    public abstract void setViewModel(@Nullable OnInputEnterListener viewModel);

    @Nullable
    public OnInputEnterListener getViewModel() {
        return mViewModel;
    }

    public abstract void setMaxLengthListener(@Nullable OnReachMaxLengthListener maxLengthListener);

    @Nullable
    public OnReachMaxLengthListener getMaxLengthListener() {
        return mMaxLengthListener;
    }

    @NonNull
    public static MessageOwnerItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Even when attachToRoot is false, root supplies layout parameters to the inflated view, which
     * LayoutInflater otherwise has no parent for.
     */
    @NonNull
    public static MessageOwnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MessageOwnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_chateditor_message_item_owner, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MessageOwnerItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_chateditor_message_item_owner, null, false, component);
    }

    public static MessageOwnerItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MessageOwnerItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind is typed as ViewDataBinding, so the cast narrows it. The cast fails if the
        // view belongs to a binding of another class.
        return (MessageOwnerItemBinding)bind(component, view, EditorResources.layout.se_chateditor_message_item_owner);
    }
}
