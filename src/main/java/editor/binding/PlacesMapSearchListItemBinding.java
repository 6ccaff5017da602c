/*
 * View-binding holder for the se_layout_places_map_search_list_item layout, a ConstraintLayout
 * root with an address and a title SETextView. inflate creates the root and passes it to bind.
 * bind finds both text views by id, or throws a NullPointerException naming the one it could not
 * find. getRoot returns the root.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.R;
import com.navercorp.fennonia.core.view.SETextView;

public final class PlacesMapSearchListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SETextView placesMapResultItemAddress;

  @NonNull
  public final SETextView placesMapResultItemTitle;

  public PlacesMapSearchListItemBinding(@NonNull ConstraintLayout rootView,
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
  public static PlacesMapSearchListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is created unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacesMapSearchListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params because attach is false. The addView below attaches the
    // row, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.se_layout_places_map_search_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesMapSearchListItemBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view ID, so the exception names the missing view
    int id;
    // The address is looked up first. If both views are absent, the exception names
    // places_map_result_item_address, because the break happens before id changes.
    missingId: {
      id = R.id.places_map_result_item_address;
      SETextView placesMapResultItemAddress = (SETextView) ViewBindings.findChildViewById(rootView, id);
      if (placesMapResultItemAddress == null) {
        break missingId;
      }

      id = R.id.places_map_result_item_title;
      SETextView placesMapResultItemTitle = (SETextView) ViewBindings.findChildViewById(rootView, id);
      if (placesMapResultItemTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast raises ClassCastException.
      return new PlacesMapSearchListItemBinding((ConstraintLayout) rootView,
          placesMapResultItemAddress, placesMapResultItemTitle);
    }
    // Resolves the last looked-up id to its resource name, so the message points at the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
