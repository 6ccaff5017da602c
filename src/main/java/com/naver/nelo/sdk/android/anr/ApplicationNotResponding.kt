/*
 * Exception carrying a given thread, whose own stack trace is replaced by that thread's current
 * stack so reports show where that thread stood.
 */
package com.naver.nelo.sdk.android.anr

import java.util.Objects

internal class ApplicationNotResponding(message: String?, thread: Thread) : RuntimeException(message) {
    companion object {        private const val serialVersionUID = 1L
    }

    val thread: Thread

    init {
        Objects.requireNonNull(thread, "Thread must be provided.")
        this.thread = thread
        this.stackTrace = thread.stackTrace
    }
}
