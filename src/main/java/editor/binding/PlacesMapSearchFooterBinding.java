/*
 * Wraps the list footer item layout of the places map search with plain view binding, without
 * data-binding variables. The layout holds an SELoadingContainerView and a reloading row with its
 * ImageView. bind looks up the three required children by id and fails with NullPointerException
 * if any is absent. The inflate overloads inflate the layout without attaching, add it to the
 * parent only when asked, and then call bind. getRoot returns the ConstraintLayout root.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.R;

/**
 * <pre>
 *     - {@link R.layout#se_layout_places_map_search_list_footer_view_item}
 * </pre>
 */
public final class PlacesMapSearchFooterBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final SELoadingContainerView progressIcon;

    @NonNull
    public final ImageView reloadingIcon;

    @NonNull
    public final LinearLayout reloadingLayout;

    /**
     * Parameter names differ from the field names: placesMapSearchProgressIcon becomes
     * progressIcon and so on. The root must already be the layout's ConstraintLayout.
     */
    public PlacesMapSearchFooterBinding(@NonNull ConstraintLayout rootView, @NonNull SELoadingContainerView placesMapSearchProgressIcon, @NonNull ImageView placesMapSearchReloadingIcon, @NonNull LinearLayout placesMapSearchReloadingLayout) {
        super();
        this.rootLayout = rootView;
        this.progressIcon = placesMapSearchProgressIcon;
        this.reloadingIcon = placesMapSearchReloadingIcon;
        this.reloadingLayout = placesMapSearchReloadingLayout;
    }

    @NonNull
    public static PlacesMapSearchFooterBinding bind(@NonNull View rootView) {
        // id always holds the last id tried, so when a lookup fails the error names that view.
        // Example: if the progress icon is found but places_map_search_reloading_icon is not, the
        // loop stops there and the message names the reloading icon.
        int id = R.id.places_map_search_progress_icon;
        SELoadingContainerView seLoadingContainerView = (SELoadingContainerView)ViewBindings.findChildViewById(rootView, id);
        if(seLoadingContainerView != null) {
            id = R.id.places_map_search_reloading_icon;
            ImageView imageView = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if(imageView != null) {
                id = R.id.places_map_search_reloading_layout;
                LinearLayout linearLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                if(linearLayout != null) {
                    // The root is cast to ConstraintLayout only after all three children are
                    // found; a root of another type then throws ClassCastException.
                    return new PlacesMapSearchFooterBinding(((ConstraintLayout)rootView), seLoadingContainerView, imageView, linearLayout);
                }
            }
        }

        // getResourceName turns the numeric id into its resource name, so the NullPointerException
        // message reads "Missing required view with ID: " followed by that name.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static PlacesMapSearchFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return PlacesMapSearchFooterBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static PlacesMapSearchFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes inflate return the layout's own root rather than
        // the parent, which bind needs; attaching is then done separately with addView.
        View view = inflater.inflate(R.layout.se_layout_places_map_search_list_footer_view_item, parent, false);
        if(attachToParent) {
            parent.addView(view);
        }

        return PlacesMapSearchFooterBinding.bind(view);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
