/*
 * Rebuilds every outgoing request with a User-Agent header taken from the app context, then passes
 * it on. header() replaces any User-Agent the request already carried, so this value always wins.
 */
package com.navercorp.nid.base.network.interceptor

import com.naver.login.core.util.AppUtils
import com.navercorp.nid.NidAppContext
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the app's user agent with every request.
 */
class UserAgentInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(chain.request().newBuilder().header("User-Agent", AppUtils.getUserAgent(NidAppContext.getCtx())).build())
}
