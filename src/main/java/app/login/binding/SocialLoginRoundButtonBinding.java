/*
 * Binds the round social-login button layout, a ConstraintLayout root with one AppCompatImageView
 * found under the logo id. The inflate methods load the layout and call bind. bind either returns
 * the root and the logo image wrapped together or throws a NullPointerException naming logo when
 * that child is missing.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SocialLoginRoundButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView logoImage;

  public SocialLoginRoundButtonBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView logoImage) {
    this.root = root;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialLoginRoundButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialLoginRoundButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view, and the manual addView below attaches it
    // only on request.
    View root = inflater.inflate(R.layout.nid_social_login_round_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialLoginRoundButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = (R.id.logo);
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      // If the logo child is absent, control jumps past the return to the exception below.
      if (logoImage == null) {
        break missingId;
      }

      return new SocialLoginRoundButtonBinding((ConstraintLayout) rootView, logoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
