/*
 * Abstract data-binding class for a chat message item layout, exposing its anchor image, content
 * and name text views and its constraint layout root as final fields. Every static inflate and
 * bind overload ends up on the same layout resource. The shorter overloads fill in the default
 * binding component, and where they have no parent they inflate with a null parent.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class ChatMessageOwnerBinding extends ViewDataBinding {

    @NonNull
    public final ImageView anchor;

    @NonNull
    public final SETextView content;

    @NonNull
    public final SETextView name;

    /**
     * The view arguments are stored in the public fields in the same order, and the last parameter
     * becomes chatMessageRoot.
     */
    public ChatMessageOwnerBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView anchor, SETextView content, SETextView name,
        ConstraintLayout seSuperflexChatMessageRoot) {
        super(_bindingComponent, _root, _localFieldCount);
        this.anchor = anchor;
        this.content = content;
        this.name = name;
        this.chatMessageRoot = seSuperflexChatMessageRoot;
    }

    @NonNull
    public final ConstraintLayout chatMessageRoot;

    @NonNull
    public static ChatMessageOwnerBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the component overload, which inflates with no parent and without
        // attaching, so the caller must add the root view to a parent itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatMessageOwnerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ChatMessageOwnerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are passed to inflateInternal unchanged together with the fixed
        // message-item layout id.
        return inflateInternal(inflater, R.layout.se_ct_chat_component_message_item_owner_not_superflex, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ChatMessageOwnerBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return inflateInternal(inflater, R.layout.se_ct_chat_component_message_item_owner_not_superflex, null, false, component);
    }

    public static ChatMessageOwnerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatMessageOwnerBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast relies on the view having been inflated from this same layout, because the base
        // bind is keyed by that layout id.
        return (ChatMessageOwnerBinding) bind(component, view, R.layout.se_ct_chat_component_message_item_owner_not_superflex);
    }
}
