package com.navercorp.nid.browser

import com.navercorp.nid.webkit.WebLoadingState
import webview.WebLoadingListener

class LoadingStateListener(
    private val host: WebViewBaseActivity,
) : WebLoadingListener {
    /**
     * Only page starts update the host URL; other states and the code are ignored.
     */
    override fun onLoadingStateChanged(url: String, state: WebLoadingState, code: Int) {
        when (state) {
            WebLoadingState.PageStarted -> {
                host.setUrl(url)
            }
            else -> {}
        }
    }
}
