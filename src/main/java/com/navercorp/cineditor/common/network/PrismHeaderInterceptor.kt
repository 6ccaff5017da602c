package com.navercorp.cineditor.common.network

import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 * Adds the editor's client headers: the user agent names the OS, the device and the app's version.
 */
class PrismHeaderInterceptor(private val versionName: String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val userAgent = "Android OS ${Build.VERSION.RELEASE}; ${Build.MANUFACTURER} ${Build.MODEL}; ${versionName.orEmpty()}"
        return chain.proceed(
            chain.request().newBuilder()
                .header("User-Agent", userAgent)
                .header("Accept-Language", Locale.getDefault().toLanguageTag())
                .build()
        )
    }
}
