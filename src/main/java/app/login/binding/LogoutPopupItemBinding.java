package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.navercorp.nid.login.R;

import g.N_2;
import g.P_2;

/**
 * Holds the views of the logout popup item layout. Instances normally come from bind, which checks
 * every required child before construction.
 */
public final class LogoutPopupItemBinding implements I4.b_2 {
  @N_2
  public final LinearLayout rootView;

  @N_2
  public final FrameLayout viewDeleteId;

  public LogoutPopupItemBinding(@N_2 LinearLayout rootView,
      @N_2 FrameLayout viewDeleteId) {
    this.rootView = rootView;
    this.viewDeleteId = viewDeleteId;
  }

  @Override
  @N_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @N_2
  public static LogoutPopupItemBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @N_2
  public static LogoutPopupItemBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params. Attaching happens by hand
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.nid_simple_item_logout_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @N_2
  public static LogoutPopupItemBinding bind(@N_2 View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.view_delete_id;
      FrameLayout viewDeleteId = (FrameLayout) I4.c_2.a(rootView, id);
      if (viewDeleteId == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, not with the
      // missing-view error.
      return new LogoutPopupItemBinding((LinearLayout) rootView, viewDeleteId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
