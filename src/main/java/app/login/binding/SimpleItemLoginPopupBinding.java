/*
 * Binds the simple item login popup layout: a LinearLayout root with three FrameLayout children
 * under the ids view_delete_id, view_logout and view_otn. The inflate overloads and bind follow
 * the same path as the other bindings. A binding is returned only when all three children are
 * found; otherwise a NullPointerException names the first missing id.
 */
package app.login.binding;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.navercorp.nid.login.R;

public final class SimpleItemLoginPopupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout deleteView;

  @NonNull
  public final FrameLayout logoutView;

  @NonNull
  public final FrameLayout otnView;

  public SimpleItemLoginPopupBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout deleteView, @NonNull FrameLayout logoutView,
      @NonNull FrameLayout otnView) {
    this.rootView = rootView;
    this.deleteView = deleteView;
    this.logoutView = logoutView;
    this.otnView = otnView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleItemLoginPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleItemLoginPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and attaching, if requested, follows.
    View root = inflater.inflate(R.layout.nid_simple_item_login_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleItemLoginPopupBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up id so a missing view can be reported by name.
    int id;
    // The children are checked in the order view_delete_id, view_logout, view_otn, and the first
    // absent one is reported.
    missingId: {
      id = R.id.view_delete_id;
      // Each child must be a FrameLayout; otherwise the cast throws ClassCastException instead of
      // the missing-view exception.
      FrameLayout deleteView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (deleteView == null) {
        break missingId;
      }

      id = R.id.view_logout;
      FrameLayout logoutView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (logoutView == null) {
        break missingId;
      }

      id = R.id.view_otn;
      FrameLayout otnView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (otnView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type throws ClassCastException.
      return new SimpleItemLoginPopupBinding((LinearLayout) rootView, deleteView, logoutView,
          otnView);
    }
    // For example, if view_logout is absent, the message ends with a name of the form
    // package:id/view_logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
