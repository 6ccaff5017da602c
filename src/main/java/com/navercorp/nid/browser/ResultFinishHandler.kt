/*
 * Sets RESULT_OK with no data and finishes the browser activity for any URL, always consuming it.
 */
package com.navercorp.nid.browser

import android.app.Activity
import app.webview.UrlInterceptor

class ResultFinishHandler(
    private val activity: NidWebBrowserActivity
) : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
        return true
    }
}
