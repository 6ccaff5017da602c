package com.navercorp.nid.browser

import app.webview.UrlInterceptor

/**
 * No-op interceptor for processing UrlFilter-detected URLs
 */
class NoOpUrlHandler : UrlInterceptor {
    /**
     * Always returns false and never touches the activity.
     */
    override fun shouldIntercept(url: String): Boolean {
        return false
    }
}
