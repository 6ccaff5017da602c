/*
 * Writes log messages to Android logcat under one tag and ignores every attribute call. In
 * debuggable apps it appends the caller's location, found by walking a fresh stack trace past the
 * classes in IGNORED_CLASS_NAMES. That array stays empty until enable() fills it, so before then
 * the first frame is taken as the caller. Any error thrown while logging is caught and reported as
 * a warning, and a failure of that warning is swallowed, so log() never throws.
 */
package app.logging3

import android.util.Log
import com.naver.nelo.sdk.android.LogLevel

internal class LogcatLogHandler(@JvmField val tag: String? = null) : LogHandler {
    override fun setAttribute(key: String, value: String?) {
        // ignore attributes
    }

    override fun removeAttribute(key: String) {
        // ignore attributes
    }

    override fun getAttribute(key: String): String? {
        return null
    }

    override fun log(level: LogLevel, message: String, throwable: Throwable?, localAttributes: Map<String ,Any>, timestamp: Long?) {
        try {
            val caller = getCallerElement()
            val tag = getTag()
            // Values above 7 are clamped to 7, the highest logcat priority, so a level value of 9
            // prints as 7 while values up to 7 pass through unchanged.
            val priority = if (level.value > 7) 7 else level.value
            // Only messages under 4096 characters get the location suffix; a 5000-character
            // message is printed bare.
            if (message.length < 4096) {
                Log.println(priority, tag, message + formatLocation(caller))
            } else {
                Log.println(priority, tag, message)
            }
            // The stack trace is printed as a separate entry with the same priority and tag.
            if (throwable != null) {
                Log.println(priority, tag, Log.getStackTraceString(throwable))
            }
        } catch (ex: Throwable) {
            try {
                Log.w("[NeloIn]", "LogcatLogHandler error", ex)
            } catch (ignore: Throwable) {
            }
        }
    }

    fun getTag(): String {
        val tag = tag ?: "[NeloLog]"
        tag.length
        return tag
    }

    fun formatLocation(caller: StackTraceElement?): String {
        return if (caller != null) "\t| at .${caller.methodName}(${caller.fileName}:${caller.lineNumber})" else ""
    }

    fun getCallerElement(): StackTraceElement? {
        return if (com.naver.nelo.sdk.android.AppLogger.debuggable) {
            val stackTrace = Throwable().stackTrace
            findCaller(stackTrace)
        } else {
            null
        }
    }

    /**
     * Returns the first frame whose class is not ignored, or null if every frame is ignored.
     */
    fun findCaller(stackTrace: Array<StackTraceElement>): StackTraceElement? {
        for (element in stackTrace) {
            if (!IGNORED_CLASS_NAMES.contains(element.className)) {
                return element
            }
        }
        return null
    }

    companion object {
        internal const val MAX_TAG_LENGTH = 23
        // The elements from these classnames will be skipped when looking for the caller in the stacktrace
        internal var IGNORED_CLASS_NAMES = arrayOf<String>()

        /**
         * Turns on caller lookup for debuggable apps by filling the list of logger classes to
         * skip.
         */
        internal fun enable() {
            populateIgnoredClassNames()
        }
        internal fun populateIgnoredClassNames() {
            IGNORED_CLASS_NAMES = arrayOf(
                com.naver.nelo.sdk.android.logger.NeloLogger2::class.java.canonicalName as String,
                com.naver.nelo.sdk.android.logger.InternalLogger::class.java.canonicalName as String,
                LogHandler::class.java.canonicalName as String,
                LogcatLogHandler::class.java.canonicalName as String,
                NeloLogHandler::class.java.canonicalName as String,
                NoOpLogHandler::class.java.canonicalName as String
                )
        }
    }
}
