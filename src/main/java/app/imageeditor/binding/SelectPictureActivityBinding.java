/*
 * Gives typed access to the apply label, close image and pictures RecyclerView of the
 * select_picture_activity layout under its LinearLayout root. bind searches for apply, close and
 * pictures in that order and stops at the first absent one, throwing with its resource name, so
 * the holder is built only when all three exist. Both inflate overloads end in bind.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class SelectPictureActivityBinding implements ViewBinding {

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView apply;

  @NonNull
  public final ImageView close;

  @NonNull
  public final RecyclerView pictures;

  public SelectPictureActivityBinding(@NonNull final LinearLayout rootView,
      @NonNull final TextView apply, @NonNull final ImageView close,
      @NonNull final RecyclerView pictures) {
    this.rootView = rootView;
    this.apply = apply;
    this.close = close;
    this.pictures = pictures;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectPictureActivityBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // id is set before each search so a break leaves the missing one; if close is missing, the
    // message names close and pictures is not searched.
    missingId: {
      id = R.id.apply;
      final TextView apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.close;
      final ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.pictures;
      final RecyclerView pictures = ViewBindings.findChildViewById(rootView, id);
      if (pictures == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new SelectPictureActivityBinding((LinearLayout) rootView, apply, close, pictures);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SelectPictureActivityBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPictureActivityBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent lends layout parameters while the root stays detached; attachToParent true calls
    // addView and so needs a non-null parent.
    final View root = inflater.inflate(R.layout.select_picture_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
