/*
 * Declares the typed binding for the default quotation layout. It keeps final references to the
 * two BackgroundEditText fields, source and value, plus a @Bindable view model field. The static
 * bind and inflate overloads all end in ViewDataBinding's bind or inflateInternal, using this
 * layout's resource and casting the result. When no component is given, they use DataBindingUtil's
 * default component. Storing a view model is left abstract, so a subclass decides how a new model
 * triggers rebinding.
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
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentQuotationDefaultDefaultBinding extends ViewDataBinding {

    @NonNull
    public final BackgroundEditText sourceText;

    @NonNull
    public final BackgroundEditText valueText;

    @Bindable
    public SEEditorQuotationViewModel mViewModel;

    /**
     * Takes views that have already been found in the inflated tree and stores them unchanged.
     * _localFieldCount is passed through to ViewDataBinding and sets how many observable fields it
     * tracks.
     */
    public SeCtComponentQuotationDefaultDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , BackgroundEditText sourceText, BackgroundEditText valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sourceText = sourceText;
        this.valueText = valueText;
    }


    public static SeCtComponentQuotationDefaultDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentQuotationDefaultDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns whatever was last stored in the public mViewModel field, which is null until
     * setViewModel runs.
     */
    public @Nullable SEEditorQuotationViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

    @Deprecated
    public static SeCtComponentQuotationDefaultDefaultBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view hierarchy; the cast depends on ViewDataBinding returning the
        // binding that matches this layout's resource.
        return (SeCtComponentQuotationDefaultDefaultBinding)bind(component, view, R.layout.se_ct_component_quotation_default_default);
    }

    @Deprecated
    @NonNull
    public static SeCtComponentQuotationDefaultDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The passed root is used by the inflater for layout params even when attachToRoot is
        // false.
        return (SeCtComponentQuotationDefaultDefaultBinding)inflateInternal(inflater, R.layout.se_ct_component_quotation_default_default, root, attachToRoot, component);
    }

    @NonNull
    public static SeCtComponentQuotationDefaultDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentQuotationDefaultDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root and no attaching, the inflater ignores the layout_ attributes on the
        // layout's root element.
        return (SeCtComponentQuotationDefaultDefaultBinding)inflateInternal(inflater, R.layout.se_ct_component_quotation_default_default, null, false, component);
    }
}
