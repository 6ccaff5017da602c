/*
 * Holds an exception's text and its stack trace as newline-separated frames. When no exception is
 * given, it captures the calling thread's current stack instead.
 */
package com.navercorp.nid.nelo

import androidx.annotation.Keep

@Keep
class NeloException(val exception: Exception?) {
    val stackTrace: String
    val exceptionMessage: String?

    init {
        // Without an exception, the current thread's stack is recorded instead
        val stackElements = exception?.stackTrace ?: Thread.currentThread().stackTrace
        val builder = StringBuilder()
        // Every frame, the last one included, is followed by a newline.
        for (stackTraceElement: StackTraceElement in stackElements) {
            builder.append(stackTraceElement.toString())
            builder.append('\n')
        }

        stackTrace = builder.toString()
        // Stays null when no exception is given.
        exceptionMessage = exception?.toString()
    }
}
