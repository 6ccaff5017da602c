package com.nhn.android.kin.call.network

import com.nhn.android.kin.call.data.gateway.AuthSource
import com.nhn.android.kin.call.network.interceptor.CookieInterceptor
import com.nhn.android.kin.call.network.interceptor.HmacDelegate
import com.nhn.android.kin.call.network.interceptor.HmacInterceptor
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Holds the one OkHttpClient that a repository's services share: the signed-in user's cookie goes
 * on every request, then the URL is signed by the HMAC delegate.
 */
class RetrofitFactory(
    authSource: AuthSource,
    hmacDelegate: HmacDelegate?
) {
    val okHttpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(CookieInterceptor(authSource))
            .addInterceptor(HmacInterceptor(hmacDelegate))
            .build()
    }
}
