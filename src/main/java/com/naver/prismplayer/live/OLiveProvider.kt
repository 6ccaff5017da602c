/*
 * Polls live-status endpoints for a live media item and publishes each returned status. start
 * rejects media missing a status or either endpoint; onStart stores the HmacUri endpoints and
 * initial status, and onResume or update start the poll loop. Each poll calls the waiting endpoint
 * for BOOKED or ENDED and the watching endpoint for STARTED or STOPPED, publishes the status, then
 * waits the server's callPeriod in seconds, or 10 seconds after an error. pollDisposable holds the
 * one pending timer or request, so clearing it on pause stops the loop.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.api.Gpop
import com.naver.prismplayer.api.requestLiveWaiting
import com.naver.prismplayer.api.requestLiveWatchingSingle
import com.naver.prismplayer.api.toHmacUri
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.scheduler.scheduleAfterMillis
import com.naver.prismplayer.utils.HmacUri
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables

class OLiveProvider : BaseLiveProvider() {
    companion object {
        private const val TAG = "OLiveProvider"
    }

    private var media: Media? = null
    private var startTime = 0L
    private var waitingCount = 0L
    private var waitingUrl: HmacUri? = null
    /**
     * Reset in onStart; a value of 1 marks the first watching request sent to
     * requestLiveWatchingSingle.
     */
    private var watchingCount = 0L
    private var watchingUrl: HmacUri? = null
    /**
     * Set by the ACTION_SET_QUALITY command and sent with every watching request; a non-String
     * argument resets it to empty.
     */
    private var quality: String = ""
    private val pollDisposable = CompositeDisposable()

    override fun command(action: String, argument: Any?) {
        when (action) {
            "ACTION_SET_QUALITY" -> quality = (argument as? String ?: "")
        }
    }

    override fun onPause() {
        // Cancels the pending timer or request; onResume restarts with an immediate request.
        pollDisposable.clear()
    }

    override fun onResume() {
        poll()
    }

    override fun onStart(media: Media) {
        this.startTime = media.mediaMeta.startTime
        this.media = media
        this.watchingUrl = media.mediaApi.watching?.toHmacUri()
        this.waitingUrl = media.mediaApi.waiting?.toHmacUri()
        this.waitingCount = 0L
        this.watchingCount = 0L
        this.currentStatus = media.mediaMeta.liveStatus

    }

    override fun onStop(playbackFinished: Boolean) {
        if (playbackFinished) {
            publish(LiveStatus.ENDED)
        }
        this.media = null
        this.startTime = 0L
    }

    override fun start(media: Media) {
        // Such media never reaches the base start, so no polling begins.
        if (media.mediaMeta.liveStatus == null || media.mediaApi.watching == null || media.mediaApi.waiting == null) {
            Logger.warn(TAG, "Invalid media!")
            return
        }
        super.start(media)
    }

    override fun update() {
        Logger.debug(TAG, "update")
        publish()
        poll()
    }

    private fun poll(delay: Long = 0L) {
        // Clearing first keeps a single loop even when poll is called again while a timer or
        // request is pending.
        pollDisposable.clear()
        if (this.paused) {
            return
        }

        if (delay > 0) {
            Logger.debug(TAG, "poll: delay=$delay, currentStatus=$currentStatus")
            // Delay arrives in seconds. Example: delay 30 gives d = 30000 ms.
            var d = delay * 1000L
            // While booked, do not wait past the scheduled start time
            if (currentStatus == LiveStatus.BOOKED && startTime > 0) {
                val current = System.currentTimeMillis()
                val timeLeftToStart = startTime - current
                // With d = 30000 and start 12000 ms away, the wait shrinks to 12000; once start
                // has passed, the wait becomes Gpop.liveCallIntervalAtStarting seconds.
                d = if (timeLeftToStart < 0) {
                    Gpop.liveCallIntervalAtStarting * 1000L
                } else if (timeLeftToStart < d) {
                    timeLeftToStart
                } else {
                    d
                }
            }
            // The timer calls poll with no delay, which sends the next request.
            pollDisposable += d.scheduleAfterMillis {
                poll()
            }
            return
        }

        Logger.debug(TAG, "poll: request live-status, currentStatus=$currentStatus")
        pollDisposable += when (currentStatus) {
            LiveStatus.BOOKED,
            LiveStatus.ENDED -> {
                requestWaiting({ d ->
                    poll(d)
                }, { e ->
                    Logger.error(TAG, "`waiting`: failed, status = $currentStatus", e)
                    poll(10)
                })
            }
            LiveStatus.STOPPED,
            LiveStatus.STARTED -> {
                requestWatching({ d ->
                    poll(d)
                }, { e ->
                    Logger.error(TAG, "`watching`: failed, status = $currentStatus", e)
                    poll(10)
                })
            }
            else -> {
                Logger.info(TAG, "currentStatus is null")
                // With no status nothing is scheduled, so polling halts until update or onResume.
                Disposables.empty()
            }
        }

    }

    private fun requestWaiting(
        onSuccess: (Long) -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ): Disposable {
        // Without a URL no request or retry is scheduled, which ends the loop.
        val url = waitingUrl ?: return Disposables.empty()
        waitingCount++
        return requestLiveWaiting(url)
            .subscribe({ response ->
                publish(response.status)
                // callPeriod becomes the next delay in seconds; zero or less requests again at
                // once. The published status decides which endpoint the next poll uses.
                onSuccess(response.callPeriod)
            }, WaitingErrorConsumer<Any>(onError))
    }

    private fun requestWatching(
        onSuccess: (Long) -> Unit,
        onError: ((Throwable) -> Unit)? = null
    ): Disposable {

        val url = watchingUrl ?: return Disposables.empty()
        watchingCount++
        return requestLiveWatchingSingle(url, watchingCount == 1L, quality)
            .subscribe({ response ->
                publish(response.status)
                onSuccess(response.callPeriod)
            }, WatchingErrorConsumer<Any>(onError))
    }
}
