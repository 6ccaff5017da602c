/*
 * Sends an out-stream ad's tracking URLs as player events arrive. onInit reads the media's
 * tracking list, clears earlier state through release, and setup splits the list three ways:
 * per-type lists for one-shot events, a percentile list tied to playback position, and a queue of
 * elapsed-time progress entries sorted by offset. Callbacks then fire them. The first rendered
 * frame sends IMPRESSION and START, the FINISHED and ERROR states send COMPLETED and ERROR, and
 * onProgress fires percentile and progress entries once their offsets are reached. Each send is an
 * asynchronous HTTP GET kept in a CompositeDisposable that release clears.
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
import com.naver.prismplayer.utils.addDisposable
import com.naver.prismplayer.utils.subscribeOnIo
import io.reactivex.disposables.CompositeDisposable
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * 아웃스트림 광고의 트래킹 이벤트를 재생 상태와 재생 위치에 따라 전송한다
 */
class OutStreamAdAnalytics(private val initialWatchingTime: Long = 0) : PlayerEventListener {

    /**
     * An entry here fires only while its sendCount is 0, and onSeekFinished re-arms entries from
     * the new position.
     */
    private var percentileTrackings: List<Tracking>? = null
    private var progressTrackings: ConcurrentLinkedQueue<Tracking>? = null
    private var trackingsByType: Map<TrackingEventType, List<Tracking>>? = null

    private val disposables = CompositeDisposable()

    var listener: ((Tracking) -> Unit)? = null

    /**
     * Yields false when the content media or its meta is null.
     */
    private val isOutStreamAd: (EventSnippet) -> Boolean = { it.contentMedia?.mediaMeta?.isOutStreamAd ?: false }

    fun release() {
        percentileTrackings = null
        trackingsByType = null
        progressTrackings?.clear()
        progressTrackings = null
        // clear, unlike dispose, leaves the CompositeDisposable usable, so sends after a later
        // setup are still tracked.
        disposables.clear()
    }

    private fun sendUri(uri: Uri) {
        if (uri == Uri.EMPTY) {
            Logger.warn(TAG, "send : uri is empty")
            return
        }
        val d = uri.httpGet(
            headers = Http.headers(),
            allowCrossProtocolRedirects = true,
            logging = TAG
        ).executeAsSingle()
            .subscribeOnIo()
            .subscribe({ Logger.debug(TAG, "Send Log Success") }, { throwable ->
                Logger.warn(TAG, "Send Log Failed message : ${throwable?.message}", throwable)
            })
        disposables.addDisposable(d)
    }

    private fun sendEvent(trackingEventType: TrackingEventType) {
        trackingsByType?.get(trackingEventType)?.let { ts ->
            Logger.debug(TAG, "sendEventTracking : trackingEventType = $trackingEventType")
            for (t in ts) {
                sendTracking(t)
            }
        }
    }

    /**
     * Runs only for a non-null uri. The listener call and the sendCount increment follow the start
     * of the request, not its success, so sendCount counts attempts.
     */
    private fun sendTracking(it: Tracking) = it.uri?.let { uri ->
        sendUri(uri)
        listener?.invoke(it)
        it.sendCount = it.sendCount + 1
    }

    private fun setup(trackings: List<MediaTracking>, initialPlayPosition: Long, initialWatchingTime: Long = 0) {
        Logger.debug(TAG, "setup : initialPlayPosition = $initialPlayPosition initialWatchingTime = $initialWatchingTime")

        // A negative initial watching time returns before any field is assigned, so after the
        // preceding release nothing is sent.
        if (initialWatchingTime < 0) return

        // The sequence is walked three times, and each pass builds new Tracking objects, so the
        // percentile and progress entries are not the ones held in trackingsByType.
        val sequence = trackings.asSequence()
        // Excludes the position- and time-driven types listed in trackedEventTypes, leaving
        // one-shot events grouped by type.
        sequence
            .filter { !trackedEventTypes.contains(it.event) }
            .map { it.toTracking() }
            .groupBy { it.event }
            .also { trackingsByType = it }

        sequence
            .filter {
                it.event == TrackingEventType.PERCENTILE
            }
            .map {
                it.toTracking().apply {
                    // With initialPlayPosition 10000, an offset of 5000 gets sendCount 1 and is
                    // treated as already passed, while 15000 gets 0. With a position of 0, the
                    // entry keeps whatever sendCount toTracking gives it.
                    if (initialPlayPosition > 0) {
                        sendCount = if (offsetMs >= initialPlayPosition) 0 else 1
                    }
                }
            }
            .toList()
            .also { percentileTrackings = it }

        // Sorting by offset puts the earliest threshold at the head of the queue, and that head is
        // the only entry onProgress checks.
        sequence
            .filter {
                // The offset must be strictly greater than the initial watching time. With 3000,
                // an entry at offset 3000 is dropped.
                it.event == TrackingEventType.PROGRESS && it.elapsedTimeFilter(initialWatchingTime)
            }
            .sortedBy { it.offsetMs }
            .let { filter ->
                progressTrackings = ConcurrentLinkedQueue<Tracking>().also { queue ->
                    filter.forEach {
                        queue.add(it.toTracking())
                    }
                }
            }
    }

