package com.navercorp.fennonia.logging.nlog

import clicklog.ClickLog.ClickLogParams

/**
 * Runs [function] and logs the load described by [params] with its duration to the process-wide
 * NLog sink. If function throws, nothing is logged and the exception reaches the caller.
 */
suspend fun <T> executeWithClickLogTracing(params: ClickLogParams, function: suspend () -> T): T {
    val start = System.currentTimeMillis()
    val result: T = function()
    val duration = System.currentTimeMillis() - start
    NLogSink.Companion.log(
        "load album=${params.albumId} sort=${params.sortOrder} key=${params.key} limit=${params.limit} duration=${duration}ms"
    )
    return result
}
