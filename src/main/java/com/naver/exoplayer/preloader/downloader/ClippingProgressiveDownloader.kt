/*
 * Downloads one clipped range of a progressive MediaItem into a cache, as a media3 Downloader. The
 * DataSpec, CacheDataSource and CacheWriter are built lazily from the item's URI, custom cache key
 * and clipping bounds. `download` wraps `CacheWriter.cache` in a RunnableFutureTask, runs it on
 * the executor and reruns it while a priority manager preempts it. `cancel` sets a flag and
 * cancels the task, and `remove` deletes the resource stored under the same key.
 */
package com.naver.exoplayer.preloader.downloader

import androidx.media3.exoplayer.offline.Downloader
import androidx.media3.common.MediaItem
import androidx.media3.common.PriorityTaskManager
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.RunnableFutureTask
import androidx.media3.common.util.Util
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.cache.CacheWriter
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/**
 * By default the executor runs the task on the calling thread, so download blocks until the work ends.
 */
class ClippingProgressiveDownloader(
    mediaItem: MediaItem,
    cacheDataSourceFactory: CacheDataSource.Factory,
    private val executor: Executor = Executor { obj: Runnable -> obj.run() }
) : Downloader {
    @Volatile
    private var downloadTask: RunnableFutureTask<Void, IOException>? = null

    @Volatile
    private var cancelled = false
    // Built on first use, and it throws if the item has no localConfiguration. With clipping 1000
    // to 6000, position is 1000 and length is 5000. An end of Long.MIN_VALUE gives length -1, an
    // unbounded request.
    private val dataSpec: DataSpec by lazy {
        DataSpec.Builder()
            .setUri(mediaItem.localConfiguration!!.uri)
            .setPosition(mediaItem.clippingConfiguration.startPositionMs)
            .setLength(
                if (mediaItem.clippingConfiguration.endPositionMs == Long.MIN_VALUE) -1
                else mediaItem.clippingConfiguration.endPositionMs - mediaItem.clippingConfiguration.startPositionMs
            )
            .setKey(mediaItem.localConfiguration!!.customCacheKey)
            .setFlags(4)
            .build()
    }
    private val dataSource: CacheDataSource by lazy {
        cacheDataSourceFactory.createDataSourceForDownloading()
    }
    // No buffer is passed, and progress goes to ProgressForwarder.
    private val cacheWriter: CacheWriter by lazy {
        CacheWriter(
            dataSource,
            dataSpec,
            null, ProgressForwarder()
        )
    }
    // When null, every priority step in download is skipped.
    private val priorityTaskManager: PriorityTaskManager? = cacheDataSourceFactory.upstreamPriorityTaskManager
    private var progressListener: Downloader.ProgressListener? = null

    /**
     * Forwards progress updates from [cacheWriter] to [progressListener].
     */
    private inner class ProgressForwarder : CacheWriter.ProgressListener {
        override fun onProgress(
            requestLength: Long, bytesAlreadyCached: Long, newBytesCached: Long
        ) {
            // Unknown (-1) or zero length reports -1f rather than dividing. Requesting 2000 bytes
            // with 500 already cached gives 25f.
            val percentDownloaded: Float = if (requestLength == -1L || requestLength == 0L)
                -1f
            else
                bytesAlreadyCached * 100f / requestLength
            // The listener is read on each update, so updates arriving before `download` sets it
            // are dropped.
            val progressListener = progressListener ?: return
            progressListener.onProgress(requestLength, bytesAlreadyCached, percentDownloaded)
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun download(progressListener: Downloader.ProgressListener?) {
        this.progressListener = progressListener
        downloadTask = object : RunnableFutureTask<Void, IOException>() {
            override fun cancelWork() {
                cacheWriter.cancel()
            }

            @Throws(IOException::class)
            override fun doWork(): Void? {
                cacheWriter.cache()
                return null
            }
        }
        // -1000 is the download task priority.
        priorityTaskManager?.add(-1000)
        // `finished` is set only when get returns normally. A PriorityTooLowException leaves it
        // false, so `proceed` blocks until this priority may run and the task is executed again.
        var finished = false
        try {
            while (!finished && !cancelled) {
                priorityTaskManager?.proceed(-1000)
                executor.execute(downloadTask)
                try {
                    downloadTask?.get()
                    finished = true
                } catch (e: ExecutionException) {
                    val cause = Assertions.checkNotNull(e.cause)
                    if (cause is PriorityTaskManager.PriorityTooLowException) {
                        // Try again in the next loop iteration.
                    } else if (cause is IOException) {
                        // IOException causes are thrown unwrapped, so callers see the original
                        // error rather than an ExecutionException.
                        throw cause
                    } else {
                        // Rethrow any other cause unchanged.
                        Util.sneakyThrow(cause)
                    }
                }
            }
        } finally {
            // Runs on success, on error and on cancellation, and waits for the work to stop before
            // the priority is removed.
            downloadTask?.blockUntilFinished()
            priorityTaskManager?.remove(-1000)
        }
    }

    override fun cancel() {
        // The flag is set first, so the loop exits once the cancelled task's get returns.
        cancelled = true
        downloadTask?.cancel(true)
    }

    override fun remove() {
        // Builds the key from the same dataSpec that `download` writes under, so it removes that
        // resource. Calling this first triggers the lazy construction.
        dataSource.cache.removeResource(dataSource.cacheKeyFactory.buildCacheKey(dataSpec))
    }
}
