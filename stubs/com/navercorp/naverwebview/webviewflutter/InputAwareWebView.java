// Stand-in for the webview_flutter Flutter plugin (Android side): InputAwareWebView, the plugin's
// WebView that remembers the Flutter view containing it (used there for keyboard focus).
package com.navercorp.naverwebview.webviewflutter;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

public class InputAwareWebView extends WebView {
    private View containerView;

    public InputAwareWebView(Context context, View containerView) {
        super(context);
        this.containerView = containerView;
    }

    public void setContainerView(View containerView) {
        this.containerView = containerView;
    }

    public void dispose() {
        containerView = null;
    }
}
