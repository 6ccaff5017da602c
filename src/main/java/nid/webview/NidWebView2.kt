/*
 * Provides a WebView-based WebViewBackend that turns on JavaScript and DOM storage when it is
 * built and adds the app's agent to the user agent. Loading-state listeners are sorted into
 * UrlRouter instances: one for PageStarted, one for PageFinished, and one shared router for
 * listeners tied to no state. Each listener comes with either a UrlFilter condition or an
 * AcquireLatestTask filter, and the matching router method is used. Cookies go through a
 * WebkitCookieManager, and destroy reports the Destroyed state to the one LoadingStateListener.
 */
package nid.webview

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebView
import app.webview.LoadingStateListener
import app.webview.UrlFilter
import app.webview.UrlInterceptor
import com.navercorp.nid.log.NidLog
import com.naver.login.core.cookie.WebkitCookieManager
import com.naver.login.core.util.AppUtils
import com.navercorp.nid.webkit.WebLoadingState
import nid.web.AcquireLatestTask
import nid.web.UrlRouter
import webview.WebViewBackend

class NidWebView2(context: Context) : WebView(context), WebViewBackend {

    /**
     * Holds only the last listener passed to setLoadingStateListener; while it is null, destroy
     * notifies no one.
     */
    private var loadingStateListener: LoadingStateListener? = null
    private val cookieManager = WebkitCookieManager()

    private val anyStateListeners = UrlRouter()

    private val pageStartedListeners = UrlRouter()
    private val pageFinishedListeners = UrlRouter()

    /**
     * Starts as Initial; destroy moves it to Destroyed.
     */
    private var loadingState: WebLoadingState = WebLoadingState.Initial

    override fun getView(): View = this

    init {
        NidLog.d(TAG, "called init block")

        settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            allowFileAccess = false
            // Keeps the platform's default agent and adds the app's agent after one space, so the
            // result reads as the default agent, a space, then the app agent.
            userAgentString = settings.userAgentString + " " + AppUtils.getUserAgent(context)
        }
    }

    @SuppressLint("JavascriptInterface")
    override fun addJsInterface(jsInterface: Any) {
    }

    /**
     * Calls super.destroy() first, then reports Destroyed with an empty URL and 0 as the last
     * argument.
     */
    override fun destroy() {
        super.destroy()

        loadingState = WebLoadingState.Destroyed

        // URL은 조회하지만 리스너에는 빈 문자열을 전달한다.
        url
        loadingStateListener?.onLoadingStateChanged("", loadingState, 0)
    }

    override fun addStateListener(
        state: WebLoadingState,
        condition: UrlFilter,
        listener: UrlInterceptor,
    ) {
        // Only PageStarted and PageFinished are stored; any other state returns without
        // registering, so that listener is dropped.
        when (state) {
            WebLoadingState.PageStarted -> pageStartedListeners.addPredicateListener(condition, listener)
            WebLoadingState.PageFinished -> pageFinishedListeners.addPredicateListener(condition, listener)
            else -> return
        }
    }

    override fun addStateFilterListener(
        state: WebLoadingState,
        filter: AcquireLatestTask,
        listener: UrlInterceptor,
    ) {
        // Routes by state the same way as addStateListener, but registers through the router's
        // filter path with an AcquireLatestTask.
        when (state) {
            WebLoadingState.PageStarted -> pageStartedListeners.addFilterListener(filter, listener)
            WebLoadingState.PageFinished -> pageFinishedListeners.addFilterListener(filter, listener)
            else -> return
        }
    }

    override fun addAnyStateListener(
        condition: UrlFilter,
        listener: UrlInterceptor,
    ) {
        anyStateListeners.addPredicateListener(condition, listener)
    }

    override fun addAnyStateFilterListener(
        filter: AcquireLatestTask,
        listener: UrlInterceptor,
    ) {
        anyStateListeners.addFilterListener(filter, listener)
    }

    override fun addPatternListener(
        pattern: String,
        listener: UrlInterceptor,
    ) {
    }

    override fun loadUrl(url: String) {
        NidLog.d(TAG, "called loadUrl() | url : $url")
        super.loadUrl(url)
    }

    /**
     * Returns true only after a back step was taken; false means the history had nothing to go
     * back to.
     */
    override fun goBackIfPossible(): Boolean {
        if (canGoBack()) {
            goBack()
            return true
        }

        return false
    }

    override fun setCookie(
        url: String,
        cookies: String,
    ) {
        cookieManager.setCookie(url, cookies)
    }

    override fun getCookie(url: String): String = cookieManager.getCookie(url)

    override fun deleteCookies(
        url: String,
        vararg cookies: String,
    ) {
        cookies.map { cookie ->
        }
    }

    override fun setLoadingStateListener(listener: LoadingStateListener) {
        this.loadingStateListener = listener
    }

    override fun setWebSettings(webSettings: Map<String, Any>) {
    }

    companion object {
        private const val TAG = "AndroidWebView"
    }
}
