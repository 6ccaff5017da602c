/*
 * Child views arrive through the constructor and stay fixed for the binding's life; the bindable
 * model field is public, so getViewModel reads whatever was last written to it.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.view.SETextView;

/**
 * Base of the se_editor_component_placesmap_multiple_default binding (its impl is
 * SeEditorComponentPlacesmapMultipleDefaultBindingImpl): the error text, the places list and the
 * map thumbnail, and the places-map view model.
 */
public abstract class SeEditorComponentPlacesmapMultipleDefaultBinding extends ViewDataBinding {

    @NonNull
    public final SETextView errorText;

    @NonNull
    public final LinearLayout sePlacesmapItemLayout;

    @NonNull
    public final ImageView thumbnail;

    @Bindable
    public SEEditorPlacesMapViewModel mViewModel;

    /**
     * _bindingComponent, _root and _localFieldCount go unchanged to ViewDataBinding; the three
     * views are stored as given, in the order errorText, item layout, thumbnail.
     */
    public SeEditorComponentPlacesmapMultipleDefaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
            SETextView errorText, LinearLayout sePlacesmapItemLayout, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorText = errorText;
        this.sePlacesmapItemLayout = sePlacesmapItemLayout;
        this.thumbnail = thumbnail;
    }

    /**
     * Declared abstract here, so each concrete binding decides how a new model reaches the views.
     */
    public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel ViewModel);

    @Nullable
    public SEEditorPlacesMapViewModel getViewModel() {
        return mViewModel;
    }
}
