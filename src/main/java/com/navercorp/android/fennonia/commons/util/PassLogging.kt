@file:JvmName("PassLoggingKt")

package com.navercorp.android.fennonia.commons.util

import com.navercorp.android.fennonia.commons.logging.SEOneLogger

/** Marks a branch that does nothing on purpose; with a message, the message is logged. */
@JvmOverloads
fun pass(message: String? = null) {
    // Null messages are dropped, so logPass writes nothing.
    if (message != null) {
        SEOneLogger.debug("PASS", message)
    }
}

fun logPass(): Unit = pass()
