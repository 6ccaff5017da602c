/*
 * Declares the calls a web view host makes on the engine that backs it, so one contract covers
 * loading, navigation, cookies, JavaScript and lifecycle whichever engine sits behind it. It holds
 * no state of its own, and it fixes neither the order in which callers must make these calls nor
 * when registered listeners fire; each implementation decides both.
 */
package webview

import android.view.View
import android.webkit.ValueCallback
import app.webview.LoadingStateListener
import app.webview.UrlFilter
import app.webview.UrlInterceptor
import com.navercorp.nid.webkit.WebLoadingState
import nid.web.AcquireLatestTask

/**
 * One web engine behind the login SDK's web view (com.navercorp.nid.webkit.NidWebView): loading,
 * history, cookies, and the URL listeners kept per loading state.
 */
interface WebViewBackend {
    fun getView(): View

    /**
     * The listener registrations differ only in how a URL is matched (an AcquireLatestTask filter,
     * a UrlFilter condition or a string pattern) and in whether a WebLoadingState is given.
     */
    fun addAnyStateFilterListener(filter: AcquireLatestTask, listener: UrlInterceptor)

    fun addAnyStateListener(condition: UrlFilter, listener: UrlInterceptor)

    fun addJsInterface(jsInterface: Any)

    fun addPatternListener(pattern: String, listener: UrlInterceptor)

    fun addStateFilterListener(state: WebLoadingState, filter: AcquireLatestTask, listener: UrlInterceptor)

    fun addStateListener(state: WebLoadingState, condition: UrlFilter, listener: UrlInterceptor)

    fun canGoBack(): Boolean

    fun canGoForward(): Boolean

    fun clearHistory()

    /**
     * The vararg also accepts no cookie names at all.
     */
    fun deleteCookies(url: String, vararg cookies: String)

    fun destroy()

    fun evaluateJavascript(script: String, callback: ValueCallback<String>?)

    fun getCookie(url: String): String

    fun getUrl(): String?

    fun goBack()

    fun goBackIfPossible(): Boolean

    fun goForward()

    fun loadUrl(url: String)

    fun loadUrl(url: String, header: Map<String, String>)

    fun onPause()

    fun onResume()

    fun postUrl(url: String, postData: ByteArray)

    fun reload()

    fun setCookie(url: String, cookies: String)

    fun setLoadingStateListener(listener: LoadingStateListener)

    fun setWebSettings(webSettings: Map<String, Any>)

    fun stopLoading()
}
