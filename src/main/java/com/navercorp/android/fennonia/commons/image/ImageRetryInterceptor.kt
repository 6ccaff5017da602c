/*
 * Retries a Coil image request while it fails with an HTTP status in RETRYABLE_STATUS_CODES,
 * waiting longer before each retry, up to ten attempts in total, and returns the first success or
 * non-retryable error unchanged.
 */
package com.navercorp.android.fennonia.commons.image

import coil.intercept.Interceptor
import coil.network.HttpException
import coil.request.ErrorResult
import coil.request.ImageResult
import kotlinx.coroutines.delay
import java.net.HttpURLConnection

/**
 * Coil interceptor that retries requests which failed with one of [RETRYABLE_STATUS_CODES],
 * up to [MAX_ATTEMPTS] attempts, waiting a little longer before each retry.
 */
class ImageRetryInterceptor : Interceptor {

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        var i = 0
        while (true) {
            if (i > 0) {
                // Delays grow linearly: 100 ms before the second attempt, 200 ms before the third,
                // up to 900 ms before the tenth, 4.5 s in all.
                delay(i * RETRY_DELAY_MILLIS)
            }
            val result = chain.proceed(chain.request)
            // i counts finished attempts, so after the tenth the result is returned whatever it
            // is.
            if (++i >= MAX_ATTEMPTS || result !is ErrorResult) {
                return result
            }
            // A throwable that is not an HttpException gives a null code, which is not in the set,
            // so that error is returned without retry.
            when ((result.throwable as? HttpException)?.response?.code) {
                in RETRYABLE_STATUS_CODES -> Unit

                else -> {
                    return result
                }
            }
        }
    }

    companion object {
        private const val MAX_ATTEMPTS = 10
        private const val RETRY_DELAY_MILLIS = 100L

        private const val HTTP_LOCKED = 423
        private const val HTTP_FAILED_DEPENDENCY = 424
        private const val HTTP_TOO_EARLY = 425

        private val RETRYABLE_STATUS_CODES = setOf(
            HttpURLConnection.HTTP_NOT_FOUND,
            HttpURLConnection.HTTP_NOT_ACCEPTABLE,
            HttpURLConnection.HTTP_CLIENT_TIMEOUT,
            HttpURLConnection.HTTP_CONFLICT,
            HttpURLConnection.HTTP_GONE,
            HTTP_LOCKED,
            HTTP_FAILED_DEPENDENCY,
            HTTP_TOO_EARLY,
        )
    }
}
