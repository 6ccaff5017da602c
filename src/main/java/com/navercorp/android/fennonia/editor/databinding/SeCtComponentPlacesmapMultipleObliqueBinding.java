/*
 * Gives typed access to the views of the se_ct_component_placesmap_multiple_oblique layout and to
 * its SEEditorPlacesMapViewModel variable. The static inflate methods make an instance by
 * inflating that layout, while bind wraps a view that was inflated earlier. Each shorter overload
 * passes the default binding component on to a fuller one. The view fields are final and set once
 * in the constructor. The model lives in mViewModel and changes only through the subclass's
 * setViewModel.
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

public abstract class SeCtComponentPlacesmapMultipleObliqueBinding extends ViewDataBinding {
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

    /**
     * Keeps views already located by the subclass; _localFieldCount sizes the base class's set of
     * observable registrations.
     */
    public SeCtComponentPlacesmapMultipleObliqueBinding(Object _bindingComponent, View _root,
        int _localFieldCount, LinearLayout aePlacesmapItemLayout, SETextView errorText,
        FrameLayout flLayerToolbar, ImageView thumbnail, ConstraintLayout thumbnailContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aePlacesmapItemLayout = aePlacesmapItemLayout;
        this.errorText = errorText;
        this.flLayerToolbar = flLayerToolbar;
        this.thumbnail = thumbnail;
        this.thumbnailContainer = thumbnailContainer;
    }

    /**
     * Implementations receive the new model, which may be null.
     */
    public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel viewModel);

    @Nullable
    public SEEditorPlacesMapViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeCtComponentPlacesmapMultipleObliqueBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Uses the parentless overload below, so the inflated view is attached to no ViewGroup.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentPlacesmapMultipleObliqueBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeCtComponentPlacesmapMultipleObliqueBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object _bindingComponent) {
        // root gives layout parameters and is the parent only when attachToRoot is true.
        return ViewDataBinding.<SeCtComponentPlacesmapMultipleObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_placesmap_multiple_oblique, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static SeCtComponentPlacesmapMultipleObliqueBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return ViewDataBinding.<SeCtComponentPlacesmapMultipleObliqueBinding>inflateInternal(inflater, R.layout.se_ct_component_placesmap_multiple_oblique, null, false, _bindingComponent);
    }

    public static SeCtComponentPlacesmapMultipleObliqueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentPlacesmapMultipleObliqueBinding bind(@NonNull View view,
        @Nullable Object _bindingComponent) {
        // The layout id lets the base class select the binding class that matches view.
        return (SeCtComponentPlacesmapMultipleObliqueBinding)bind(_bindingComponent, view, R.layout.se_ct_component_placesmap_multiple_oblique);
    }
}
