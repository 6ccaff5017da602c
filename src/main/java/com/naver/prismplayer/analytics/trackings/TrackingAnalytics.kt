/*
 * Sends HTTP GET tracking pings as non-ad watching time passes the offsets configured on the
 * content media. onInit hands the media's trackings to setup, which builds a queue of one-shot
 * PROGRESS entries and a list of REPETITION entries that fire at every multiple of their offset.
 * onProgress checks watching time against the queue head and against each repetition's next
 * target. sendTracking then starts an async request and bumps sendCount. LOADING, FINISHED, ERROR
 * and onRelease all call releaseQueues, which drops both collections, disposes request
 * subscriptions and clears the title-derived tid parameter.
 */
package com.naver.prismplayer.analytics.trackings

import android.net.Uri
import com.naver.prismplayer.MediaTracking
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.httpGet
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.appendQueryParameterIfNotNull
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.addTo
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList

class TrackingAnalytics : PlayerEventListener {

    /**
     * Sorts by ascending offsetMs, so the PROGRESS queue head is the earliest pending entry.
     */
    class TrackingStartComparator : Comparator<MediaTracking> {
        override fun compare(first: MediaTracking, second: MediaTracking) = compareValues(first.offsetMs, second.offsetMs)
    }

    /**
     * Same ascending-offsetMs order, used for the repetition list.
     */
    class TrackingOffsetComparator : Comparator<MediaTracking> {
        override fun compare(first: MediaTracking, second: MediaTracking) = compareValues(first.offsetMs, second.offsetMs)
    }

    /**
     * One-shot PROGRESS trackings with the earliest offset at the head; null until setup runs or
     * after release.
     */
    private var trackingQueue: ConcurrentLinkedQueue<Tracking>? = null
    private var repetitionTrackings: MutableList<Tracking>? = null
    /**
     * Media title sent as the tid query parameter; null or empty adds no parameter.
     */
    private var trackingId: String? = null
    /**
     * Collects request subscriptions so releaseQueues can dispose them.
     */
    private val disposables = CompositeDisposable()

    override fun onInit(eventSnippet: EventSnippet) {
        val media = eventSnippet.contentMedia ?: return
        media.mediaApi.trackings?.let { trackings ->
            if (trackings.isEmpty()) {
                return
            }
            // Must run before the title is stored, because releaseQueues nulls trackingId.
            releaseQueues()
            trackingId = media.mediaMeta.title
            setup(trackings)
        }
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, error: PrismPlayerException?) {
        // Trackings are discarded here and only rebuilt by a later onInit.
        if (state == PrismPlayer.State.LOADING || state == PrismPlayer.State.FINISHED || state == PrismPlayer.State.ERROR) {
            releaseQueues()
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // Ad playback neither fires nor advances trackings.
        if (eventSnippet.isAd) {
            return
        }
        val watchingTime = eventSnippet.watchingTimeMs
        if (!trackingQueue.isNullOrEmpty()) {
            // Only the head is tested, so at most one PROGRESS entry fires per tick; further
            // passed offsets fire on later ticks.
            trackingQueue?.peek()!!.let { tracking ->
                if (watchingTime >= tracking.offsetMs) {
                    Logger.debug(TAG, "onProgress : elapsed progress offset = ${tracking.offsetMs} watchingTime = $watchingTime")
                    sendTracking(tracking)
                    trackingQueue?.poll()
                }
            }
        }
        if (!repetitionTrackings.isNullOrEmpty()) {
            repetitionTrackings?.let {
                it.forEach { tracking ->
                    val repetitionTimeTarget = (tracking.sendCount + 1) * tracking.offsetMs
                    if (watchingTime >= repetitionTimeTarget) {
                        Logger.debug(TAG, "onProgress : elapsed repetition offset = ${tracking.offsetMs}  watchingTime = $watchingTime")
                        sendTracking(tracking)
                    }
                }
            }
        }
    }

    /**
     * A null uri sends nothing and leaves sendCount alone; otherwise the count rises as soon as
     * the request is scheduled, whatever its outcome.
     */
    private fun sendTracking(tracking: Tracking) = tracking.uri?.let {
        sendTrackingUri(it)
        tracking.sendCount += 1
    }

    private fun releaseQueues() {
        trackingQueue?.clear()
        trackingQueue = null
        repetitionTrackings?.clear()
        repetitionTrackings = null
        disposables.clear()
        trackingId = null
    }

    private fun sendTrackingUri(uri: Uri) {
        // The caller still increments sendCount for a dropped empty uri.
        if (uri == Uri.EMPTY) {
            Logger.warn(TAG, "send : uri is empty")
            return
        }
        val resolvedUri = if (trackingId.isNullOrEmpty()) uri else {
            uri.buildUri { appendQueryParameterIfNotNull("tid", trackingId) }
        }
        // Runs on the IO scheduler; the outcome is only logged, with no retry.
        val disposable = resolvedUri.httpGet(
                Http.headers(),
                logging = TAG // useCache = true: NotOkHttp has no cache
        ).executeAsSingle().subscribeOnIo()
                .subscribe({
                    Logger.debug(TAG, "Send Log Success")
                }, { throwable ->
                    Logger.warn(TAG, "Send Log Failed message : ${throwable?.message}", throwable)
                })
        disposable.addTo(disposables)
    }

    fun adjustRepetitionTrackingList(watchingTimeMs: Long, sequence: Sequence<MediaTracking>): MutableList<Tracking> {
        return sequence.filter { tracking -> tracking.event == TrackingEventType.REPETITION }
                .sortedWith(TrackingOffsetComparator())
                .mapTo(CopyOnWriteArrayList()) { it.toTracking() }
                .also {
                    // A start at zero or below leaves every sendCount as toTracking produced it.
                    if (watchingTimeMs <= 0) {
                        return@also
                    }
                    // Skip repetitions that already passed before the initial watching time
                    it.forEach { tracking ->
                        val repetitionTimeTarget = (tracking.sendCount + 1) * tracking.offsetMs
                        // Example: offsetMs 30000 and a start of 100000 give target 30000 <
                        // 100000, so sendCount becomes 3 by integer division and the next firing
                        // is at 120000.
                        if (repetitionTimeTarget < watchingTimeMs) {
                            tracking.sendCount = (watchingTimeMs / tracking.offsetMs).toInt()
                        }
                    }
                }
    }

    fun setup(trackings: List<MediaTracking>, initialWatchingTime: Long = 0L) {
        Logger.debug(TAG, "setup : initialWatchingTime = $initialWatchingTime")
        // A negative start builds nothing and keeps the earlier collections.
        if (initialWatchingTime < 0) {
            return
        }
        val sequenceOf = trackings.asSequence()
        // Offsets before the start are dropped: a start of 5000 skips offset 3000 but keeps 5000.
        trackingQueue = sequenceOf
                .filter { it.event == TrackingEventType.PROGRESS && it.offsetMs >= initialWatchingTime }
                .sortedWith(TrackingStartComparator())
                .mapTo(ConcurrentLinkedQueue()) { it.toTracking() }
        // The sequence comes from a list, so it can be iterated again here.
        repetitionTrackings = adjustRepetitionTrackingList(initialWatchingTime, sequenceOf)
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        releaseQueues()
    }

    companion object {
        const val TAG = "TrackingAnalytics"
    }
}
