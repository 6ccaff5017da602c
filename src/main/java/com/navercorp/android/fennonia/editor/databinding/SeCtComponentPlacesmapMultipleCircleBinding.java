/*
 * Gives typed access to the views of the se_ct_component_placesmap_multiple_circle layout and to
 * its SEEditorPlacesMapViewModel variable. The static inflate methods build an instance by
 * inflating that layout, and bind wraps a view that has already been inflated. Each shorter
 * overload supplies the default binding component and delegates to a fuller one. The view fields
 * are final and are set once in the constructor. The model lives in mViewModel and changes only
 * through the setViewModel that a subclass implements.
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

public abstract class SeCtComponentPlacesmapMultipleCircleBinding extends ViewDataBinding {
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
     * Receives views the subclass has already located and keeps them for the life of the binding;
     * _localFieldCount tells the base class how many observable fields it may register.
     */
    public SeCtComponentPlacesmapMultipleCircleBinding(Object _bindingComponent, View _root,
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
     * The implementation stores the model, marks it dirty and schedules a rebind; null is
     * accepted.
     */
    public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel viewModel);

    @Nullable
    public SEEditorPlacesMapViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeCtComponentPlacesmapMultipleCircleBinding inflate(
        @NonNull LayoutInflater inflater) {
        // Goes through the parentless overload below, so the inflated view is not attached to any
        // ViewGroup.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentPlacesmapMultipleCircleBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SeCtComponentPlacesmapMultipleCircleBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
        @Nullable Object _bindingComponent) {
        // root is used for layout parameters and is the attach target only when attachToRoot is
        // true.
        return ViewDataBinding.<SeCtComponentPlacesmapMultipleCircleBinding>inflateInternal(inflater, R.layout.se_ct_component_placesmap_multiple_circle, root, attachToRoot, _bindingComponent);
    }

    @NonNull
    @Deprecated
    public static SeCtComponentPlacesmapMultipleCircleBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable Object _bindingComponent) {
        return ViewDataBinding.<SeCtComponentPlacesmapMultipleCircleBinding>inflateInternal(inflater, R.layout.se_ct_component_placesmap_multiple_circle, null, false, _bindingComponent);
    }

    public static SeCtComponentPlacesmapMultipleCircleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentPlacesmapMultipleCircleBinding bind(@NonNull View view,
        @Nullable Object _bindingComponent) {
        // The layout id lets the base class pick the binding class that matches view.
        return (SeCtComponentPlacesmapMultipleCircleBinding)bind(_bindingComponent, view, R.layout.se_ct_component_placesmap_multiple_circle);
    }
}
