package com.naver.exoplayer.preloader.downloader

import android.net.Uri
import Id.v_2
import com.naver.exoplayer.preloader.CacheUrls
import androidx.media3.common.G_2
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class ClippingDownloadTask(
    private val id: String,
    private val uri: Uri,
    private val startPositionUs: Long,
    private val durationUs: Long,
    private val endPositionUs: Long,
    private val cacheDataSourceFactory: androidx.media3.datasource.cache.a_2.d_2,
    private val executor: Executor
) : v_2 {
    val canceled: AtomicBoolean = AtomicBoolean(false)
    var downloader: v_2? = null
    override fun a(listener: v_2.a_2?) {
        // A task cancelled before it starts never builds a downloader.
        if (canceled.get()) {
            return
        }
        val mediaItem = G_2.c_2()
            .E(id)
            .M(uri)
            .k(
                G_2.d_2.a_2()
                    .l(durationUs)
                    .h(if (endPositionUs == Long.MIN_VALUE) Long.MIN_VALUE else endPositionUs + durationUs)
                    .f()
            )
            .l(CacheUrls.cacheKeyFromUri(uri, id))
            .a()
        downloader = if (durationUs == 0L) {
            ClippingProgressiveDownloader(mediaItem, cacheDataSourceFactory, executor).apply {
                a(listener)
            }
        } else {
            // Same item clipped from 0 to startPositionUs, downloaded before the main range.
            val mediaItemCached = mediaItem.a().k(
                G_2.d_2.a_2()
                    .l(0)
                    .h(startPositionUs)
                    .f()
            ).a()
            // Stored so that cancel() can reach the first download while it runs.
            downloader = ClippingProgressiveDownloader(mediaItemCached, cacheDataSourceFactory, executor).apply {
                a(listener)
            }
            // Cancelled during the first download: the second one is not started.
            if (canceled.get()) {
                return
            }
            ClippingProgressiveDownloader(mediaItem, cacheDataSourceFactory, executor).apply {
                a(listener)
            }
            null
        }
    }

    override fun cancel() {
        // The flag is set first so the checks in a() see it.
        canceled.set(true)
        downloader?.cancel()
        downloader = null
    }

    override fun remove() {
        downloader?.remove()
    }
}
