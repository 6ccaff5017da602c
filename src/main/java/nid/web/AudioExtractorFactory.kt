package nid.web

import android.content.Context
import webview.WebViewBackend

/** Makes the web engine for a login web view (NidWebViewFactory's creator). */
interface AudioExtractorFactory {
    fun create(context: Context): WebViewBackend
}
