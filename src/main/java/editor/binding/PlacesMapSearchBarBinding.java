/*
 * Holds the views of the places search bar layout and the PlacesMapSearchViewModel bound to them,
 * and offers static factories that either inflate that layout or attach to an already inflated
 * view. Every factory ends in inflateInternal or ViewDataBinding.bind with the same layout
 * resource, and uses the default binding component when none is given. Setting the view model is
 * left to subclasses through the abstract setViewModel.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchViewModel;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.fennonia.core.view.SETextView;

public abstract class PlacesMapSearchBarBinding extends ViewDataBinding {
    @NonNull
    public final ImageView mPlacesMapQueryDeleteIcon;
    @NonNull
    public final SEEditText mPlacesMapSearchEdittext;
    @NonNull
    public final ImageView mPlacesMapSearchLocationIcon;
    @NonNull
    public final View mPlacesMapSearchLocationTypeDivider;
    @NonNull
    public final RelativeLayout mPlacesMapSearchLocationTypeParent;
    @NonNull
    public final SETextView mPlacesMapSearchProviderType;
    @NonNull
    public final LinearLayout mPlacesMapSearchProviderTypeLayout;
    @Bindable
    public PlacesMapSearchViewModel mPlacesMapViewModel;

    /**
     * _localFieldCount goes straight to ViewDataBinding and sets how many observable slots the
     * concrete binding may use; the views are kept as final fields in the order given.
     */
    public PlacesMapSearchBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView placesMapQueryDeleteIcon, SEEditText placesMapSearchEdittext,
            ImageView placesMapSearchLocationIcon, View placesMapSearchLocationTypeDivider,
            RelativeLayout placesMapSearchLocationTypeParent, SETextView placesMapSearchProviderType,
            LinearLayout placesMapSearchProviderTypeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mPlacesMapQueryDeleteIcon = placesMapQueryDeleteIcon;
        this.mPlacesMapSearchEdittext = placesMapSearchEdittext;
        this.mPlacesMapSearchLocationIcon = placesMapSearchLocationIcon;
        this.mPlacesMapSearchLocationTypeDivider = placesMapSearchLocationTypeDivider;
        this.mPlacesMapSearchLocationTypeParent = placesMapSearchLocationTypeParent;
        this.mPlacesMapSearchProviderType = placesMapSearchProviderType;
        this.mPlacesMapSearchProviderTypeLayout = placesMapSearchProviderTypeLayout;
    }

    /**
     * Abstract here; the concrete class decides how the model is stored and which views rebind.
     */
    public abstract void setViewModel(@Nullable PlacesMapSearchViewModel placesMapViewModel);

    @Nullable
    public PlacesMapSearchViewModel getViewModel() {
        return mPlacesMapViewModel;
    }

    @NonNull
    public static PlacesMapSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent and attachToRoot false, so the caller must add the
        // returned root view to a hierarchy.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PlacesMapSearchBarBinding inflateWithRoot(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With a parent and attachToRoot true the root is added to that parent; with false the
        // parent only supplies layout parameters.
        return inflateWithRootAndComponent(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PlacesMapSearchBarBinding inflateWithRootAndComponent(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.layout_search_places_search_bar, root, attachToRoot, bindingComponent);
    }

    @Deprecated
    @NonNull
    public static PlacesMapSearchBarBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        return inflateInternal(inflater, R.layout.layout_search_places_search_bar, null, false, bindingComponent);
    }

    public static PlacesMapSearchBarBinding bind(@NonNull View view) {
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PlacesMapSearchBarBinding bindWithComponent(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Finds the binding for the view through the search bar layout id and casts the result to
        // this class.
        return (PlacesMapSearchBarBinding)bind(bindingComponent, view, R.layout.layout_search_places_search_bar);
    }
}
