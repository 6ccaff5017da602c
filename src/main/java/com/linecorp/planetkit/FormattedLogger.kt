package com.linecorp.planetkit

/**
 * The logcat handler that PlanetKitLogger adds to the LogDispatcher while logging is enabled: each
 * dispatched line is written through the pretty format strategy.
 */
class FormattedLogger(private val strategy: PrettyFormatStrategy) : Connector {
    override fun create(threadName: String?, threadUUID: String, debugID: Int): LogCallerInfo {
        // The dispatcher hands over (tag, message, priority).
        return strategy.log(debugID, threadName, threadUUID)
    }

    override fun release() {
    }
}
