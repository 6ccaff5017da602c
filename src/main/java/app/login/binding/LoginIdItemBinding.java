/*
 * Wraps one inflated login-id row so its child views are reachable as typed fields. Either inflate
 * method loads the row layout and passes the root to bind; bind can also be called on a row that
 * was inflated elsewhere. bind looks up each required child by id, in field order, and builds the
 * holder. It stops at the first view it cannot find and throws an exception that names that view's
 * resource.
 */
package app.login.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LoginIdItemBinding implements ViewBinding {
  /**
   * The inflated row itself. layoutItem points at this same view, because bind sets both from one
   * root.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout buttonLayout;

  @NonNull
  public final AppCompatImageView delete;

  @NonNull
  public final AppCompatTextView idText;

  @NonNull
  public final ConstraintLayout layoutItem;

  @NonNull
  public final AppCompatImageView loggedIcon;

  @NonNull
  public final AppCompatImageView menu;

  public LoginIdItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout buttonLayout, @NonNull AppCompatImageView delete,
      @NonNull AppCompatTextView idText, @NonNull ConstraintLayout layoutItem,
      @NonNull AppCompatImageView loggedIcon, @NonNull AppCompatImageView menu) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.delete = delete;
    this.idText = idText;
    this.layoutItem = layoutItem;
    this.loggedIcon = loggedIcon;
    this.menu = menu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginIdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginIdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when the caller asks to attach, so the parent only
    // supplies layout params here. Attaching happens below through addView. A null parent with
    // attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.nid_simple_login_id_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginIdItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatImageView delete = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.idText;
      AppCompatTextView idText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      // Not looked up, since the root is the item layout. This cast throws ClassCastException if
      // the layout's root is not a ConstraintLayout.
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      id = R.id.loggedIcon;
      AppCompatImageView loggedIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (loggedIcon == null) {
        break missingId;
      }

      id = R.id.menu;
      AppCompatImageView menu = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      return new LoginIdItemBinding((ConstraintLayout) rootView, buttonLayout, delete, idText,
          layoutItem, loggedIcon, menu);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // R.id.idText comes back null, the message names that resource, not buttonLayout or delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
