/*
 * Abstract binding for the se_editor_component_placesmap_multiple_text layout. It holds the item
 * layout and the wrapper frame together with a bindable places-map view model, whose setter a
 * concrete subclass implements. The static factories inflate a new view tree or bind an existing
 * one. Overloads without a component parameter pass the default binding component.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;

public abstract class PlacesMapBinding extends ViewDataBinding {

    /**
     * Both views are resolved once when the binding is built and are never null afterwards.
     */
    @NonNull
    public final LinearLayout placesMapItemLayout;

    @NonNull
    public final FrameLayout placesMapWrapper;

    /**
     * Returned by getViewModel; assigning it only through the subclass setter keeps dependent
     * views in sync.
     */
    @Bindable
    public SEEditorPlacesMapViewModel viewModel;

    /**
     * The subclass supplies the mapped views in this argument order.
     */
    public PlacesMapBinding(
        Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout placesMapItemLayout, FrameLayout placesMapWrapper) {
        super(_bindingComponent, _root, _localFieldCount);
        this.placesMapItemLayout = placesMapItemLayout;
        this.placesMapWrapper = placesMapWrapper;
    }

    public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel viewModel);

    @Nullable
    public SEEditorPlacesMapViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static PlacesMapBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlacesMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlacesMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast requires the layout id to resolve to a PlacesMapBinding subclass.
        return (PlacesMapBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_editor_component_placesmap_multiple_text, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static PlacesMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Nothing is attached to a parent here; the caller adds the returned root.
        return (PlacesMapBinding) ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_editor_component_placesmap_multiple_text, null, false, bindingComponent);
    }

    public static PlacesMapBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlacesMapBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Works on a view already inflated from this layout.
        return (PlacesMapBinding) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_editor_component_placesmap_multiple_text);
    }
}
