/*
 * Gathers the calls that only a wrapper around the platform android.webkit.WebView can honour,
 * kept apart from WebViewBackend so that other engines need not implement them.
 */
package webview

import android.webkit.DownloadListener
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient

/** What only the platform WebView engine offers: its settings, clients and scroll bars. */
interface WebViewExtras {
    fun clearCache(includeDiskFiles: Boolean)

    /**
     * The nullable return lets an implementation answer null when it has no platform settings to
     * give.
     */
    fun getSettings(): WebSettings?

    fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?)

    fun resumeTimers()

    fun setDownloadListener(listener: DownloadListener?)

    fun setHorizontalScrollbarOverlay(overlay: Boolean)

    fun setVerticalScrollbarOverlay(overlay: Boolean)

    fun setWebChromeClient(client: WebChromeClient)

    fun setWebViewClient(client: WebViewClient)
}
