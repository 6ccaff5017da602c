/*
 * Holds the style_list_item layout, a LinearLayout root containing one ImageView. bind looks up
 * style_list_image and, if it is absent, throws a NullPointerException with that id's resource
 * name; otherwise it builds the holder. inflate creates the item and passes it through bind.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class StyleListItemBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView styleListImage;

  public StyleListItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView styleListImage) {
    this.rootView = rootView;
    this.styleListImage = styleListImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleListItemBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // There is only one lookup, so a break always leaves id at R.id.style_list_image.
    missingId: {
      id = R.id.style_list_image;
      final ImageView styleListImage = ViewBindings.findChildViewById(rootView, id);
      if (styleListImage == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new StyleListItemBinding((LinearLayout) rootView, styleListImage);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static StyleListItemBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StyleListItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with false only applies its layout parameters; attachToParent true then adds
    // the root through addView, which needs a non-null parent.
    final View root = inflater.inflate(R.layout.style_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
