/*
 * Declares the abstract binding for the remote component selection layout. It holds the selection
 * value and the layout's cursor view, plus inflate and bind factories that return a concrete
 * subclass. The non-deprecated overloads fill in DataBindingUtil's default component and delegate
 * to the deprecated ones. Those inflate or bind the se_remote_component_selection_view layout and
 * cast the result, while setSelection is left to the subclass.
 */
package editor.binding;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;

import remote.RemoteComponentSelection;

public abstract class RemoteComponentSelectionBinding extends androidx.databinding.ViewDataBinding {
    // variables
    @Bindable
    public RemoteComponentSelection mSelection;
    /**
     * rootView holds the view passed in as cursor, not the binding's root; callers in this
     * document reach the root through getRoot.
     */
    @NonNull
    public final android.view.View rootView;
    public RemoteComponentSelectionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.view.View cursor
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = (android.view.View) cursor;
    }

    //getters
    @Nullable
    public RemoteComponentSelection getSelection() {
        // Returns whatever is stored in mSelection, which is null until assigned.
        return mSelection;
    }
    //setters
    public abstract void setSelection(@Nullable RemoteComponentSelection Selection);

    @NonNull
    public static RemoteComponentSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RemoteComponentSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RemoteComponentSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes the binding class registered for this layout extends this type. With a
        // null root and attachToRoot false, the inflated view is returned detached.
        return (RemoteComponentSelectionBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_remote_component_selection_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static RemoteComponentSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (RemoteComponentSelectionBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_remote_component_selection_view, null, false, component);
    }

    public static RemoteComponentSelectionBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RemoteComponentSelectionBinding bind(@NonNull android.view.View view, @Nullable Object component) {
        // Binds an already inflated view of this layout instead of inflating a new one.
        return (RemoteComponentSelectionBinding)bind(component, view, EditorResources.layout.se_remote_component_selection_view);
    }
}
