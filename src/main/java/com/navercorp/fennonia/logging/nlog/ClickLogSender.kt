package com.navercorp.fennonia.logging.nlog

import tracelog.TraceEvent

/**
 * Null or empty codes are dropped; any other code goes to both NLogSender and NLogSink.
 */
fun logClick(code: String?) {
    code?.let {
        if (it.isNotEmpty()) {
            NLogSender.sendClick(it)
            NLogSink.Companion.log(it)
        }
    }
}

fun logScreenView(screenName: String) {
    NLogSender.sendScreenView(screenName)
}

/**
 * Measure the duration of [function] and send it as trace log with [trace].
 */
internal suspend fun <T> traceExecution(trace: TraceEvent, function: suspend () -> T): T {
    // Wall-clock times. If function throws, no trace is sent and the exception reaches the caller.
    val start = System.currentTimeMillis()
    val result: T = function()
    val end = System.currentTimeMillis()
    NLogSender.sendTrace(trace, start, end)
    return result
}
