/*
 * Binds the web browser screen layout, a RelativeLayout root holding a LinearLayout container, a
 * ProgressBar, a NidWebBrowserNavigationView and a NidWebView. The inflate methods load the layout
 * and pass its root to bind. bind resolves container, loadingBar, navigation and webView in that
 * order. All four must be present for the binding to be built; the first absent one ends the
 * search, and bind throws a NullPointerException naming its id.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.navercorp.nid.login.R;
import com.navercorp.nid.login.ui.widget.NidWebBrowserNavigationView;
import com.navercorp.nid.webkit.NidWebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WebBrowserActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final NidWebBrowserNavigationView navigation;

  @NonNull
  public final NidWebView webView;

  public WebBrowserActivityBinding(@NonNull RelativeLayout root, @NonNull LinearLayout container,
      @NonNull ProgressBar loadingBar, @NonNull NidWebBrowserNavigationView navigation,
      @NonNull NidWebView webView) {
    this.root = root;
    this.container = container;
    this.loadingBar = loadingBar;
    this.navigation = navigation;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebBrowserActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the attachToParent check below adds the view to parent only when
    // requested.
    View root = inflater.inflate(R.layout.nid_web_browser_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebBrowserActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup runs only if the earlier ones succeeded. If loadingBar is missing, navigation
    // and webView are not looked up at all, and the message names loadingBar.
    missingId: {
      id = (R.id.container);
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.navigation;
      NidWebBrowserNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.webView;
      NidWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new WebBrowserActivityBinding((RelativeLayout) rootView, container, loadingBar,
          navigation, webView);
    }
    // Reports the resource name of the one lookup that failed, not every missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
