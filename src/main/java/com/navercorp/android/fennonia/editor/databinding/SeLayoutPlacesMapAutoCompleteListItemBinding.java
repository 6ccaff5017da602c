/*
 * Wraps the places-map autocomplete list item layout so callers reach its one SETextView title as
 * a field. Both inflate overloads end in bind. bind looks the title up by ID and throws a
 * NullPointerException that names the ID if the view is absent.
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

public final class SeLayoutPlacesMapAutoCompleteListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SETextView placesMapAutoCompleteResultItemTitle;

  private SeLayoutPlacesMapAutoCompleteListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull SETextView placesMapAutoCompleteResultItemTitle) {
    this.rootView = rootView;
    this.placesMapAutoCompleteResultItemTitle = placesMapAutoCompleteResultItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeLayoutPlacesMapAutoCompleteListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SeLayoutPlacesMapAutoCompleteListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attach set to false, so it returns the layout root, and
    // attaching is done by hand below. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.se_layout_places_map_auto_complete_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SeLayoutPlacesMapAutoCompleteListItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets a failed lookup fall through to one shared error path, while success
    // returns from inside the block.
    missingId: {
      id = R.id.places_map_auto_complete_result_item_title;
      SETextView placesMapAutoCompleteResultItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (placesMapAutoCompleteResultItemTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new SeLayoutPlacesMapAutoCompleteListItemBinding((ConstraintLayout) rootView, placesMapAutoCompleteResultItemTitle);
    }
    // Converts the numeric ID to its resource name so the exception message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
