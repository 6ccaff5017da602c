/*
 * Wraps the find-and-sign-up popup window layout in typed references. It holds a ConstraintLayout
 * root, two divider views and three FrameLayout entries for finding the id, finding the password
 * and signing up. inflate builds the tree, optionally attaches it to the given parent and then
 * defers to bind. bind fails with a NullPointerException naming the first required child it cannot
 * find, so any binding returned has all five children non-null.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.nid.login.R;

public final class FindAndSignUpPopupWindowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class can serve as this divider in the layout.
   */
  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final FrameLayout findId;

  @NonNull
  public final FrameLayout findPassword;

  @NonNull
  public final FrameLayout signUp;

  public FindAndSignUpPopupWindowBinding(@NonNull ConstraintLayout rootView,
      @NonNull View divider1, @NonNull View divider2, @NonNull FrameLayout findId,
      @NonNull FrameLayout findPassword, @NonNull FrameLayout signUp) {
    this.rootView = rootView;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.findId = findId;
    this.findPassword = findPassword;
    this.signUp = signUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FindAndSignUpPopupWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the popup root is inflated without parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FindAndSignUpPopupWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred to the explicit addView below; a true attachToParent with a null
    // parent throws there.
    View root = inflater.inflate(R.layout.nid_find_and_sign_up_popup_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FindAndSignUpPopupWindowBinding bind(@NonNull View rootView) {
    // Every required child view must exist; the first missing one is reported by its ID.
    int id;
    // Each step assigns id before searching, so a break leaves id naming the failed view; the
    // order is divider1, divider2, findId, findPassword, signUp.
    missingId: {
      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.findId;
      FrameLayout findId = ViewBindings.findChildViewById(rootView, id);
      if (findId == null) {
        break missingId;
      }

      id = R.id.findPassword;
      FrameLayout findPassword = ViewBindings.findChildViewById(rootView, id);
      if (findPassword == null) {
        break missingId;
      }

      id = R.id.signUp;
      FrameLayout signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FindAndSignUpPopupWindowBinding((ConstraintLayout) rootView, divider1, divider2,
          findId, findPassword, signUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
