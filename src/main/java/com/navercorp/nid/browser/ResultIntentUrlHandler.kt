/*
 * Interceptor that turns the extras encoded after "#Intent" in the URL into a result Intent. It
 * returns that Intent with RESULT_OK, finishes the activity and consumes the URL.
 */
package com.navercorp.nid.browser

import android.app.Activity
import android.content.Intent
import app.webview.UrlInterceptor

class ResultIntentUrlHandler(
    private val browser: WebViewBaseActivity,
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        val intent: Intent = WebViewBaseActivity.parseIntentExtras(url)
        browser.setResult(Activity.RESULT_OK, intent)
        browser.finish()

        return true
    }
}
