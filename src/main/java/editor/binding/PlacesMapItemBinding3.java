/*
 * Declares the binding contract for the se_editor_component_placesmap_single_text layout. It holds
 * five views: a marker, place address and place name text views, the item's ConstraintLayout and a
 * FrameLayout wrapping the map. It also carries a bindable places-map view model. The static
 * inflate and bind helpers end in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * that layout id, and they use the default binding component when none is given. The concrete
 * binding implements setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class PlacesMapItemBinding3 extends ViewDataBinding {

    //region variables

    @NonNull
    public final View marker;

    @NonNull
    public final SETextView placeAddress;

    @NonNull
    public final SETextView placeName;

    @NonNull
    public final ConstraintLayout placeItemLayout;

    @NonNull
    public final FrameLayout placesMapWrapper;

    /**
     * This is a public field; getViewModel returns it as is, null until set, and only setViewModel
     * runs code on a change.
     */
    @Bindable
    public SEEditorPlacesMapViewModel mViewModel;
    //endregion

    public PlacesMapItemBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , View marker, SETextView placeAddress, SETextView placeName, ConstraintLayout placeItemLayout, FrameLayout placesMapWrapper) {
        // All five view fields are final and are assigned in constructor order, so each view is
        // fixed for the binding's life.
        super(_bindingComponent, _root, _localFieldCount);
        this.marker = marker;
        this.placeAddress = placeAddress;
        this.placeName = placeName;
        this.placeItemLayout = placeItemLayout;
        this.placesMapWrapper = placesMapWrapper;
    }

    @Nullable
    public SEEditorPlacesMapViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * This is left to the concrete binding; writing mViewModel directly runs no setter code.
     */
    public abstract void setViewModel(@Nullable SEEditorPlacesMapViewModel viewModel);

   @NonNull
   public static PlacesMapItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
       // Uses the default component; with attachToRoot false, the root only supplies layout
       // parameters.
       return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
   }
   @NonNull
   public static PlacesMapItemBinding3 inflate(@NonNull LayoutInflater inflater) {
       // Passes a null root and attachToRoot false, so the caller must attach the returned view.
       return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }
   @Deprecated
   @NonNull
   public static PlacesMapItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
       return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_editor_component_placesmap_single_text, root, attachToRoot, bindingComponent);
   }
   @Deprecated
   @NonNull
   public static PlacesMapItemBinding3 inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
       return ViewDataBinding.inflateInternal(inflater, EditorResources.layout.se_editor_component_placesmap_single_text, null, false, bindingComponent);
   }

   @Deprecated
   public static PlacesMapItemBinding3 bind(@NonNull View view, @Nullable Object bindingComponent) {
       // The cast throws ClassCastException if the binding found for the view is not a
       // PlacesMapItemBinding3.
       return (PlacesMapItemBinding3) ViewDataBinding.bind(bindingComponent, view, EditorResources.layout.se_editor_component_placesmap_single_text);
   }

   public static PlacesMapItemBinding3 bind(@NonNull View view) {
       // This is the same as the two-argument bind, using the default component.
       return bind(view, DataBindingUtil.getDefaultComponent());
   }
}
