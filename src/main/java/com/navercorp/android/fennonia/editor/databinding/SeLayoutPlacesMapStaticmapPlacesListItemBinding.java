/*
 * Binds one row of the static map's place list: a RelativeLayout root holding title and address
 * SETextViews, a marker TextView and a delete ImageView. inflate creates the row from its layout
 * resource and passes it to bind, which checks the four children in field order and wraps them
 * with the root. getRoot is typed as RelativeLayout to match the root, so callers get that type
 * without a cast.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutPlacesMapStaticmapPlacesListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SETextView placesMapStaticmapItemAddess;

  @NonNull
  public final ImageView placesMapStaticmapItemDelete;

  /**
   * Typed as a plain TextView, unlike the SETextView title and address, so only TextView members
   * are reachable on it.
   */
  @NonNull
  public final TextView placesMapStaticmapItemMarker;

  @NonNull
  public final SETextView placesMapStaticmapItemTitle;

  private SeLayoutPlacesMapStaticmapPlacesListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull SETextView placesMapStaticmapItemAddess,
      @NonNull ImageView placesMapStaticmapItemDelete,
      @NonNull TextView placesMapStaticmapItemMarker,
      @NonNull SETextView placesMapStaticmapItemTitle) {
    this.rootView = rootView;
    this.placesMapStaticmapItemAddess = placesMapStaticmapItemAddess;
    this.placesMapStaticmapItemDelete = placesMapStaticmapItemDelete;
    this.placesMapStaticmapItemMarker = placesMapStaticmapItemMarker;
    this.placesMapStaticmapItemTitle = placesMapStaticmapItemTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutPlacesMapStaticmapPlacesListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutPlacesMapStaticmapPlacesListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false yields params of the parent's type while
    // returning the row itself; adding to the parent happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.se_layout_places_map_staticmap_places_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutPlacesMapStaticmapPlacesListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // Lookups run address, delete, marker, title; with both the delete icon and the title absent,
    // only the delete icon is reported.
    missingId: {
      id = R.id.places_map_staticmap_item_addess;
      SETextView placesMapStaticmapItemAddess = ViewBindings.findChildViewById(rootView, id);
      if (placesMapStaticmapItemAddess == null) {
        break missingId;
      }

      id = R.id.places_map_staticmap_item_delete;
      ImageView placesMapStaticmapItemDelete = ViewBindings.findChildViewById(rootView, id);
      if (placesMapStaticmapItemDelete == null) {
        break missingId;
      }

      id = R.id.places_map_staticmap_item_marker;
      TextView placesMapStaticmapItemMarker = ViewBindings.findChildViewById(rootView, id);
      if (placesMapStaticmapItemMarker == null) {
        break missingId;
      }

      id = R.id.places_map_staticmap_item_title;
      SETextView placesMapStaticmapItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (placesMapStaticmapItemTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four children are found, so a wrong root
      // type surfaces as ClassCastException, not as a missing-id error.
      return new SeLayoutPlacesMapStaticmapPlacesListItemBinding((RelativeLayout) rootView,
          placesMapStaticmapItemAddess, placesMapStaticmapItemDelete, placesMapStaticmapItemMarker,
          placesMapStaticmapItemTitle);
    }
    // A missing marker leaves id at R.id.places_map_staticmap_item_marker, so the message ends in
    // id/places_map_staticmap_item_marker.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
