/*
 * Sends a periodic live "watching" ping, timed by the player's progress callbacks rather than by
 * its own timer. onInit stores the signed watching URI and arms the first trigger. onProgress
 * submits each request to the executor and holds off further sends until it finishes. The
 * submitted task then reschedules from the server's call period, or 10 seconds later on failure.
 * Timing state lives in atomics and volatile fields because both onProgress and the executor
 * thread touch it.
 */
package com.naver.prismplayer.live

import androidx.media3.common.C
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.api.live.LiveWatchingResponse
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.api.requestLiveWatching
import com.naver.prismplayer.api.toHmacUri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.DefaultTimeSource
import com.naver.prismplayer.utils.HmacUri
import com.naver.prismplayer.utils.TimeSource
import com.naver.prismplayer.analytics.qoe.toTimeString
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * By default every instance shares one lazily created cached thread pool.
 */
class LivePingSender(
    private val clock: TimeSource = DefaultTimeSource(),
    private val executor: ExecutorService = ioExecutor
) : PlayerEventListener {

    companion object {
        private const val TAG = "LivePingSender"
        /**
         * Serves both as the HTTP timeout passed to the request and as the in-flight limit checked
         * in onProgress.
         */
        private const val TIMEOUT_MILLIS = 5000
        private const val DEFAULT_PERIOD_MILLIS = 10_000L

        private val ioExecutor by lazy {
            Executors.newCachedThreadPool(LivePingThreadFactory())
        }
    }

    @Volatile
    private var watchingUri: HmacUri? = null
    @Volatile
    private var watchingFuture: Future<LiveWatchingResponse?>? = null
    private val pingCount = AtomicInteger(0)
    /**
     * Elapsed-clock time at or after which onProgress sends the next request; 0 fires at the next
     * progress event, and Long.MAX_VALUE holds off while a request is pending.
     */
    private val triggerTime = AtomicLong(0L)
    /**
     * C.TIME_UNSET marks "no request in flight". The timeout check in onProgress only looks
     * at values above zero.
     */
    private val requestTime = AtomicLong(C.TIME_UNSET)
    private val canceled = AtomicBoolean(false)

    private fun cancelIfRunning(future: Future<*>) {
        if (!future.isDone) future.cancel(true)
    }

    private fun onRequestSuccess(delay: Long) {
        val triggerOn = clock.wallClockMillis + delay
        Logger.debug(TAG, "[#${pingCount.incrementAndGet()}] scheduled @ ${triggerOn.toTimeString()} (+${delay} ms)")
        triggerTime.set(clock.elapsedMillis + delay)
        requestTime.set(C.TIME_UNSET)
    }

    private fun onRequestFailure(e: Throwable, delay: Long = DEFAULT_PERIOD_MILLIS) {
        val triggerOn = clock.wallClockMillis + delay
        Logger.warn(TAG, "[#${pingCount.get()}] Failed to send `watchingCp`. scheduled @ ${triggerOn.toTimeString()} (+${delay} ms)", e)
        triggerTime.set(clock.elapsedMillis + delay)
        requestTime.set(C.TIME_UNSET)
    }

    private fun sendWatchingCp(eventSnippet: EventSnippet) =
        executor.submit(
            Callable<LiveWatchingResponse?> {
                // Reads the volatile field once so the null check and the request see the same
                // value; after onReset it is null and the task returns without rescheduling.
                val watchingUri = watchingUri
                    ?: return@Callable null
                lateinit var result: LiveWatchingResponse
                try {
                    result = parseJson(
                        requestLiveWatching(
                            url = watchingUri,
                            first = pingCount.get() == 0,
                            quality = eventSnippet.currentVideoTrack?.displayName
                                ?: "",
                            playerType = eventSnippet.contentMedia?.mediaApi?.watching?.callbackData?.get(
                                "playerType"
                            ),
                            apiTimeoutMillis = TIMEOUT_MILLIS
                        ).apply {
                            // Stamped when the request is built, just before execute, so the
                            // timeout counts from the HTTP call and not from submission.
                            requestTime.set(clock.elapsedMillis)
                        }.execute(canceled).body,
                        LiveWatchingResponse::class.java
                    )
                } catch (e: Throwable) {
                    onRequestFailure(e)
                    return@Callable null
                }
                // callPeriod is in seconds: a value of 30 puts the next trigger 30 000 ms after
                // now.
                onRequestSuccess(result.callPeriod * 1000)
                result
            }
        )

    override fun onProgress(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd || !eventSnippet.playerState.isReady() || canceled.get()) return
        val elapsedTime = clock.elapsedMillis

        // timeout!
        val requestTime = requestTime.get()
        // Example: a request stamped at elapsed 10 000 ms times out on the first progress event
        // after 15 000 ms.
        if (requestTime > 0 && elapsedTime > requestTime + TIMEOUT_MILLIS) {
            // Only the caller that swaps the stamp back to unset logs and cancels, so a second
            // progress event does not repeat it.
            if (this.requestTime.compareAndSet(requestTime, C.TIME_UNSET)) {
                Logger.error(TAG, "[#${pingCount.get()}] timeout! ${clock.wallClockMillis.toTimeString()}")
                watchingFuture?.also(::cancelIfRunning)
                watchingFuture = null
            }
        }

        val triggerTime = triggerTime.get()
        if (triggerTime > elapsedTime) return
        // Parking the trigger at Long.MAX_VALUE keeps later progress events from sending again
        // until the task sets a new time.
        this.triggerTime.compareAndSet(triggerTime, Long.MAX_VALUE)
        Logger.debug(TAG, "[#${pingCount.get()}] trigger! ${clock.wallClockMillis.toTimeString()}")
        watchingFuture?.also(::cancelIfRunning)
        watchingFuture = sendWatchingCp(eventSnippet)
    }

    override fun onInit(eventSnippet: EventSnippet) {
        Logger.info(TAG, "onInit: watchingUri=${eventSnippet.contentMedia?.mediaApi?.watching?.uri}")
        val watching = eventSnippet.contentMedia
            ?.mediaApi
            ?.watching
        watching
            ?.toHmacUri()
            ?.also {
                this.watchingUri = it
                canceled.set(false)
                // Zero is never later than the elapsed clock, so the first ready, non-ad progress
                // event sends at once, flagged as first while pingCount is 0.
                triggerTime.set(0L)
            }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        Logger.info(TAG, "onReset")
        watchingUri = null
        pingCount.set(0)
        // Blocks onProgress until the next onInit, and is also passed to execute for a request
        // already running.
        canceled.set(true)
        watchingFuture?.also { cancelIfRunning(it) }
        watchingFuture = null
    }

}
