package com.navercorp.android.fennonia.commons.util

import java.io.IOException
import java.io.InterruptedIOException
import java.net.ProtocolException
import javax.net.ssl.SSLException

/**
 * Tests the receiver first, then each cause; a null receiver gives false.
 */
fun Throwable?.anyCauseMatches(predicate: (Throwable) -> Boolean): Boolean {
    var cause = this
    while (cause != null) {
        if (predicate(cause)) {
            return true
        }
        cause = cause.cause
    }
    return false
}

/**
 * Whether any cause in the chain is a protocol, interrupted or SSL I/O error.
 */
fun Throwable?.isTransientIoError(): Boolean {
    // A RuntimeException wrapping a SocketTimeoutException gives true, because
    // SocketTimeoutException is an InterruptedIOException.
    return anyCauseMatches {
        it is IOException && (it is ProtocolException || it is InterruptedIOException || it is SSLException)
    }
}
