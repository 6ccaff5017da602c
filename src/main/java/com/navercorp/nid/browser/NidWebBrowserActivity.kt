/*
 * Hosts an in-app web page, optionally as part of a login flow, and turns what happens in that
 * page into an activity result. Callers build the launch Intent with createIntent or
 * createModalIntent; onCreate reads those extras back in initDefaultData, wires the web view's
 * clients or URL listeners and then loads the link. Login outcomes arrive through loginCallback or
 * through the view model's completion flag, and both paths call setResult before finish. File
 * chooser callbacks are held in fields until onActivityResult delivers the picked files.
 */
package com.navercorp.nid.browser

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.activity.viewModels
import login.broadcast.LoginBroadcaster
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.activity.NidActivityResultCode
import com.navercorp.nid.browser.ui.viewmodel.NidWebBrowserViewModel
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.LoginDefine
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.nhn.android.login.NLoginGlobalStatus
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.callback.LogoutEventCallback
import com.navercorp.nid.utils.AppUtil
import com.navercorp.nid.webkit.NidWebView
import com.navercorp.nid.webkit.WebLoadingState
import app.login.binding.WebBrowserActivityBinding
import app.webview.UrlFilter
import nid.web.AcquireLatestTask
import login.url.LoginUrlHelper
import nid.webview2.NidWebChromeClient
import nid.webview2.NidWebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import java.util.StringTokenizer

class NidWebBrowserActivity : NidActivityBase() {

    /**
     * Inflated in onCreate before any other member touches the views, so no lifecycle method or
     * callback may run earlier.
     */
    lateinit var binding: WebBrowserActivityBinding

    /**
     * Read from the "USER_AGENT" extra twice: once in onCreate to set the system web view's
     * settings, and again in initDefaultData.
     */
    var userAgent: String? = null

    /**
     * Set by initDefaultData or setLinkUrl; onCreate loads it only when it is non-null.
     */
    private var linkUrl: String? = null

    var isForLogin = false

    /**
     * Checked and cleared in onActivityResult to decide whether the page is reloaded after another
     * activity returns.
     */
    var needsReload = false

    var loginId: String? = null

    /**
     * True only for intents built by createModalIntent; initObserver then sends a login-finish
     * broadcast before finishing.
     */
    var isCalledModal = false

    var loginCheckDone = false

    /**
     * Stays NONE unless the launch is for login and the "LOGIN_TYPE" extra parses.
     */
    var loginType = LoginType.NONE

    internal val viewModel: NidWebBrowserViewModel by viewModels()

    /**
     * Lazy, so the broadcaster is created only on the first `.value` access, which happens in
     * initObserver for a modal login success.
     */
    internal val loginHandler = lazy {
        LoginBroadcaster(this@NidWebBrowserActivity)
    }

    /**
     * Used by the URL filters in onCreate to recognise join success and join update URLs.
     */
    internal val bridge: LoginUrlHelper = LoginUrlHelper(this)

    /**
     * Hands a download URL to an external viewer, but only outside login mode. The first attempt
     * sends both the URI and the MIME type. getOrElse runs only when that start throws, and it
     * retries with the data set again; Intent.setData clears the type, so the retry relies on the
     * URI alone.
     */
    private val downloadListener = DownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
        val intent = Intent(Intent.ACTION_VIEW)

        intent.setDataAndType(Uri.parse(url), mimetype)

        NidLog.d(TAG, "CAPTCHA maybe!!! url : $url, mimetype : $mimetype")

