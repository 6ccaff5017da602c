/*
 * Shows an oEmbed item in a WebView sized by the model's width:height ratio. A loading placeholder
 * at least 16:9 tall covers it until the page commits. onBind hides the error text before the base
 * bind. render installs the holder's own WebViewClient after the base render. That client switches
 * between the placeholder, the web view and the error text on page-start, commit and main-frame
 * error events, and logs error details when WebView can supply them.
 */
package com.navercorp.android.fennonia.editor.viewholder

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.R
import com.navercorp.fennonia.core.view.SETextView
import com.navercorp.fennonia.core.viewholder.EmbedViewHolder
import com.navercorp.fennonia.core.viewmodel.SEOEmbedViewModel
import kotlin.math.roundToInt

open class OEmbedViewHolder(itemView: View) : EmbedViewHolder(itemView) {

    private val webView = itemView.findViewById<WebView>(R.id.content)
    private val loadingView = itemView.findViewById<View>(R.id.loading)
    private val errorText = itemView.findViewById<SETextView>(R.id.error_text)

    /**
     * One client instance serves every bind of this holder, so its isError and url fields carry
     * over between pages until onPageStarted resets them.
     */
    private val webClient = OEmbedWebViewClient()

    override fun getWebView(): WebView = webView

    override fun onBind(data: SEOEmbedViewModel) {
        errorText.visibility = View.GONE
        super.onBind(data)
    }

    override fun render(data: SEOEmbedViewModel) {
        super.render(data)
        // Set after super.render, so this client replaces any client installed during the base
        // render.
        getWebView().webViewClient = webClient
    }

    override val placeholderView: View get() = loadingView

    override fun loadEmbed(model: SEOEmbedViewModel) {

        val layoutParams = getWebView().layoutParams as ConstraintLayout.LayoutParams
        // For example, a 640 × 360 model gives the ConstraintLayout ratio "640:360", so the height
        // follows the constrained width.
        layoutParams.dimensionRatio = "${model.size.width}:${model.size.height}"
        getWebView().layoutParams = layoutParams

        // measuredWidth is unreliable before layout, so the height update is deferred to a
        // one-shot listener that removes itself on its first call.
        if (!getWebView().isLaidOut || getWebView().isLayoutRequested) {
            getWebView().addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    // The minimum height is 9/16 of the web view's measured width; a width of 1080
                    // gives 607.5, which rounds to 608.
                    placeholderView.minimumHeight = ((getWebView().measuredWidth * 9.0f / 16).roundToInt())
                }

            })
        } else {
            placeholderView.minimumHeight = ((getWebView().measuredWidth * 9.0f / 16).roundToInt())
        }
    }

    fun getErrorText(): SETextView {
        return errorText
    }

    inner class OEmbedWebViewClient : WebViewClientCompat() {
        var isError = false
        var url = ""

        override fun onPageCommitVisible(view: WebView, url: String) {
            super.onPageCommitVisible(view, url)
            if (!isError) {
                // url was recorded at page start, so the views only switch if the holder still
                // shows that same component's inputUrl when the page commits.
                if (this.url == viewModel.component.inputUrl) {
                    getErrorText().visibility = View.GONE
                    placeholderView.visibility = View.GONE
                    getWebView().visibility = View.VISIBLE
                }
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            this.isError = false
            // The recorded value is the bound component's inputUrl, not the url argument that
            // WebView passes in.
            this.url = viewModel.component.inputUrl
        }

        @SuppressLint("RequiresFeature")
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            webError: WebResourceErrorCompat,
        ) {
            super.onReceivedError(view, request, webError)

            // Only main-frame errors switch to the error text; subresource errors are just logged.
            // INVISIBLE keeps the web view's ratio-sized space in the layout.
            if (request.isForMainFrame()) {
                isError = true
                getErrorText().visibility = View.VISIBLE
                placeholderView.visibility = View.GONE
                getWebView().visibility = View.INVISIBLE
            }

            // errorCode and description may only be read when both WebView features are supported;
            // otherwise nothing is logged.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE) &&
                WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)
            ) {
                val errorCode = webError.errorCode
                val description = webError.description
                val requestUrl = request.url
                val method = request.method
                val headerMap: Map<String, String> = request.requestHeaders
                SEOneLogger.error(
                    "SEEditorOEmbedViewHolder",
                    "error: $errorCode, $description, request: $requestUrl, $method, $headerMap",
                    true
                )
            }
        }
    }
}
