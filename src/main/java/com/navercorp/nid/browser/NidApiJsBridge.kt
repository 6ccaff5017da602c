/*
 * Receives joinCompleted from page JavaScript and turns its JSON payload into a login through the
 * activity's view model; a missing payload, a refused simple-login account or a parse failure
 * finishes the activity instead.
 */
package com.navercorp.nid.browser

import android.webkit.JavascriptInterface
import com.naver.login.core.account.NidAccountManager
import com.navercorp.nid.browser.webkit.js.OnNidApiJSListener
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.utils.NidJSONObject

internal class NidApiJsBridge(private val activity: NidWebBrowserActivity) : OnNidApiJSListener {
    @JavascriptInterface
    override fun joinCompleted(json: String?) {
        NidLog.d("NidWebBrowserActivity", "called window.nidapi.joinCompleted(json)")
        // the payload carries the login token, so only its presence is logged
        NidLog.d("NidWebBrowserActivity", "window.nidapi.joinCompleted(json) : ${json?.let { "<hidden>" }}")

        // Blank strings take the same finishing path as null.
        json?.takeIf { it.isNotBlank() }?.let { jsonString ->
            if (!NidAccountManager.isAbleAddingSimpleLoginAccount(activity)) {
                NidLog.d("NidWebBrowserActivity", "Simple login is 3.")
                activity.finish()
                return
            }

            // Any throwable inside, from parsing through login, finishes the activity.
            runCatching {
                val nidJSONObject = NidJSONObject(jsonString)
                val loginToken: String? = nidJSONObject.getStringOrNull("loginToken")
                val url = nidJSONObject.getStringOrNull("url")
                val status = nidJSONObject.getStringOrNull("status")

                NidLog.d("NidWebBrowserActivity", "json[loginToken] : ${loginToken?.let { "<hidden>" }}")
                NidLog.d("NidWebBrowserActivity", "json[url] : $url")
                NidLog.d("NidWebBrowserActivity", "json[status] : $status")

                // For a modal launch the login handler's callback is cleared before logging in.
                if (activity.isCalledModal) {
                    activity.loginHandler.value.setCallback(null)
                }

                // Only status login with a token logs in; url is read just for logging.
                if ("login" == status) {
                    loginToken?.let { activity.viewModel.login(it) }
                } else {
                    NidLog.d("NidWebBrowserActivity", "status is not login | status : $status")
                }
            }.onFailure {
                NidLog.d("NidWebBrowserActivity", "json parsing failed.")
                activity.finish()
            }
        } ?: run {
            NidLog.d("NidWebBrowserActivity", "json is null.")
            activity.finish()
        }
    }
}
