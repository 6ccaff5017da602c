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
 * Base type for the text-default multi-place layout. It exposes the layout's views and the view
 * model variable. A concrete subclass performs the actual binding.
 */
public abstract class SeCtComponentPlacesmapMultipleTextDefaultBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.LinearLayout aePlacesmapItemLayout;
    @NonNull
    public final android.widget.FrameLayout flLayerToolbar;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rlayoutPlaceItem;
    // variables
    @Bindable
    public com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass registers. View arguments
     * must arrive in this order, because the subclass passes them positionally.
     */
    public SeCtComponentPlacesmapMultipleTextDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout aePlacesmapItemLayout
        , android.widget.FrameLayout flLayerToolbar
        , androidx.constraintlayout.widget.ConstraintLayout rlayoutPlaceItem
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aePlacesmapItemLayout = aePlacesmapItemLayout;
        this.flLayerToolbar = flLayerToolbar;
        this.rlayoutPlaceItem = rlayoutPlaceItem;
    }
    /**
     * Abstract so that the implementation can set dirty flags and request a rebind. Assigning
     * mViewModel directly would leave the views stale.
     */
    public abstract void setViewModel(@Nullable com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel ViewModel);

    /**
     * Returns the last value passed to setViewModel. This is null until one has been set.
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
    public static SeCtComponentPlacesmapMultipleTextDefaultBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent. Custom binding adapters held in
        // another component are not applied.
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
    public static SeCtComponentPlacesmapMultipleTextDefaultBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast holds only because this layout resource maps to this binding type. Changing the
        // resource name breaks it at runtime.
        return (SeCtComponentPlacesmapMultipleTextDefaultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_placesmap_multiple_text_default, root, attachToRoot, component);
    }

    @NonNull
    public static SeCtComponentPlacesmapMultipleTextDefaultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The data binding of the view that was inflated: {@link SeCtComponentPlacesmapMultipleTextDefaultBinding SeCtComponentPlacesmapMultipleTextDefaultBinding}
     * @param component The DataBindingComponent used to bind items to the View or `null`.
     *
     * @return The binding of the View that was inflated.
     */
    @Deprecated
    @NonNull
    public static SeCtComponentPlacesmapMultipleTextDefaultBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable Object component) {
        // Inflates with no parent and never attaches. The layout params on the XML root are
        // therefore not resolved against a container.
        return (SeCtComponentPlacesmapMultipleTextDefaultBinding) ViewDataBinding.inflateInternal(inflater, R.layout.se_ct_component_placesmap_multiple_text_default, null, false, component);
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
    public static SeCtComponentPlacesmapMultipleTextDefaultBinding bind(@NonNull View view) {
        // The view must be the root of se_ct_component_placesmap_multiple_text_default, or the
        // cast in the overload below fails.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeCtComponentPlacesmapMultipleTextDefaultBinding bind(@NonNull View view,
    @Nullable Object component) {
        return (SeCtComponentPlacesmapMultipleTextDefaultBinding)bind(component, view, R.layout.se_ct_component_placesmap_multiple_text_default);
    }
}
