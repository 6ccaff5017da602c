/*
 * Works like runCatching, but ensureActive rethrows when the coroutine is cancelled, so
 * cancellation never becomes a failure Result.
 */
package com.navercorp.android.fennonia.commons.util

import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

suspend inline fun <R> runSuspendCatching(crossinline block: () -> R): Result<R> {
    return try {
        Result.success(block())
    } catch (exception: Throwable) {
        coroutineContext.ensureActive()
        Result.failure(exception)
    }
}
