/*
 * Routes SDK log calls through one filter, then to a formatted console printer and to a native log
 * file. Every public entry point, whether called from Kotlin or Java, ends in logInternal. That
 * method drops the message unless logging is enabled and the level allows it, prints it through
 * PlanetKitLog, and records the returned caller info. It then writes three lines to the file
 * through LogJNI. Because enabled starts false, nothing is emitted until setEnabled(true) is
 * called.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.internal.jni.LogJNI

object PlanetKitLogger {
    private var enabled = false

    private val config = PrettyFormatStrategy.PrettyFormatStrategyBuilder()
        .showThreadInfo(false)  // Whether to show thread info or not
        .methodCount(5)         // How many method lines to show
        .methodOffset(3)        // Hides internal method calls up to offset
        .build()
        .let(::PrettyFormatStrategy)

    private var level = PlanetKitLogLevel.VERBOSE

    /**
     * Holds caller info from the last message that passed the filter. Its line and currentStack
     * feed the file output, and it changes only when a message is printed.
     */
    var lastLogRecord = LogCallerInfo(0)
        private set

    private fun logInternal(level: PlanetKitLogLevel, tag: String, obj: Any?, message: String, t: Throwable?) {
        // check level enabled
        if (!enabled || PlanetKitLogger.level == PlanetKitLogLevel.NONE || PlanetKitLogger.level.andLogcatLevel > level.andLogcatLevel) {
            return
        }

        when (level) {
            PlanetKitLogLevel.VERBOSE -> lastLogRecord = PlanetKitLog.verbose(tag, message, t)
            PlanetKitLogLevel.DEBUG -> lastLogRecord = PlanetKitLog.debug(tag, message, t)
            PlanetKitLogLevel.INFO -> lastLogRecord = PlanetKitLog.info(tag, message, t)
            PlanetKitLogLevel.WARN -> lastLogRecord = PlanetKitLog.warning(tag, message, t)
            PlanetKitLogLevel.ERROR -> lastLogRecord = PlanetKitLog.error(tag, message, t)
            PlanetKitLogLevel.CRITICAL -> lastLogRecord = PlanetKitLog.wtf(tag, message, t)
            PlanetKitLogLevel.NONE -> return
        }

        LogJNI.nLogToFile(level.andLogcatLevel, tag,  lastLogRecord.line, "│ at ${lastLogRecord?.currentStack}")
        LogJNI.nLogToFile(level.andLogcatLevel, tag,  lastLogRecord.line, "│ at ${obj?.let { "${it::class.java.name}@${obj.hashCode()} : " } ?: ""}: $message")
        LogJNI.nLogToFile(level.andLogcatLevel, tag, 0, "\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500")
    }

    // accessible from Kotlin Module

    fun setLevel(level: PlanetKitLogLevel) {
        this.level = level
    }

    fun setEnabled(enable: Boolean) {
        this.enabled = enable
        // Handlers are cleared on every call, so enabling repeatedly does not stack formatted
        // adapters, and disabling leaves none installed.
        PlanetKitLog.printer.handlers.clear()
        if (enable) {
            PlanetKitLog.addAdapter(FormattedLogger(config))
        }
    }

    fun verboseInternal(tag: String, obj: Any?, message: String) {
        logInternal(PlanetKitLogLevel.VERBOSE, tag, obj, message, null)
    }

    fun debugInternal(tag: String, obj: Any?, message: String) {
        logInternal(PlanetKitLogLevel.DEBUG, tag, obj, message, null)
    }

    fun infoInternal(tag: String, obj: Any?, message: String) {
        logInternal(PlanetKitLogLevel.INFO, tag, obj, message, null)
    }

    fun warnInternal(tag: String, obj: Any?, message: String) {
        logInternal(PlanetKitLogLevel.WARN, tag, obj, message, null)
    }

    fun errorInternal(tag: String, obj: Any?,  message: String) {
        logInternal(PlanetKitLogLevel.ERROR, tag, obj, message, null)
    }

    // accessible from Java Module

    @JvmStatic
    @JvmOverloads
    fun verbose(tag: String, obj: Any?, message: String) {
        // Each Java-facing wrapper here and below passes its arguments unchanged to the matching
        // Internal method, so filtering and output are identical.
        verboseInternal(tag, obj, message)
    }

    @JvmStatic
    @JvmOverloads
    fun debug(tag: String, obj: Any?, message: String) {
        debugInternal(tag, obj, message)
    }

    @JvmStatic
    @JvmOverloads
    fun info(tag: String, obj: Any?, message: String) {
        infoInternal(tag, obj, message)
    }

    @JvmStatic
    @JvmOverloads
    fun warn(tag: String, obj: Any?,  message: String) {
        warnInternal(tag, obj, message)
    }

    @JvmStatic
    @JvmOverloads
    fun error(tag: String, obj: Any?, message: String) {
        errorInternal(tag, obj, message)
    }

    fun internalError(obj: Any?) {
        // Logs at CRITICAL under the fixed tag InternalCall, and is still subject to the same
        // enabled and level checks.
        logInternal(PlanetKitLogLevel.CRITICAL, "InternalCall", obj, "PLANETKIT INTERNAL ERROR", null)
    }
}
