/*
 * Declares the abstract binding for the places-map "multiple text" layout: it holds the bound
 * SEEditorPlacesMapViewModel and the item LinearLayout, and offers static factories that either
 * inflate that layout or attach to an existing view. Factories without a component argument pass
 * DataBindingUtil's default component and end in the versions that take one, which name the layout
 * resource and cast the result to this type.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;

public abstract class SeEditorComponentPlacesmapMultipleTextBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel mViewModel;
    @NonNull
    public final LinearLayout sePlacesmapItemLayout;

    public SeEditorComponentPlacesmapMultipleTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout sePlacesmapItemLayout
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        // Supplied by the implementing constructor, already located in the inflated hierarchy.
        this.sePlacesmapItemLayout = sePlacesmapItemLayout;
    }
    /**
     * The implementation stores the value, marks it dirty and requests a rebind, so views update
     * on the next binding pass rather than at once.
     */
    public abstract void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel ViewModel);
    @Nullable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeEditorComponentPlacesmapMultipleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static SeEditorComponentPlacesmapMultipleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static SeEditorComponentPlacesmapMultipleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is passed and attachToRoot is false, so the returned root is detached and the
        // caller must add it to a view hierarchy.
        return (SeEditorComponentPlacesmapMultipleTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_editor_component_placesmap_multiple_text, null, false, component);
    }


    @Deprecated
    @NonNull
    public static SeEditorComponentPlacesmapMultipleTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated root is added to root; with false, root only
        // supplies layout parameters.
        return (SeEditorComponentPlacesmapMultipleTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_editor_component_placesmap_multiple_text, root, attachToRoot, component);
    }


    public static SeEditorComponentPlacesmapMultipleTextBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeEditorComponentPlacesmapMultipleTextBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view of this layout instead of inflating a new one.
        return (SeEditorComponentPlacesmapMultipleTextBinding)bind(component, view, R.layout.se_editor_component_placesmap_multiple_text);
    }
}
