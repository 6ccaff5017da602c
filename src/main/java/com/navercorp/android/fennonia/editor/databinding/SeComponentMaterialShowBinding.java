/*
 * Declares the abstract binding type for the show component layout, pairing its included item base
 * binding with the show view model it displays. Every static factory inflates or binds
 * se_component_material_show. Overloads without a component argument supply DataBindingUtil's
 * default component and delegate to the deprecated variants.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentMaterialShowBinding extends ViewDataBinding {
    @NonNull
    public final MaterialItemBaseBinding content;
    @Bindable
    public SEEditorMaterialShowViewModel mViewModel;

    public SeComponentMaterialShowBinding(Object _bindingComponent, View _root,
        int _localFieldCount, MaterialItemBaseBinding content) {
        // _localFieldCount tells the base class how many observable local fields the subclass
        // tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    /**
     * Accepts null to clear the bound view model.
     */
    public abstract void setViewModel(@Nullable SEEditorMaterialShowViewModel viewModel);

    @Nullable
    public SEEditorMaterialShowViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeComponentMaterialShowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeComponentMaterialShowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SeComponentMaterialShowBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeComponentMaterialShowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, the root ViewGroup only supplies layout parameters and the
        // inflated view is not added to it.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_show, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SeComponentMaterialShowBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_component_material_show, null, false, component);
    }

    @Deprecated
    public static SeComponentMaterialShowBinding bind(@NonNull View view,
        @Nullable Object component) {
        // Binds an already inflated view of this layout; the result is cast to this type.
        return (SeComponentMaterialShowBinding) bind(component, view, R.layout.se_component_material_show);
    }
}
