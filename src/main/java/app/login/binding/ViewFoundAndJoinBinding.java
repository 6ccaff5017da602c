/*
 * Binds the bar holding the forgot-id, forgot-password and sign-up TextViews under a LinearLayout
 * root. Each inflate overload loads the layout and passes its root to bind. bind looks up the
 * three texts in that order and wraps them with the root if all are found. The first one missing
 * makes bind throw a NullPointerException carrying that view's resource name.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the forgot-id, forgot-password and sign-up bar.
 */
public final class ViewFoundAndJoinBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView forgotIdText;

  @NonNull
  public final TextView forgotPwText;

  @NonNull
  public final TextView signUpText;

  public ViewFoundAndJoinBinding(@NonNull LinearLayout root, @NonNull TextView forgotIdText,
      @NonNull TextView forgotPwText, @NonNull TextView signUpText) {
    this.root = root;
    this.forgotIdText = forgotIdText;
    this.forgotPwText = forgotPwText;
    this.signUpText = signUpText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewFoundAndJoinBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment, so the returned view is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFoundAndJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but the view joins parent only through the addView below.
    View root = inflater.inflate(R.layout.nid_view_found_and_join, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFoundAndJoinBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup. For example, if both forgot texts are found but the
    // sign-up text is missing, the exception reports the sign-up id.
    missingId: {
      id = R.id.nid_view_found_and_join_forgot_id;
      TextView forgotIdText = ViewBindings.findChildViewById(rootView, id);
      if (forgotIdText == null) {
        break missingId;
      }

      id = R.id.nid_view_found_and_join_forgot_pw;
      TextView forgotPwText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPwText == null) {
        break missingId;
      }

      id = R.id.nid_view_found_and_join_sign_up;
      TextView signUpText = ViewBindings.findChildViewById(rootView, id);
      if (signUpText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException for any other root type.
      return new ViewFoundAndJoinBinding((LinearLayout) rootView, forgotIdText, forgotPwText, signUpText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
