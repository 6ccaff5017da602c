/*
 * Hosts a NidWebView for login pages and pairs URL filters with interceptors that the web view
 * runs as pages load. Each handler holds this activity and reads its loginPlugin, loginRequired
 * and logoutCallback when a URL arrives, so init() must create the helper before any page loads.
 * onCreate sets up the window, registers a double-press back exit, then builds the views and
 * handlers; onDestroy tears the web view down. Interceptors end the screen through setResult and
 * finish, while a back exit uses the stored resultCode.
 */
package com.navercorp.nid.browser

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.webkit.NidWebView
import com.navercorp.nid.webkit.WebLoadingState
import login.url.LoginUrlHelper
import nid.web.AcquireLatestTask
import java.util.StringTokenizer

open class WebViewBaseActivity : NidActivityBase() {

    private lateinit var wholeView: LinearLayout
    lateinit var webView: NidWebView
    internal lateinit var loginPlugin: LoginUrlHelper

    /**
     * Shared with the navigation interceptors, which set it from the login URL type and read it to
     * decide what to consume.
     */
    var loginRequired = false
    /**
     * Result reported when the user leaves by a double back press; it stays RESULT_CANCELED until
     * setResultCode changes it.
     */
    private var resultCode = Activity.RESULT_CANCELED
    /**
     * Time in milliseconds of the last back press made with no web history left, used for the 2000
     * ms double-press window.
     */
    private var lastBackPressTime = 0L
    var url: String? = null

    /**
     * Passed to processLoginUrl only for type 3 URLs. It shows progress while logging out, and on
     * success or failure alike it hides the progress and reloads the page.
     */
    internal val logoutCallback: LogoutEventCallback = object : LogoutEventCallback {
        override fun onLogoutStart() {
            showProgress(R.string.nloginglobal_signin_logging_out, null)
        }

        override fun onLogoutResult(isSuccess: Boolean) {
            hideProgress()
            webView.reload()
        }
    }

    /**
     * A back press first walks the web history; once none is left, a second press within 2000 ms
     * of the previous one exits. Example: presses at 10000 and 11500 ms exit with resultCode,
     * while a second press at 12500 ms only records the new time.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (webView.canGoBack()) {
                webView.goBack()
            } else {
                val currentTime = System.currentTimeMillis()
                if (currentTime > lastBackPressTime + 2000L) {
                    lastBackPressTime = currentTime
                } else if (currentTime <= lastBackPressTime + 2000L) {
                    setResult(resultCode)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.xwhale_webivew_base)

        onBackPressedDispatcher.addCallback(this, backPressCallback)

        // Runs after setContentView because it looks up views by id in that layout.
        init()
    }

    /**
     * SDK 기본 웹뷰 초기화
     */
    private fun init() {
        NidLog.d(LOG_TAG, "called init()")

        // Assigned before any handler exists, since every handler reads this lateinit field when a
        // URL arrives.
        loginPlugin = LoginUrlHelper(this)

        wholeView = findViewById(R.id.wholeView)

        webView = findViewById(R.id.webView)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)

