package editor.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.navercorp.android.fennonia.editor.R;

/**
 * View binding for se_oglink_dialog_error. It has no child views, only the LinearLayout root.
 */
public final class OglinkDialogErrorBinding implements I4.b_2 {
  @g.N_2
  public final LinearLayout rootView;

  public OglinkDialogErrorBinding(@g.N_2 LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @g.N_2
  public LinearLayout getRoot() {
    return rootView;
  }

  @g.N_2
  public static OglinkDialogErrorBinding inflate(@g.N_2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @g.N_2
  public static OglinkDialogErrorBinding inflate(@g.N_2 LayoutInflater inflater,
      @g.P_2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.se_oglink_dialog_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @g.N_2
  public static OglinkDialogErrorBinding bind(@g.N_2 View rootView) {
    // No child lookup runs here that would fail first on a null view, so null is rejected
    // directly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new OglinkDialogErrorBinding((LinearLayout) rootView);
  }
}
