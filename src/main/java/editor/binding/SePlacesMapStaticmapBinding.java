/*
 * Binds the se_fragment_places_map_staticmap layout with plain view binding. bind looks up the
 * places list, divider and static map image under a ConstraintLayout root and fails at once if any
 * of them is absent, and each inflate overload ends in bind.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SePlacesMapStaticmapBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView sePlacesMapPlacesList;

    @NonNull
    public final View sePlacesMapStaticmapDivider;

    @NonNull
    public final ImageView sePlacesMapStaticmapImage;

    public SePlacesMapStaticmapBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView sePlacesMapPlacesList, @NonNull View sePlacesMapStaticmapDivider, @NonNull ImageView sePlacesMapStaticmapImage) {
        this.rootView = rootView;
        this.sePlacesMapPlacesList = sePlacesMapPlacesList;
        this.sePlacesMapStaticmapDivider = sePlacesMapStaticmapDivider;
        this.sePlacesMapStaticmapImage = sePlacesMapStaticmapImage;
    }

    @NonNull
    public static SePlacesMapStaticmapBinding bind(@NonNull View rootView) {
        // id always holds the id being searched, so when a lookup fails the message below names
        // that view. For example, if the list is found but the divider is absent, id stays at the
        // divider id.
        int id = R.id.se_places_map_places_list;
        RecyclerView placesList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (placesList != null) {
            id = R.id.se_places_map_staticmap_divider;
            View staticmapDivider = ViewBindings.findChildViewById(rootView, id);
            if (staticmapDivider != null) {
                id = R.id.se_places_map_staticmap_image;
                ImageView staticmapImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (staticmapImage != null) {
                    // The root is cast, so a root that is not a ConstraintLayout fails here with a
                    // ClassCastException.
                    return new SePlacesMapStaticmapBinding((ConstraintLayout) rootView, placesList, staticmapDivider, staticmapImage);
                }
            }
        }
        // Reached only when one of the three lookups returned null; getResourceName turns the id
        // into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SePlacesMapStaticmapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SePlacesMapStaticmapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false, so the parent only supplies layout parameters. The
        // view is added by hand below, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.se_fragment_places_map_staticmap, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    @Override // viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
