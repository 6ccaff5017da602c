/*
 * Declares the data-binding holder for the se_component_material_book layout. Its content field
 * holds a MaterialItemBaseBinding rather than a plain view, and a SEEditorMaterialBookViewModel
 * slot is set through an abstract setter. The inflate overloads all end in
 * ViewDataBinding.inflateInternal with se_component_material_book. The bind overloads all end in
 * ViewDataBinding.bind with the same id. Overloads lacking a component argument fall back to
 * DataBindingUtil's default component.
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
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialBookViewModel;

public abstract class MaterialBookBinding extends ViewDataBinding {

    @NonNull
    public final MaterialItemBaseBinding content;

    @Bindable
    public SEEditorMaterialBookViewModel mViewModel;

    /**
     * content is whatever binding the concrete subclass built for that part of the layout; it is
     * stored as given and never replaced, since the field is final.
     */
    public MaterialBookBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialItemBaseBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    /**
     * Left to the concrete binding; mViewModel, which getViewModel returns, changes only through
     * that implementation.
     */
    public abstract void setViewModel(@Nullable SEEditorMaterialBookViewModel viewModel);

    @Nullable
    public SEEditorMaterialBookViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MaterialBookBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MaterialBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards root and attachToRoot unchanged, adding only the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MaterialBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ((MaterialBookBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_material_book, root, attachToRoot, component));
    }

    @Deprecated
    @NonNull
    public static MaterialBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached until
        // the caller adds it.
        return ((MaterialBookBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_component_material_book, null, false, component));
    }

    public static MaterialBookBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MaterialBookBinding bind(@NonNull View view, @Nullable Object component) {
        // The returned binding is cast to MaterialBookBinding, which succeeds only if the view
        // came from se_component_material_book.
        return (MaterialBookBinding)ViewDataBinding.bind(component, view, EditorResources.layout.se_component_material_book);
    }
}
