/*
 * Exposes the views of the map info layout, namely two constraint containers, the address text and
 * a map icon, plus a bindable address string that a subclass pushes into them. Each inflate or
 * bind overload funnels into ViewDataBinding with layout ae_image_map_info and casts the result to
 * this type. When the caller passes no component, DataBindingUtil.getDefaultComponent() is used.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class MapInfoBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout mapInfoLayout;
    @NonNull
    public final ConstraintLayout locationInfoLayout;
    @NonNull
    public final SETextView addressText;
    @NonNull
    public final ImageView mapIcon;
    /**
     * Null until the subclass's setAddress runs; getAddress hands back whatever was stored,
     * including null.
     */
    @Bindable
    public String mAddress;
    /**
     * Layout names differ from field names: imageGroupMapInfo is kept as mapInfoLayout and
     * mapAddress as addressText.
     */
    public MapInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
         ConstraintLayout imageGroupMapInfo, ConstraintLayout locationInfoLayout,
         SETextView mapAddress, ImageView mapIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mapInfoLayout = imageGroupMapInfo;
        this.locationInfoLayout = locationInfoLayout;
        this.addressText = mapAddress;
        this.mapIcon = mapIcon;
    }

    public abstract void setAddress(@Nullable String address);

    @Nullable
    public String getAddress() {
        return mAddress;
    }

    @NonNull
    public static MapInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Chains to the deprecated two-argument overload, which inflates without a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MapInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MapInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
         boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true and a non-null root the views are added to root; a layout whose
        // binding is outside this hierarchy makes the cast throw ClassCastException.
        return ((MapInfoBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.ae_image_map_info, root, attachToRoot, bindingComponent));
    }

    @NonNull
    @Deprecated
    public static MapInfoBinding inflate(@NonNull LayoutInflater inflater,
         @Nullable Object bindingComponent) {
        // No parent is used, so the caller must attach getRoot() itself.
        return ((MapInfoBinding)ViewDataBinding.inflateInternal(inflater, EditorResources.layout.ae_image_map_info, null, false, bindingComponent));
    }

    public static MapInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MapInfoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view has to be inflated from ae_image_map_info for the lookup to yield this binding
        // type.
        return (MapInfoBinding)bind(bindingComponent, view, EditorResources.layout.ae_image_map_info);
    }
}
