/*
 * Shows one web page inside a WebView that sits in a refresh view. start launches the screen with
 * the URL as an extra. onCreate loads that URL with JavaScript and DOM storage turned on.
 * SingleWebPageViewClient drives the refresh indicator, turning it on while a page loads and off
 * when the page finishes or an error is reported. It also logs error details when the WebView
 * supports reading them.
 */
package com.navercorp.android.fennonia.editor.material

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewClientCompat
import androidx.webkit.WebViewFeature
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import editor.binding.SingleWebPageBinding
import orientation.OrientationActivity

@StabilityInferred(parameters = 1)
class SingleWebPageActivity : OrientationActivity() {

    companion object {
        const val EXTRA_URL_KEY = "se_extra_key_url"

        fun start(context: Context, url: String) {
            val intent = Intent(context, SingleWebPageActivity::class.java)
            // onCreate reads the URL back from EXTRA_URL_KEY.
            intent.putExtra(EXTRA_URL_KEY, url)
            context.startActivity(intent)
        }
    }

    @SuppressLint("SetJavaScriptEnabled", "RequiresFeature")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = SingleWebPageBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The client is set before loadUrl, so the first page's start and finish events already
        // reach it and toggle the indicator.
        binding.webview.webViewClient = SingleWebPageViewClient(binding)

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.settings.domStorageEnabled = true

        // With no URL extra, loadUrl receives an empty string rather than null.
        binding.webview.loadUrl(intent.getStringExtra(EXTRA_URL_KEY) ?: "")
        // A refresh gesture reloads the current page. The reload fires onPageStarted and
        // onPageFinished again, which set and clear the indicator.
        binding.refresh.setOnRefreshListener {
            binding.webview.reload()
        }
    }

    /**
     * Holds the binding only to toggle refresh.isRefreshing from page events.
     */
    class SingleWebPageViewClient(
        private val binding: SingleWebPageBinding,
    ) : WebViewClientCompat() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding.refresh.isRefreshing = true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding.refresh.isRefreshing = false
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceErrorCompat,
        ) {
            super.onReceivedError(view, request, error)
            // Clears the indicator on error, because onPageFinished is not relied on here to stop
            // it.
            binding.refresh.isRefreshing = false
            // The error code and description are read only when the WebView reports both features.
            // Otherwise the error still stops the indicator, but nothing is logged.
            if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_CODE) &&
                WebViewFeature.isFeatureSupported(WebViewFeature.WEB_RESOURCE_ERROR_GET_DESCRIPTION)
            ) {
                val errorCode = error.errorCode
                val description = error.description
                val uri = request.url
                val method = request.method
                val requestHeaders = request.requestHeaders
                // Joins the URL, the HTTP method and the header map's toString into one
                // space-separated string.
                val requestSummary = uri.toString() + " " + method + " " + requestHeaders
                SEOneLogger.error(
                    "SingleWebPageActivity",
                    "error: $errorCode $description, request: $requestSummary",
                    true,
                )
            }
        }
    }

}
