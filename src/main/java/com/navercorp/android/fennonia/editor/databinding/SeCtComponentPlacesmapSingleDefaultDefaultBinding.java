/*
 * Declares the typed handle for the default style of the single-place map layout: one final field
 * for each view the code reaches and a bindable view model variable. The static inflate and bind
 * entry points pick this layout's resource and a binding component, then leave it to
 * ViewDataBinding to build the concrete subclass. That subclass supplies setViewModel and does all
 * view updates. The short overloads fill in DataBindingUtil.getDefaultComponent() and route to the
 * longer ones.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Instances come from inflate or bind. The constructor stores the view references a subclass hands
 * it, matched by parameter position, so reordering the parameters would silently swap views
 * between fields.
 */
public abstract class SeCtComponentPlacesmapSingleDefaultDefaultBinding extends ViewDataBinding {

    /**
     * Top ConstraintLayout of the layout; here it is public, while the oblique style keeps its
     * equivalent private.
     */
    @NonNull
    public final ConstraintLayout aeComponentPlacesmapRoot;

    @NonNull
    public final SETextView errorText;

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

    @NonNull
    public final ConstraintLayout textDescriptionContainer;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final ConstraintLayout thumbnailContainer;

    /**
     * Holds the model last given to setViewModel, or null if none was given. getViewModel returns
     * it at once, even before a pending rebind has pushed its values into the views.
     */
    @Bindable
    public SEEditorPlacesMapViewModel mViewModel;

    /**
     * _localFieldCount tells the base class how many observed values it must keep listener slots
     * for; the subclass in this document passes 2.
     */
    public SeCtComponentPlacesmapSingleDefaultDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout aeComponentPlacesmapRoot, SETextView errorText, FrameLayout flLayerToolbar, View marker, SETextView placeAddress, SETextView placeName, ConstraintLayout rlayoutPlaceItem, ConstraintLayout textDescriptionContainer, ImageView thumbnail, ConstraintLayout thumbnailContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aeComponentPlacesmapRoot = aeComponentPlacesmapRoot;
        this.errorText = errorText;
        this.flLayerToolbar = flLayerToolbar;
        this.marker = marker;
        this.placeAddress = placeAddress;
        this.placeName = placeName;
        this.rlayoutPlaceItem = rlayoutPlaceItem;
        this.textDescriptionContainer = textDescriptionContainer;
        this.thumbnail = thumbnail;
        this.thumbnailContainer = thumbnailContainer;
    }

    /**
     * The subclass stores the model, marks it dirty and schedules a rebind, so the views change on
     * the next bind pass rather than inside this call.
     */
    public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel viewModel);

    @Nullable
    public SEEditorPlacesMapViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SeCtComponentPlacesmapSingleDefaultDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SeCtComponentPlacesmapSingleDefaultDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static SeCtComponentPlacesmapSingleDefaultDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and a false attach flag: the returned view tree stands alone.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_placesmap_single_default_default, null, false, component);
    }

    @NonNull
    @Deprecated
    public static SeCtComponentPlacesmapSingleDefaultDefaultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate path ends here or in the overload above, with this layout's resource id
        // fixed.
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_placesmap_single_default_default, root, attachToRoot, component);
    }

    public static SeCtComponentPlacesmapSingleDefaultDefaultBinding bind(@NonNull View view) {
        // For a view tree already inflated from this layout, using the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentPlacesmapSingleDefaultDefaultBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds or builds the binding for this view using this layout's id, then narrows the
        // base-class result to this type.
        return (SeCtComponentPlacesmapSingleDefaultDefaultBinding)bind(component, view, R.layout.se_ct_component_placesmap_single_default_default);
    }
}
