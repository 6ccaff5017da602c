package com.nhn.android.kin.call.log

import java.util.concurrent.CopyOnWriteArrayList

/**
 * KinCall's log: hands each message to the sinks the host added (none means nothing is logged).
 */
object Logger {
    private val loggers = CopyOnWriteArrayList<ILog>()

    fun add(logger: ILog) {
        if (!loggers.contains(logger)) {
            loggers.add(logger)
        }
    }

    fun remove(logger: ILog) {
        loggers.remove(logger)
    }

    fun clear() {
        loggers.clear()
    }

    fun d(tag: String, message: String) {
        loggers.forEach { it.d(tag, message) }
    }

    fun i(tag: String, message: String) {
        loggers.forEach { it.i(tag, message) }
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        loggers.forEach { it.e(tag, message, throwable) }
    }
}
