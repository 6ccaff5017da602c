package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;

/**
 * Binds nid_modal_view_activity, which has one required child, outside.
 */
public final class ModalViewActivityBinding implements I4.b_2 {
  @g.N_2
  public final ConstraintLayout rootView;

  @g.N_2
  public final View outside;

  public ModalViewActivityBinding(@g.N_2 ConstraintLayout rootView,
      @g.N_2 View outside) {
    this.rootView = rootView;
    this.outside = outside;
  }

  @Override
  @g.N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static ModalViewActivityBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static ModalViewActivityBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    // false makes root the layout root. With true the inflater would hand back parent.
    View root = inflater.inflate(R.layout.nid_modal_view_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static ModalViewActivityBinding bind(@g.N_2 View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.outside;
      // Kept as a plain View with no cast, so any view type under this id binds.
      View outside = I4.c_2.a(rootView, id);
      if (outside == null) {
        break missingId;
      }

      // Only the root is cast, and a non-ConstraintLayout root throws ClassCastException.
      return new ModalViewActivityBinding((ConstraintLayout) rootView, outside);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
