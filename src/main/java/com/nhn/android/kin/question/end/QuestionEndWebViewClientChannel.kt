/*
 * Bridges a WebView and Flutter in both directions over the kin/end_webview_client method channel.
 * Dart calls go through handleMethodCall to WebView navigation, query and script operations. At
 * construction the channel asks Dart for a list of URL specs. Until that reply arrives and parses,
 * specs stays null and handleUrl answers UNHANDLED for every URL. After it, the first matching
 * spec decides the policy, and Dart is told about each URL a spec claimed.
 */
package com.nhn.android.kin.question.end

import android.webkit.WebView

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class QuestionEndWebViewClientChannel(private val webView: WebView, messenger: BinaryMessenger, onSpecInitialized: () -> Unit = {}) : UrlHandler {
    private var channel = MethodChannel(messenger, "kin/end_webview_client")
    // Null until a successful getSpecs reply; an error or notImplemented reply leaves it null for
    // the life of this object.
    private var specs: List<UrlSpec>? = null

    companion object {
        private const val METHOD_LOAD_URL = "loadUrl"
        private const val METHOD_RELOAD = "reload"
        private const val METHOD_GO_BACK = "goBack"
        private const val METHOD_GO_FORWARD = "goForward"
        private const val METHOD_CAN_GO_BACK = "canGoBack"
        private const val METHOD_CAN_GO_FORWARD = "canGoForward"
        private const val METHOD_GET_TITLE = "getTitle"
        private const val METHOD_INJECT_SCRIPT_CODE = "injectScriptCode"
        private const val METHOD_DISABLE = "disable"
        private const val METHOD_CURRENT_URL = "currentUrl"
        private const val METHOD_GET_SPECS = "getSpecs"
        private const val METHOD_HANDLE_URL = "handleUrl"

        private const val ARG_URL = "url"
        private const val ARG_SCRIPT = "script"
    }

    init {
        channel.setMethodCallHandler { call, result -> handleMethodCall(call, result) }
        // The reply must be a list of maps. A missing or non-Int type falls back to index 2 of
        // UrlSpecType, and a missing or non-Int policy falls back to index 1 of UrlPolicy
        // (PREVENT). An index outside either enum throws.
        channel.invokeMethod(METHOD_GET_SPECS, null, object : MethodChannel.Result {
            override fun success(result: Any?) {
                specs = (result as List<*>).map {
                    val specData = it as Map<*, *>
                    UrlSpec(
                        UrlSpecType.values()[specData["type"] as? Int ?: 2],
                        specData["scheme"] as? String ?: "",
                        specData["host"] as? String ?: "",
                        specData["path"] as? String ?: "",
                        specData["query"] as? String ?: "",
                        specData["ignoreSyntax"] as? Boolean ?: false,
                        UrlPolicy.values()[specData["policy"] as? Int ?: 1]
                    )
                }

                // onSpecInitialized runs only after a successful parse, never on error.
                onSpecInitialized()
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
            }

            override fun notImplemented() {
            }
        })
    }

    private fun handleMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            METHOD_LOAD_URL -> {
                val url = call.argument<String>(ARG_URL)
                // A missing url argument loads about:blank rather than failing.
                webView.loadUrl(url ?: "about:blank")
                result.success(null)
            }
            METHOD_RELOAD -> {
                webView.reload()
                result.success(null)
            }
            METHOD_GO_BACK -> {
                webView.goBack()
                result.success(null)
            }
            METHOD_GO_FORWARD -> {
                webView.goForward()
                result.success(null)
            }
            METHOD_CAN_GO_BACK -> {
                result.success(webView.canGoBack())
            }
            METHOD_CAN_GO_FORWARD -> {
                result.success(webView.canGoForward())
            }
            METHOD_GET_TITLE -> {
                result.success(webView.title ?: "")
            }
            METHOD_CURRENT_URL -> {
                result.success(webView.url ?: "")
            }
            METHOD_INJECT_SCRIPT_CODE -> {
                // The elvis return replies INVALID_ARGUMENT and leaves the handler. Otherwise the
                // success reply is sent from the evaluateJavascript callback, so Dart waits until
                // the script finishes, and the script's value is discarded.
                val script = call.argument<String>(ARG_SCRIPT)
                    ?: return result.error("INVALID_ARGUMENT", "script is required", null)
                webView.evaluateJavascript(script) {
                    result.success(null)
                }
            }
            METHOD_DISABLE -> {
                // Removes whatever WebChromeClient the WebView has, so JavaScript dialogs,
                // permission requests and file choosers no longer go through a custom client.
                webView.webChromeClient = null
                result.success(null)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun handleUrl(url: String): UrlPolicy {
        var policy = UrlPolicy.UNHANDLED

        val specs = this.specs ?: return policy

        // Specs are checked in the order Dart returned them, and the first whose hasPolicy accepts
        // the URL wins. For example, if [A: PREVENT, B: NAVIGATE] both match, the result is
        // PREVENT.
        for (spec in specs) {
            if (spec.hasPolicy(url)) {
                policy = spec.policy
                break
            }
        }

        if (policy != UrlPolicy.UNHANDLED) {
            // Dart is notified without waiting for a reply; UNHANDLED URLs produce no call.
            channel.invokeMethod(METHOD_HANDLE_URL, mapOf(ARG_URL to url))
        }

        return policy
    }
}
