/*
 * Declares the typed binding for the oblique quotation layout. It keeps final references to three
 * ImageViews (bottom mask, quote image, top mask) and two BackgroundEditText fields, plus a
 * @Bindable view model. The bind and inflate overloads come in pairs: the short forms supply
 * DataBindingUtil's default component, and the long forms call ViewDataBinding's bind or
 * inflateInternal with this layout's resource and cast the result. setViewModel is abstract, so
 * storing a model and triggering a rebind belongs to a subclass.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentQuotationDefaultObliqueBinding extends ViewDataBinding {

    @NonNull
    public final ImageView bottomMask;

    @NonNull
    public final ImageView quoteImage;

    @NonNull
    public final BackgroundEditText sourceText;

    @NonNull
    public final ImageView topMask;

    @NonNull
    public final BackgroundEditText valueText;

    @Bindable
    public SEEditorQuotationViewModel mViewModel;

    /**
     * Receives the five views already found in the inflated tree and stores them unchanged;
     * _localFieldCount goes to ViewDataBinding as the number of observable fields it tracks.
     */
    public SeCtComponentQuotationDefaultObliqueBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView bottomMask, ImageView quoteImage, BackgroundEditText sourceText, ImageView topMask
        , BackgroundEditText valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomMask = bottomMask;
        this.quoteImage = quoteImage;
        this.sourceText = sourceText;
        this.topMask = topMask;
        this.valueText = valueText;
    }


    public static SeCtComponentQuotationDefaultObliqueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentQuotationDefaultObliqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the last model stored in the public mViewModel field, which is null before any model
     * is set.
     */
    public @Nullable SEEditorQuotationViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

    @Deprecated
    public static SeCtComponentQuotationDefaultObliqueBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds an existing view hierarchy; the cast depends on ViewDataBinding returning the
        // binding that matches this layout's resource.
        return (SeCtComponentQuotationDefaultObliqueBinding)bind(component, view, R.layout.se_ct_component_quotation_default_oblique);
    }

    @Deprecated
    @NonNull
    public static SeCtComponentQuotationDefaultObliqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The passed root is used by the inflater for layout params even when attachToRoot is
        // false.
        return (SeCtComponentQuotationDefaultObliqueBinding)inflateInternal(inflater, R.layout.se_ct_component_quotation_default_oblique, root, attachToRoot, component);
    }

    @NonNull
    public static SeCtComponentQuotationDefaultObliqueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentQuotationDefaultObliqueBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null root, the new hierarchy stays detached and the inflater ignores the layout_
        // attributes on its root element.
        return (SeCtComponentQuotationDefaultObliqueBinding)inflateInternal(inflater, R.layout.se_ct_component_quotation_default_oblique, null, false, component);
    }
}
