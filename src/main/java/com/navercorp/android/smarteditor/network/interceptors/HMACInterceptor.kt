/*
 * Rewrites each request URL into the signed form returned by MACManager for the given key, then
 * forwards the rewritten request. Any exception, whether from signing or from later in the chain,
 * is rethrown wrapped in an IOException.
 */
package com.navercorp.android.smarteditor.network.interceptors

import com.naver.api.security.client.MACManager
import com.naver.api.util.Type
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class HMACInterceptor(private val hmac: String = "HMAC_KEY_PLACEHOLDER") : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        try {
            val newUrl = MACManager.getEncryptUrl(
                request.url.toString(),
                Type.KEY,
                hmac
            )
            val newRequest = request.newBuilder().url(newUrl).build()
            return chain.proceed(newRequest)
        } catch (e: Exception) {
            throw IOException(e)
        }

    }
}
