/*
 * Holds download settings (parallel download limit, minimum retry count and progress update
 * interval in milliseconds), each defaulting to a companion constant.
 */
package com.naver.prismplayer.offline

data class DownloadConfig(
    val maxParallelDownloads: Int = DEFAULT_MAX_PARALLEL_DOWNLOADS,
    val minRetryCount: Int = DEFAULT_MIN_RETRY_COUNT,
    val progressUpdateIntervalMillis: Long = DEFAULT_PROGRESS_UPDATE_INTERVAL_MILLIS
) {
    companion object {
        const val DEFAULT_MAX_PARALLEL_DOWNLOADS = 3
        const val DEFAULT_MIN_RETRY_COUNT = 5
        const val DEFAULT_PROGRESS_UPDATE_INTERVAL_MILLIS = 1000L
    }
}
