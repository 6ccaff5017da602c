/*
 * Declares the binding for the se_ct_component_centerimage_default layout. Its fields are a center
 * image, a ConstraintLayout named quoteContainer, and two BackgroundEditText views, valueText and
 * sourceText, next to a bindable SEEditorQuotationViewModel. The concrete subclass supplies
 * setViewModel, which is responsible for storing the model and scheduling a rebind; getViewModel
 * returns the stored field. The inflate and bind overloads use the default binding component and
 * call ViewDataBinding's inflateInternal or bind with this layout's resource id.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentCenterimageDefaultBinding extends ViewDataBinding {
    @NonNull
    public final ImageView centerImage;

    @NonNull
    public final ConstraintLayout quoteContainer;

    @NonNull
    public final BackgroundEditText sourceText;

    @NonNull
    public final BackgroundEditText valueText;

    /**
     * Null until a model is set. The field is public, but assigning it directly runs no code, so
     * it schedules no rebind and the views keep their old values.
     */
    @Bindable
    public SEEditorQuotationViewModel mViewModel;

    /**
     * The subclass maps the layout and supplies the views. _localFieldCount sizes the base class's
     * table of observed fields.
     */
    public SeCtComponentCenterimageDefaultBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView centerImage, ConstraintLayout quoteContainer,
            BackgroundEditText sourceText, BackgroundEditText valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.centerImage = centerImage;
        this.quoteContainer = quoteContainer;
        this.sourceText = sourceText;
        this.valueText = valueText;
    }

    /**
     * Callers should use this instead of writing mViewModel, so that the change is recorded and
     * the views are refreshed.
     */
    public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

    @Nullable
    public SEEditorQuotationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeCtComponentCenterimageDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the result is added to root, so root must then be non-null; with
        // false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentCenterimageDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps a view that was already inflated from this layout, instead of inflating a new
     * hierarchy.
     */
    public static SeCtComponentCenterimageDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentCenterimageDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SeCtComponentCenterimageDefaultBinding>inflateInternal(inflater, com.navercorp.android.fennonia.editor.R.layout.se_ct_component_centerimage_default, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static SeCtComponentCenterimageDefaultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Passes a null root with attach false, so the returned view has no parent and no layout
        // parameters from one.
        return ViewDataBinding.<SeCtComponentCenterimageDefaultBinding>inflateInternal(inflater, com.navercorp.android.fennonia.editor.R.layout.se_ct_component_centerimage_default, null, false, component);
    }

    @Deprecated
    public static SeCtComponentCenterimageDefaultBinding bind(@NonNull View view,
            @Nullable Object component) {
        return (SeCtComponentCenterimageDefaultBinding)bind(component, view, com.navercorp.android.fennonia.editor.R.layout.se_ct_component_centerimage_default);
    }
}
