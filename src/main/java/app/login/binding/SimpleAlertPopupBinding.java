package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.navercorp.nid.login.R;

/**
 * Binds the message and positive texts of nid_simple_alert_popup.
 */
public final class SimpleAlertPopupBinding implements I4.b_2 {
  @g.N_2
  public final FrameLayout rootView;

  @g.N_2
  public final TextView message;

  @g.N_2
  public final TextView positive;

  public SimpleAlertPopupBinding(@g.N_2 FrameLayout rootView, @g.N_2 TextView message,
      @g.N_2 TextView positive) {
    this.rootView = rootView;
    this.message = message;
    this.positive = positive;
  }

  @Override
  @g.N_2
  public FrameLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static SimpleAlertPopupBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static SimpleAlertPopupBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    // false makes root the layout root rather than parent.
    View root = inflater.inflate(R.layout.nid_simple_alert_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static SimpleAlertPopupBinding bind(@g.N_2 View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // message is checked first, so if both views are missing only message is reported.
    missingId: {
      id = R.id.message;
      TextView message = (TextView) I4.c_2.a(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.positive;
      TextView positive = (TextView) I4.c_2.a(rootView, id);
      if (positive == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws.
      return new SimpleAlertPopupBinding((FrameLayout) rootView, message, positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
