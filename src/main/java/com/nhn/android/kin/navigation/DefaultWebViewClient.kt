/*
 * Decides, for each URL the WebView is about to load, whether to hand it to another app or let the
 * WebView load it. Both shouldOverrideUrlLoading overloads pass the URL string to
 * shouldOverrideSystemUrl, whose true result stops the WebView from loading the URL and whose
 * false result lets it load. Dial, sms, geo/mailto/market and intent: URLs are sent out as Android
 * intents. Report pages are blocked with a dialog while the login helper's access token equals an
 * empty string. The constructor's activity starts the dial and intent: launches and owns the
 * dialog.
 */
package com.nhn.android.kin.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AlertDialog

import com.navercorp.naver_login_android.NaverLoginHelper
import com.nhn.android.kin.R
import com.nhn.android.kin.flutter.FlutterLogger

import java.net.URISyntaxException

open class DefaultWebViewClient(private val activity: Activity) : WebViewClient() {
    private fun launchGooglePlay(context: Context, pkgName: String): Boolean {
        return try {
            val gpMarketUri = "market://details?id=$pkgName"
            val myAppLinkToMarket = Intent(Intent.ACTION_VIEW, Uri.parse(gpMarketUri))
            myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(myAppLinkToMarket)
            true
        }
        catch (e: Exception) {
            FlutterLogger.error("[DefaultWebViewClient] launchGooglePlay", "description - ${e.localizedMessage}")
            false
        }
    }

    /**
     * Branches are tried in order and the first match decides. True means this method handled the
     * URL and the WebView will not load it. The uri parsed here is read only by the report branch.
     */
    private fun shouldOverrideSystemUrl(view: WebView, url: String): Boolean {
        val uri: Uri = Uri.parse(url)
        when {
            // open phone dialer with selected phone number.
            url.startsWith("tel:") -> {
                try
                {
                    // DIAL only opens the dialer with the number filled in and places no call.
                    // Returning false on a missing handler leaves the tel: URL to the WebView.
                    val intent = Intent("android.intent.action.DIAL").apply {
                        data = Uri.parse(url)
                    }
                    activity.startActivity(intent)
                    return true
                }
                catch (e: ActivityNotFoundException)
                {
                    FlutterLogger.error("[DefaultWebViewClient] shouldOverrideSystemUrl", "tel - $e")
                    return false
                }
            }
            url.startsWith("intent:") -> {
                var intent: Intent? = null
                try {
                    try {
                        // Clearing component and selector and adding BROWSABLE means the page
                        // cannot pick a specific component or selector. Only activities that
                        // accept browsable intents can receive the launch.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        intent!!.addCategory(Intent.CATEGORY_BROWSABLE)
                        intent!!.component = null
                        intent!!.selector = null
                        intent!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        activity.startActivity(intent)
                        return true
                    } catch (e: URISyntaxException) {
                        // A malformed intent: URI is consumed with true, so the WebView never
                        // tries to load the raw string.
                        e.printStackTrace()
                        return true
                    } catch (e: Exception) {
                        // The intent could not be started: open its package on Google Play if nothing resolves it.
                        val packageName = intent!!.`package`
                        if (packageName == null) {
                            return true
                        } else {
                            // MATCH_DEFAULT_ONLY keeps only activities with the DEFAULT category.
                            // The Play Store is opened only when none match. Otherwise the URL is
                            // consumed without launching anything.
                            val resolveInfoList: List<ResolveInfo> =
                                activity.packageManager
                                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            if (resolveInfoList.isEmpty()) {
                                val context: Context = view.context
                                launchGooglePlay(context, packageName)
                            }
                            return true
                        }
                    }
                } catch (e: Exception) {
                    // Catches anything thrown in the fallback, such as the null assertion or the
                    // package query. The URL is still consumed.
                    FlutterLogger.error("[DefaultWebViewClient] shouldOverrideSystemUrl", "intent - $e")
                    return true
                }
            }
            url.startsWith("geo:") || url.startsWith("mailto:") || url.startsWith("market:") -> {
                try
                {
                    view.context.let {
                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse(url)
                        }
                        it.startActivity(intent)
                        return true
                    }
                }
                catch (e: ActivityNotFoundException)
                {
                    FlutterLogger.error("[DefaultWebViewClient] shouldOverrideSystemUrl", "external - $e")
                    return false
                }
            }
            url.startsWith("sms:") -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW)
                    // Example: "sms:12345?body=hi" gives index 9, uriString "12345" and query
                    // "body=hi", so the body is "hi". The body is read only when it is the first
                    // query parameter, and any later parameters stay inside it.
                    val index = url.indexOf('?')
                    var uriString: String?
                    if (index == -1) {
                        uriString = url.substring(4)
                    } else {
                        uriString = url.substring(4, index)

                        // If body, then set sms body
                        val uri = Uri.parse(url)
                        val query = uri.query
                        if (query != null) {
                            if (query.startsWith("body=")) {
                                val body = query.substring(5)
                                intent.putExtra("sms_body", body)
                            }
                        }
                    }
                    // The number goes both into the sms: data URI and into the address extra.
                    intent.setDataAndType(Uri.parse("sms:$uriString"), "vnd.android-dir/mms-sms")
                    intent.putExtra("address", uriString)
                    view.context.startActivity(intent)
                    return true
                } catch (e: ActivityNotFoundException) {
                    FlutterLogger.error("[DefaultWebViewClient] shouldOverrideSystemUrl", "sms - $e")
                    return false
                }
            }
            // Reporting requires a logged-in user.
            uri.host?.contains("reports.example") == true && uri.path?.contains("report") == true && NaverLoginHelper.getAccessToken() == "" -> {
                // Shown when the host and path match and the access token equals an empty string.
                // The button only closes the dialog, and true keeps the report page from loading.
                AlertDialog.Builder(activity, R.style.Kin_AlertDialog)
                    .setMessage("로그인 후 신고해 주시기 바랍니다.")
                    .setPositiveButton("확인") { _, _ -> }
                    .setCancelable(true)
                    .create()
                    .show()
                return true
            }
            else -> return false
        }
    }

    /**
     * Older entry point, which only adds a debug log before the shared check.
     */
    @Deprecated("Deprecated in Java")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        FlutterLogger.debug("[DefaultWebViewClient] shouldOverrideUrlLoading - url: $url")
        return shouldOverrideSystemUrl(view, url)
    }

    /**
     * Newer entry point: the request URL is turned into a string so both overloads make the same
     * decision.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        return shouldOverrideSystemUrl(view, url)
    }
}
