/*
 * Binds the non-token popup item, exposing its logout and view_otn frames. inflate loads the
 * layout and hands the root to bind. bind checks view_logout first, then view_otn, and throws at
 * the first one absent.
 */
package app.login.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NonTokenPopupItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout viewLogout;

  @NonNull
  public final FrameLayout viewOtn;

  public NonTokenPopupItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout viewLogout,
      @NonNull FrameLayout viewOtn) {
    this.rootView = rootView;
    this.viewLogout = viewLogout;
    this.viewOtn = viewOtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NonTokenPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NonTokenPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to the parent only after inflation. A null parent together with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.nid_simple_item_non_token_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NonTokenPopupItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.view_logout;
      FrameLayout viewLogout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewLogout == null) {
        break missingId;
      }

      // Checked only after view_logout is found, so when both are missing the error names
      // view_logout.
      id = R.id.view_otn;
      FrameLayout viewOtn = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (viewOtn == null) {
        break missingId;
      }

      return new NonTokenPopupItemBinding((LinearLayout) rootView, viewLogout, viewOtn);
    }
    // id is whichever lookup last ran, which is the one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
