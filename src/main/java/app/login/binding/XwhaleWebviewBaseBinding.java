package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.navercorp.nid.login.ResourceIds;
import com.navercorp.nid.webkit.NidWebView;

import annotations.NonNull2;
import annotations.Nullable2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the xwhale_webivew_base layout: a RelativeLayout root with a web view and a
 * LinearLayout wholeView.
 */
public final class XwhaleWebviewBaseBinding implements ViewBinding {
  @NonNull2
  public final RelativeLayout root;

  /**
   * The same object as root; no child with its own id is looked up for it.
   */
  @NonNull2
  public final RelativeLayout contentRoot;

  @NonNull2
  public final NidWebView webView;

  @NonNull2
  public final LinearLayout wholeView;

  public XwhaleWebviewBaseBinding(@NonNull2 RelativeLayout root,
      @NonNull2 RelativeLayout contentRoot, @NonNull2 NidWebView webView,
      @NonNull2 LinearLayout wholeView) {
    this.root = root;
    this.contentRoot = contentRoot;
    this.webView = webView;
    this.wholeView = wholeView;
  }

  @Override
  @NonNull2
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull2
  public static XwhaleWebviewBaseBinding inflate(@NonNull2 LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull2
  public static XwhaleWebviewBaseBinding inflate(@NonNull2 LayoutInflater inflater,
      @Nullable2 ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds.layout.xwhale_webivew_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull2
  public static XwhaleWebviewBaseBinding bind(@NonNull2 View rootView) {
    int id;
    missingId: {
      // Unlike the other lookups, this cast runs first. A wrong root type throws
      // ClassCastException before any missing view is checked.
      RelativeLayout root = (RelativeLayout) rootView;

      id = ResourceIds.id.webView;
      NidWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = ResourceIds.id.wholeView;
      LinearLayout wholeView = ViewBindings.findChildViewById(rootView, id);
      if (wholeView == null) {
        break missingId;
      }

      // root is passed twice, filling both root and contentRoot with the same view.
      return new XwhaleWebviewBaseBinding(root, root, webView, wholeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
