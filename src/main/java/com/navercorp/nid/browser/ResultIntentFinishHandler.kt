/*
 * Turns the URL into an Intent with parseIntentUrl, sets it as the RESULT_OK data, finishes the
 * activity and always consumes the URL.
 */
package com.navercorp.nid.browser

import android.app.Activity
import android.content.Intent
import app.webview.UrlInterceptor

class ResultIntentFinishHandler(
    private val activity: NidWebBrowserActivity
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        val reData: Intent = NidWebBrowserActivity.parseIntentUrl(url)
        activity.setResult(Activity.RESULT_OK, reData)
        activity.finish()
        return true
    }
}
