/*
 * Logging helpers callable on any object that tag each SELog debug or error entry with the
 * receiver's simple class name; overloads take a message with or without a throwable.
 */
package com.navercorp.android.fennonia.editor.extfunc

import com.navercorp.android.fennonia.commons.logging.SELog

fun Any.logD(message: String? = null, throwable: Throwable, sendNelo: Boolean = false) {
    SELog.d(this::class.java.simpleName, message, throwable, sendNelo)
}

fun Any.logE(message: String? = null, throwable: Throwable, sendNelo: Boolean = false) {
    SELog.e(this::class.java.simpleName, message, throwable, sendNelo)
}

fun Any.logD(message: String, sendNelo: Boolean = false) {
    SELog.d(this::class.java.simpleName, message, sendNelo)
}

fun Any.logE(message: String, sendNelo: Boolean = false) {
    SELog.e(this::class.java.simpleName, message, sendNelo)
}
