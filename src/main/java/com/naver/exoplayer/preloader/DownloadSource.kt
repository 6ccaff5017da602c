/*
 * Describes one preload request and orders requests by the time they were queued.
 */
package com.naver.exoplayer.preloader

import android.net.Uri
import androidx.media3.datasource.cache.CacheDataSource

data class DownloadSource(
    val id: String,
    val uri: Uri,
    val position: Long,
    val duration: Long,
    val cacheDataSourceFactory: CacheDataSource.Factory,
    val mediaSequenceCacheKey: Boolean = false,
    val queueTimestamp: Long = System.currentTimeMillis()
) : Comparable<DownloadSource> {
    /**
     * A source queued later compares as smaller. For example, timestamps 2000 against 1000 give
     * 1000 - 2000 = -1000, so an ascending sort puts the newest first.
     */
    override fun compareTo(other: DownloadSource): Int {
        return (other.queueTimestamp - this.queueTimestamp).toInt()
    }
}
