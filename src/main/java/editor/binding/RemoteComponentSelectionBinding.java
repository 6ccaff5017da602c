package editor.binding;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import com.navercorp.android.fennonia.editor.EditorResources;

import remotecomponent.RemoteComponentSelection;

/**
 * Base binding for the remote component selection layout; the generated subclass implements
 * setSelection, and getSelection returns mSelection.
 */
public abstract class RemoteComponentSelectionBinding extends androidx.databinding.ViewDataBinding {
    // variables
    @Bindable
    public RemoteComponentSelection mSelection;
    @NonNull2
    public final android.view.View rootView;
    /**
     * The cursor view is stored as rootView; _localFieldCount is the number of observed fields
     * that the subclass registers.
     */
    public RemoteComponentSelectionBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , android.view.View cursor
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = (android.view.View) cursor;
    }

    //getters
    @Nullable2
    public RemoteComponentSelection getSelection() {
        return mSelection;
    }
    //setters
    public abstract void setSelection(@Nullable2 RemoteComponentSelection Selection);

    @NonNull2
    public static RemoteComponentSelectionBinding inflate(@NonNull2 android.view.LayoutInflater inflater) {
        // Uses the default DataBindingComponent held by DataBindingUtil.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static RemoteComponentSelectionBinding inflate(@NonNull2 android.view.LayoutInflater inflater, @Nullable2 android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull2
    public static RemoteComponentSelectionBinding inflate(@NonNull2 android.view.LayoutInflater inflater, @Nullable2 android.view.ViewGroup root, boolean attachToRoot, @Nullable2 Object component) {
        return (RemoteComponentSelectionBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_remote_component_selection_view, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull2
    public static RemoteComponentSelectionBinding inflate(@NonNull2 android.view.LayoutInflater inflater, @Nullable2 Object component) {
        return (RemoteComponentSelectionBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_remote_component_selection_view, null, false, component);
    }

    /**
     * Binds a view already inflated from se_remote_component_selection_view, using the default
     * component.
     */
    public static RemoteComponentSelectionBinding bind(@NonNull2 android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RemoteComponentSelectionBinding bind(@NonNull2 android.view.View view, @Nullable2 Object component) {
        return (RemoteComponentSelectionBinding)bind(component, view, EditorResources.layout.se_remote_component_selection_view);
    }
}
