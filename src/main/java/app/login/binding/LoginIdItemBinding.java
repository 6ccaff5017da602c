package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;

import g.N_2;
import g.P_2;

/**
 * Holds the views of the login id row. Five children are looked up and null-checked in bind, and
 * the root doubles as layoutItem.
 */
public final class LoginIdItemBinding implements I4.b_2 {
  @N_2
  public final ConstraintLayout rootView;

  @N_2
  public final RelativeLayout buttonLayout;

  @N_2
  public final AppCompatImageView delete;

  @N_2
  public final AppCompatTextView idText;

  /**
   * Always the same object as rootView, because bind takes it from the root rather than looking it
   * up.
   */
  @N_2
  public final ConstraintLayout layoutItem;

  @N_2
  public final AppCompatImageView loggedIcon;

  @N_2
  public final AppCompatImageView menu;

  public LoginIdItemBinding(@N_2 ConstraintLayout rootView,
      @N_2 RelativeLayout buttonLayout, @N_2 AppCompatImageView delete,
      @N_2 AppCompatTextView idText, @N_2 ConstraintLayout layoutItem,
      @N_2 AppCompatImageView loggedIcon, @N_2 AppCompatImageView menu) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.delete = delete;
    this.idText = idText;
    this.layoutItem = layoutItem;
    this.loggedIcon = loggedIcon;
    this.menu = menu;
  }

  @Override
  @N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @N_2
  public static LoginIdItemBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @N_2
  public static LoginIdItemBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is manual, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.nid_simple_login_id_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @N_2
  public static LoginIdItemBinding bind(@N_2 View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup overwrites id before it runs, so the thrown message names the first missing
    // child in this order: buttonLayout, delete, idText, loggedIcon, menu.
    missingId: {
      id = R.id.buttonLayout;
      RelativeLayout buttonLayout = (RelativeLayout) I4.c_2.a(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.delete;
      AppCompatImageView delete = (AppCompatImageView) I4.c_2.a(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.idText;
      AppCompatTextView idText = (AppCompatTextView) I4.c_2.a(rootView, id);
      if (idText == null) {
        break missingId;
      }

      // There is no lookup or null check here. A root that is not a ConstraintLayout throws
      // ClassCastException at this cast, before the remaining children are checked.
      ConstraintLayout layoutItem = (ConstraintLayout) rootView;

      id = R.id.loggedIcon;
      AppCompatImageView loggedIcon = (AppCompatImageView) I4.c_2.a(rootView, id);
      if (loggedIcon == null) {
        break missingId;
      }

      id = R.id.menu;
      AppCompatImageView menu = (AppCompatImageView) I4.c_2.a(rootView, id);
      if (menu == null) {
        break missingId;
      }

      return new LoginIdItemBinding((ConstraintLayout) rootView, buttonLayout, delete, idText,
          layoutItem, loggedIcon, menu);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
