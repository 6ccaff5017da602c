/*
 * Declares the abstract binding type for the shopping component layout, holding its included
 * shopping base binding and the view model it is bound to. The static inflate and bind methods all
 * resolve to the se_component_material_shopping layout. The shorter overloads pass
 * DataBindingUtil's default component to the deprecated ones that take it explicitly.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShoppingViewModel;
import com.navercorp.fennonia.core.databinding.MaterialShoppingBaseBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentMaterialShoppingBinding extends ViewDataBinding {
    @NonNull
    public final MaterialShoppingBaseBinding content;
    @Bindable
    public SEEditorMaterialShoppingViewModel mViewModel;

    public SeComponentMaterialShoppingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialShoppingBaseBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    /**
     * The implementation stores the view model, marks it dirty and schedules a rebind; null is
     * allowed.
     */
    public abstract void setViewModel(@Nullable SEEditorMaterialShoppingViewModel viewModel);

    @Nullable
    public SEEditorMaterialShoppingViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeComponentMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeComponentMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SeComponentMaterialShoppingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeComponentMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the root ViewGroup only supplies layout parameters and the
        // inflated view is not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_shopping, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SeComponentMaterialShoppingBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_shopping, null, false, component);
    }

    @Deprecated
    public static SeComponentMaterialShoppingBinding bind(@NonNull View view,
        @Nullable Object component) {
        // The view must be the root of this layout; the result is cast to this type.
        return (SeComponentMaterialShoppingBinding) bind(component, view, R.layout.se_component_material_shopping);
    }
}
