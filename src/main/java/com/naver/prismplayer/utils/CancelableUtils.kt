/*
 * Offers one shared do-nothing Cancellable and a helper that runs a block and returns null on any
 * Throwable.
 */
package com.naver.prismplayer.utils

object CancelableUtils {
    private val NO_OP_CANCELABLE = object: Cancellable {
        override fun cancel() { }
    }

    fun noOpCancelable(): Cancellable {
        return NO_OP_CANCELABLE
    }

    fun <R> runCatchingOrNull(block: () -> R): R? {
        return try {
            block()
        } catch (e: Throwable) {
            null
        }
    }
}
