/*
 * Holds direct references to the views of the places search bar layout so callers can reach them
 * without repeated lookups. A binding comes either from one of the inflate overloads, which end in
 * bind, or from calling bind on a view that already holds this layout. bind looks up each of the
 * seven required child views by id and throws an exception naming the first one that is absent. As
 * a result, every public field is non-null once an instance exists. getRoot hands back the
 * layout's outer RelativeLayout.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutSearchPlacesSearchBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView placesMapQueryDeleteIcon;

  @NonNull
  public final SEEditText placesMapSearchEdittext;

  @NonNull
  public final ImageView placesMapSearchLocationIcon;

  @NonNull
  public final View placesMapSearchLocationTypeDivider;

  @NonNull
  public final RelativeLayout placesMapSearchLocationTypeParent;

  @NonNull
  public final SETextView placesMapSearchProviderType;

  @NonNull
  public final LinearLayout placesMapSearchProviderTypeLayout;

  /**
   * Private so that instances only come from bind, which has already checked every view for null.
   */
  private LayoutSearchPlacesSearchBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView placesMapQueryDeleteIcon, @NonNull SEEditText placesMapSearchEdittext,
      @NonNull ImageView placesMapSearchLocationIcon, @NonNull View placesMapSearchLocationTypeDivider,
      @NonNull RelativeLayout placesMapSearchLocationTypeParent,
      @NonNull SETextView placesMapSearchProviderType,
      @NonNull LinearLayout placesMapSearchProviderTypeLayout) {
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
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchPlacesSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchPlacesSearchBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed even though attaching waits, so the inflater can build layout params
    // for the root from it. Attaching then happens through addView below. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_search_places_search_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchPlacesSearchBarBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first required view that was not found.
    int id;
    missingId: {
      // Lookups run in a fixed order, and id is overwritten before each one. Whichever lookup
      // fails therefore leaves its own id behind for the error message after the block.
      id = R.id.places_map_query_delete_icon;
      ImageView placesMapQueryDeleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (placesMapQueryDeleteIcon == null) {
        break missingId;
      }

      id = R.id.places_map_search_edittext;
      SEEditText placesMapSearchEdittext = ViewBindings.findChildViewById(rootView, id);
      if (placesMapSearchEdittext == null) {
        break missingId;
      }

      id = R.id.places_map_search_location_icon;
      ImageView placesMapSearchLocationIcon = ViewBindings.findChildViewById(rootView, id);
      if (placesMapSearchLocationIcon == null) {
        break missingId;
      }

      id = R.id.places_map_search_location_type_divider;
      View placesMapSearchLocationTypeDivider = ViewBindings.findChildViewById(rootView, id);
      if (placesMapSearchLocationTypeDivider == null) {
        break missingId;
      }

      id = R.id.places_map_search_location_type_parent;
      RelativeLayout placesMapSearchLocationTypeParent = ViewBindings.findChildViewById(rootView, id);
      if (placesMapSearchLocationTypeParent == null) {
        break missingId;
      }

      id = R.id.places_map_search_provider_type;
      SETextView placesMapSearchProviderType = ViewBindings.findChildViewById(rootView, id);
      if (placesMapSearchProviderType == null) {
        break missingId;
      }

      id = R.id.places_map_search_provider_type_layout;
      LinearLayout placesMapSearchProviderTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (placesMapSearchProviderTypeLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of another type throws ClassCastException
      // instead of the missing-view error.
      return new LayoutSearchPlacesSearchBarBinding((RelativeLayout) rootView,
          placesMapQueryDeleteIcon, placesMapSearchEdittext, placesMapSearchLocationIcon,
          placesMapSearchLocationTypeDivider, placesMapSearchLocationTypeParent,
          placesMapSearchProviderType, placesMapSearchProviderTypeLayout);
    }
    // Turns the numeric id into its full resource name (package, type and entry) so the message
    // points at the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
