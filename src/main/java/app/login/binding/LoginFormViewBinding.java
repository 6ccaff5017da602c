/*
 * Wraps the login form layout in typed references: id and password rows, each with a
 * RelativeLayout container, an icon, an AutoCompleteTextView input and a delete image, plus a
 * divider, all under a ConstraintLayout root. inflate builds the tree, optionally attaches it and
 * passes it to bind. bind checks nine children in a fixed order and returns a binding only when
 * all are found. Otherwise it throws a NullPointerException that names the first missing id.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.nid.login.R;

public final class LoginFormViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Bound from the view with id deleteId, not deleteIdButton; renaming either side must keep the
   * lookup in bind matching the layout.
   */
  @NonNull
  public final AppCompatImageView deleteIdButton;

  /**
   * Bound from the id deletePassword, so the field name and the layout id differ here as well.
   */
  @NonNull
  public final AppCompatImageView deletePasswordButton;

  /**
   * Held as plain View, so the layout may use any view class for the divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView idIcon;

  @NonNull
  public final RelativeLayout idLayout;

  @NonNull
  public final AutoCompleteTextView idText;

  @NonNull
  public final AppCompatImageView passwordIcon;

  @NonNull
  public final RelativeLayout passwordLayout;

  /**
   * The password input is an AutoCompleteTextView, like the id input.
   */
  @NonNull
  public final AutoCompleteTextView passwordText;

  public LoginFormViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView deleteIdButton,
      @NonNull AppCompatImageView deletePasswordButton, @NonNull View divider,
      @NonNull AppCompatImageView idIcon, @NonNull RelativeLayout idLayout,
      @NonNull AutoCompleteTextView idText, @NonNull AppCompatImageView passwordIcon,
      @NonNull RelativeLayout passwordLayout, @NonNull AutoCompleteTextView passwordText) {
    this.rootView = rootView;
    this.deleteIdButton = deleteIdButton;
    this.deletePasswordButton = deletePasswordButton;
    this.divider = divider;
    this.idIcon = idIcon;
    this.idLayout = idLayout;
    this.idText = idText;
    this.passwordIcon = passwordIcon;
    this.passwordLayout = passwordLayout;
    this.passwordText = passwordText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the form root stays detached and has no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginFormViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; attaching is explicit below, and attachToParent
    // true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.nid_login_form_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginFormViewBinding bind(@NonNull View rootView) {
    // Every required child view must exist; the first missing one is reported by its ID.
    int id;
    // Lookups go deleteId, deletePassword, divider, idIcon, idLayout, idText, passwordIcon,
    // passwordLayout, passwordText; if, say, both idText and passwordText are missing, only idText
    // is reported.
    missingId: {
      id = R.id.deleteId;
      // findChildViewById returns its result as the declared variable type, so a view with this id
      // but of another class throws ClassCastException instead of taking the missing-id path.
      AppCompatImageView deleteIdButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteIdButton == null) {
        break missingId;
      }

      id = R.id.deletePassword;
      AppCompatImageView deletePasswordButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePasswordButton == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.idIcon;
      AppCompatImageView idIcon = ViewBindings.findChildViewById(rootView, id);
      if (idIcon == null) {
        break missingId;
      }

      id = R.id.idLayout;
      RelativeLayout idLayout = ViewBindings.findChildViewById(rootView, id);
      if (idLayout == null) {
        break missingId;
      }

      id = R.id.idText;
      AutoCompleteTextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.passwordIcon;
      AppCompatImageView passwordIcon = ViewBindings.findChildViewById(rootView, id);
      if (passwordIcon == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      RelativeLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordText;
      AutoCompleteTextView passwordText = ViewBindings.findChildViewById(rootView, id);
      if (passwordText == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new LoginFormViewBinding((ConstraintLayout) rootView, deleteIdButton,
          deletePasswordButton, divider, idIcon, idLayout, idText, passwordIcon, passwordLayout,
          passwordText);
    }
    // id still holds the id whose lookup returned null, since each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
