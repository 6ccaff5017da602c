/*
 * Holds typed references to the views of the places-map search list footer layout: a
 * ConstraintLayout root, a SELoadingContainerView, a reloading ImageView and a reloading
 * LinearLayout. Either inflate overload creates the root from the layout resource and hands it to
 * bind, which looks up each child by id and builds the holder. bind can also be called directly on
 * a view tree inflated elsewhere. All fields are final and set once by the private constructor, so
 * a holder stays tied to the one view tree it was bound to.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.commons.view.SELoadingContainerView;
import com.navercorp.android.fennonia.editor.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutPlacesMapSearchListFooterViewItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SELoadingContainerView placesMapSearchProgressIcon;

  @NonNull
  public final ImageView placesMapSearchReloadingIcon;

  @NonNull
  public final LinearLayout placesMapSearchReloadingLayout;

  private SeLayoutPlacesMapSearchListFooterViewItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SELoadingContainerView placesMapSearchProgressIcon,
      @NonNull ImageView placesMapSearchReloadingIcon,
      @NonNull LinearLayout placesMapSearchReloadingLayout) {
    this.rootView = rootView;
    this.placesMapSearchProgressIcon = placesMapSearchProgressIcon;
    this.placesMapSearchReloadingIcon = placesMapSearchReloadingIcon;
    this.placesMapSearchReloadingLayout = placesMapSearchReloadingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutPlacesMapSearchListFooterViewItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no container to be resolved against, and
    // the view is left detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutPlacesMapSearchListFooterViewItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params of the parent's type.
    // Attaching is always false here and done by hand below, so root is the inflated view itself
    // rather than the parent.
    View root = inflater.inflate(R.layout.se_layout_places_map_search_list_footer_view_item, parent, false);
    // A caller passing true must also pass a non-null parent, since it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutPlacesMapSearchListFooterViewItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // id always holds the id of the lookup in progress, so after a break it names the first
    // missing child in the order checked below.
    missingId: {
      id = R.id.places_map_search_progress_icon;
      SELoadingContainerView placesMapSearchProgressIcon = ViewBindings.findChildViewById(rootView, id);
      if (placesMapSearchProgressIcon == null) {
        break missingId;
      }

      id = R.id.places_map_search_reloading_icon;
      ImageView placesMapSearchReloadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (placesMapSearchReloadingIcon == null) {
        break missingId;
      }

      id = R.id.places_map_search_reloading_layout;
      LinearLayout placesMapSearchReloadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (placesMapSearchReloadingLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all three children are found.
      return new SeLayoutPlacesMapSearchListFooterViewItemBinding((ConstraintLayout) rootView,
          placesMapSearchProgressIcon, placesMapSearchReloadingIcon,
          placesMapSearchReloadingLayout);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so a missing
    // reloading icon gives a message ending in id/places_map_search_reloading_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
