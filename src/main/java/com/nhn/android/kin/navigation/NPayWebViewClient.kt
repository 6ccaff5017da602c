package com.nhn.android.kin.navigation

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.nhn.android.kin.R
import com.nhn.android.kin.flutter.FlutterLogger
import com.nhn.android.kin.pigeon.PigeonNF

import java.io.ByteArrayInputStream
import java.net.URISyntaxException

class NPayWebViewClient(private val activity: Activity): WebViewClient() {

    /**
     * Tries the browser_fallback_url extra first by loading it in the given WebView, then the
     * store details page for the intent's package. Returns true only when one of these was
     * started, and false when neither the extra nor a package exists or no app handles the store
     * intent.
     */
    private fun doFallback(view: WebView, intent: Intent): Boolean {

        val fallbackUrl = intent.getStringExtra("browser_fallback_url")

        if (fallbackUrl != null) {
            view.loadUrl(fallbackUrl)
            return true
        }

        val packageName = intent.`package`

        if (packageName != null) {
            val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
            return try {
                activity.startActivity(marketIntent)
                true
            } catch (e: ActivityNotFoundException) {
                false
            }
        }

        return false
    }

    /**
     * Mutates and returns the same intent: adds CATEGORY_BROWSABLE and clears any explicit
     * component and selector from the URI, so resolution goes only through browsable intent
     * filters.
     */
    private fun restrictToBrowsable(intent: Intent): Intent {
        intent.addCategory(Intent.CATEGORY_BROWSABLE)
        intent.component = null
        intent.selector = null
        return intent
    }

    /**
     * Posted with runOnUiThread so the Pigeon call runs on the main thread; the reply callback is
     * ignored.
     */
    private fun finish() {
        activity.runOnUiThread {
            PigeonNF.pigeon.openWebUrl("kin://back") { }
        }
    }

