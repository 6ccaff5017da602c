/*
 * Binds an oEmbed item. It looks up the container, web view, loading indicator and error text that
 * the base holder works with, and configures the web view once, when the holder is created.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.core.view.SETextView
import com.navercorp.fennonia.core.viewholder.SEOEmbedViewHolder

open class SEEditorOEmbedViewHolder constructor(
    itemView: View
) : SEOEmbedViewHolder(itemView) {
    override val container: ViewGroup = itemView.findViewById(R.id.container)
    override val webView: WebView = itemView.findViewById(R.id.oembed_content)
    override val loading: View = itemView.findViewById(R.id.loading)
    override val errorText: SETextView = itemView.findViewById(R.id.error_text)

    init {
        // Settings are applied before the base class's clients are attached. resumeTimers acts on
        // WebView timers across the whole process and restarts any that were paused.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        webView.overScrollMode = WebView.OVER_SCROLL_NEVER
        webView.resumeTimers()
        webView.webViewClient = webViewClient
        webView.webChromeClient = webViewChromeClient
    }
}
