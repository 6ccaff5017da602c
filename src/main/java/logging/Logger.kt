/*
 * Forwards messages to Timber at debug, warning or error level; log and debug both write at debug
 * level.
 */
package logging

import timber.log.Timber

/**
 * The video editor's debug log, written through Timber.
 */
object Logger {
    @JvmStatic
    fun log(message: String) {
        Timber.d(message)
    }

    @JvmStatic
    fun debug(message: String) {
        Timber.d(message)
    }

    @JvmStatic
    fun warn(message: String) {
        Timber.w(message)
    }

    @JvmStatic
    fun error(throwable: Throwable) {
        Timber.e(throwable)
    }
}
