package com.navercorp.cineditor.common.network

import com.navercorp.cineditor.common.config.Configuration
import okhttp3.Interceptor
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Response

/**
 * Sends each request to the URL the host's delegate signs for it (Configuration.getEncodedUrl);
 * without a delegate, or when its answer is not a URL, the request goes out unchanged.
 */
class UrlEncryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val encodedUrl = Configuration.getEncodedUrl(request.url.toString()).toHttpUrlOrNull()
            ?: return chain.proceed(request)
        return chain.proceed(request.newBuilder().url(encodedUrl).build())
    }
}
