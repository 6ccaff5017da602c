/*
 * Declares the binding type for the chat layout. It holds the RecyclerView found in that layout
 * and a nullable chat view model, and a concrete subclass supplies setViewModel. The static
 * inflate and bind overloads differ only in their defaults: the short forms fill in
 * DataBindingUtil's default component. All of them end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.se_component_chat and cast the result to this type.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel;

public abstract class ChatBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView messagesList;
    @Bindable
    public SEEditorChatViewModel mViewModel;

    /**
     * Stores the list view handed over by the subclass after its views are mapped;
     * _localFieldCount is passed to ViewDataBinding unchanged.
     */
    public ChatBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView messagesList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.messagesList = messagesList;
    }

    /**
     * Left to the subclass; getViewModel just returns mViewModel, so it reflects whatever that
     * implementation stores there.
     */
    public abstract void setViewModel(@Nullable SEEditorChatViewModel viewModel);

    @Nullable
    public SEEditorChatViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged, so attaching is left to inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ChatBinding) ViewDataBinding.<ChatBinding>inflateInternal(inflater, R.layout.se_component_chat, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static ChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ChatBinding) ViewDataBinding.<ChatBinding>inflateInternal(inflater, R.layout.se_component_chat, null, false, component);
    }

    public static ChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChatBinding bind(@NonNull View view, @Nullable Object component) {
        return (ChatBinding) ViewDataBinding.bind(component, view, R.layout.se_component_chat);
    }
}
