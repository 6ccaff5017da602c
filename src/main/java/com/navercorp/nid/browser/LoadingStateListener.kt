/*
 * Records each URL as the host's current URL when its page starts loading; all other states and
 * the code are ignored.
 */
package com.navercorp.nid.browser

import com.navercorp.nid.webkit.WebLoadingState

class LoadingStateListener(
    private val host: WebViewBaseActivity,
) : app.webview.LoadingStateListener {
    override fun onLoadingStateChanged(url: String, state: WebLoadingState, code: Int) {
        when (state) {
            WebLoadingState.PageStarted -> {
                host.setCurrentUrl(url)
            }
            else -> {}
        }
    }
}
