/*
 * Binds the places-map search result row, a ConstraintLayout root with an address and a title
 * SETextView. The inflate overloads create the row from its layout resource and delegate to bind,
 * which finds both text views by id and wraps them with the root in an immutable holder.
 */
package com.navercorp.android.fennonia.editor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SeLayoutPlacesMapSearchListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SETextView placesMapResultItemAddress;

  @NonNull
  public final SETextView placesMapResultItemTitle;

  private SeLayoutPlacesMapSearchListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SETextView placesMapResultItemAddress,
      @NonNull SETextView placesMapResultItemTitle) {
    this.rootView = rootView;
    this.placesMapResultItemAddress = placesMapResultItemAddress;
    this.placesMapResultItemTitle = placesMapResultItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutPlacesMapSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is returned detached and its layout_ attributes are not
    // applied against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutPlacesMapSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater pick layout params of the parent's
    // type while still returning the row, not the parent. Attaching happens below, and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.se_layout_places_map_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutPlacesMapSearchListItemBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it.
    int id;
    // The address is checked before the title, so a layout missing both reports only the address
    // id.
    missingId: {
      id = R.id.places_map_result_item_address;
      SETextView placesMapResultItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (placesMapResultItemAddress == null) {
        break missingId;
      }

      id = R.id.places_map_result_item_title;
      SETextView placesMapResultItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (placesMapResultItemTitle == null) {
        break missingId;
      }

      return new SeLayoutPlacesMapSearchListItemBinding((ConstraintLayout) rootView,
          placesMapResultItemAddress, placesMapResultItemTitle);
    }
    // For a missing title, id still holds R.id.places_map_result_item_title and the message ends
    // in id/places_map_result_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
