/*
 * Binds the web view base layout, a RelativeLayout root with a NidWebView and a LinearLayout under
 * the webView and wholeView ids. Inflating loads the layout and passes its root to bind. bind
 * casts the root first, then finds webView and wholeView in that order. The root is stored twice,
 * as root and as contentRoot, and a missing child makes bind throw a NullPointerException naming
 * its id.
 */
package app.login.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.navercorp.nid.login.R;
import com.navercorp.nid.webkit.NidWebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class XwhaleWebviewBaseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final NidWebView webView;

  @NonNull
  public final LinearLayout wholeView;

  public XwhaleWebviewBaseBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout contentRoot, @NonNull NidWebView webView,
      @NonNull LinearLayout wholeView) {
    this.root = root;
    this.contentRoot = contentRoot;
    this.webView = webView;
    this.wholeView = wholeView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static XwhaleWebviewBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XwhaleWebviewBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view joins parent through the addView below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.xwhale_webivew_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XwhaleWebviewBaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException even when both children are present.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.webView;
      NidWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.wholeView;
      LinearLayout wholeView = ViewBindings.findChildViewById(rootView, id);
      if (wholeView == null) {
        break missingId;
      }

      // The same root object is passed as both root and contentRoot, so the two fields refer to
      // one view.
      return new XwhaleWebviewBaseBinding(root, root, webView, wholeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
