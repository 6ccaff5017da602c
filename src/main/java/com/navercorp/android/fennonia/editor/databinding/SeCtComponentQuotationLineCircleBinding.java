/*
 * Declares the views and the view-model slot bound from the se_ct_component_quotation_line_circle
 * layout and offers static factories that inflate or bind it, leaving setViewModel and all value
 * pushing to a concrete subclass.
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

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentQuotationLineCircleBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout quoteContainer;

    @NonNull
    public final ImageView quoteImage;

    @NonNull
    public final BackgroundEditText sourceText;

    @NonNull
    public final BackgroundEditText valueText;

    /**
     * Stays null until a subclass's setViewModel stores a view model; getViewModel reads it
     * directly.
     */
    @Bindable
    public SEEditorQuotationViewModel mViewModel;

    public SeCtComponentQuotationLineCircleBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout quoteContainer, ImageView quoteImage,
            BackgroundEditText sourceText, BackgroundEditText valueText) {
        // _localFieldCount sizes the table of observable fields the subclass can register.
        super(_bindingComponent, _root, _localFieldCount);
        this.quoteContainer = quoteContainer;
        this.quoteImage = quoteImage;
        this.sourceText = sourceText;
        // The four view fields are final, so they keep the views the subclass found for the whole
        // life of the binding.
        this.valueText = valueText;
    }

    public abstract void setViewModel(@Nullable SEEditorQuotationViewModel viewModel);

    @Nullable
    public SEEditorQuotationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeCtComponentQuotationLineCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentQuotationLineCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout and returns its binding; with attachToRoot false,
        // root only supplies layout parameters.
        return ViewDataBinding.<SeCtComponentQuotationLineCircleBinding>inflateInternal(inflater, R.layout.se_ct_component_quotation_line_circle, root, attachToRoot, component);
    }

    @NonNull
    public static SeCtComponentQuotationLineCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentQuotationLineCircleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no root, the view is inflated without parent layout parameters and left unattached.
        return ViewDataBinding.<SeCtComponentQuotationLineCircleBinding>inflateInternal(inflater, R.layout.se_ct_component_quotation_line_circle, null, false, component);
    }

    public static SeCtComponentQuotationLineCircleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentQuotationLineCircleBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps a view already inflated from this layout instead of inflating a new one.
        return (SeCtComponentQuotationLineCircleBinding)bind(component, view, R.layout.se_ct_component_quotation_line_circle);
    }
}
