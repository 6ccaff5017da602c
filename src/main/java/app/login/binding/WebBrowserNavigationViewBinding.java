/*
 * Binds the browser navigation bar layout, a ConstraintLayout root with four AppCompatImageView
 * buttons under the back, exit, forward and refresh ids. Inflating loads the layout and calls
 * bind. bind resolves the four buttons in that order and returns a binding only if each one is
 * found. When one is missing, bind throws a NullPointerException carrying the resource name of the
 * first absent button.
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

public final class WebBrowserNavigationViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView exitButton;

  @NonNull
  public final AppCompatImageView forwardButton;

  @NonNull
  public final AppCompatImageView refreshButton;

  public WebBrowserNavigationViewBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView exitButton,
      @NonNull AppCompatImageView forwardButton, @NonNull AppCompatImageView refreshButton) {
    this.root = root;
    this.backButton = backButton;
    this.exitButton = exitButton;
    this.forwardButton = forwardButton;
    this.refreshButton = refreshButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebBrowserNavigationViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebBrowserNavigationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; parent, when given, only provides layout params
    // unless attachToParent adds the view below.
    View root = inflater.inflate(R.layout.nid_web_browser_navigation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBrowserNavigationViewBinding bind(@NonNull View rootView) {
    int id;
    // The order back, exit, forward, refresh decides which id is reported. If both exit and
    // refresh are missing, only exit appears in the message.
    missingId: {
      id = R.id.back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.exit;
      AppCompatImageView exitButton = ViewBindings.findChildViewById(rootView, id);
      if (exitButton == null) {
        break missingId;
      }

      id = R.id.forward;
      AppCompatImageView forwardButton = ViewBindings.findChildViewById(rootView, id);
      if (forwardButton == null) {
        break missingId;
      }

      id = R.id.refresh;
      AppCompatImageView refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      // The constructor receives the buttons in back, exit, forward, refresh order, matching its
      // parameter list. The root cast throws ClassCastException unless the root is a
      // ConstraintLayout.
      return new WebBrowserNavigationViewBinding((ConstraintLayout) rootView, backButton, exitButton,
          forwardButton, refreshButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
