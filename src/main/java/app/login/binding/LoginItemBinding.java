package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.navercorp.nid.login.R;

import g.N_2;
import g.P_2;

/**
 * Holds the views of the login item row. Four children are required, and the root itself serves as
 * layoutItem.
 */
public final class LoginItemBinding implements I4.b_2 {
  @N_2
  public final RelativeLayout rootView;

  @N_2
  public final ImageView iconDelete;

  @N_2
  public final ImageView iconMore;

  /**
   * Always the same object as rootView; bind never looks it up by id.
   */
  @N_2
  public final RelativeLayout layoutItem;

  @N_2
  public final TextView textId;

  @N_2
  public final FrameLayout viewIcon;

  public LoginItemBinding(@N_2 RelativeLayout rootView, @N_2 ImageView iconDelete,
      @N_2 ImageView iconMore, @N_2 RelativeLayout layoutItem, @N_2 TextView textId,
      @N_2 FrameLayout viewIcon) {
    this.rootView = rootView;
    this.iconDelete = iconDelete;
    this.iconMore = iconMore;
    this.layoutItem = layoutItem;
    this.textId = textId;
    this.viewIcon = viewIcon;
  }

  @Override
  @N_2
  public RelativeLayout getRoot() {
    return rootView;
  }

  @N_2
  public static LoginItemBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @N_2
  public static LoginItemBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is manual, so a null parent with
    // attachToParent true fails.
    View root = inflater.inflate(R.layout.nid_simple_login_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @N_2
  public static LoginItemBinding bind(@N_2 View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // id is reassigned before every lookup, so the error names the first missing child in the
    // order icon_delete, icon_more, text_id, view_icon.
    missingId: {
      id = R.id.icon_delete;
      ImageView iconDelete = (ImageView) I4.c_2.a(rootView, id);
      if (iconDelete == null) {
        break missingId;
      }

      id = R.id.icon_more;
      ImageView iconMore = (ImageView) I4.c_2.a(rootView, id);
      if (iconMore == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here rather than the
      // missing-view error.
      RelativeLayout layoutItem = (RelativeLayout) rootView;

      id = R.id.text_id;
      TextView textId = (TextView) I4.c_2.a(rootView, id);
      if (textId == null) {
        break missingId;
      }

      id = R.id.view_icon;
      FrameLayout viewIcon = (FrameLayout) I4.c_2.a(rootView, id);
      if (viewIcon == null) {
        break missingId;
      }

      return new LoginItemBinding((RelativeLayout) rootView, iconDelete, iconMore, layoutItem,
          textId, viewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
