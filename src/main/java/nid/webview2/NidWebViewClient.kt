/*
 * Routes WebView navigation for a browser activity and ends that activity when certain URLs
 * appear. Page start, finish and error callbacks show or hide the activity's progress bar and
 * record the current URL. shouldOverrideUrlLoading checks each URL in a fixed order: intent URLs,
 * app schemes, account update and join results, sound captcha, confirm, then login handling, and
 * finally mail or tel links. Any URL left over is loaded in the same view. Login URL types set
 * activity.needsReload, and they are checked in onPageStarted or in shouldOverrideUrlLoading
 * depending on activity.isForLogin.
 */
package nid.webview2

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.browser.NidWebBrowserActivity
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidActivityManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.login.referrer.NidLoginEntryPoint
import com.navercorp.nid.webkit.NidWebView
import android.annotation.TargetApi
import java.util.StringTokenizer
import login.url.AppSchemeHandler
import login.url.LoginUrlHelper
import webclient.WebViewClientCallbacks

/**
 * The four constructor values are held for the client's whole life. logoutEventCallback is passed
 * on only for type 3 login URLs, and webAuthCallback receives the result of the second
 * authentication request.
 */
class NidWebViewClient(
    val activity: NidWebBrowserActivity,
    val webView: NidWebView,
    val logoutEventCallback: LogoutEventCallback,
    val webAuthCallback: NaverLoginConnectionDefaultCallBack,
) : WebViewClient(), WebViewClientCallbacks {

    /**
     * Both helpers are built from the same activity and sort URLs for every callback below.
     */
    private val appSchemeHandler = AppSchemeHandler(activity)
    private val urlChecker = LoginUrlHelper(activity)

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        NidLog.d(TAG, "called onPageFinished()")
        NidLog.d(TAG, "onPageFinished() | url : $url")
        // A join-complete URL only sets loginCheckDone here; the page stays loaded.
        if (urlChecker.isIdJoinCompleteUrl(url)) {
            activity.loginCheckDone = true
        }
        activity.setProgressBarVisibility(View.GONE)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        NidLog.d(TAG, "called onPageStarted()")
        NidLog.d(TAG, "onPageStarted() | url : $url")
        var logoutCallback: LogoutEventCallback? = null

        // A Naver web URL ends the browser before super.onPageStarted runs, so the progress bar is
        // never shown for it.
        if (urlChecker.isNaverWebUrl(url)) {
            NidLog.d(TAG, "onPageStarted() | url is final")
            webView.stopLoading()
            activity.finish()
            return
        }

        // For a login page, login URLs are handled here as the page starts. Otherwise they are
        // handled in shouldOverrideUrlLoading.
        if (activity.isForLogin) {
            val loginUrlType = urlChecker.getLoginUrlType(url)

            // A positive type marks a login URL; only type 3 is handed the logout callback
            if (loginUrlType > 0) {
                // Types 1 and 2 set needsReload to true; any other positive type, such as 3, sets
                // it to false.
                if (loginUrlType == 1 || loginUrlType == 2) {
                    activity.needsReload = true
                } else {
                    activity.needsReload = false
                }
                if (loginUrlType == 3) {
                    logoutCallback = logoutEventCallback
                }

                // When processLoginUrl reports the URL as handled, loading stops and the super
                // call, progress bar and link update below are skipped.
                if (urlChecker.processLoginUrl(activity.isForLogin, url, logoutCallback)) {
                    webView.stopLoading()
                    return
                }
            }
        }

        super.onPageStarted(view, url, favicon)

        // The progress bar gets VISIBLE when a page starts and GONE when it finishes or fails.
        activity.setProgressBarVisibility(View.VISIBLE)
        // The displayed link follows every page that gets past the checks above.
        activity.setLinkUrl(url)
        webView.resumeTimers()
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        NidLog.d(TAG, "called onReceivedError(view, errorCode, description, failingUrl)")
        NidLog.d(TAG, "onReceivedError() | errorCode : $errorCode")
        NidLog.d(TAG, "onReceivedError() | description : $description")
        NidLog.d(TAG, "onReceivedError() | failingUrl : $failingUrl")
        // Both onReceivedError overloads hide the progress bar, so a failed load does not leave it
        // spinning.
        activity.setProgressBarVisibility(View.GONE)
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        NidLog.d(TAG, "called shouldOverrideUrlLoading()")
        NidLog.d(TAG, "shouldOverrideUrlLoading() | url : $url")

        // A null URL returns false, which leaves the load to WebView's default handling.
        if (url == null) {
            return false
        }

        if (url.startsWith("intent://")) {
            NidLog.d(TAG, "open intent url")
            webView.stopLoading()
            val intent = parseIntentUrl(url)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
            return true
        }

        // The app scheme handler's own return value decides whether WebView still loads the URL.
        if (appSchemeHandler.isAppSchemeUrl(url)) {
            return appSchemeHandler.handleAppScheme(url)
        }
        if (urlChecker.isUserUpdateSuccessUrl(url)) {
            webView.stopLoading()
            NidActivityManager.finishActivityIDPUpdateSuccess(activity)
            return true
        }
        if (urlChecker.isUserUpdateFailUrl(url)) {
            webView.stopLoading()
            activity.finish()
            return true
        }
        if (urlChecker.isJoinSuccessUrl(url)) {
            webView.stopLoading()
            NidActivityManager.finishActivityIDPJoinSuccess(activity)
            return true
        }
        if (urlChecker.isJoinRequestUpdateUrl(url)) {
            webView.stopLoading()
            NidActivityManager.finishActivityIDPJoinAndNeedUpdate(activity)
            return true
        }
        // A sound captcha URL is handed to an external audio viewer. If no app can open it, the
        // exception is swallowed, and true is returned either way, so WebView never loads it.
        if (urlChecker.isSoundCaptchaUrl(url)) {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(Uri.parse(url), "audio/*")
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
            }
            return true
        }
        if (urlChecker.isConfirmUrl(url)) {
            webView.stopLoading()
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
            return true
        }

        // For a login page the checks run in this order: Naver web URL, then type 2, then login or
        // OAuth URL.
        if (activity.isForLogin) {
            if (urlChecker.isNaverWebUrl(url)) {
                NidLog.d(TAG, "shouldOverrideUrlLoading() FINISH url: $url")
                webView.stopLoading()
                activity.finish()
                return true
            }

            // For a login page, type 2 login URLs are blocked with a toast and never loaded.
            if (urlChecker.getLoginUrlType(url) == 2) {
                NidAppContext.toast(R.string.nloginglobal_signin_not_support_otn)
                return true
            }

            // A login or OAuth URL is never loaded in the view. It goes to request2ndAuth with the
            // activity's loginId and loginType, and the outcome arrives through webAuthCallback.
            if (urlChecker.isLoginOrOAuthUrl(url)) {
                NidLog.d(TAG, "id = " + activity.loginId)
                NidLog.d(TAG, "loginType = " + activity.loginType)
                NaverLoginConnection.request2ndAuth(
                    activity,
                    url,
                    activity.loginId,
                    activity.loginType,
                    false,
                    NidLoginEntryPoint(NidLoginEntryPoint.Type.BROWSER, url),
                    webAuthCallback
                )
                return true
            }
        } else {
            // Outside a login page this follows the same type rules as onPageStarted, but a
            // handled URL returns true instead of stopping a load that has already begun.
            var loginUrlType = urlChecker.getLoginUrlType(url)
            var logoutCallback: LogoutEventCallback? = null

            if (loginUrlType > 0) {
                if (loginUrlType == 1 || loginUrlType == 2) {
                    activity.needsReload = true
                } else {
                    activity.needsReload = false
                }
                if (loginUrlType == 3) {
                    logoutCallback = logoutEventCallback
                }

                if (urlChecker.processLoginUrl(activity.isForLogin, url, logoutCallback)) {
                    return true
                }
            }
        }

        // Mail and tel links are consumed here when openMailOrTelUrl handles them.
        if (urlChecker.openMailOrTelUrl(url)) {
            return true
        }

        // Every remaining URL is loaded into the same view, and true is returned. If view is null,
        // nothing is loaded but true is still returned.
        view?.loadUrl(url)
        return true
    }

    /**
     * This is the request-based error overload; it logs the request URL and error, then hides the
     * progress bar like the older overload.
     */
    @TargetApi(Build.VERSION_CODES.M)
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        NidLog.d(TAG, "called onReceivedError(view, request, error)")
        NidLog.d(TAG, "onReceivedError() | errorCode : " + error?.errorCode)
        NidLog.d(TAG, "onReceivedError() | errorDescription : $error")
        NidLog.d(TAG, "onReceivedError() | url : " + request?.url)
        activity.setProgressBarVisibility(View.GONE)
        super.onReceivedError(view, request, error)
    }

    companion object {
        const val TAG = "NidWebViewClient"

        @JvmStatic
        fun parseIntentUrl(intentUrl: String): Intent {
            // Extras follow the "#Intent" marker (7 characters)
            var extras = intentUrl.substring(intentUrl.indexOf("#Intent") + 7, intentUrl.length)

            val intent = Intent()
            val st = StringTokenizer(extras, ";")
            while (st.hasMoreElements()) {
                val component = st.nextToken()
                val pos = component.indexOf('=')
                // Only "S."-prefixed tokens that contain '=' become extras. The value is
                // everything after the first '=', so "S.a=b=c" gives key "a" and value "b=c".
                if (component.startsWith("S.") && pos != -1) {
                    val key = component.substring(2, pos)
                    val value = component.substring(pos + 1)
                    NidLog.d(TAG, "key: $key, value : $value")
                    intent.putExtra(key, value)
                }
            }
            return intent
        }
    }
}
