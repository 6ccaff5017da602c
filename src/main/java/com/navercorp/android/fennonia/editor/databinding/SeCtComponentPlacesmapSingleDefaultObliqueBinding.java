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

import f.e0_2;
import f.g0_2;

/**
 * Holds the views of the oblique placesmap layout and its view model variable. Unlike the default
 * variant, the root ConstraintLayout has no public field here; only the subclass keeps it.
 */
public abstract class SeCtComponentPlacesmapSingleDefaultObliqueBinding extends ViewDataBinding {

    @e0_2
    public final SETextView errorText;

    @e0_2
    public final FrameLayout flLayerToolbar;

    @e0_2
    public final View marker;

    @e0_2
    public final SETextView placeAddress;

    @e0_2
    public final SETextView placeName;

    @e0_2
    public final ConstraintLayout rlayoutPlaceItem;

    @e0_2
    public final ConstraintLayout textDescriptionContainer;

    @e0_2
    public final ImageView thumbnail;

    @e0_2
    public final ConstraintLayout thumbnailContainer;

    @Bindable
    public SEEditorPlacesMapViewModel mViewModel;

    /**
     * The subclass passes the views by binding index, so this parameter order must match the casts
     * in the Impl constructor.
     */
    public SeCtComponentPlacesmapSingleDefaultObliqueBinding(Object _bindingComponent, View _root, int _localFieldCount, SETextView errorText, FrameLayout flLayerToolbar, View marker, SETextView placeAddress, SETextView placeName, ConstraintLayout rlayoutPlaceItem, ConstraintLayout textDescriptionContainer, ImageView thumbnail, ConstraintLayout thumbnailContainer) {
        super(_bindingComponent, _root, _localFieldCount);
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
     * Implementations must store the model in mViewModel and schedule a rebind. getViewModel only
     * reads that field.
     */
    public abstract void setViewModel(@g0_2 SEEditorPlacesMapViewModel viewModel);

    @g0_2
    public SEEditorPlacesMapViewModel getViewModel() {
        return mViewModel;
    }

    @e0_2
    public static SeCtComponentPlacesmapSingleDefaultObliqueBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component. root may be null, and then attachToRoot
        // has no parent to attach to.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @e0_2
    public static SeCtComponentPlacesmapSingleDefaultObliqueBinding inflate(@e0_2 LayoutInflater inflater) {
        // No parent is given and nothing is attached, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @e0_2
    public static SeCtComponentPlacesmapSingleDefaultObliqueBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_placesmap_single_default_oblique, null, false, component);
    }

    @e0_2
    @Deprecated
    public static SeCtComponentPlacesmapSingleDefaultObliqueBinding inflate(@e0_2 LayoutInflater inflater, @g0_2 ViewGroup root, boolean attachToRoot, @g0_2 Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_placesmap_single_default_oblique, root, attachToRoot, component);
    }

    public static SeCtComponentPlacesmapSingleDefaultObliqueBinding bind(@e0_2 View view) {
        // The view must be the root of a se_ct_component_placesmap_single_default_oblique layout,
        // because the result is cast to this type.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentPlacesmapSingleDefaultObliqueBinding bind(@e0_2 View view, @g0_2 Object component) {
        return (SeCtComponentPlacesmapSingleDefaultObliqueBinding)bind(component, view, R.layout.se_ct_component_placesmap_single_default_oblique);
    }
}
