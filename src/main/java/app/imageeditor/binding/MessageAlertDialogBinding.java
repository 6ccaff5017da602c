/*
 * Gives typed access to the cancel button, OK button and message text of the message_alert_dialog
 * layout under its ConstraintLayout root. Callers either inflate it or pass an existing view to
 * bind, which searches for button_cancel, button_ok and message in that order. bind throws a
 * NullPointerException naming the first one absent, so any holder it returns has all three fields
 * set.
 */
package app.imageeditor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.navercorp.android.smarteditorextends.imageeditor.R;

public final class MessageAlertDialogBinding implements ViewBinding {

  /**
   * The root view of this layout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The cancel button.
   */
  @NonNull
  public final TextView buttonCancel;

  /**
   * The OK button.
   */
  @NonNull
  public final TextView buttonOk;

  /**
   * The message of this dialog.
   */
  @NonNull
  public final TextView message;

  public MessageAlertDialogBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView buttonCancel, @NonNull final TextView buttonOk,
      @NonNull final TextView message) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonOk = buttonOk;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageAlertDialogBinding bind(@NonNull final View rootView) {
    // Holds the id being looked up so a missing view can be named in the error.
    int id;
    // A break skips construction with id left at the failed lookup; for example, when the cancel
    // button exists but the OK button does not, id is R.id.button_ok and message is not searched.
    missingId: {
      id = R.id.button_cancel;
      final TextView buttonCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.button_ok;
      final TextView buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.message;
      final TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type throws ClassCastException.
      return new MessageAlertDialogBinding((ConstraintLayout) rootView, buttonCancel, buttonOk,
          message);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MessageAlertDialogBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAlertDialogBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // With attachToParent false, the parent only lends layout parameters to the root; passing true
    // requires a non-null parent for addView.
    final View root = inflater.inflate(R.layout.message_alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
