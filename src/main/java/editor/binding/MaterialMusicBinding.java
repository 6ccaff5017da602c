package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import annotations.NonNull2;
import annotations.Nullable2;

import app.material.MaterialMusicBaseBinding;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialMusicViewModel;

/**
 * Abstract binding for se_component_material_music. Its views are reached through the nested
 * binding in content.
 */
public abstract class MaterialMusicBinding extends ViewDataBinding {

    @NonNull2
    public final MaterialMusicBaseBinding content;

    /**
     * Last model given to setViewModel, or null if none was set.
     */
    @Bindable
    public SEEditorMaterialMusicViewModel viewModel;

    public MaterialMusicBinding(
        Object _bindingComponent, View _root, int _localFieldCount, MaterialMusicBaseBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        // content is itself a binding, not a View.
        this.content = content;
    }

    /**
     * Implementations are expected to store the model and schedule a rebind. Null is accepted.
     */
    public abstract void setViewModel(@Nullable2 SEEditorMaterialMusicViewModel viewModel);

    @Nullable2
    public SEEditorMaterialMusicViewModel getViewModel() {
        return viewModel;
    }

    @NonNull2
    public static MaterialMusicBinding inflate(@NonNull2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull2
    public static MaterialMusicBinding inflate(@NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull2
    public static MaterialMusicBinding inflate(@NonNull2 LayoutInflater inflater,
            @Nullable2 ViewGroup root, boolean attachToRoot, @Nullable2 Object bindingComponent) {
        // The cast holds only because the layout id is se_component_material_music.
        return (MaterialMusicBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_material_music, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull2
    public static MaterialMusicBinding inflate(@NonNull2 LayoutInflater inflater,
            @Nullable2 Object bindingComponent) {
        // With a null parent and attachToRoot false, the caller must attach the root view.
        return (MaterialMusicBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_material_music, null, false, bindingComponent);
    }

    public static MaterialMusicBinding bind(@NonNull2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MaterialMusicBinding bind(@NonNull2 View view, @Nullable2 Object bindingComponent) {
        // The view must be the root of an inflated se_component_material_music layout.
        return (MaterialMusicBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_component_material_music);
    }
}
