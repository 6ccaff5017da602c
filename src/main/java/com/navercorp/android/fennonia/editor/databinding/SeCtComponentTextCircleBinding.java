/*
 * Declares the binding type for the text-circle layout, which exposes no view fields and has only
 * a bindable text view model. The static inflate and bind factories pass this layout's resource id
 * to ViewDataBinding helpers. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads that take one. setViewModel is left to a subclass, and
 * getViewModel returns whatever model was stored last.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentTextCircleBinding extends ViewDataBinding {

    /**
     * Stays null until setViewModel runs, and getViewModel returns this field directly.
     */
    @Bindable
    public SEEditorTextViewModel mViewModel;

    /**
     * Unlike bindings that expose views, this constructor receives no view references and only
     * forwards the observed-field count to the superclass.
     */
    public SeCtComponentTextCircleBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static SeCtComponentTextCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentTextCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SeCtComponentTextCircleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentTextCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Uses the text-circle layout id, and attaches to root only when attachToRoot is true.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_text_circle, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SeCtComponentTextCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with no parent, so the returned root view must be added to a hierarchy by the
        // caller.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_text_circle, null, false, component);
    }

    @Deprecated
    public static SeCtComponentTextCircleBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of the text-circle layout for the cast to this type to
        // succeed.
        return (SeCtComponentTextCircleBinding)bind(component, view, R.layout.se_ct_component_text_circle);
    }

    /**
     * Implementations store the model and schedule a rebind; null detaches the layout from any
     * model.
     */
    public abstract void setViewModel(@Nullable SEEditorTextViewModel ViewModel);

    @Nullable
    public SEEditorTextViewModel getViewModel() {
        return mViewModel;
    }
}
