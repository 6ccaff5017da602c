/*
 * Binds the add-place item of the static map layout: a ConstraintLayout root, a plus ImageView and
 * an SETextView. Inflation goes through the layout resource and then bind, which reuses the root
 * view as placesMapStaticmapAddPlaceItemRoot and looks up the two children by id. rootView and
 * placesMapStaticmapAddPlaceItemRoot therefore hold the same object, and either can be used to
 * style or listen on the whole item.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutPlacesMapStaticmapAddPlaceItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the one getRoot returns; it is taken from the root by cast, not found by id.
   */
  @NonNull
  public final ConstraintLayout placesMapStaticmapAddPlaceItemRoot;

  @NonNull
  public final ImageView placesMapStaticmapAddPlacePlusIcon;

  @NonNull
  public final SETextView placesMapStaticmapAddPlaceText;

  private SeLayoutPlacesMapStaticmapAddPlaceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout placesMapStaticmapAddPlaceItemRoot,
      @NonNull ImageView placesMapStaticmapAddPlacePlusIcon,
      @NonNull SETextView placesMapStaticmapAddPlaceText) {
    this.rootView = rootView;
    this.placesMapStaticmapAddPlaceItemRoot = placesMapStaticmapAddPlaceItemRoot;
    this.placesMapStaticmapAddPlacePlusIcon = placesMapStaticmapAddPlacePlusIcon;
    this.placesMapStaticmapAddPlaceText = placesMapStaticmapAddPlaceText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutPlacesMapStaticmapAddPlaceItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutPlacesMapStaticmapAddPlaceItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the inflated item is returned and
    // attached below when asked, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.se_layout_places_map_staticmap_add_place_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutPlacesMapStaticmapAddPlaceItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // before a missing child could be reported.
      ConstraintLayout placesMapStaticmapAddPlaceItemRoot = (ConstraintLayout) rootView;

      // From here id tracks each lookup so the failure message below can name the child that was
      // absent.
      id = R.id.places_map_staticmap_add_place_plus_icon;
      ImageView placesMapStaticmapAddPlacePlusIcon = ViewBindings.findChildViewById(rootView, id);
      if (placesMapStaticmapAddPlacePlusIcon == null) {
        break missingId;
      }

      id = R.id.places_map_staticmap_add_place_text;
      SETextView placesMapStaticmapAddPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (placesMapStaticmapAddPlaceText == null) {
        break missingId;
      }

      // The already-cast root is passed twice, as the holder's root and as its named root field.
      return new SeLayoutPlacesMapStaticmapAddPlaceItemBinding((ConstraintLayout) rootView,
          placesMapStaticmapAddPlaceItemRoot, placesMapStaticmapAddPlacePlusIcon,
          placesMapStaticmapAddPlaceText);
    }
    // With the text view missing, id is R.id.places_map_staticmap_add_place_text and the message
    // ends in id/places_map_staticmap_add_place_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
