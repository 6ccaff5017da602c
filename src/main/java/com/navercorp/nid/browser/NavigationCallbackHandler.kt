package com.navercorp.nid.browser

import android.app.Activity
import com.navercorp.nid.login.ui.widget.NidWebBrowserNavigationView
import com.navercorp.nid.webkit.NidWebView

/**
 * The in-app browser's bottom bar: back and forward through the page history, reload (the
 * refresh button), and close.
 */
class NavigationCallbackHandler(
    private val webView: NidWebView,
    private val activity: Activity,
) : NidWebBrowserNavigationView.Callback {
    override fun onBackClick() {
        webView.goBackIfPossible()
    }

    override fun onMenuClick() {
        if (webView.canGoForward()) {
            webView.goForward()
        }
    }

    override fun onHomeClick() {
        webView.reload()
    }

    override fun onCloseClick() {
        activity.finish()
    }
}
