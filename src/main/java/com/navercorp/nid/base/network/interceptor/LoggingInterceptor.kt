package com.navercorp.nid.base.network.interceptor

import com.navercorp.nid.log.NidLog
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Writes each request's method, URL and answer code to the login SDK's log.
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        NidLog.d("LoggingInterceptor", "${request.method} ${request.url} -> ${response.code}")
        return response
    }
}
