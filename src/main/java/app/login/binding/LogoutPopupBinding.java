package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.login.R;

/**
 * Holds the ten views of nid_logout_popup, resolved once in bind. Every field is final and set
 * only by the constructor.
 */
public final class LogoutPopupBinding implements I4.b_2 {
  @g.N_2
  public final FrameLayout rootView;

  @g.N_2
  public final ImageView closeButton;

  @g.N_2
  public final Button okButton;

  @g.N_2
  public final TextView checkboxMessage;

  @g.N_2
  public final TextView description;

  @g.N_2
  public final ImageView removeAllImage;

  @g.N_2
  public final ImageView removeIdImage;

  @g.N_2
  public final TextView title;

  @g.N_2
  public final LinearLayout removeAllView;

  @g.N_2
  public final LinearLayout removeIdView;

  /**
   * Stores the references as given and checks none of them, so any caller other than bind must
   * supply the right views itself.
   */
  public LogoutPopupBinding(@g.N_2 FrameLayout rootView, @g.N_2 ImageView closeButton,
      @g.N_2 Button okButton, @g.N_2 TextView checkboxMessage,
      @g.N_2 TextView description, @g.N_2 ImageView removeAllImage,
      @g.N_2 ImageView removeIdImage, @g.N_2 TextView title,
      @g.N_2 LinearLayout removeAllView, @g.N_2 LinearLayout removeIdView) {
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
  @g.N_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static LogoutPopupBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static LogoutPopupBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    // false is passed here because with true the inflater returns parent, not the layout root, and
    // bind would then search the wrong view. Attaching is done by hand below, and parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.nid_logout_popup, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static LogoutPopupBinding bind(@g.N_2 View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // Views are checked in this order. The first null result leaves the block, so only that id is
    // reported and later ids are never tried.
    missingId: {
      id = R.id.nid_logout_popup_button_close;
      ImageView closeButton = (ImageView) I4.c_2.a(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_button_ok;
      Button okButton = (Button) I4.c_2.a(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_checkbox_message_remove_id;
      TextView checkboxMessage = (TextView) I4.c_2.a(rootView, id);
      if (checkboxMessage == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_description;
      TextView description = (TextView) I4.c_2.a(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_image_remove_all;
      ImageView removeAllImage = (ImageView) I4.c_2.a(rootView, id);
      if (removeAllImage == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_image_remove_id;
      ImageView removeIdImage = (ImageView) I4.c_2.a(rootView, id);
      if (removeIdImage == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_title;
      TextView title = (TextView) I4.c_2.a(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_view_remove_all;
      LinearLayout removeAllView = (LinearLayout) I4.c_2.a(rootView, id);
      if (removeAllView == null) {
        break missingId;
      }

      id = R.id.nid_logout_popup_view_remove_id;
      LinearLayout removeIdView = (LinearLayout) I4.c_2.a(rootView, id);
      if (removeIdView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a FrameLayout.
      return new LogoutPopupBinding((FrameLayout) rootView, closeButton, okButton, checkboxMessage,
          description, removeAllImage, removeIdImage, title, removeAllView, removeIdView);
    }
    // The full resource name, in the form package:id/entry, makes the message name the exact view
    // to add to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
