/*
 * Binds the layout R.layout.se_ct_component_placesmap_single_text_default to a
 * SEEditorPlacesMapViewModel and exposes typed references to its toolbar frame, marker, place name
 * and address text views, and item container. Callers get an instance from one of the static
 * inflate or bind methods, each of which reaches ViewDataBinding with this layout's id. They then
 * hand a view model to setViewModel, and the concrete subclass defines how its data flows into the
 * views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class SeCtComponentPlacesmapSingleTextDefaultBinding extends ViewDataBinding {

    /**
     * Takes view references that the subclass has already resolved, and _localFieldCount, the
     * number of observable slots the subclass tracks, goes straight to ViewDataBinding.
     */
    public SeCtComponentPlacesmapSingleTextDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                             FrameLayout flLayerToolbar, View marker, SETextView placeAddress, SETextView placeName, ConstraintLayout rlayoutPlaceItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flLayerToolbar = flLayerToolbar;
        this.marker = marker;
        this.placeAddress = placeAddress;
        this.placeName = placeName;
        this.rlayoutPlaceItem = rlayoutPlaceItem;
    }

    /**
     * Left abstract so that the implementation can set its view-model dirty bit and request a
     * rebind as it stores the value.
     */
    public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel viewModel);

    @Nullable
    public SEEditorPlacesMapViewModel getViewModel() {
        // Returns the value setViewModel last stored, which is null before the first call.
        return mViewModel;
    }

    @NonNull
    public final FrameLayout flLayerToolbar;

    @NonNull
    public final View marker;

    @NonNull
    public final SETextView placeAddress;

    @NonNull
    public final SETextView placeName;

    @NonNull
    public final ConstraintLayout rlayoutPlaceItem;

    /**
     * Writing this field directly bypasses the dirty bit and rebind done by setViewModel, so the
     * views would not be refreshed.
     */
    @Bindable
    public SEEditorPlacesMapViewModel mViewModel;

    @NonNull
    public static SeCtComponentPlacesmapSingleTextDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent, and with attachToRoot true the new view tree
        // is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SeCtComponentPlacesmapSingleTextDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so no container layout params are applied to
        // the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SeCtComponentPlacesmapSingleTextDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Hands inflateInternal this layout's id along with a null root and false for
        // attachToRoot.
        return ViewDataBinding.<SeCtComponentPlacesmapSingleTextDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_placesmap_single_text_default, null, false, component);
    }
    @NonNull
    @Deprecated
    public static SeCtComponentPlacesmapSingleTextDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SeCtComponentPlacesmapSingleTextDefaultBinding>inflateInternal(inflater, R.layout.se_ct_component_placesmap_single_text_default, root, attachToRoot, component);
    }
    public static SeCtComponentPlacesmapSingleTextDefaultBinding bind(@NonNull View view) {
        // Wraps a view already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SeCtComponentPlacesmapSingleTextDefaultBinding bind(@NonNull View view, @Nullable Object component) {
        // Supplies this layout's id so the base lookup yields this binding type, which is what
        // makes the cast valid.
        return (SeCtComponentPlacesmapSingleTextDefaultBinding)bind(component, view, R.layout.se_ct_component_placesmap_single_text_default);
    }
}
