/*
 * Holds one inflated list-item layout and its address, delete, marker and title child views as
 * final fields, so callers read the views without looking them up again. Both inflate overloads
 * build the view detached, add it to the parent only on request, and then hand it to bind. The
 * children are resolved by id only in bind, and it throws as soon as one is absent.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlacesMapStaticmapPlacesListItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final SETextView addressView;

    @NonNull
    public final ImageView deleteView;

    @NonNull
    public final TextView markerView;

    @NonNull
    public final SETextView titleView;

    /**
     * Parameter names differ from the fields. Arguments are assigned in order: address, delete,
     * marker, title. Nothing is checked here, so a caller that skips bind must pass non-null views
     * itself.
     */
    public PlacesMapStaticmapPlacesListItemBinding(@NonNull RelativeLayout rootView,
                                                   @NonNull SETextView placesMapStaticmapItemAddess,
                                                   @NonNull ImageView placesMapStaticmapItemDelete,
                                                   @NonNull TextView placesMapStaticmapItemMarker,
                                                   @NonNull SETextView placesMapStaticmapItemTitle) {
        this.rootLayout = rootView;
        this.addressView = placesMapStaticmapItemAddess;
        this.deleteView = placesMapStaticmapItemDelete;
        this.markerView = placesMapStaticmapItemMarker;
        this.titleView = placesMapStaticmapItemTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PlacesMapStaticmapPlacesListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PlacesMapStaticmapPlacesListItemBinding inflate(@NonNull LayoutInflater inflater,
                                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params from it. Attaching happens
        // separately below, so parent must be non-null whenever attachToParent is true, or addView
        // throws a NullPointerException.
        View root = inflater.inflate(EditorResources.layout.se_layout_places_map_staticmap_places_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PlacesMapStaticmapPlacesListItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in address, delete, marker, title order. Each failed lookup breaks out of
        // the labeled block with id still holding the id that failed, so the error message names
        // the first missing child.
        missingId: {
            id = EditorResources.EditorIds.places_map_staticmap_item_addess;
            SETextView placesMapStaticmapItemAddess = ViewBindings.findChildViewById(rootView, id);
            if (placesMapStaticmapItemAddess == null) {
                break missingId;
            }

            id = EditorResources.EditorIds.places_map_staticmap_item_delete;
            ImageView placesMapStaticmapItemDelete = ViewBindings.findChildViewById(rootView, id);
            if (placesMapStaticmapItemDelete == null) {
                break missingId;
            }

            id = EditorResources.EditorIds.places_map_staticmap_item_marker;
            TextView placesMapStaticmapItemMarker = ViewBindings.findChildViewById(rootView, id);
            if (placesMapStaticmapItemMarker == null) {
                break missingId;
            }

            id = EditorResources.EditorIds.places_map_staticmap_item_title;
            SETextView placesMapStaticmapItemTitle = ViewBindings.findChildViewById(rootView, id);
            if (placesMapStaticmapItemTitle == null) {
                break missingId;
            }

            // The root must be a RelativeLayout. Any other root type fails here with a
            // ClassCastException, even when all four children were found.
            return new PlacesMapStaticmapPlacesListItemBinding((RelativeLayout) rootView,
                    placesMapStaticmapItemAddess, placesMapStaticmapItemDelete, placesMapStaticmapItemMarker,
                    placesMapStaticmapItemTitle);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name for the message, and it throws a resource lookup exception itself if the id is
        // unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
