/*
 * Abstract binding base for the se_tag_search_broadcast_item layout that holds one bindable
 * MaterialBroadcast. Every inflate and bind overload resolves to the data binding factory with
 * that layout id. The default component is used whenever none is passed, and a generated subclass
 * implements setBroadcast.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast;

/**
 * Binding for the se_tag_search_broadcast_item layout.
 */
public abstract class TagSearchBroadcastItemBinding extends ViewDataBinding {

    /**
     * Assigning this field directly does not rebind the views; setBroadcast is the path that does.
     */
    @Bindable
    public MaterialBroadcast broadcast;

    public TagSearchBroadcastItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static TagSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with the default component, inflating without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TagSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static TagSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object component) {
        // Inflates the item layout, attaching it to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_tag_search_broadcast_item, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static TagSearchBroadcastItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes null root and false, so the item view is returned detached, with no parent layout
        // params.
        return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_tag_search_broadcast_item, null, false, component);
    }

    public static TagSearchBroadcastItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TagSearchBroadcastItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps a view already inflated from this layout; the cast relies on the view coming from
        // it.
        return (TagSearchBroadcastItemBinding) ViewDataBinding.bind(component, view, EditorResources.layout.se_tag_search_broadcast_item);
    }

    /**
     * Implemented by the generated subclass.
     */
    public abstract void setBroadcast(@Nullable MaterialBroadcast broadcast);

    @Nullable
    public MaterialBroadcast getBroadcast() {
        return broadcast;
    }
}
