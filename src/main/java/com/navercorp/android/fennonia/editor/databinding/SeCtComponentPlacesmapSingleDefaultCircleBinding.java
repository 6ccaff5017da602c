package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.Bindable;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Base type for the single-place circle layout. It holds nine view references plus the view model.
 * Only the toolbar, name and address are actually bound by the implementation.
 */
public abstract class SeCtComponentPlacesmapSingleDefaultCircleBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView errorText;
    @NonNull
    public final android.widget.FrameLayout flLayerToolbar;
    @NonNull
    public final android.view.View marker;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView placeAddress;
    @NonNull
    public final com.navercorp.fennonia.core.view.SETextView placeName;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rlayoutPlaceItem;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout textDescriptionContainer;
    @NonNull
    public final android.widget.ImageView thumbnail;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout thumbnailContainer;
    // variables
    @Bindable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel mViewModel;

    /**
     * The argument order is fixed. The implementation passes views positionally from its bindings
     * array, so reordering parameters silently swaps views of the same type, such as the three
     * SETextViews.
     */
    public SeCtComponentPlacesmapSingleDefaultCircleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.navercorp.fennonia.core.view.SETextView errorText
        , android.widget.FrameLayout flLayerToolbar
        , android.view.View marker
        , com.navercorp.fennonia.core.view.SETextView placeAddress
        , com.navercorp.fennonia.core.view.SETextView placeName
        , androidx.constraintlayout.widget.ConstraintLayout rlayoutPlaceItem
        , androidx.constraintlayout.widget.ConstraintLayout textDescriptionContainer
        , android.widget.ImageView thumbnail
        , androidx.constraintlayout.widget.ConstraintLayout thumbnailContainer
    ) {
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
     * Abstract so that the implementation can flag the change and rebind. Writing mViewModel
     * directly would not update any view.
     */
    public abstract void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel ViewModel);

    /**
     * Null until setViewModel has been called.
     */
    @Nullable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root The parent to which the returned View should be attached.
     * @param attachToRoot `true` if the View should be attached to the root, `false` otherwise.
     * @return The ViewDataBinding that was created to bind the inflated View.
     */
    @NonNull
    public static SeCtComponentPlacesmapSingleDefaultCircleBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
        // Binds with the default DataBindingComponent. Adapters supplied through a custom
        // component are not used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives a {@link DataBindingComponent DataBindingComponent}
     * This is used for Data Binding APIs.
     *
     * <p>This is <strong>not</strong> the method you're looking for.
     *
     * @param inflater The LayoutInflater used to inflate the View.
     * @param root The parent to which the returned View should be attached.
     * @param attachToRoot `true` if the View should be attached to the root, `false` otherwise.
     * @param component The DataBindingComponent used to bind items to the View or `null`.
     * @return The ViewDataBinding that was created to bind the inflated View.
     */
    @Deprecated
    @NonNull
    public static SeCtComponentPlacesmapSingleDefaultCircleBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast is valid only while this resource maps to this binding type.
        return (SeCtComponentPlacesmapSingleDefaultCircleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_placesmap_single_default_circle, root, attachToRoot, component);
    }

    @NonNull
    public static SeCtComponentPlacesmapSingleDefaultCircleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The data binding of the view that was inflated: {@link SeCtComponentPlacesmapSingleDefaultCircleBinding SeCtComponentPlacesmapSingleDefaultCircleBinding}
     * @param component The DataBindingComponent used to bind items to the View or `null`.
     *
     * @return The binding of the View that was inflated.
     */
    @Deprecated
    @NonNull
    public static SeCtComponentPlacesmapSingleDefaultCircleBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable Object component) {
        // Inflates detached with a null parent. The root's XML layout params are not resolved
        // against any container.
        return (SeCtComponentPlacesmapSingleDefaultCircleBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_placesmap_single_default_circle, null, false, component);
    }

    /**
     * This method assumes you're using the default {@link DataBindingComponent data binding component}
     * and will not work with custom optional mappings. If you're using an optional {@link
     * DataBindingComponent} use {@link #bind(View, Object)}
     * and pass in your binding component.
     *
     * @param view The root View of the XML layout.
     * @return The data binding instance associated with this View
     */
    public static SeCtComponentPlacesmapSingleDefaultCircleBinding bind(@NonNull View view) {
        // The view must be the root inflated from se_ct_component_placesmap_single_default_circle,
        // otherwise the cast in the overload below fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentPlacesmapSingleDefaultCircleBinding bind(@NonNull View view,
    @Nullable Object component) {
        return (SeCtComponentPlacesmapSingleDefaultCircleBinding)bind(component, view, R.layout.se_ct_component_placesmap_single_default_circle);
    }
}
