/*
 * Declares the binding type for the material shopping layout. It exposes the binding of a layout
 * included in it and a nullable shopping view model, whose setter a subclass provides. The inflate
 * and bind overloads differ only in their defaults: the shorter ones supply DataBindingUtil's
 * default component, or a null root with no attaching. Every path reaches
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.se_component_material_shopping before casting to this type.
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

import app.material.MaterialShoppingBaseBinding;
import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShoppingViewModel;

public abstract class MaterialShoppingBinding extends ViewDataBinding {

    /**
     * Binding of the included layout; it is handed over by the subclass constructor rather than
     * looked up here.
     */
    @NonNull
    public final MaterialShoppingBaseBinding content;
    @Bindable
    public SEEditorMaterialShoppingViewModel mViewModel;

    public MaterialShoppingBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialShoppingBaseBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    public abstract void setViewModel(@Nullable SEEditorMaterialShoppingViewModel viewModel);

    @Nullable
    public SEEditorMaterialShoppingViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MaterialShoppingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MaterialShoppingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged, so attaching is done by inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MaterialShoppingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (MaterialShoppingBinding) ViewDataBinding.<MaterialShoppingBinding>inflateInternal(inflater, R.layout.se_component_material_shopping, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static MaterialShoppingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and false for attaching, so the caller must add the returned
        // root to a hierarchy itself.
        return (MaterialShoppingBinding) ViewDataBinding.<MaterialShoppingBinding>inflateInternal(inflater, R.layout.se_component_material_shopping, null, false, component);
    }

    public static MaterialShoppingBinding bind(@NonNull View view) {
        // Uses the default component, as the one-argument inflate does.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MaterialShoppingBinding bind(@NonNull View view, @Nullable Object component) {
        return (MaterialShoppingBinding) ViewDataBinding.bind(component, view, R.layout.se_component_material_shopping);
    }
}
