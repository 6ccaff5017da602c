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

import f.e0_2;
import f.g0_2;

/**
 * Binding for se_component_material_shopping. content is the included shopping base layout, and
 * mViewModel is the only bindable variable.
 */
public abstract class SeComponentMaterialShoppingBinding extends ViewDataBinding {
    @e0_2
    public final MaterialShoppingBaseBinding content;
    @Bindable
    public SEEditorMaterialShoppingViewModel mViewModel;

    public SeComponentMaterialShoppingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialShoppingBaseBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    /**
     * The implementation marks the view model dirty and requests a rebind. Null is accepted.
     */
    public abstract void setViewModel(@g0_2 SEEditorMaterialShoppingViewModel viewModel);

    @g0_2
    public SEEditorMaterialShoppingViewModel getViewModel() {
        return mViewModel;
    }

    @e0_2
    public static SeComponentMaterialShoppingBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot) {
        // The short overloads supply the default DataBindingComponent and route through the
        // deprecated Object-typed overloads below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    public static SeComponentMaterialShoppingBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must come from se_component_material_shopping, or the result is not this binding
     * type.
     */
    public static SeComponentMaterialShoppingBinding bind(@e0_2 View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @e0_2
    public static SeComponentMaterialShoppingBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        // With a null root, attachToRoot has no parent to attach to, so the view is returned
        // detached.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_shopping, root, attachToRoot, component);
    }

    @Deprecated
    @e0_2
    public static SeComponentMaterialShoppingBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_shopping, null, false, component);
    }

    @Deprecated
    public static SeComponentMaterialShoppingBinding bind(@e0_2 View view,
        @g0_2 Object component) {
        return (SeComponentMaterialShoppingBinding) bind(component, view, R.layout.se_component_material_shopping);
    }
}
