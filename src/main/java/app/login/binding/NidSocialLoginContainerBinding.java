/*
 * Binds the social-login container layout and exposes three NidSocialLoginRoundButton children
 * found under the facebookLogin, googleLogin and lineLogin ids. The inflate overloads load the
 * layout and delegate to bind. bind resolves the buttons in that order and returns a binding only
 * when all three exist. Otherwise it throws a NullPointerException naming the first id it could
 * not find.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.idp.ui.widget.NidSocialLoginRoundButton;
import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NidSocialLoginContainerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final NidSocialLoginRoundButton facebookLoginButton;

  @NonNull
  public final NidSocialLoginRoundButton googleLoginButton;

  @NonNull
  public final NidSocialLoginRoundButton lineLoginButton;

  public NidSocialLoginContainerBinding(@NonNull ConstraintLayout root,
      @NonNull NidSocialLoginRoundButton facebookLoginButton,
      @NonNull NidSocialLoginRoundButton googleLoginButton,
      @NonNull NidSocialLoginRoundButton lineLoginButton) {
    this.root = root;
    this.facebookLoginButton = facebookLoginButton;
    this.googleLoginButton = googleLoginButton;
    this.lineLoginButton = lineLoginButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NidSocialLoginContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NidSocialLoginContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. The attachToParent
    // check below decides whether the view is added to the parent.
    View root = inflater.inflate(R.layout.nid_social_login_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NidSocialLoginContainerBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run facebookLogin, then googleLogin, then lineLogin, and the first null breaks out
    // with id naming that view. A layout lacking both the Google and LINE buttons therefore
    // reports only googleLogin.
    missingId: {
      id = R.id.facebookLogin;
      NidSocialLoginRoundButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = R.id.googleLogin;
      NidSocialLoginRoundButton googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
        break missingId;
      }

      id = R.id.lineLogin;
      NidSocialLoginRoundButton lineLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (lineLoginButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type throws ClassCastException here.
      return new NidSocialLoginContainerBinding((ConstraintLayout) rootView, facebookLoginButton,
          googleLoginButton, lineLoginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
