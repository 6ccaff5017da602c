/*
 * Never intercepts: returns false for every URL without side effects.
 */
package com.navercorp.nid.browser

import app.webview.UrlInterceptor

class NoOpUrlHandler2 : UrlInterceptor {
    override fun shouldIntercept(url: String): Boolean {
        return false
    }
}
