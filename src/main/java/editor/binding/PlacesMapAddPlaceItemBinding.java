/*
 * Wraps an inflated add-place item, a ConstraintLayout root holding an ImageView and an
 * SETextView, using plain view binding with no observable variables. inflate always inflates with
 * attachToRoot false, adds the view to parent itself when asked, and then hands the root to bind.
 * bind casts the root, looks up the two children by id, and throws a NullPointerException naming
 * the first id it cannot find, so a layout lacking either child fails at bind time.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.EditorResources;
import com.navercorp.fennonia.core.view.SETextView;

import androidx.viewbinding.ViewBinding;

public final class PlacesMapAddPlaceItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind passes the cast root for both arguments, so this is the layout's
   * root rather than a child.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView plusIcon;

  @NonNull
  public final SETextView placeText;

  public PlacesMapAddPlaceItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView plusIcon,
      @NonNull SETextView placeText) {
    this.rootView = rootView;
    this.itemRoot = itemRoot;
    this.plusIcon = plusIcon;
    this.placeText = placeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlacesMapAddPlaceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlacesMapAddPlaceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and calling addView separately lets the inflater still take layout
    // params from parent; attachToParent true needs a non-null parent, since addView is called on
    // it.
    View root = inflater.inflate(EditorResources.layout.se_layout_places_map_staticmap_add_place_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlacesMapAddPlaceItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup break out with id still holding the id that was
    // not found, which the code after the block turns into a resource name for the message.
    missingId: {
      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      id = EditorResources.EditorIds.places_map_staticmap_add_place_plus_icon;
      ImageView plusIcon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = EditorResources.EditorIds.places_map_staticmap_add_place_text;
      SETextView placeText = (SETextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (placeText == null) {
        break missingId;
      }

      return new PlacesMapAddPlaceItemBinding((ConstraintLayout) rootView, itemRoot, plusIcon,
          placeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
