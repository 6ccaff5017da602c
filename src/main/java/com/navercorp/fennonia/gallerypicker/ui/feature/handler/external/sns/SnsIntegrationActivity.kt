/*
 * Opens a web page that links an account with the provider named by the intent's ExternalPicker
 * extra, then turns where that page navigates into this activity's result. onCreate wires the two
 * client fields into the WebView and loads the page. The WebViewClient catches every navigation to
 * HOST: a "close" path finishes with no result, and otherwise the snsresult query value picks
 * RESULT_OK, a plain finish or RESULT_FAIL. The WebChromeClient turns a JavaScript alert that
 * starts with MESSAGE_PREFIX_GROUP_ID into a native dialog whose OK button finishes with
 * RESULT_GROUP_ID.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.net.Uri
import android.os.Bundle
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.configs.model.ExternalPicker
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpActivitySnsAgreementBinding

/**
 * ID 연동 시 열리는 WebView 액티비티
 */
internal class SnsIntegrationActivity : AppCompatActivity() {
    /**
     * Set only in onCreate, so the back and lifecycle overrides below rely on onCreate having run
     * first.
     */
    private lateinit var binding: SeGpActivitySnsAgreementBinding

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = SeGpActivitySnsAgreementBinding
            .inflate(layoutInflater)
            .also { setContentView(it.root) }

        binding.webView.apply {
            // The qualified receiver is needed because, inside apply, a bare webViewClient would
            // resolve to the WebView's own property and not to the field declared below.
            webViewClient = this@SnsIntegrationActivity.webViewClient
            webChromeClient = this@SnsIntegrationActivity.webChromeClient
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.javaScriptEnabled = true
        }

        // If the extra is absent or is not an ExternalPicker, this cast throws and the activity
        // does not start.
        val picker = intent.getSerializableExtra("com.navercorp.fennonia.gallerypicker.ui.sns.type") as ExternalPicker
        // %1s pads to a width of at least one, so a non-empty provider is inserted unchanged,
        // while an empty one becomes a single space; CLOSE_URL fills the second slot.
        val targetUrl = String.format(
            ID_LINK_URL_FORMAT,
            picker.provider, // Provider name
            CLOSE_URL // Close URL
        )
        binding.webView.loadUrl(targetUrl)
    }

    override fun onBackPressed() {
        // Back steps through the page's history first and closes the activity only when no history
        // is left.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onPause() {
        super.onPause()
        // pauseTimers acts on every WebView in the process, so resumeTimers in onResume must stay
        // paired with it.
        binding.webView.pauseTimers()
    }

    override fun onResume() {
        super.onResume()
        binding.webView.resumeTimers()
    }

    private val webViewClient = object : WebViewClient() {
        @SuppressLint("DefaultLocale")
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            val uri = Uri.parse(url)

            // A URI with no host gives null here, which never matches, so such pages load
            // normally.
            if (HOST.equals(uri.host, ignoreCase = true)) {
                when {
                    // Finishing without setResult leaves the default RESULT_CANCELED, the same
                    // outcome as the cancel branch below.
                    CLOSE_PATH.equals(uri.lastPathSegment, ignoreCase = true) -> {
                        finish()
                    }

                    else -> {
                        // For example, "?snsresult=SUCCESS" gives RESULT_OK; a missing parameter
                        // yields null, matches neither value and ends as RESULT_FAIL.
                        val result = uri.getQueryParameter(SNS_RESULT_PARAM)
                        when {
                            SUCCESS_VALUE.equals(result, ignoreCase = true) -> {
                                setResult(RESULT_OK)
                                finish()
                            }

                            CANCEL_VALUE.equals(result, ignoreCase = true) -> {
                                finish()
                            }

                            else -> {
                                setResult(RESULT_FAIL)
                                finish()
                            }
                        }
                    }
                }
                // Returning true stops the WebView from loading any URL on HOST, because each such
                // URL has already closed the activity.
                return true
            }
            return super.shouldOverrideUrlLoading(view, url)
        }
    }

    private val webChromeClient = object : WebChromeClient() {
        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            if (message.startsWith(MESSAGE_PREFIX_GROUP_ID)) {
                AlertDialog.Builder(this@SnsIntegrationActivity)
                    .setCancelable(false)
                    .setMessage(message)
                    .setPositiveButton(R.string.gp_common_ok) { _, _ ->
                        setResult(RESULT_GROUP_ID)
                        finish()
                    }
                    .create()
                    .show()
                // Cancelling the JsResult releases the page's script at once, while the native
                // dialog stays open until OK is tapped.
                result.cancel()
                return true
            }
            return super.onJsAlert(view, url, message, result)
        }
    }

    companion object {
        private const val ID_LINK_URL_FORMAT = "https://id.portal.example/oauth/idLink.nhn?type=%1s&viewtype=2&servicekey=fennonia&svcurl=https://editor.portal.example/&closeurl=%2s"
        private const val CLOSE_URL = "https://editor.portal.example/close"

        private const val HOST = "editor.portal.example"
        private const val CLOSE_PATH = "close"
        private const val SNS_RESULT_PARAM = "snsresult"
        private const val SUCCESS_VALUE = "success"
        private const val CANCEL_VALUE = "cancel"

        // Result when the page reports neither success nor cancel.
        val RESULT_FAIL = 67255592
        // Result when the page shows a group ID alert.
        val RESULT_GROUP_ID = 1336119746

        internal const val MESSAGE_PREFIX_GROUP_ID = "단체아이디"
    }
}
