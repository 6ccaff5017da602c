package app.logging

import com.navercorp.android.fennonia.commons.logging.SEOneLogger

/**
 * The image editor's logger: each line goes through the editor's logger (file log, logcat, and the
 * report sink when [report] is set) and to the sink set on [LogManager], if any.
 */
object ImageEditorLogger {

    @JvmStatic
    @JvmOverloads
    fun log(tag: String, message: String, throwable: Throwable? = null, report: Boolean = false) {
        SEOneLogger.debug(tag, message, throwable, report)
        LogManager.getSink()?.write("$tag: $message")
    }

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        log(tag, message)
    }

    @JvmStatic
    @JvmOverloads
    fun logError(tag: String, message: String, throwable: Throwable? = null, report: Boolean = false) {
        SEOneLogger.error(tag, message, throwable, report)
        LogManager.getSink()?.write("$tag: $message")
    }
}
