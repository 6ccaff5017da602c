package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;

/**
 * Binds nid_simple_delete_popup_content_view, which exposes only its root and no child views.
 */
public final class SimpleDeletePopupContentViewBinding implements I4.b_2 {
  @g.N_2
  public final ConstraintLayout rootView;

  public SimpleDeletePopupContentViewBinding(@g.N_2 ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @g.N_2
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static SimpleDeletePopupContentViewBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static SimpleDeletePopupContentViewBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nid_simple_delete_popup_content_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static SimpleDeletePopupContentViewBinding bind(@g.N_2 View rootView) {
    // With no child checks, a null root would otherwise surface only at later use. This reports it
    // at once by parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new SimpleDeletePopupContentViewBinding((ConstraintLayout) rootView);
  }
}
