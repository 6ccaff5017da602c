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
 * Holds the views of the non-token popup item. Both FrameLayouts are required, and bind throws if
 * either is absent.
 */
public final class NonTokenPopupItemBinding implements I4.b_2 {
  @N_2
  public final LinearLayout rootView;

  @N_2
  public final FrameLayout viewLogout;

  @N_2
  public final FrameLayout viewOtn;

  public NonTokenPopupItemBinding(@N_2 LinearLayout rootView, @N_2 FrameLayout viewLogout,
      @N_2 FrameLayout viewOtn) {
    this.rootView = rootView;
    this.viewLogout = viewLogout;
    this.viewOtn = viewOtn;
  }

  @Override
  @N_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @N_2
  public static NonTokenPopupItemBinding inflate(@N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @N_2
  public static NonTokenPopupItemBinding inflate(@N_2 LayoutInflater inflater,
      @P_2 ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so a null parent with
    // attachToParent true fails.
    View root = inflater.inflate(R.layout.nid_simple_item_non_token_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @N_2
  public static NonTokenPopupItemBinding bind(@N_2 View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in order and id is reassigned before each one, so the error names the first
    // missing view. If both are missing, only view_logout is reported.
    missingId: {
      id = R.id.view_logout;
      FrameLayout viewLogout = (FrameLayout) I4.c_2.a(rootView, id);
      if (viewLogout == null) {
        break missingId;
      }

      id = R.id.view_otn;
      FrameLayout viewOtn = (FrameLayout) I4.c_2.a(rootView, id);
      if (viewOtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new NonTokenPopupItemBinding((LinearLayout) rootView, viewLogout, viewOtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
