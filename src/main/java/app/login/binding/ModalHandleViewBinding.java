package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;

/**
 * Binds the handle and outside areas of nid_modal_handle_view.
 */
public final class ModalHandleViewBinding implements I4.b_2 {
  @g.N_2
  public final ConstraintLayout rootView;

  @g.N_2
  public final RelativeLayout handle;

  @g.N_2
  public final LinearLayout outside;

  public ModalHandleViewBinding(@g.N_2 ConstraintLayout rootView,
      @g.N_2 RelativeLayout handle, @g.N_2 LinearLayout outside) {
    this.rootView = rootView;
    this.handle = handle;
    this.outside = outside;
  }

  @Override
  @g.N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static ModalHandleViewBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static ModalHandleViewBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    // false keeps root as the inflated layout root. Attaching, when asked, happens through addView
    // below.
    View root = inflater.inflate(R.layout.nid_modal_handle_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static ModalHandleViewBinding bind(@g.N_2 View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // handle is checked before outside, so if both are missing only handle is reported.
    missingId: {
      id = R.id.handle;
      RelativeLayout handle = (RelativeLayout) I4.c_2.a(rootView, id);
      if (handle == null) {
        break missingId;
      }

      id = R.id.outside;
      LinearLayout outside = (LinearLayout) I4.c_2.a(rootView, id);
      if (outside == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ModalHandleViewBinding((ConstraintLayout) rootView, handle, outside);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
