package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.idp.ui.widget.NidSocialLoginRoundButton;
import com.navercorp.nid.login.ResourceIds;

import annotations.NonNull2;
import annotations.Nullable2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the nid_social_login_container layout, holding its ConstraintLayout root and three
 * round social login buttons. Every field is set once in the constructor.
 */
public final class NidSocialLoginContainerBinding implements ViewBinding {
  @NonNull2
  public final ConstraintLayout root;

  @NonNull2
  public final NidSocialLoginRoundButton facebookLoginButton;

  @NonNull2
  public final NidSocialLoginRoundButton googleLoginButton;

  @NonNull2
  public final NidSocialLoginRoundButton lineLoginButton;

  public NidSocialLoginContainerBinding(@NonNull2 ConstraintLayout root,
      @NonNull2 NidSocialLoginRoundButton facebookLoginButton,
      @NonNull2 NidSocialLoginRoundButton googleLoginButton,
      @NonNull2 NidSocialLoginRoundButton lineLoginButton) {
    this.root = root;
    this.facebookLoginButton = facebookLoginButton;
    this.googleLoginButton = googleLoginButton;
    this.lineLoginButton = lineLoginButton;
  }

  @Override
  @NonNull2
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull2
  public static NidSocialLoginContainerBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static NidSocialLoginContainerBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater take layout params from parent without
    // adding the view. Attaching is done by hand just below.
    View root = inflater.inflate(ResourceIds.layout.nid_social_login_container, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static NidSocialLoginContainerBinding bind(@NonNull2 View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it still holds the first missing
    // view's id, and the exception names that view.
    missingId: {
      id = ResourceIds.id.facebookLogin;
      NidSocialLoginRoundButton facebookLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookLoginButton == null) {
        break missingId;
      }

      id = ResourceIds.id.googleLogin;
      NidSocialLoginRoundButton googleLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (googleLoginButton == null) {
        break missingId;
      }

      id = ResourceIds.id.lineLogin;
      NidSocialLoginRoundButton lineLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (lineLoginButton == null) {
        break missingId;
      }

      // The root is cast only after all three children are found. A missing child is reported
      // first; a non-ConstraintLayout root then throws ClassCastException.
      return new NidSocialLoginContainerBinding((ConstraintLayout) rootView, facebookLoginButton,
          googleLoginButton, lineLoginButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
