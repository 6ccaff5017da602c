/*
 * Interceptor that sets RESULT_OK before finishing the hosting activity, so the caller receives
 * it, then consumes the URL.
 */
package com.navercorp.nid.browser

import android.app.Activity
import app.webview.UrlInterceptor

class FinishOkUrlHandler(
        private val browser: WebViewBaseActivity,
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        browser.setResult(Activity.RESULT_OK)
        browser.finish()

        return true
    }
}
