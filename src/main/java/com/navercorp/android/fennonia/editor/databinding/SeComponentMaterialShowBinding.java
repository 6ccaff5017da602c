package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorMaterialShowViewModel;
import com.navercorp.fennonia.core.databinding.MaterialItemBaseBinding;

import f.e0_2;
import f.g0_2;

/**
 * Binding for se_component_material_show. content is the included MaterialItemBaseBinding, and
 * mViewModel is the only bindable variable.
 */
public abstract class SeComponentMaterialShowBinding extends ViewDataBinding {
    @e0_2
    public final MaterialItemBaseBinding content;
    @Bindable
    public SEEditorMaterialShowViewModel mViewModel;

    public SeComponentMaterialShowBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialItemBaseBinding content) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    /**
     * Setting null is allowed. The concrete subclass handles the dirty flag and rebind.
     */
    public abstract void setViewModel(@g0_2 SEEditorMaterialShowViewModel viewModel);

    @g0_2
    public SEEditorMaterialShowViewModel getViewModel() {
        return mViewModel;
    }

    @e0_2
    public static SeComponentMaterialShowBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot) {
        // The non-deprecated overloads supply the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    public static SeComponentMaterialShowBinding inflate(@e0_2 LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SeComponentMaterialShowBinding bind(@e0_2 View view) {
        // The view must be the root of se_component_material_show, or the result is not this
        // binding type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @e0_2
    public static SeComponentMaterialShowBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_show, root, attachToRoot, component);
    }

    @Deprecated
    @e0_2
    public static SeComponentMaterialShowBinding inflate(@e0_2 LayoutInflater inflater,
        @g0_2 Object component) {
        // Inflates without a parent, so layout params from the XML root are not applied.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_show, null, false, component);
    }

    @Deprecated
    public static SeComponentMaterialShowBinding bind(@e0_2 View view,
        @g0_2 Object component) {
        return (SeComponentMaterialShowBinding) bind(component, view, R.layout.se_component_material_show);
    }
}
