/*
 * Inflates or wraps the popup layout and looks up every child view by id, failing at once if any
 * is missing. The views then stay reachable as typed final fields. Both inflate overloads end in
 * bind, which is the only place the private constructor is called.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.nid.core.R;

/**
 * Binds nid_custom_popup: icon, title and message of the default content, a container for a
 * caller's own view, and the two buttons.
 */
public final class CustomPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout defaultContent;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final View placeholderView;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private CustomPopupBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout defaultContent,
      @NonNull FrameLayout contentContainer, @NonNull ImageView iconView, @NonNull TextView titleView,
      @NonNull TextView messageView, @NonNull TextView positiveButton,
      @NonNull TextView negativeButton, @NonNull View placeholderView) {
    this.rootView = rootView;
    this.defaultContent = defaultContent;
    this.contentContainer = contentContainer;
    this.iconView = iconView;
    this.titleView = titleView;
    this.messageView = messageView;
    this.positiveButton = positiveButton;
    this.negativeButton = negativeButton;
    this.placeholderView = placeholderView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Not attached to any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand. This way root stays the layout's
    // own root, where inflating attached would return the parent instead.
    View root = inflater.inflate(R.layout.nid_custom_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPopupBinding bind(@NonNull View rootView) {
    // The order of these ids must match the casts below: views[0] becomes the LinearLayout,
    // views[1] the FrameLayout container, and so on down to the placeholder.
    int[] ids = {R.id.default_content, R.id.content_container, R.id.icon_view, R.id.title_view,
        R.id.message_view, R.id.positive_button, R.id.negative_button, R.id.placeholder_view};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        // A missing view throws right away, naming its resource, for example one ending in
        // "id/title_view".
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // A layout whose root is not a FrameLayout, or whose views have other types, fails here with a
    // ClassCastException.
    return new CustomPopupBinding((FrameLayout) rootView, (LinearLayout) views[0],
        (FrameLayout) views[1], (ImageView) views[2], (TextView) views[3], (TextView) views[4],
        (TextView) views[5], (TextView) views[6], views[7]);
  }
}