    /**
     * A true result tells the WebView not to load the URL; a null URI or an unlisted scheme
     * returns false.
     */
    private fun handleUri(uri: Uri?): Boolean {
        var consumed: Boolean = true

        if (uri == null) {
            return false
        }

        if (uri.scheme == "nspcsp" && uri.host == "billPageReady") {
            // Payment page is ready; only consume the URL.
        } else if (uri.scheme == "nspcsp" && uri.host == "billCancel") {
            this.finish()
        } else if (uri.scheme == "nspcsp" && uri.host == "billFail") {
            // Without a message parameter the URL is still consumed but nothing is shown and no
            // back navigation happens.
            val message: String? = uri.getQueryParameter("message")

            if (message != null) {
                this.showAlertDialog(message) { dialog, _ ->
                    dialog.dismiss()
                    finish()
                }
            }
        } else if (uri.scheme == "intent") {
            val intent = try {
                restrictToBrowsable(Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME))
            } catch (e: URISyntaxException) {
                FlutterLogger.error("[NPayWebViewClient] handleUri", "intent - ${e.localizedMessage}")
                // A parse failure is logged and still reported as consumed, so the WebView never
                // tries to load the raw intent: URI.
                return true
            }

            try {
                val packageName = intent.`package`
                val launchIntent = if (packageName != null) activity.packageManager.getLaunchIntentForPackage(packageName) else null

                // A named package with no launch intent is treated as not installed and goes to
                // the store. With no package, the intent is started for the system to resolve.
                if (launchIntent != null || packageName == null) {
                    activity.startActivity(intent)
                } else {
                    val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${intent.`package`}"))
                    activity.startActivity(marketIntent)
                }
            } catch (e: ActivityNotFoundException) {
                FlutterLogger.error("[NPayWebViewClient] handleUri", "intent - ${e.localizedMessage}")
                // handleUri still returns true whatever the fallback does.
                val view = activity.findViewById<WebView>(R.id.fragmentWebView)!!
                this.doFallback(view, intent)
            }
        } else if (uri.scheme == "market" || uri.scheme == "kakaotalk" || uri.scheme == "mvaccinestartbg") {
            try {
                val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                if (intent != null) {
                    activity.startActivity(restrictToBrowsable(intent))
                }
            } catch (e: URISyntaxException) {
                FlutterLogger.error("[NPayWebViewClient] handleUri", "pay - ${e.localizedMessage}")
            } catch (e: ActivityNotFoundException) {
                FlutterLogger.error("[NPayWebViewClient] handleUri", "pay - ${e.localizedMessage}")
            }
        } else if (uri.scheme == "ispmobile") {
            try {
                // getPackageInfo throws NameNotFoundException when this package is absent, which
                // switches to opening the download page with ACTION_VIEW instead.
                activity.packageManager.getPackageInfo("kvp.jjy.MispAndroid320", 0)
                val intent = restrictToBrowsable(Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME))
                activity.startActivity(intent)
            } catch (e: PackageManager.NameNotFoundException) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://mobile.vpay.co.kr/jsp/MISP/andown.jsp"))
                activity.startActivity(intent)
            }
        } else {
            consumed = false
        }

        return consumed
    }

    private fun shouldInterceptRequestUri(uri: Uri): Boolean {
        val uriHost = uri.host ?: return false
        // Matching uses substring checks on host and path. For example, a listed host with path
        // "/counselings/7/chat" matches because it contains both "/counselings/" and "/chat".
        val shouldInterceptForKin = (uriHost.contains("kin.naver.com") || uriHost.contains("expert.naver.com")) &&
                (uri.path?.contains("/counselings/") == true && uri.path?.contains("/chat") == true ||
                        uri.path?.contains("/expert/home") == true || uri.path?.contains("/counseling/purchases") == true ||
                        uri.path?.contains("/expert/product/orderComplete") == true)
        // Applies only to hosts containing the notification host string and neither of the two
        // hosts above.
        val shouldInterceptForNoti = !uriHost.contains("kin.naver.com") && !uriHost.contains("expert.naver.com") &&
                uriHost.contains("noti.naver.com") &&
                (uri.path?.contains("/noti.nhn") == true || uri.path?.contains("/noti.naver") == true)
        return shouldInterceptForKin || shouldInterceptForNoti
    }

    /**
     * The supplied listener runs only from the positive button, so the caller decides whether to
     * dismiss or go back.
     */
    private fun showAlertDialog(message: String, clickListener: (DialogInterface, Int) -> Unit) {
        val builder = AlertDialog.Builder(activity, R.style.Expert_AlertDialog)
        builder.setMessage(message)
            .setPositiveButton(R.string.js_dialog_ok) { dialog, which -> clickListener(dialog, which) }
        val dialog = builder.create()
        dialog.show()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        // The success prefix sets RESULT_OK before going back; both prefixes stop the load first.
        if (url != null && url.startsWith("naverbooks://passPaymentSuccess")) {
            view?.stopLoading()
            activity.setResult(Activity.RESULT_OK)
            finish()
        }

        if (url != null && url.startsWith("naverbooks://closeWebView")) {
            view?.stopLoading()
            finish()
        }
    }

    @SuppressLint("LogNotTimber")
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Returning this empty text/plain body keeps the request off the network.
        val noOpResponse = WebResourceResponse("text/plain", "utf-8", ByteArrayInputStream(
            ByteArray(0)))

        if (request?.url?.scheme == "nspcsp") {
            return noOpResponse
        }

        // shouldInterceptRequest runs off the UI thread, so the Pigeon call is posted to it. The
        // WebView gets the empty response whatever Flutter replies, and the reply is only logged.
        if (request != null && shouldInterceptRequestUri(request.url)) {
            activity.runOnUiThread {
                FlutterLogger.debug("[NPayWebViewClient] shouldInterceptRequest - ${request.url}")

                PigeonNF.pigeon.openWebUrl(request.url.toString()) { result ->
                    val consumed: Boolean = if (result.isSuccess) result.getOrNull() as Boolean else false
                    FlutterLogger.debug("[NPayWebViewClient] shouldInterceptRequest - $consumed")
                }
            }

            return noOpResponse
        }

        return null
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            return this.handleUri(Uri.parse(url))
        }

        // A null URL falls through to the default WebViewClient behaviour.
        return super.shouldOverrideUrlLoading(view, url as String?)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL returns false, so the WebView loads it normally.
        return request?.url?.let { this.handleUri(it) } ?: false
    }
}
