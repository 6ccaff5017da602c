/*
 * Declares the binding for the OG link image layout, which names no views of its own and carries
 * only a bindable view-model slot. The inflate and bind overloads without a component pass the
 * default binding component to the overloads that take one. Those overloads inflate or attach
 * layout se_component_oglink_image. The subclass's setViewModel stores the model and schedules a
 * rebind.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOGLinkViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentOglinkImageBinding extends ViewDataBinding {
    /**
     * Read by getViewModel, and null until a model is set.
     */
    @Bindable
    public SEEditorOGLinkViewModel mViewModel;

    public SeComponentOglinkImageBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setViewModel(@Nullable SEEditorOGLinkViewModel viewModel);

    @Nullable
    public SEEditorOGLinkViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeComponentOglinkImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeComponentOglinkImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SeComponentOglinkImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeComponentOglinkImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SeComponentOglinkImageBinding>inflateInternal(inflater, R.layout.se_component_oglink_image, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SeComponentOglinkImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view.
        return ViewDataBinding.<SeComponentOglinkImageBinding>inflateInternal(inflater, R.layout.se_component_oglink_image, null, false, component);
    }

    @Deprecated
    public static SeComponentOglinkImageBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view of this layout instead of inflating a new one.
        return (SeComponentOglinkImageBinding)bind(component, view, R.layout.se_component_oglink_image);
    }
}
