package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.navercorp.nid.login.R;

/**
 * Binds the three option frames of nid_simple_item_login_popup.
 */
public final class SimpleItemLoginPopupBinding implements I4.b_2 {
  @g.N_2
  public final LinearLayout rootView;

  @g.N_2
  public final FrameLayout deleteView;

  @g.N_2
  public final FrameLayout logoutView;

  @g.N_2
  public final FrameLayout otnView;

  public SimpleItemLoginPopupBinding(@g.N_2 LinearLayout rootView,
      @g.N_2 FrameLayout deleteView, @g.N_2 FrameLayout logoutView,
      @g.N_2 FrameLayout otnView) {
    this.rootView = rootView;
    this.deleteView = deleteView;
    this.logoutView = logoutView;
    this.otnView = otnView;
  }

  @Override
  @g.N_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static SimpleItemLoginPopupBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static SimpleItemLoginPopupBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout root. With true the inflater would return parent.
    View root = inflater.inflate(R.layout.nid_simple_item_login_popup, parent, false);
    // attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static SimpleItemLoginPopupBinding bind(@g.N_2 View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // delete, logout and otn views are checked in that order. The first missing one ends the
    // checks and is the only one named.
    missingId: {
      id = R.id.view_delete_id;
      FrameLayout deleteView = (FrameLayout) I4.c_2.a(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.view_logout;
      FrameLayout logoutView = (FrameLayout) I4.c_2.a(rootView, id);
      if (logoutView == null) {
        break missingId;
      }

      id = R.id.view_otn;
      FrameLayout otnView = (FrameLayout) I4.c_2.a(rootView, id);
      if (otnView == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new SimpleItemLoginPopupBinding((LinearLayout) rootView, deleteView, logoutView,
          otnView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
