/*
 * Abstract binding type for the material broadcast component layout. It holds the binding of an
 * included base-item layout and a bindable view model whose setter a subclass supplies. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with the same
 * layout resource. When no component is passed, the default comes from
 * DataBindingUtil.getDefaultComponent().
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

import app.material.MaterialItemBaseBinding;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialBroadcastViewModel;

public abstract class MaterialBroadcastBinding2 extends ViewDataBinding {

    @NonNull
    public final MaterialItemBaseBinding content;

    @Bindable
    public SEEditorMaterialBroadcastViewModel viewModel;

    public MaterialBroadcastBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            MaterialItemBaseBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    /**
     * Abstract so that the concrete binding can record its own dirty state when the value changes.
     */
    public abstract void setViewModel(@Nullable SEEditorMaterialBroadcastViewModel viewModel);

    @Nullable
    public SEEditorMaterialBroadcastViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static MaterialBroadcastBinding2 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MaterialBroadcastBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MaterialBroadcastBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns the binding that ViewDataBinding
        // creates for it. The generic argument assumes that binding is a subtype of this class.
        return ViewDataBinding.<MaterialBroadcastBinding2>inflateInternal(inflater, EditorResources.layout.se_component_material_broadcast, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MaterialBroadcastBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<MaterialBroadcastBinding2>inflateInternal(inflater, EditorResources.layout.se_component_material_broadcast, null, false, component);
    }

    public static MaterialBroadcastBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MaterialBroadcastBinding2 bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding created for this layout id extends this type.
        return (MaterialBroadcastBinding2)bind(component, view, EditorResources.layout.se_component_material_broadcast);
    }
}
