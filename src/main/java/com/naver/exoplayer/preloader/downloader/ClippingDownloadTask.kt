/*
 * Downloads one clipped media item into the cache through ClippingProgressiveDownloader instances
 * built from the constructor values, using a cache key from CacheUrls. When durationUs is zero, a
 * single downloader runs. Otherwise, a first downloader covers a clip from 0 to startPositionUs
 * and a second one covers the main clip, one after the other on the calling thread. The running
 * downloader is kept in a field so cancel() and remove() reach it, and a shared flag stops later
 * steps once cancel() has been called.
 */
package com.naver.exoplayer.preloader.downloader

import android.net.Uri
import androidx.media3.exoplayer.offline.Downloader
import com.naver.exoplayer.preloader.CacheUrls
import androidx.media3.common.MediaItem
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class ClippingDownloadTask(
    private val id: String,
    private val uri: Uri,
    private val startPositionUs: Long,
    private val durationUs: Long,
    private val endPositionUs: Long,
    private val cacheDataSourceFactory: androidx.media3.datasource.cache.CacheDataSource.Factory,
    private val executor: Executor
) : Downloader {
    /**
     * Checked before each download step. Setting it cannot stop a step that is already running;
     * only cancel() on the current downloader reaches that.
     */
    val canceled: AtomicBoolean = AtomicBoolean(false)
    /**
     * Holds whichever downloader started last, so cancel() and remove() act on the current step.
     */
    var downloader: Downloader? = null
    override fun download(listener: Downloader.ProgressListener?) {
        if (canceled.get()) {
            return
        }
        val mediaItem = MediaItem.Builder()
            .setMediaId(id)
            .setUri(uri)
            .setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(durationUs)
                    .setEndPositionMs(if (endPositionUs == Long.MIN_VALUE) Long.MIN_VALUE else endPositionUs + durationUs)
                    .build()
            )
            .setCustomCacheKey(CacheUrls.cacheKeyFromUri(uri, id))
            .build()
        downloader = if (durationUs == 0L) {
            ClippingProgressiveDownloader(mediaItem, cacheDataSourceFactory, executor).also { downloader = it }.apply {
                download(listener)
            }
        } else {
            val mediaItemCached = mediaItem.buildUpon().setClippingConfiguration(
                MediaItem.ClippingConfiguration.Builder()
                    .setStartPositionMs(0)
                    .setEndPositionMs(startPositionUs)
                    .build()
            ).build()
            ClippingProgressiveDownloader(mediaItemCached, cacheDataSourceFactory, executor).also { downloader = it }.apply {
                download(listener)
            }
            // Skips the main clip when cancel() came during the first download.
            if (canceled.get()) {
                return
            }
            ClippingProgressiveDownloader(mediaItem, cacheDataSourceFactory, executor).also { downloader = it }.apply {
                download(listener)
            }
        }
    }

    override fun cancel() {
        // The flag is set first so the checks in download() see it.
        canceled.set(true)
        downloader?.cancel()
        // After this, remove() does nothing until download() sets a new downloader.
        downloader = null
    }

    override fun remove() {
        downloader?.remove()
    }
}
