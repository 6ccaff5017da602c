/*
 * Abstract data-binding class for the material travel component layout, exposing a nested binding
 * as content and a bindable SEEditorMaterialTravelViewModel. The setter is left to subclasses, and
 * the getter only reads the field. Every inflate and bind overload resolves to the same layout,
 * and the short forms default the binding component and the parent.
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

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialTravelViewModel;

public abstract class MaterialTravelBinding extends ViewDataBinding {

    /**
     * Fully qualified because app.material.MaterialTravelBinding is a different class from this
     * one that shares its simple name.
     */
    @NonNull
    public final app.material.MaterialTravelBinding content;

    @Bindable
    public SEEditorMaterialTravelViewModel viewModel;

    public MaterialTravelBinding(Object _bindingComponent, View _root, int _localFieldCount,
        app.material.MaterialTravelBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    /**
     * Abstract. Assigning the viewModel field directly skips whatever the implementing setter does
     * to refresh the views.
     */
    public abstract void setViewModel(
        @Nullable SEEditorMaterialTravelViewModel viewModel);

    @Nullable
    public SEEditorMaterialTravelViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static MaterialTravelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MaterialTravelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MaterialTravelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot are handed to inflateInternal unchanged.
        return inflateInternal(inflater, R.layout.se_component_material_travel, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static MaterialTravelBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent and no attachment, so the caller must place the returned root itself.
        return inflateInternal(inflater, R.layout.se_component_material_travel, null, false, component);
    }

    public static MaterialTravelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MaterialTravelBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The cast assumes the view was inflated from the material travel layout.
        return (MaterialTravelBinding) bind(component, view, R.layout.se_component_material_travel);
    }
}
