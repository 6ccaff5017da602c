/*
 * Adds an "animate" parameter set to true to every request passing through, then continues the
 * chain with the rebuilt request.
 */
package com.navercorp.android.fennonia.commons.image

import coil.intercept.Interceptor
import coil.request.ImageResult

internal object AnimateRequestInterceptor : Interceptor {

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        return chain.proceed(
            chain.request.newBuilder()
                .setParameter("animate", true)
                .build()
        )
    }
}
