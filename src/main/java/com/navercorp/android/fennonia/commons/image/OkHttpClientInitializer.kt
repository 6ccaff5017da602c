package com.navercorp.android.fennonia.commons.image

import com.navercorp.android.fennonia.commons.getDefaultOkHttpClient
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

internal object OkHttpClientInitializer : () -> OkHttpClient {
    override fun invoke(): OkHttpClient {
        // Reuses the default client's configuration and changes only the j0 value, set to three
        // minutes.
        return getDefaultOkHttpClient().newBuilder()
            .j0(3, TimeUnit.MINUTES)
            .build()
    }

}
