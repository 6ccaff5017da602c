/*
 * Wraps an inflated placeholder layout whose root is a ConstraintLayout holding an icon ImageView
 * and an SETextView, and gives typed final references to each. Both inflate overloads inflate the
 * layout and pass its root to bind, which looks up the two children by ID and either builds the
 * holder or throws when one is absent.
 */
package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.fennonia.core.view.SETextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BouncePlaceholderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final SETextView text;

  public BouncePlaceholderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull SETextView text) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BouncePlaceholderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BouncePlaceholderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the view is added to the parent
    // only when asked. A true attachToParent needs a non-null parent, because addView is called on
    // it.
    View root = inflater.inflate(com.navercorp.android.fennonia.editor.EditorResources.layout.se_ct_bounce_uploadable_placeholder_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BouncePlaceholderBinding bind(@NonNull View rootView) {
        // The root also serves as the container, so rootView and container refer to the same view
        // object.
        ConstraintLayout container = (ConstraintLayout) rootView;

    int id;
    // Any failed lookup jumps out of this labeled block to the throw below. At that point id still
    // holds the ID that was not found, so the exception message names that resource.
    missingId: {
      id = com.navercorp.android.fennonia.editor.EditorResources.EditorIds.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = com.navercorp.android.fennonia.editor.EditorResources.EditorIds.text;
      SETextView text = (SETextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new BouncePlaceholderBinding((ConstraintLayout) rootView, container, icon, text);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
