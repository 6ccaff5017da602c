package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.navercorp.nid.login.ResourceIds;

import annotations.NonNull2;
import annotations.Nullable2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the nid_social_login_round_button layout: a ConstraintLayout root and its logo
 * image.
 */
public final class SocialLoginRoundButtonBinding implements ViewBinding {
  @NonNull2
  public final ConstraintLayout root;

  @NonNull2
  public final AppCompatImageView logoImage;

  public SocialLoginRoundButtonBinding(@NonNull2 ConstraintLayout root,
      @NonNull2 AppCompatImageView logoImage) {
    this.root = root;
    this.logoImage = logoImage;
  }

  @Override
  @NonNull2
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull2
  public static SocialLoginRoundButtonBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static SocialLoginRoundButtonBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Adding to it happens below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(ResourceIds.layout.nid_social_login_round_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static SocialLoginRoundButtonBinding bind(@NonNull2 View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so that a missing logo view is named in the exception message.
      id = (ResourceIds.id.logo);
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      return new SocialLoginRoundButtonBinding((ConstraintLayout) rootView, logoImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
