package com.linecorp.planetkit

import android.util.Log

/**
 * Formats the SDK's log lines for logcat: the message under a header naming the calling method
 * (file and line), optionally the thread, framed like the SDK's file log.
 */
class PrettyFormatStrategy(private val config: Config) {
    class Config(val showThreadInfo: Boolean, val methodCount: Int, val methodOffset: Int)

    class PrettyFormatStrategyBuilder {
        private var showThreadInfo = true
        private var methodCount = 2
        private var methodOffset = 0

        fun showThreadInfo(show: Boolean): PrettyFormatStrategyBuilder = apply { showThreadInfo = show }

        fun methodCount(count: Int): PrettyFormatStrategyBuilder = apply { methodCount = count }

        fun methodOffset(offset: Int): PrettyFormatStrategyBuilder = apply { methodOffset = offset }

        fun build(): Config = Config(showThreadInfo, methodCount, methodOffset)
    }

    /**
     * Writes the message at the given priority and returns where it was logged from: the first
     * frame outside the logging classes, after methodOffset more frames are skipped.
     */
    fun log(priority: Int, tag: String?, message: String): LogCallerInfo {
        val trace = Thread.currentThread().stackTrace
        var first = trace.indexOfFirst { !isLoggingFrame(it) && it.className != Thread::class.java.name && it.className != "dalvik.system.VMStack" }
        if (first < 0) first = trace.size
        first = minOf(first + config.methodOffset, trace.size)
        val callers = trace.copyOfRange(first, minOf(first + config.methodCount, trace.size))
        val caller = callers.firstOrNull()

        val text = StringBuilder()
        if (config.showThreadInfo) {
            text.append("│ Thread: ").append(Thread.currentThread().name).append('\n')
        }
        callers.forEach { text.append("│ ").append(it.className).append('.').append(it.methodName)
            .append(" (").append(it.fileName).append(':').append(it.lineNumber).append(")\n") }
        message.lines().forEach { text.append("│ ").append(it).append('\n') }
        Log.println(priority, tag ?: "PlanetKit", text.toString().trimEnd('\n'))

        return LogCallerInfo(caller?.lineNumber ?: 0, caller?.methodName ?: "", callers, caller)
    }

    private fun isLoggingFrame(element: StackTraceElement): Boolean =
        element.className.startsWith(PrettyFormatStrategy::class.java.name) ||
            element.className == FormattedLogger::class.java.name ||
            element.className == LogDispatcher::class.java.name ||
            element.className.startsWith(PlanetKitLog::class.java.name) ||
            element.className.startsWith(PlanetKitLogger::class.java.name)
}
