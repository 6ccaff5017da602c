/*
 * Declares the binding type for layout se_ct_component_text_default, exposing its
 * BackgroundEditText as text and holding the SEEditorTextViewModel in a bindable field. The static
 * inflate and bind methods fill in DataBindingUtil's default component when none is given and pass
 * the layout id to ViewDataBinding's inflateInternal or bind, casting the result to this type.
 * Subclasses supply setViewModel, which must store the model in mViewModel for getViewModel to
 * return it.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorTextViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentTextDefaultBinding extends ViewDataBinding {

    /**
     * The edit box is captured once at construction and never reassigned.
     */
    @NonNull
    public final BackgroundEditText text;
    @Bindable
    public SEEditorTextViewModel mViewModel;

    public SeCtComponentTextDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount, BackgroundEditText text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }

    public abstract void setViewModel(@Nullable SEEditorTextViewModel viewModel);

    @Nullable
    public SEEditorTextViewModel getViewModel() {
        // Returns null until setViewModel has been called with a model.
        return mViewModel;
    }

    @NonNull
    public static SeCtComponentTextDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot decides whether the inflated view is added to root or root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeCtComponentTextDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the view is not attached anywhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SeCtComponentTextDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentTextDefaultBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (SeCtComponentTextDefaultBinding)bind(bindingComponent, view, R.layout.se_ct_component_text_default);
    }
    @Deprecated
    @NonNull
    public static SeCtComponentTextDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.se_ct_component_text_default and returns its binding,
        // which is cast to this type.
        return (SeCtComponentTextDefaultBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_text_default, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static SeCtComponentTextDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (SeCtComponentTextDefaultBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_text_default, null, false, bindingComponent);
    }
}
