package com.naver.exoplayer.preloader.downloader

import Id.v_2
import androidx.media3.common.MediaItem
import androidx.media3.common.PriorityTaskManager
import androidx.media3.common.util.Assertions
import androidx.media3.common.util.RunnableFutureTask
import androidx.media3.common.util.Util
import androidx.media3.datasource.cache.CacheDataSource
import td.o_2
import ud.f_2
import java.io.IOException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor

/**
 * By default the executor runs the task on the calling thread, so a blocks until the work ends.
 */
class ClippingProgressiveDownloader(
    mediaItem: MediaItem,
    cacheDataSourceFactory: CacheDataSource.Factory,
    private val executor: Executor = Executor { obj: Runnable -> obj.run() }
) : v_2 {
    @Volatile
    private var downloadTask: RunnableFutureTask<Void, IOException>? = null

    @Volatile
    private var cancelled = false
    // Lazy, so the item's local configuration is read only on first use and throws if it is null.
    // The length is end minus start, e.g. 2000 and 5000 give 3000; an end of Long.MIN_VALUE gives
    // -1.
    private val dataSpec: o_2 by lazy {
        o_2.b_2()
            .j(mediaItem.localConfiguration!!.uri)
            .i(mediaItem.clippingConfiguration.startPositionMs)
            .h(
                if (mediaItem.clippingConfiguration.endPositionMs == Long.MIN_VALUE) -1
                else mediaItem.clippingConfiguration.endPositionMs - mediaItem.clippingConfiguration.startPositionMs
            )
            .g(mediaItem.localConfiguration!!.customCacheKey)
            .c(4)
            .a()
    }
    private val dataSource: CacheDataSource by lazy {
        cacheDataSourceFactory.createDataSourceForDownloading()
    }
    private val cacheWriter: f_2 by lazy {
        f_2(
            dataSource,
            dataSpec,
            null, ProgressForwarder()
        )
    }
    // When null, every priority step in a is skipped.
    private val priorityTaskManager: PriorityTaskManager? = cacheDataSourceFactory.upstreamPriorityTaskManager
    private var progressListener: v_2.a_2? = null

    /**
     * Forwards progress updates from [cacheWriter] to [progressListener].
     */
    private inner class ProgressForwarder : f_2.a_2 {
        override fun onProgress(
            requestLength: Long, bytesAlreadyCached: Long, newBytesCached: Long
        ) {
            // A length of -1 or 0 gives -1 instead of dividing by zero; 250 of 1000 gives 25.0.
            val percentDownloaded: Float = if (requestLength == -1L || requestLength == 0L)
                -1f
            else
                bytesAlreadyCached * 100f / requestLength
            val progressListener = progressListener ?: return
            progressListener.a(requestLength, bytesAlreadyCached, percentDownloaded)
        }
    }

    @Throws(IOException::class, InterruptedException::class)
    override fun a(progressListener: v_2.a_2?) {
        // Set before the task runs so that the forwarder sees it from the first update.
        this.progressListener = progressListener
        downloadTask = object : RunnableFutureTask<Void, IOException>() {
            override fun cancelWork() {
                cacheWriter.b()
            }

            @Throws(IOException::class)
            override fun doWork(): Void? {
                cacheWriter.a()
                return null
            }
        }
        // -1000 is the download task priority.
        priorityTaskManager?.add(-1000)
        var finished = false
        try {
            // Only a PriorityTooLowException leads to another pass; cancel stops the loop before
            // the next attempt.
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
                        throw cause
                    } else {
                        // Rethrow any other cause unchanged.
                        Util.sneakyThrow(cause)
                    }
                }
            }
        } finally {
            // Waits for the task to end, so the priority is removed only once no work is left
            // running.
            downloadTask?.blockUntilFinished()
            priorityTaskManager?.remove(-1000)
        }
    }

    override fun cancel() {
        // The flag is set before cancelling, so the loop cannot start a new attempt.
        cancelled = true
        downloadTask?.cancel(true)
    }

    override fun remove() {
        // The key comes from the same dataSpec and key factory the writer uses, so this targets
        // the downloaded entry.
        dataSource.cache.removeResource(dataSource.cacheKeyFactory.b(dataSpec))
    }
}
