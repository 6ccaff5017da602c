package com.naver.nelo.sdk.android.logger

import app.logging3.LogHandler
import com.naver.nelo.sdk.android.LogLevel

/**
 * The SDK's own logger. Its messages reach the handler only while internal logging is enabled,
 * except errors and above, which always do.
 */
class InternalLogger(handler: LogHandler) : NeloLogger2(handler) {

    @Volatile
    private var internalLog: Boolean = false

    fun setInternalLog(enabled: Boolean) {
        internalLog = enabled
    }

    override fun handleLog(level: LogLevel, message: String, throwable: Throwable?, localAttributes: Map<String, Any?>, th: Long?) {
        if (!internalLog && level.value < LogLevel.ERROR.value) {
            return
        }
        handler.log(level, message, throwable, localAttributes, th)
    }
}
