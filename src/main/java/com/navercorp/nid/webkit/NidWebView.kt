/*
 * Hosts one web view backend inside a LinearLayout and forwards the WebViewBackend and
 * WebViewExtras calls to it. The backend is built by NidWebViewFactory when the view is created,
 * or is a NidWebView2 if that throws, and each constructor then adds the backend's view through
 * addView so it fills the layout. Calls that need the platform WebView, such as settings, clients,
 * cache clearing, raw HTML loading, timers, scrollbar overlay and the download listener, run only
 * when the backend is NidWebView2; on other backends they do nothing, and getSettings returns
 * null.
 */
package com.navercorp.nid.webkit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.webkit.DownloadListener
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.LinearLayout
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.log.SafetyStackTracer
import nid.web.AcquireLatestTask
import nid.web.NidWebViewFactory
import app.webview.LoadingStateListener
import app.webview.UrlFilter
import app.webview.UrlInterceptor
import nid.webview.NidWebView2
import webview.WebViewBackend
import webview.WebViewExtras

class NidWebView : LinearLayout, WebViewBackend, WebViewExtras {
  companion object {
    const val TAG = "NidWebView"
  }

  // Falls back to the plain WebView implementation if the factory fails
  val delegate: WebViewBackend =
    try {
      // Property initializers run after the superclass constructor and before every constructor
      // body below, so context is already set here and delegate exists when addView is called.
      NidWebViewFactory.create(context)
    } catch (e: Exception) {
      // The exception is logged and swallowed so a factory failure does not fail view creation;
      // the fallback is then the backend for the view's whole lifetime, since delegate is never
      // reassigned.
      SafetyStackTracer.print(TAG, e)
      NidWebView2(context)
    }

  constructor(context: Context?) : super(context) {
    NidLog.d(TAG, "called init {}")
    addView(delegate.getView())
  }

  constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
    NidLog.d(TAG, "called init {}")
    addView(delegate.getView())
  }

  constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    NidLog.d(TAG, "called init {}")
    addView(delegate.getView())
  }

  constructor(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int,
  ) : super(context, attrs, defStyleAttr, defStyleRes) {
    NidLog.d(TAG, "called init {}")
    addView(delegate.getView())
  }

  /**
   * True only when the factory threw and the fallback is in use; isCustomEngine is its negation.
   */
  val isSystemWebView: Boolean
    get() = delegate is NidWebView2
  val isCustomEngine: Boolean
    get() = !isSystemWebView

  override fun addView(child: View) {
    NidLog.d(TAG, "called addView()")
    // MATCH_PARENT on both axes makes the backend's view take the whole layout, and it replaces
    // any layout params the child already had.
    child.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    super.addView(child)
  }

  override fun addAnyStateFilterListener(
    filter: AcquireLatestTask,
    listener: UrlInterceptor,
  ) = delegate.addAnyStateFilterListener(filter, listener)

  override fun addAnyStateListener(
    predicate: UrlFilter,
    listener: UrlInterceptor,
  ) = delegate.addAnyStateListener(predicate, listener)

  override fun addJsInterface(jsInterface: Any) = delegate.addJsInterface(jsInterface)

  override fun addPatternListener(
    pattern: String,
    listener: UrlInterceptor,
  ) = delegate.addPatternListener(pattern, listener)

  override fun addStateFilterListener(
    state: WebLoadingState,
    filter: AcquireLatestTask,
    listener: UrlInterceptor,
  ) = delegate.addStateFilterListener(state, filter, listener)

  override fun addStateListener(
    state: WebLoadingState,
    predicate: UrlFilter,
    listener: UrlInterceptor,
  ) = delegate.addStateListener(state, predicate, listener)

  override fun canGoBack(): Boolean = delegate.canGoBack()

  override fun canGoForward(): Boolean = delegate.canGoForward()

  /**
   * This and the other platform-only calls below check the backend type on each call and do
   * nothing for a custom engine, so callers get no error when the call is ignored.
   */
  override fun clearCache(includeDiskFiles: Boolean) {
    if (delegate is NidWebView2) delegate.clearCache(includeDiskFiles)
  }

  override fun clearHistory() = delegate.clearHistory()

  override fun deleteCookies(
    url: String,
    vararg cookies: String,
  ) = delegate.deleteCookies(url, *cookies)

  /**
   * Only the backend is destroyed; this layout does not remove the backend's view from itself.
   */
  override fun destroy() = delegate.destroy()

  override fun evaluateJavascript(
    script: String,
    callback: ValueCallback<String>?,
  ) = delegate.evaluateJavascript(script, callback)

  override fun getCookie(url: String): String = delegate.getCookie(url)

  /**
   * Null means the backend is not the platform WebView, so callers must not assume settings exist.
   */
  override fun getSettings(): WebSettings? = if (delegate is NidWebView2) delegate.getSettings() else null

  override fun getUrl(): String? = delegate.getUrl()

  /**
   * Returns the backend's own view, not this layout.
   */
  override fun getView(): View = delegate.getView()

  override fun goBack() = delegate.goBack()

  override fun goBackIfPossible(): Boolean = delegate.goBackIfPossible()

  override fun goForward() = delegate.goForward()

  override fun loadDataWithBaseURL(
    baseUrl: String?,
    data: String,
    mimeType: String?,
    encoding: String?,
    historyUrl: String?,
  ) {
    // On a custom engine the HTML is silently not loaded.
    if (delegate is NidWebView2) delegate.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl)
  }

  override fun loadUrl(url: String) = delegate.loadUrl(url)

  override fun loadUrl(
    url: String,
    header: Map<String, String>,
  ) = delegate.loadUrl(url, header)

  override fun onPause() = delegate.onPause()

  override fun onResume() = delegate.onResume()

  override fun postUrl(
    url: String,
    postData: ByteArray,
  ) = delegate.postUrl(url, postData)

  override fun reload() = delegate.reload()

  override fun resumeTimers() {
    if (delegate is NidWebView2) delegate.resumeTimers()
  }

  override fun setCookie(
    url: String,
    cookies: String,
  ) = delegate.setCookie(url, cookies)

  override fun setDownloadListener(listener: DownloadListener?) {
    if (delegate is NidWebView2) delegate.setDownloadListener(listener)
  }

  override fun setHorizontalScrollbarOverlay(overlay: Boolean) {
    if (delegate is NidWebView2) delegate.setHorizontalScrollbarOverlay(overlay)
  }

  override fun setLoadingStateListener(listener: LoadingStateListener) = delegate.setLoadingStateListener(listener)

  override fun setVerticalScrollbarOverlay(overlay: Boolean) {
    if (delegate is NidWebView2) delegate.setVerticalScrollbarOverlay(overlay)
  }

  override fun setWebChromeClient(client: WebChromeClient) {
    // With a custom engine the client is never attached, so its callbacks never fire.
    if (delegate is NidWebView2) delegate.setWebChromeClient(client)
  }

  override fun setWebSettings(webSettings: Map<String, Any>) = delegate.setWebSettings(webSettings)

  override fun setWebViewClient(client: WebViewClient) {
    if (delegate is NidWebView2) delegate.setWebViewClient(client)
  }

  override fun stopLoading() = delegate.stopLoading()
}