        if (!isForLogin) {
            runCatching { startActivity(intent) }
                .onFailure { it.printStackTrace() }
                .getOrElse {
                    runCatching {
                        intent.data = Uri.parse(url)
                        startActivity(intent)
                    }.onFailure { e -> e.printStackTrace() }
                }
        }
    }


    /**
     * Single-file chooser callback; onActivityResult completes it for request code 1100 and then
     * clears it.
     */
    var fileCallback: ValueCallback<Uri>? = null

    /**
     * Multi-file chooser callback; onActivityResult completes it for request code 1101 and then
     * clears it.
     */
    var filePathCallbacks: ValueCallback<Array<Uri>>? = null

    /**
     * Copies the launch extras into fields. Login-only extras are read only when IS_FOR_LOGIN is
     * true. A missing or unknown login type makes fromString throw, and that falls back to
     * LoginType.NONE.
     */
    private fun initDefaultData() {
        NidLog.d(TAG, "called initDefaultData()")

        with(intent) {
            linkUrl = getStringExtra("LINK_URL_STRING")
            userAgent = getStringExtra("USER_AGENT")
            isForLogin = getBooleanExtra("IS_FOR_LOGIN", false)
            isCalledModal = getBooleanExtra("isCalledModalView", false)
        }

        NidLog.d(TAG, "initDefaultData() | url : $linkUrl")
        NidLog.d(TAG, "initDefaultData() | mCustomUserAgent : $userAgent")
        NidLog.d(TAG, "initDefaultData() | isLoginWebView : $isForLogin")

        if (isForLogin) {
            loginType = try {
                val loginTypeValue = intent.getStringExtra("LOGIN_TYPE")
                LoginType.fromString(loginTypeValue)
            } catch (e: Exception) {
                LoginType.NONE
            }
            loginId = intent.getStringExtra("LOGIN_ID")

            NidLog.d(TAG, "id : $loginId")
            NidLog.d(TAG, "loginType : $loginType")
        }
    }

    /**
     * The system web view is loaded directly. The other engine's load is posted with
     * runOnUiThread, so the call may run after this method returns.
     */
    private fun loadUrl(url: String) {
        NidLog.d(TAG, "called loadUrl(url) : $url")
        binding.webView.run {
            if (isSystemWebView) {
                NidLog.d(TAG, "loadUrl(url) in AndroidWebView")
                loadUrl(url)
            } else {
                runOnUiThread {
                    NidLog.d(TAG, "loadUrl(url) in XwhaleWebView")
                    loadUrl(url)
                }
            }
        }
    }

    fun setLoadingProgress(progress: Int) {
        binding.loadingBar.progress = progress
    }

    fun setProgressBarVisibility(visibility: Int) {
        binding.loadingBar.visibility = visibility
    }

    fun setLinkUrl(url: String?) {
        NidLog.d(TAG, "called setUrl(url) : $url")
        linkUrl = url
    }

    /**
     * After a logout the progress dialog is hidden and the page is reloaded, whatever the result,
     * so the page reflects the new session state.
     */
    internal val logoutCallback = object : LogoutEventCallback {
        override fun onLogoutStart() {
            showProgress(R.string.nloginglobal_signin_logging_out, null)
        }

        override fun onLogoutResult(success: Boolean) {

            hideProgress()

            binding.webView.reload()
        }

    }

    /**
     * Receives login results from the web view client. On success, or on failure with an in-app
     * URL, it either keeps the user in the page or finishes with a result.
     */
    internal val loginCallback = object : NaverLoginConnectionDefaultCallBack(this) {
        override fun onRequestStart(loginType: LoginType?, tryId: String?) {
            super.onRequestStart(loginType, tryId)

            showProgress(R.string.nloginglobal_signin_signing_in, null)
        }

        override fun onResult(loginType: LoginType?, tryId: String?, loginResult: LoginResult?) {
            super.onResult(loginType, tryId, loginResult)

            NidLog.i(TAG, "called onResult(loginType, tryId, loginResult)")
            NidLog.i(TAG, "onResult(loginType, tryId, loginResult) | loginType : $loginType")
            NidLog.i(TAG, "onResult(loginType, tryId, loginResult) | tryId : $tryId")
            NidLog.i(TAG, "onResult(loginType, tryId, loginResult) | loginResult : $loginResult")

            hideProgress()
            // A null result only hides the progress dialog; the activity stays open.
            if (loginResult == null) return

            val webView: NidWebView = binding.webView
            val url = loginResult.mLoginResultInfo.mInAppViewUrl
            if (loginResult.isLoginSuccess) {

                // On success the result always carries IS_LOGIN_SUCCESS. When launched from an
                // ID-selection screen it also carries the effective ID as "selected_id". If
                // building the result throws, a bare RESULT_OK is set instead.
                this@NidWebBrowserActivity.runCatching {
                    if (NLoginGlobalUIManager.isCalledFromSelectingIdActivities(this)) {
                        NidLog.i(TAG, "onResult() | isCalledFromSelectingIdActivities")

                        val data: Intent = Intent().apply {
                            putExtra("selected_id", loginResult.mAccountInfo.mEffectiveId)
                            putExtra("IS_LOGIN_SUCCESS", true)
                        }

                        setResult(RESULT_OK, data)

                        NidLog.i(TAG, "onResult() | setResult(RESULT_OK, intent)")
                    } else {
                        NidLog.i(TAG, "onResult() | setResult(RESULT_OK)")
                        val data = Intent().apply {
                            putExtra("IS_LOGIN_SUCCESS", true)
                        }
                        setResult(RESULT_OK, data)
                    }

                }.onFailure {
                    NidLog.i(TAG, "onResult() | setResult(RESULT_OK) in onFailure")
                    setResult(RESULT_OK)
                }


                // After a success, a non-empty in-app URL keeps the user in the browser. Otherwise
                // a ready global success handler takes over, and if there is none the activity
                // finishes with the result set above.
                if (!url.isNullOrEmpty() && 0 < url.length) {
                    NidLog.i(TAG, "onResult() | url is not empty")

                    loadUrl(url)
                } else {
                    val handler = NLoginGlobalStatus.loginSuccessHandler
                    if (handler != null && handler.readyStatus) {
                        NidLog.i(TAG, "onResult() | mGlobalLoginUIHandlerOnLoginSuccess")

                        handler.run(this@NidWebBrowserActivity)

                    } else {
                        NidLog.i(TAG, "onResult() | finish")

                        finish()
                    }
                }

            } else {
                // runCatching is inline, so the `return` inside it exits onResult itself. The HTML
                // body is shown against the current URL as base, and no message or finish follows.
                runCatching {
                    if (LoginResult.LoginResultType.XML_PARSING_FAIL == loginResult.mLoginResultInfo.mResultCode) {
                        val content: String = loginResult.mContent
                        if (content.contains("html")) {
                            NidLog.i(TAG, "onResult() | content contains html")

                            val content = loginResult.mContent
                            val currentUrl = webView.getUrl()

                            webView.loadDataWithBaseURL(currentUrl, content, "text/html", null, null);
                            return
                        }
                    }
                }.onFailure {
                    NidLog.i(TAG, "xml parsing fail : ${it.message}")
                }

                val msg = loginResult.mLoginResultInfo.mResultText
                NidLog.i(TAG, "onResult() | msg : $msg")

                // After a failure, an in-app URL is loaded in place. A non-empty message finishes
                // with NID_WEB_VIEW_AUTH_FAIL. With neither, the activity stays open unchanged.
                if (!url.isNullOrEmpty() && 0 < url.length) {
                    NidLog.i(TAG, "onResult() | url is not empty")

                    loadUrl(url)
                } else {
                    if (!msg.isNullOrEmpty() && 0 < msg.length) {
                        NidLog.i(TAG, "onResult() | msg is not empty")

                        val data: Intent = Intent().apply {
                            putExtra(" RESULT_CODE", loginResult.mLoginResultInfo.mResultCode)
                            putExtra(" RESULT_TITLE", loginResult.mLoginResultInfo.mResultTitle)
                            putExtra(" RESULT_TEXT", loginResult.mLoginResultInfo.mResultText)
                        }

                        setResult(NidActivityResultCode.NID_WEB_VIEW_AUTH_FAIL, data)

                        finish()
                    }
                }
            }
        }
    }

    /**
     * Ends the activity once the view model reports that login has completed. A success sets
     * RESULT_OK with IS_LOGIN_SUCCESS, and anything else sets RESULT_CANCELED; the result is set
     * before finish so the caller receives it.
     */
    fun initObserver() {
        viewModel.isLoginCompleted().observe(this) { isSignInComplete ->
            if (isSignInComplete) {
                if (viewModel.isLoginSuccess()) {
                    if (isCalledModal) {
                        loginHandler.value.sendLoginFinishBroadcast()
                    }
                    setResult(
                        RESULT_OK,
                        Intent().apply {
                            putExtra(
                                "IS_LOGIN_SUCCESS",
                                true
                            )
                        })
                } else {
                    setResult(RESULT_CANCELED)
                }
                finish()
            }
        }
    }

    /** Hides the navigation bar while the visible window area is reduced, e.g. by the soft keyboard. */
    private fun setResizeListener() {
        NidLog.d(TAG, "called setResizeListener()")
        val container = binding.container
        val navigation = binding.navigation
        container.viewTreeObserver.addOnGlobalLayoutListener {
            // Worked example: a root height of 2100 gives a threshold of 300. A visible frame of
            // 1400 gives a covered height of 700, which is above 300, so the bar is hidden. Roots
            // of 1000 or less use a fixed threshold of 100.
            val heightThreshold: Int = if(container.rootView.height > 1000) container.rootView.height/7 else 100
            val rect = Rect()
            container.getWindowVisibleDisplayFrame(rect)
            // The height of the root that lies outside the visible display frame.
            val keypadHeight = container.rootView.height - (rect.bottom - rect.top)
            if (keypadHeight > heightThreshold) {
                navigation.visibility = View.GONE
            } else {
                navigation.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Order matters here. The view is bound first, then the clients and URL listeners are
     * attached, then the remaining setup is done, and only then is the first URL loaded, so that
     * the first page already passes through every filter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestWindowFeature(Window.FEATURE_NO_TITLE)


        binding = WebBrowserActivityBinding.inflate(layoutInflater)
        val root = binding.root
        setContentView(root)

        binding.loadingBar.visibility = View.GONE

        NidLog.d(TAG, "called setWebView()")
        val webView = binding.webView
        // The system web view gets a custom user agent when one is given, plus its client, chrome
        // client and download listener. The other engine is driven instead by URL listeners
        // registered below.
        if (webView.isSystemWebView) {
            NidLog.d(TAG, "called setAndroidWebView()")

            val webView = binding.webView
            userAgent = intent.getStringExtra("USER_AGENT")
            if (!TextUtils.isEmpty(userAgent)) {
                webView.getSettings()?.userAgentString = userAgent
            }

            webView.setWebViewClient(
                NidWebViewClient(
                    this,
                    webView,
                    logoutCallback,
                    loginCallback,
                )
            )

            webView.setWebChromeClient(NidWebChromeClient(this))

            webView.setDownloadListener(downloadListener)
        } else {
            NidLog.d(TAG, "called setXwhaleWebView()")
            NidLog.d(TAG, "called setUrlFilter()")

            val webView: NidWebView = binding.webView

            // Each registration pairs a URL check with a handler. addAnyStateListener pairs react
            // in any loading state, while addStateListener pairs react only in the single state
            // named as the first argument.
            webView.run {
                addAnyStateFilterListener(
                    AcquireLatestTask("intent"),
                    ResultIntentFinishHandler(this@NidWebBrowserActivity)
                )

                addAnyStateListener(
                    UrlRuleCheckerF2(this@NidWebBrowserActivity),
                    CloseUrlHandler(this@NidWebBrowserActivity)
                )

                addAnyStateListener(
                    UrlRuleCheckerM(this@NidWebBrowserActivity),
                    IdpUpdateFinishHandlerZ(this@NidWebBrowserActivity)
                )


                addAnyStateListener(
                    UrlFilter { bridge.isJoinSuccessUrl(it) },
                    IdpJoinFinishHandler(this@NidWebBrowserActivity)
                )

                addAnyStateListener(
                    UrlFilter { bridge.isJoinRequestUpdateUrl(it) },
                    IdpJoinFinishHandlerB(this@NidWebBrowserActivity)
                )

                addAnyStateListener(
                    UrlRuleChecker(this@NidWebBrowserActivity),
                    LoginUrlInterceptor(this@NidWebBrowserActivity)
                )

                addAnyStateListener(
                    UrlRuleCheckerI(this@NidWebBrowserActivity),
                    ResultFinishHandler(this@NidWebBrowserActivity)
                )

                addAnyStateListener(
                    UrlRuleCheckerG(this@NidWebBrowserActivity),
                    LogoutUrlHandler(this@NidWebBrowserActivity)
                )

                addAnyStateListener(
                    UrlRuleCheckerE(this@NidWebBrowserActivity),
                    SecondAuthUrlHandler(this@NidWebBrowserActivity)
                )

                // These two pairs react only when a page has finished loading.
                addStateListener(
                    WebLoadingState.PageFinished,
                    UrlRuleCheckerD(this@NidWebBrowserActivity),
                    ClearHistoryHandler(this)
                )

                addStateListener(
                    WebLoadingState.PageFinished,
                    UrlRuleCheckerH(this@NidWebBrowserActivity),
                    NoOpUrlHandler()
                )

                // These two pairs react only when a page starts loading.
                addStateListener(
                    WebLoadingState.PageStarted,
                    UrlRuleCheckerF(this@NidWebBrowserActivity),
                    FinishUrlHandler2(this@NidWebBrowserActivity)
                )

                addStateListener(
                    WebLoadingState.PageStarted,
                    UrlRuleCheckerG2(this@NidWebBrowserActivity),
                    LogoutUrlHandlerB(this@NidWebBrowserActivity)
                )
            }

            NidLog.d(TAG, "called setWebStateListener()")
        }

        NidLog.d(TAG, "called setNavigator()")

        val webView2 = binding.webView
        val navigationView = binding.navigation
        navigationView.setCallback(
            NavigationCallbackHandler(webView2, this@NidWebBrowserActivity)
        )

        setResizeListener()

        // The JavaScript bridge is attached only when AppUtil.isNaverApp() returns true.
        if(AppUtil.isNaverApp()) {
            binding.webView.addJsInterface(
                NidApiJsBridge(this)
            );
        }

        initObserver();


        // In night mode, forced dark is turned on and the page's own dark theme is preferred, each
        // only when the web view reports support for that feature.
        binding.webView.getSettings()?.let {
            if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_YES) != 0) {
                if(WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK))
                WebSettingsCompat.setForceDark(it, WebSettingsCompat.FORCE_DARK_ON)

                if(WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY))
                WebSettingsCompat.setForceDarkStrategy(it, WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING)
            }
        }

        // load intent
        initDefaultData()

        linkUrl?.let {
            NidLog.d(TAG, "loadUrl : $it")
            loadUrl(it)
        }
    }


    @SuppressLint("NewApi")
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        when (requestCode) {
            1100 -> {
                if (fileCallback == null) {
                    return
                }
                // A cancelled pick, or a null intent, delivers null, so the page's pending chooser
                // is still completed.
                val result = intent?.takeIf { resultCode == RESULT_OK }?.data
                fileCallback?.onReceiveValue(result)
                fileCallback = null
                return
            }

            1101 -> {
                filePathCallbacks?.run {
                    val result = WebChromeClient.FileChooserParams.parseResult(resultCode, intent)
                    onReceiveValue(result)
                    filePathCallbacks = null
                } ?: return
                return
            }

            else -> {}
        }

        super.onActivityResult(requestCode, resultCode, intent)

        NidLog.d(TAG, "no reload? $needsReload, isLoggedIn? : ${NidLoginManager.isLoggedIn()}")
        // With needsReload false the page reloads at once. With it true, `also` clears the flag
        // and the page reloads only if a user is logged in. For example, true plus logged out
        // means no reload and the flag is reset.
        if (!needsReload || (NidLoginManager.isLoggedIn()).also { needsReload = false }) {
            binding.webView.reload()
        }
    }

    override fun onBackPressed() {
        binding.webView.run {
            // Back steps through the web history first; the activity closes only when there is no
            // history left.
            if (canGoBack()) goBack() else super.onBackPressed()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        NidLog.d(TAG, "called onConfigurationChanged()")
        NidLog.d(TAG, "onConfigurationChanged() | newConfig : $newConfig")
    }

    /**
     * Timers are resumed together with the view, so JavaScript timers run again after returning to
     * the activity.
     */
    override fun onResume() {
        super.onResume()
        binding.webView.run {
            resumeTimers()
            onResume()
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.onPause()
    }

    /**
     * The web view is stopped, detached from its container, cleared and destroyed before
     * super.onDestroy.
     */
    override fun onDestroy() {
        binding.webView.run {
            stopLoading()
            binding.container.removeView(this)
            removeAllViews()
            clearCache(true)
            destroy()
        }

        super.onDestroy()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        binding.webView.run {
            removeAllViews()
            clearCache(true)
            destroy()
        }
    }

    companion object {
        const val TAG = "NidWebBrowserActivity"

        /** Builds an Intent carrying the "S.key=value" string extras that follow "#Intent" in the given URI. */
        @JvmStatic
        fun parseIntentUrl(uri: String): Intent {
            // Worked example: "a#Intent;scheme=x;S.foo=bar;end" leaves ";scheme=x;S.foo=bar;end".
            // Only "S.foo=bar" matches, which gives the extra foo = "bar". Values split at the
            // first '=', so "S.k=a=b" gives k = "a=b". Without the marker, indexOf returns -1 and
            // parsing starts at index 6.
            val lastIndex = uri.indexOf("#Intent")
            val intentUri = uri.substring(lastIndex + "#Intent".length, uri.length)
            val intent = Intent()

            val tokenizer = StringTokenizer(intentUri, ";")
            var token: String
            while (tokenizer.hasMoreElements()) {
                token = tokenizer.nextToken()
                val idx = token.indexOf('=')
                if (token.startsWith("S.") && idx != -1) {
                    val name = token.substring("S.".length, idx)
                    val value = token.substring(idx + 1)
                    NidLog.d("NidWebViewClient", "key: $name, value : $value")
                    intent.putExtra(name, value)
                }
            }

            return intent
        }


        /**
         * Builds the launch Intent that initDefaultData reads back. The login extras are written
         * only when isForLogin is true, and LOGIN_TYPE holds loginType's value for
         * LoginType.fromString.
         */
        fun createIntent(
            context: Context,
            linkUrl: String,
            addOpenIdParameters: Boolean,
            isForLogin: Boolean = false,
            loginId: String? = null,
            loginType: LoginType? = null,
            userAgent: String? = null
        ): Intent {
            var newLinkUrl = linkUrl
            if (addOpenIdParameters) {
                val buf = StringBuilder(newLinkUrl)

                // The separator starts as "?" only if the URL has no query yet, and becomes "&"
                // after the first appended parameter.
                var sep = if (!buf.contains("?")) "?" else "&"

                if (!buf.contains("&ckey=") && !buf.contains("?ckey=")) {
                    buf.append(sep).append("ckey=").append(LoginDefine.LINK_URL_CKEY)
                    sep = "&"
                }

                if (!buf.contains("&rurl=") && !buf.contains("?rurl=")) {
                    val url = "http%3A%2F%2Fauth.example%2Flogin%2Finweb%2Ffinish"
                    buf.append(sep).append("rurl=").append(url)
                    sep = "&"
                }

                if (!buf.contains("&url=") && !buf.contains("?url=")) {
                    val url = "http%3A%2F%2Fauth.example%2Flogin%2Finweb%2Ffinish"
                    buf.append(sep).append("url=").append(url)
                }

                val locale = DeviceUtil.getLocale(context)
                // The locale is always appended with "&", even when other parameters were already
                // present.
                buf.append("&locale=").append(locale)
                newLinkUrl = buf.toString()
            }

            val intent = Intent(context, NidWebBrowserActivity::class.java)
            intent.putExtra("LINK_URL_STRING", newLinkUrl)
            if (!userAgent.isNullOrEmpty()) {
                intent.putExtra("USER_AGENT", userAgent)
            }
            if (isForLogin) {
                intent.putExtra("IS_FOR_LOGIN", isForLogin)
                intent.putExtra("LOGIN_ID", loginId)
                intent.putExtra("LOGIN_TYPE", loginType?.value)
            }

            return intent
        }

        /**
         * Same as createIntent plus the modal flag, which makes a successful login also send the
         * finish broadcast before the activity closes.
         */
        fun createModalIntent(
            context: Context,
            linkUrl: String,
            addOpenIdParameters: Boolean,
            isForLogin: Boolean = false,
            loginId: String? = null,
            loginType: LoginType? = null,
            userAgent: String? = null
        ): Intent {
            val intent = createIntent(
                context,
                linkUrl,
                addOpenIdParameters,
                isForLogin,
                loginId,
                loginType,
                userAgent
            )
            intent.putExtra("isCalledModalView", true)
            return intent
        }
    }
}
