/*
 * Gives typed access to the views of the se_ct_component_placesmap_multiple_default layout,
 * including its root ConstraintLayout, and to its SEEditorPlacesMapViewModel variable. The static
 * inflate methods create an instance by inflating that layout, and bind wraps a view that has
 * already been inflated. Shorter overloads fill in the default binding component and delegate to
 * the fuller forms. All view references are final and set once by the constructor. The model
 * changes only through the setViewModel that a subclass implements.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentPlacesmapMultipleDefaultBinding extends ViewDataBinding {
    /**
     * Root of the layout; the subclass fills it from slot 0 of its bindings array, which holds the
     * same view passed as _root.
     */
    @NonNull
    public final ConstraintLayout aeComponentPlacesmapRoot;
    @NonNull
    public final LinearLayout aePlacesmapItemLayout;
    @NonNull
    public final SETextView errorText;
    @NonNull
    public final FrameLayout flLayerToolbar;
    @NonNull
    public final ImageView thumbnail;
    @NonNull
    public final ConstraintLayout thumbnailContainer;
    @Bindable
    public SEEditorPlacesMapViewModel mViewModel;

    public SeCtComponentPlacesmapMultipleDefaultBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ConstraintLayout aeComponentPlacesmapRoot,
        LinearLayout aePlacesmapItemLayout, SETextView errorText, FrameLayout flLayerToolbar,
        ImageView thumbnail, ConstraintLayout thumbnailContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aeComponentPlacesmapRoot = aeComponentPlacesmapRoot;
        this.aePlacesmapItemLayout = aePlacesmapItemLayout;
        this.errorText = errorText;
        this.flLayerToolbar = flLayerToolbar;
        this.thumbnail = thumbnail;
        this.thumbnailContainer = thumbnailContainer;
    }

    /**
     * The implementation stores the model, flags it dirty and requests a rebind; null is accepted.
     */
    public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel viewModel);

    @Nullable
    public SEEditorPlacesMapViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeCtComponentPlacesmapMultipleDefaultBinding inflate(
        @NonNull LayoutInflater inflater) {
        // The parentless overload below is used, so the new view is attached nowhere.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentPlacesmapMultipleDefaultBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeCtComponentPlacesmapMultipleDefaultBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object _bindingComponent) {
        // root supplies layout parameters and becomes the parent only when attachToRoot is true.
        return ViewDataBinding.<SeCtComponentPlacesmapMultipleDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_placesmap_multiple_default, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static SeCtComponentPlacesmapMultipleDefaultBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return ViewDataBinding.<SeCtComponentPlacesmapMultipleDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_placesmap_multiple_default, null, false, _bindingComponent);
    }

    public static SeCtComponentPlacesmapMultipleDefaultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentPlacesmapMultipleDefaultBinding bind(@NonNull View view,
        @Nullable Object _bindingComponent) {
        // The layout id lets the base class choose the binding class that matches view.
        return (SeCtComponentPlacesmapMultipleDefaultBinding)bind(_bindingComponent, view, R.layout.se_ct_component_placesmap_multiple_default);
    }
}