    override fun onPlayerStateChanged(eventSnippet: EventSnippet, state: PrismPlayer.State, e: PrismPlayerException?) {
        when (state) {
            PrismPlayer.State.FINISHED -> sendEvent(TrackingEventType.COMPLETED)
            PrismPlayer.State.ERROR -> sendEvent(TrackingEventType.ERROR)
            else -> {}
        }
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // Nothing fires while the snippet reports an ad.
        if (eventSnippet.isAd) return
        percentileTrackings?.forEach {
            if (eventSnippet.currentPositionMs >= it.offsetMs && it.sendCount == 0) {
                Logger.debug(TAG, "onProgress : pecentile offset = ${it.offsetMs} currentPosition = ${eventSnippet.currentPositionMs}")
                sendTracking(it)
            }
        }

        // At most one progress entry is sent per callback, so several passed offsets drain over
        // successive callbacks.
        if (progressTrackings?.isNotEmpty() == true) {
            val tracking = progressTrackings?.peek()!!
            // Example: 2000 ms watched plus an initial 3000 reaches an offset of 5000.
            val watchingTime = eventSnippet.watchingTimeMs + initialWatchingTime
            if (watchingTime >= tracking.offsetMs) {
                Logger.debug(TAG, "onProgress : progress offset = ${tracking.offsetMs} watchingTime = $watchingTime")
                sendTracking(tracking)
                progressTrackings?.poll()
            }
        }
    }

    override fun onRelease(eventSnippet: EventSnippet) {
        release()
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, positionMs: Long) {
        percentileTrackings?.forEach {
            // Entries before the new position are marked sent and the rest re-armed. An offset
            // equal to the position is re-armed and fires on the next progress call.
            if (it.offsetMs < eventSnippet.currentPositionMs) {
                it.sendCount = 1
            } else
                it.sendCount = 0
        }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        // IMPRESSION and START are skipped only when initialWatchingTime is positive and the media
        // is an out-stream ad.
        if (!eventSnippet.isAd && (initialWatchingTime <= 0 || !(isOutStreamAd(eventSnippet)))) {
            sendEvent(TrackingEventType.IMPRESSION)
            sendEvent(TrackingEventType.START)
        }
    }

    override fun onInit(eventSnippet: EventSnippet) {
        eventSnippet.contentMedia?.mediaApi?.trackings?.let { trackings ->
            if (eventSnippet.contentMedia?.mediaApi?.trackings?.isEmpty() == true) return
            release()
            setup(eventSnippet.contentMedia?.mediaApi?.trackings!!, eventSnippet.initialPosition, initialWatchingTime)
        }
    }

    private inline fun MediaTracking.elapsedTimeFilter(
        initialWatchingTime: Long
    ) = (initialWatchingTimeFilter(initialWatchingTime) && this.triggerType == TrackingTriggerType.ELAPSED_TIME)

    private inline fun MediaTracking.initialWatchingTimeFilter(initialWatchingTime: Long) =
        this.offsetMs > initialWatchingTime

    companion object {
        const val TAG = "OutStreamAdAnalytics"

        /**
         * These types are driven by position or watching time, so setup keeps them out of
         * trackingsByType.
         */
        private val trackedEventTypes = setOf(
            TrackingEventType.PROGRESS,
            TrackingEventType.PERCENTILE,
            TrackingEventType.REPETITION
        )
    }
}
