/*
 * Rewrites each request URL through an optional HmacDelegate, logs the resulting URL and sends the
 * request on with it.
 */
package com.nhn.android.kin.call.network.interceptor

import com.nhn.android.kin.call.log.Logger
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

class HmacInterceptor(private val delegate: HmacDelegate?) : Interceptor {
    companion object {
        private val TAG = Companion::class.java.simpleName
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var httpURL = request.url

        try {
            // Drops a slash right before the query, so "/list/?a=1" becomes "/list?a=1" before the
            // delegate sees it.
            var urlString = httpURL.toString().replace("/?", "?")
            urlString = delegate?.encryptUrl(urlString) ?: urlString
            httpURL = urlString.toHttpUrl()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        Logger.d(TAG, "url kinAPI=$httpURL")

        return chain.proceed(
            request.newBuilder()
                .url(httpURL)
                .build()
        )
    }
}
