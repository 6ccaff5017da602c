/*
 * Declares the binding type for the se_component_quotation_corner layout. It holds the two
 * SEEditText views and the bindable quotation view model, and leaves setViewModel to a subclass.
 * Every static inflate and bind helper ends in ViewDataBinding.inflateInternal or bind with that
 * layout id, and DataBindingUtil's default component is used when none is given.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorQuotationViewModel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeComponentQuotationCornerBinding extends ViewDataBinding {

    @Bindable
    public SEEditorQuotationViewModel mViewModel;
    @NonNull
    public final SEEditText sourceText;
    @NonNull
    public final SEEditText valueText;

    /**
     * _localFieldCount is the number of observed slots the subclass tracks. The two views come
     * from the subclass's view lookup.
     */
    public SeComponentQuotationCornerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                SEEditText sourceText, SEEditText valueText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sourceText = sourceText;
        this.valueText = valueText;
    }
    public abstract void setViewModel(@Nullable SEEditorQuotationViewModel ViewModel);
    @Nullable
    public SEEditorQuotationViewModel getViewModel() {
        return mViewModel;
    }
    @NonNull
    public static SeComponentQuotationCornerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The parent and attachToRoot are passed through unchanged. With attachToRoot false, the
        // inflated root is returned without being added to the parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeComponentQuotationCornerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static SeComponentQuotationCornerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static SeComponentQuotationCornerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes that this layout id produces a binding of this type.
        return ((SeComponentQuotationCornerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_quotation_corner, root, attachToRoot, component));
    }
    @Deprecated
    @NonNull
    public static SeComponentQuotationCornerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attachment, so the parent's layout params are not applied
        // to the root.
        return ((SeComponentQuotationCornerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_component_quotation_corner, null, false, component));
    }
    @Deprecated
    public static SeComponentQuotationCornerBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated from this layout instead of inflating a new one.
        return (SeComponentQuotationCornerBinding)bind(component, view, R.layout.se_component_quotation_corner);
    }
}
