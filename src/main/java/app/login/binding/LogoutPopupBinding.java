/*
 * Wraps the logout popup layout, whose root is a FrameLayout, and holds typed references to its
 * close and OK controls, its three text views, and its two option rows with their images. Callers
 * either inflate the layout through an inflate overload or pass an existing root to bind. Both
 * paths end in bind, which resolves every child by id before the constructor builds the binding. A
 * missing child stops binding with a NullPointerException, so every field of a returned instance
 * refers to a view found in the layout.
 */
package app.login.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.login.R;

public final class LogoutPopupBinding implements ViewBinding {
  /**
   * Root of the layout and the value of getRoot; bind casts the passed view to FrameLayout, so a
   * root of another type throws ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView checkboxMessage;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView removeAllImage;

  @NonNull
  public final ImageView removeIdImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout removeAllView;

  @NonNull
  public final LinearLayout removeIdView;

  public LogoutPopupBinding(@NonNull FrameLayout rootView, @NonNull ImageView closeButton,
      @NonNull Button okButton, @NonNull TextView checkboxMessage,
      @NonNull TextView description, @NonNull ImageView removeAllImage,
      @NonNull ImageView removeIdImage, @NonNull TextView title,
      @NonNull LinearLayout removeAllView, @NonNull LinearLayout removeIdView) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.okButton = okButton;
    this.checkboxMessage = checkboxMessage;
    this.description = description;
    this.removeAllImage = removeAllImage;
    this.removeIdImage = removeIdImage;
    this.title = title;
    this.removeAllView = removeAllView;
    this.removeIdView = removeIdView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LogoutPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the returned root has no container until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LogoutPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent; parent is still passed so that its layout parameters are applied to the root, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.nid_logout_popup, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a child is missing the exception is thrown after root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static LogoutPopupBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // Each lookup sets id first and leaves this labeled block on null, so the code after the block
    // runs only when a view is missing; lookups run in a fixed order, and the first missing view
    // is the one reported.
    missingId: {
      id = R.id.nid_logout_popup_button_close;
      // The cast throws ClassCastException if the view with this id is not an ImageView; a null
      // result passes the cast and is caught by the check below.
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_button_ok;
      Button okButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_checkbox_message_remove_id;
      TextView checkboxMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (checkboxMessage == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_image_remove_all;
      ImageView removeAllImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (removeAllImage == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_image_remove_id;
      ImageView removeIdImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (removeIdImage == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_view_remove_all;
      LinearLayout removeAllView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (removeAllView == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_view_remove_id;
      LinearLayout removeIdView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (removeIdView == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded.
      return new LogoutPopupBinding((FrameLayout) rootView, closeButton, okButton, checkboxMessage,
          description, removeAllImage, removeIdImage, title, removeAllView, removeIdView);
    }
    // getResourceName turns the numeric id into its full name; for example, if the OK button is
    // absent, id still holds nid_logout_popup_button_ok and the message ends with a name of the
    // form package:id/nid_logout_popup_button_ok.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
