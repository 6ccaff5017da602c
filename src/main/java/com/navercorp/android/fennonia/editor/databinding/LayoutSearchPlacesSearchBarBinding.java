package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.android.fennonia.editor.view.SEEditText;
import com.navercorp.fennonia.core.view.SETextView;

import f.e0_2;
import f.g0_2;

import h2.c_2;
import h2.d_2;

/**
 * Binding for the places search bar layout. Every view field is required, so an instance exists
 * only after all seven lookups have found their view.
 */
public final class LayoutSearchPlacesSearchBarBinding implements c_2 {
  @e0_2
  private final RelativeLayout rootView;

  @e0_2
  public final ImageView placesMapQueryDeleteIcon;

  @e0_2
  public final SEEditText placesMapSearchEdittext;

  @e0_2
  public final ImageView placesMapSearchLocationIcon;

  @e0_2
  public final View placesMapSearchLocationTypeDivider;

  @e0_2
  public final RelativeLayout placesMapSearchLocationTypeParent;

  @e0_2
  public final SETextView placesMapSearchProviderType;

  @e0_2
  public final LinearLayout placesMapSearchProviderTypeLayout;

  /**
   * Private because instances come only from bind, which has already checked every view.
   */
  private LayoutSearchPlacesSearchBarBinding(@e0_2 RelativeLayout rootView,
      @e0_2 ImageView placesMapQueryDeleteIcon, @e0_2 SEEditText placesMapSearchEdittext,
      @e0_2 ImageView placesMapSearchLocationIcon, @e0_2 View placesMapSearchLocationTypeDivider,
      @e0_2 RelativeLayout placesMapSearchLocationTypeParent,
      @e0_2 SETextView placesMapSearchProviderType,
      @e0_2 LinearLayout placesMapSearchProviderTypeLayout) {
    this.rootView = rootView;
    this.placesMapQueryDeleteIcon = placesMapQueryDeleteIcon;
    this.placesMapSearchEdittext = placesMapSearchEdittext;
    this.placesMapSearchLocationIcon = placesMapSearchLocationIcon;
    this.placesMapSearchLocationTypeDivider = placesMapSearchLocationTypeDivider;
    this.placesMapSearchLocationTypeParent = placesMapSearchLocationTypeParent;
    this.placesMapSearchProviderType = placesMapSearchProviderType;
    this.placesMapSearchProviderTypeLayout = placesMapSearchProviderTypeLayout;
  }

  @Override
  @e0_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @e0_2
  public static LayoutSearchPlacesSearchBarBinding inflate(@e0_2 LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor sized by a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @e0_2
  public static LayoutSearchPlacesSearchBarBinding inflate(@e0_2 LayoutInflater inflater,
      @g0_2 ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and attaches below. Parent must be non-null when
    // attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.layout_search_places_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent.
    return bind(root);
  }

  /**
   * Looks up the required views in a fixed order. The first lookup that returns null stops the
   * search, and that id is reported.
   */
  @e0_2
  public static LayoutSearchPlacesSearchBarBinding bind(@e0_2 View rootView) {
    // Leaving the block keeps the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.ViewIds.places_map_query_delete_icon;
      ImageView placesMapQueryDeleteIcon = d_2.a(rootView, id);
      if (placesMapQueryDeleteIcon == null) {
        break missingId;
      }

      id = R.ViewIds.places_map_search_edittext;
      SEEditText placesMapSearchEdittext = d_2.a(rootView, id);
      if (placesMapSearchEdittext == null) {
        break missingId;
      }

      id = R.ViewIds.places_map_search_location_icon;
      ImageView placesMapSearchLocationIcon = d_2.a(rootView, id);
      if (placesMapSearchLocationIcon == null) {
        break missingId;
      }

      id = R.ViewIds.places_map_search_location_type_divider;
      View placesMapSearchLocationTypeDivider = d_2.a(rootView, id);
      if (placesMapSearchLocationTypeDivider == null) {
        break missingId;
      }

      id = R.ViewIds.places_map_search_location_type_parent;
      RelativeLayout placesMapSearchLocationTypeParent = d_2.a(rootView, id);
      if (placesMapSearchLocationTypeParent == null) {
        break missingId;
      }

      id = R.ViewIds.places_map_search_provider_type;
      SETextView placesMapSearchProviderType = d_2.a(rootView, id);
      if (placesMapSearchProviderType == null) {
        break missingId;
      }

      id = R.ViewIds.places_map_search_provider_type_layout;
      LinearLayout placesMapSearchProviderTypeLayout = d_2.a(rootView, id);
      if (placesMapSearchProviderTypeLayout == null) {
        break missingId;
      }

      // The root view must be a RelativeLayout, or this cast throws ClassCastException.
      return new LayoutSearchPlacesSearchBarBinding((RelativeLayout) rootView,
          placesMapQueryDeleteIcon, placesMapSearchEdittext, placesMapSearchLocationIcon,
          placesMapSearchLocationTypeDivider, placesMapSearchLocationTypeParent,
          placesMapSearchProviderType, placesMapSearchProviderTypeLayout);
    }
    // Turns the numeric id into its resource name for the message. The message therefore names the
    // first missing view, not all of them.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
