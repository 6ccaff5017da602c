/*
 * Adds the auth source's current cookie as a Cookie header to each request, then proceeds down the
 * chain.
 */
package com.nhn.android.kin.call.network.interceptor

import com.nhn.android.kin.call.data.gateway.AuthSource
import okhttp3.Interceptor
import okhttp3.Response

class CookieInterceptor(
    private val authSource: AuthSource
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        // The cookie is read on every request, so a changed cookie applies to later calls, and a
        // null cookie adds no header.
        authSource.cookie?.let {
            builder.addHeader("Cookie", it)
        }
        return chain.proceed(builder.build())
    }
}
