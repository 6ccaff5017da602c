/*
 * Binds a social-login container layout whose LinearLayout root holds one child LinearLayout under
 * the first_container id. Inflating loads the layout and hands its root to bind. bind looks up
 * that single child and throws a NullPointerException carrying its resource name if the child is
 * absent.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.navercorp.nid.login.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SocialLoginContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout firstContainer;

  public SocialLoginContainerBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout firstContainer) {
    this.root = root;
    this.firstContainer = firstContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static SocialLoginContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SocialLoginContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the view is returned detached. When it is true, the view is added
    // to parent after inflation, and in both cases it takes layout params from parent during
    // inflation.
    View root = inflater.inflate(R.layout.social_login_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SocialLoginContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = (R.id.first_container);
      LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
      if (firstContainer == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's root has
      // another type.
      return new SocialLoginContainerBinding((LinearLayout) rootView, firstContainer);
    }
    // bind makes only one lookup, so reaching this line always means first_container was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
