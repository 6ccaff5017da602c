/*
 * Binds the fragment container and header of the se_activity_places_map layout to typed fields.
 * Inflation builds the tree and passes its root to bind. bind looks up both views by id in order
 * and throws, naming the first one missing. Otherwise it returns a wrapper whose root must be a
 * ConstraintLayout.
 */
package com.navercorp.android.smarteditor.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.fennonia.commons.gnb.SEGnb;
import com.navercorp.android.smarteditor.editor.R;

public final class SeActivityPlacesMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout placesMapFragmentContainer;

  @NonNull
  public final SEGnb searchPlacesHeader;

  private SeActivityPlacesMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout placesMapFragmentContainer, @NonNull SEGnb searchPlacesHeader) {
    this.rootView = rootView;
    this.placesMapFragmentContainer = placesMapFragmentContainer;
    this.searchPlacesHeader = searchPlacesHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeActivityPlacesMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeActivityPlacesMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take its layout params from parent;
    // addView then attaches it only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.se_activity_places_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeActivityPlacesMapBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the throw with id left at the missing view. For example, if the
    // container is found but the header is not, id is search_places_header when the message is
    // built.
    missingId: {
      id = R.id.places_map_fragment_container;
      FrameLayout placesMapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (placesMapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.search_places_header;
      SEGnb searchPlacesHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchPlacesHeader == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout, otherwise a ClassCastException
      // is thrown here.
      return new SeActivityPlacesMapBinding((ConstraintLayout) rootView, placesMapFragmentContainer,
          searchPlacesHeader);
    }
    // The resource name, not the raw integer, goes into the message so the missing view can be
    // read off directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
