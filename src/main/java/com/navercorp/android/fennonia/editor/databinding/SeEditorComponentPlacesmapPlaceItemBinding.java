/*
 * Declares the abstract binding for one place entry of the places map: two bindable inputs, a
 * layout name and a PlaceSubComponent, plus five views exposed as final fields. Static factories
 * either inflate se_editor_component_placesmap_place_item or attach to an existing view of it; the
 * overloads without a component pass DataBindingUtil's default component and end in the versions
 * that take one. The abstract setters are implemented elsewhere, where the values are copied into
 * the views.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class SeEditorComponentPlacesmapPlaceItemBinding extends androidx.databinding.ViewDataBinding {

    @Bindable
    public java.lang.String mLayout;
    @Bindable
    public com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent mPlace;
    @NonNull
    public final ImageView marker;
    @NonNull
    public final SETextView placeAddress;
    @NonNull
    public final SETextView placeName;
    @NonNull
    public final ConstraintLayout rlayoutPlaceItem;
    @NonNull
    public final ConstraintLayout textDescriptionContainer;

    public SeEditorComponentPlacesmapPlaceItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView marker
        , SETextView placeAddress
        , SETextView placeName
        , ConstraintLayout rlayoutPlaceItem
        , ConstraintLayout textDescriptionContainer
        ) {
        // The view fields are supplied by the implementing constructor, already located in the
        // inflated hierarchy.
        super(_bindingComponent, _root, _localFieldCount);
        this.marker = marker;
        this.placeAddress = placeAddress;
        this.placeName = placeName;
        this.rlayoutPlaceItem = rlayoutPlaceItem;
        this.textDescriptionContainer = textDescriptionContainer;
    }
    /**
     * The implementation stores the value, marks it dirty and requests a rebind, so the height
     * changes on the next binding pass.
     */
    public abstract void setLayout(@Nullable java.lang.String Layout);
    @Nullable
    public java.lang.String getLayout() {
        return mLayout;
    }

    /**
     * Same pattern as setLayout, but only the two text views are refreshed by it.
     */
    public abstract void setPlace(@Nullable com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent Place);
    @Nullable
    public com.navercorp.android.fennonia.document.component.sub.PlaceSubComponent getPlace() {
        return mPlace;
    }

    @NonNull
    public static SeEditorComponentPlacesmapPlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }


    @NonNull
    public static SeEditorComponentPlacesmapPlaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @NonNull
    public static SeEditorComponentPlacesmapPlaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and attachToRoot false: the returned root is detached and must be added to a
        // hierarchy by the caller.
        return (SeEditorComponentPlacesmapPlaceItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_editor_component_placesmap_place_item, null, false, component);
    }


    @Deprecated
    @NonNull
    public static SeEditorComponentPlacesmapPlaceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated root is added to root; with false, root only
        // supplies layout parameters.
        return (SeEditorComponentPlacesmapPlaceItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.se_editor_component_placesmap_place_item, root, attachToRoot, component);
    }


    public static SeEditorComponentPlacesmapPlaceItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SeEditorComponentPlacesmapPlaceItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view of this layout instead of inflating a new one.
        return (SeEditorComponentPlacesmapPlaceItemBinding)bind(component, view, R.layout.se_editor_component_placesmap_place_item);
    }
}
