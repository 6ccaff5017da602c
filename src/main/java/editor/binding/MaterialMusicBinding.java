/*
 * Abstract binding for the se_component_material_music layout. It exposes the included content
 * binding and a bindable music view model, whose setter a concrete subclass must supply. The
 * static inflate and bind overloads all end in the ViewDataBinding helpers. The shorter ones fill
 * in the default binding component.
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

import app.material.MaterialMusicBaseBinding;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMusicViewModel;

public abstract class MaterialMusicBinding extends ViewDataBinding {

    /**
     * Binding of the included layout, fixed at construction.
     */
    @NonNull
    public final MaterialMusicBaseBinding content;

    /**
     * Read by getViewModel; only the subclass setter is expected to assign it so that dependent
     * views are refreshed.
     */
    @Bindable
    public SEEditorMaterialMusicViewModel viewModel;

    public MaterialMusicBinding(
        Object _bindingComponent, View _root, int _localFieldCount, MaterialMusicBaseBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    public abstract void setViewModel(@Nullable SEEditorMaterialMusicViewModel viewModel);

    @Nullable
    public SEEditorMaterialMusicViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static MaterialMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates to the overload that takes a binding component, passing the default one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MaterialMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MaterialMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The result is cast to this type, so the layout id must map to a MaterialMusicBinding
        // subclass.
        return (MaterialMusicBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_material_music, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static MaterialMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller is responsible for adding
        // the root view.
        return (MaterialMusicBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_material_music, null, false, bindingComponent);
    }

    public static MaterialMusicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MaterialMusicBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return (MaterialMusicBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_component_material_music);
    }
}
