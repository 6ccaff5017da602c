/*
 * Holds typed references to the three views of a static map layout: a places list, a divider and
 * an image. bind checks their ids in order and throws a NullPointerException naming the first one
 * missing, and the inflate overloads inflate the layout and then bind its root.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeFragmentPlacesMapStaticmapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView sePlacesMapPlacesList;

  @NonNull
  public final View sePlacesMapStaticmapDivider;

  @NonNull
  public final ImageView sePlacesMapStaticmapImage;

  /**
   * Private, so instances come only from bind with all three views present.
   */
  private SeFragmentPlacesMapStaticmapBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView sePlacesMapPlacesList, @NonNull View sePlacesMapStaticmapDivider,
      @NonNull ImageView sePlacesMapStaticmapImage) {
    this.rootView = rootView;
    this.sePlacesMapPlacesList = sePlacesMapPlacesList;
    this.sePlacesMapStaticmapDivider = sePlacesMapStaticmapDivider;
    this.sePlacesMapStaticmapImage = sePlacesMapStaticmapImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeFragmentPlacesMapStaticmapBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // The list is checked first, so it is the one reported if every view is missing.
      id = R.id.se_places_map_places_list;
      RecyclerView sePlacesMapPlacesList = ViewBindings.findChildViewById(rootView, id);
      if (sePlacesMapPlacesList == null) {
        break missingId;
      }

      id = R.id.se_places_map_staticmap_divider;
      View sePlacesMapStaticmapDivider = ViewBindings.findChildViewById(rootView, id);
      if (sePlacesMapStaticmapDivider == null) {
        break missingId;
      }

      id = R.id.se_places_map_staticmap_image;
      ImageView sePlacesMapStaticmapImage = ViewBindings.findChildViewById(rootView, id);
      if (sePlacesMapStaticmapImage == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SeFragmentPlacesMapStaticmapBinding((ConstraintLayout) rootView,
          sePlacesMapPlacesList, sePlacesMapStaticmapDivider, sePlacesMapStaticmapImage);
    }
    // The resource name of the last id tried makes the error message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SeFragmentPlacesMapStaticmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeFragmentPlacesMapStaticmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root that bind expects, then
    // attaches by hand below.
    View root = inflater.inflate(R.layout.se_fragment_places_map_staticmap, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }
}
