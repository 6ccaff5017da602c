/*
 * Declares the binding type for a single place-map layout. It holds six views from that layout
 * (error text, address, name, item container, outer wrapper and thumbnail) plus a nullable
 * places-map view model, whose setter a subclass provides. The static factories pass
 * DataBindingUtil's default component when none is given. They end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.se_editor_component_placesmap_single_default and cast the result to this type.
 */
package editor.binding;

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
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class PlacesMapBinding2 extends ViewDataBinding {

    @NonNull
    public final SETextView errorText;
    @NonNull
    public final SETextView placeAddress;
    @NonNull
    public final SETextView placeName;
    @NonNull
    public final ConstraintLayout placeItemLayout;
    @NonNull
    public final ConstraintLayout placesMapWrapper;
    @NonNull
    public final ImageView thumbnail;
    @Bindable
    public SEEditorPlacesMapViewModel mViewModel;

    /**
     * The views arrive already resolved from the subclass, in parameter order; nothing is
     * null-checked here even though the fields are marked NonNull.
     */
    public PlacesMapBinding2(Object _bindingComponent, View _root, int _localFieldCount, SETextView errorText, SETextView placeAddress, SETextView placeName, ConstraintLayout placeItemLayout, ConstraintLayout placesMapWrapper, ImageView thumbnail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.errorText = errorText;
        this.placeAddress = placeAddress;
        this.placeName = placeName;
        this.placeItemLayout = placeItemLayout;
        this.placesMapWrapper = placesMapWrapper;
        this.thumbnail = thumbnail;
    }

    public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel viewModel);

    /**
     * Returns whatever the subclass's setViewModel last stored, or null before any call.
     */
    @Nullable
    public SEEditorPlacesMapViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PlacesMapBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlacesMapBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes root and attachToRoot through unchanged; attaching happens inside
        // inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PlacesMapBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PlacesMapBinding2) ViewDataBinding.<PlacesMapBinding2>inflateInternal(inflater, R.layout.se_editor_component_placesmap_single_default, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PlacesMapBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and never attaches, so the caller must add the root view to a
        // hierarchy itself.
        return (PlacesMapBinding2) ViewDataBinding.<PlacesMapBinding2>inflateInternal(inflater, R.layout.se_editor_component_placesmap_single_default, null, false, component);
    }

    public static PlacesMapBinding2 bind(@NonNull View view) {
        // Uses the default component, matching the one-argument inflate.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlacesMapBinding2 bind(@NonNull View view, @Nullable Object component) {
        return (PlacesMapBinding2) ViewDataBinding.bind(component, view, R.layout.se_editor_component_placesmap_single_default);
    }
}
