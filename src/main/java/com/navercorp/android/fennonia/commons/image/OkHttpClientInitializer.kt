package com.navercorp.android.fennonia.commons.image

import com.navercorp.android.fennonia.commons.defaultOkHttpClient
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal object OkHttpClientInitializer : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        // Reuses the default client's configuration and changes only the read timeout, set to three
        // minutes.
        return defaultOkHttpClient.newBuilder()
            .readTimeout(3, TimeUnit.MINUTES)
            .build()
    }

}