        initUrlFilter()
        initWebStateListener()
        initDefaultData()
    }

    private fun initDefaultData() {
        NidLog.d(LOG_TAG, "called initDefaultData()")

        // The URL is only stored here; this method does not load it.
        url = intent.getStringExtra("LINK_URL_STRING")

        NidLog.d(LOG_TAG, "initDefaultData() | url : $url")
    }

    private fun initUrlFilter() {
        NidLog.d(LOG_TAG, "called initUrlFilter()")

        // 인증 결과 URL
        webView.addAnyStateFilterListener(AcquireLatestTask("intent"), ResultIntentUrlHandler(this))
        // Unlike the addStateListener calls below, these registrations take no loading state.
        webView.addAnyStateListener(NaverWebAltUrlHandler(this), FinishAltUrlHandler(this))
        webView.addAnyStateListener(LoginPluginMatcherM(this), IdpUpdateFinishHandler(this))
        webView.addAnyStateListener(LoginPluginMatcherK(this), IdpJoinFinishHandler(this))
        webView.addAnyStateListener(LoginPluginMatcherJ(this), IdpJoinFinishHandlerB(this))
        webView.addAnyStateListener(LoginUrlHandler(this), LoginUrlInterceptor(this))
        webView.addAnyStateListener(ConfirmUrlHandler(this), FinishOkUrlHandler(this))

        // The filter passes only login URL types above zero through to the navigation interceptor.
        webView.addAnyStateListener(ExternalPluginStateHandler(this), LoginNavigationHandler(this))

        // On PageFinished, a registration view URL clears the back history, so back presses cannot
        // return to earlier pages.
        webView.addStateListener(
            WebLoadingState.PageFinished,
            PluginDispatchHandler(this),
            ClearHistoryUrlHandler(this),
        )
        // Pairs the join-complete filter with an interceptor that never consumes the URL.
        webView.addStateListener(
            WebLoadingState.PageFinished,
            PluginHandleUrlHandler(this),
            NoOpUrlHandler(),
        )
        webView.addStateListener(
            WebLoadingState.PageStarted,
            NaverWebUrlHandler(this),
            FinishUrlHandler(this),
        )

        // On PageStarted, login URL types above zero go to the logout-side dispatch, which acts
        // only while loginRequired is false.
        webView.addStateListener(
            WebLoadingState.PageStarted,
            PluginStateUrlHandler(this),
            LogoutNavigationHandler(this),
        )
    }

    private fun initWebStateListener() {
        NidLog.d(LOG_TAG, "called initWebStateListener()")

        webView.setLoadingStateListener(LoadingStateListener(this))
    }

    // =========================================================================
    // web method
    // =========================================================================

    fun addJavascriptInterface(jsInterface: Any) {
        webView.addJsInterface(jsInterface)
    }

    fun evaluateJavascript(script: String) {
        // WebView calls must run on the UI thread, so this method can be called from any thread.
        runOnUiThread {
            // The callback is null, so the script's result is discarded.
            webView.evaluateJavascript(script, null)
        }
    }

    fun setCurrentUrl(url: String?) {
        this.url = url
    }

    fun setResultCode(resultCode: Int) {
        this.resultCode = resultCode
    }

    fun loadUrl(url: String?) {
        NidLog.d(LOG_TAG, "called loadUrl(url) : $url")

        // Null or empty URLs are dropped without any load.
        if (url.isNullOrEmpty()) {
            return
        }

        runOnUiThread {
            NidLog.d(LOG_TAG, "loadUrl(url) : $url")

            this.webView.loadUrl(url)
        }
    }

    fun loadUrlWithPostData(url: String?, postData: String?) {
        NidLog.d(LOG_TAG, "called loadUrl(url, postData)")
        NidLog.d(LOG_TAG, "loadUrl(url, postData) | url : $url")
        NidLog.d(LOG_TAG, "loadUrl(url, postData) | postData : $postData")

        if (url.isNullOrEmpty()) {
            return
        }

        runOnUiThread {
            if (postData != null) {
                // Sends postData as its UTF-8 bytes in a POST; with no postData, a plain load is
                // made instead.
                this.webView.postUrl(url, postData.toByteArray())
            } else {
                this.webView.loadUrl(url)
            }
        }
    }

    fun loadUrlWithHeaders(url: String?, header: Map<String, String>?) {
        NidLog.d(LOG_TAG, "called loadUrl(url, header)")
        NidLog.d(LOG_TAG, "loadUrl(url, header) | url : $url")
        NidLog.d(LOG_TAG, "loadUrl(url, header) | header : $header")

        // A null header map drops the load entirely rather than loading the URL without headers.
        if (url.isNullOrEmpty() || header == null) {
            return
        }

        runOnUiThread {
            this.webView.loadUrl(url, header)
        }
    }

    fun postAction(action: () -> Unit) {
        // Queues the action on the web view's message queue, so it runs later on the UI thread,
        // after the current work finishes.
        this.webView.post {
            action()
        }
    }


    // =========================================================================
    // android.app.Activity
    // =========================================================================

    override fun onDestroy() {
        // Tears down the web view before super.onDestroy. Loading stops, the view is detached from
        // wholeView and emptied, and its cache, including disk files, is cleared. destroy() runs
        // last because the view must not be used after it.
        this@WebViewBaseActivity.webView.apply {
            stopLoading()
            wholeView.removeView(getView())
            removeAllViews()
            clearCache(true)
            destroy()
        }

        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        this@WebViewBaseActivity.webView.onPause()

        // Any progress shown, for example by logoutCallback, is hidden when the screen pauses, and
        // again in onStop.
        hideProgress()
    }

    override fun onResume() {
        super.onResume()

        this@WebViewBaseActivity.webView.onResume()
    }

    override fun onStop() {
        super.onStop()

        hideProgress()
    }

    companion object {
        const val LOG_TAG = "XwhaleWebViewBase"

        /**
         * Reads the extras written after the first "#Intent" marker as ';'-separated tokens. Only
         * tokens of the form S.name=value become string extras, split at the first '='. Example:
         * "...#Intent;S.code=a=b;end" yields the extra code = "a=b" and skips "end".
         */
        internal fun parseIntentExtras(url: String): Intent {
            val input: String = url.substring(url.indexOf("#Intent") + "#Intent".length, url.length)
            val intent = Intent()
            val st = StringTokenizer(input, ";")
            while (st.hasMoreElements()) {
                val token: String = st.nextToken()
                val splitIndex = token.indexOf('=')
                if (token.startsWith("S.") && splitIndex != -1) {
                    val name = token.substring(2, splitIndex)
                    val value = token.substring(splitIndex + 1)
                    NidLog.d("NidWebViewClient", "key: $name, value : $value")
                    intent.putExtra(name, value)
                }
            }
            return intent
        }
    }
}
