/*
 * Turns player events for the main content into one QoE snapshot: buffering and seek counts and
 * durations, loading times, time-weighted averages of video, viewport and bandwidth, error state,
 * and how much of the watch time was spent on the most-watched streaming protocol. onInit creates
 * or restores the snapshot, and the other callbacks update it in place. Ad events are filtered
 * out, and during ads the averages are paused. The private setters fire only on real state
 * changes, so repeated events are not counted twice. onTimelineChanged and onReset clear the
 * tracking state, but only onReset also clears the averages and the protocol history.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.analytics.QoeStateCache
import com.naver.prismplayer.analytics.SegmentInfoSnapshot
import com.naver.prismplayer.analytics.TimeWeightedAverage
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.utils.DefaultTimeSource
import com.naver.prismplayer.utils.TimeSource
import com.naver.prismplayer.utils.emptyToNull
import kotlin.math.max

/**
 * Collects playback QoE metrics of the content (ads excluded) into a [QoeSnapshot].
 *
 * @see QoeSnapshot
 */
class QoeSnapshotCollector(
    private val clock: TimeSource = DefaultTimeSource(),
    private val debugTag: String = "QoeSnapshot",
    private val debugLevel: Int = if (debugTag.isNotEmpty()) {
        /**
         * An empty tag turns logging off. TRACE gives level 2, which passes only trace(); DEBUG
         * gives level 4, which passes trace, debug and info.
         */
        if (QoeAnalytics.TRACE) 2 else if (QoeAnalytics.DEBUG) 4 else 0
    } else 0
) : PlayerEventListener {

    // Always the last entry of protocolTimelineHistory, or null when the history is empty. Both
    // are set together in onQualityChangeStarted and cleared together in onReset.
    private var lastProtocolTimeline: ProtocolTimeLine? = null

    // The latest snippet from onUpdateSnapshot, kept even for ads. trace() uses it for its
    // AD/CONTENT tag, and onPlayingContent uses it to skip ads.
    private var eventSnapshot: EventSnippet = EventSnippet()

    private var bufferingStartTime: Long = 0L
    // Wall-clock deadline set 500 ms after a track or quality change. BUFFERING reported before it
    // passes is not counted.
    private var ignoreBufferingUntil: Long = 0L
    private var seekStartTime: Long = 0L
    private var buffering: Boolean = false
    private var seeking: Boolean = false
    private var playingContent: Boolean = false

    private var loadingTime: Long = 0L
    private var playerLoadingStartTime: Long = 0L

    private val averageVideoWidth = TimeWeightedAverage(clock)
    private val averageVideoHeight = TimeWeightedAverage(clock)
    private val averageViewportWidth = TimeWeightedAverage(clock)
    private val averageViewportHeight = TimeWeightedAverage(clock)
    private val averageBandwidth = TimeWeightedAverage(clock)

    private var snapshot: QoeSnapshot? = null

    private val protocolTimelineHistory = mutableListOf<ProtocolTimeLine>()

    override fun onInit(eventSnippet: EventSnippet, player: PrismPlayer) {
        val content = eventSnippet.contentMedia ?: return
        // The time from the snippet's play start up to init. onPlayingContent later adds the
        // player's own loading delay to it.
        loadingTime = clock.wallClockMillis - eventSnippet.playStartTime
        trace("onInit")

        // When emptyToNull leaves a key, a snapshot cached under that transaction id is reused, so
        // counts keep accumulating on it instead of restarting.
        val key = content.mediaMeta.transactionId.emptyToNull()
        snapshot = key?.let {
            QoeStateCache.get(it)?.qoeSnapshot
        }
        if (snapshot == null) {
            snapshot = QoeSnapshot(
                playStartTime = eventSnippet.playStartTime,
                mediaSourceId = content.mediaMeta.id ?: "",
            )
            info("[OK] playStartTime: ${snapshot?.let { it.playStartTime.toTimeString() }}")
        }
    }

    override fun onSeekStarted(
        eventSnippet: EventSnippet,
        targetPosition: Long,
        currentPosition: Long
    ) {
        if (eventSnippet.isAd) {
            return
        }
        setSeeking(true)
    }

    override fun onSeekFinished(eventSnippet: EventSnippet, position: Long) {
        if (eventSnippet.isAd) {
            return
        }
        setSeeking(false)
    }

    override fun onVideoTrackChanged(eventSnippet: EventSnippet) {
        trace("ignoreBuffering...")
        // The same 500 ms window as a quality change, so buffering caused by a track switch is not
        // counted as a stall.
        ignoreBufferingUntil = now() + 500
    }

    override fun onPlayerStateChanged(
        eventSnippet: EventSnippet,
        state: PrismPlayer.State,
        exception: PrismPlayerException?
    ) {
        // The averages are paused or resumed on every state change, so time spent in ads never
        // weighs into the content averages.
        averageVideoWidth.setPaused(eventSnippet.isAd)
        averageVideoHeight.setPaused(eventSnippet.isAd)
        averageViewportWidth.setPaused(eventSnippet.isAd)
        averageViewportHeight.setPaused(eventSnippet.isAd)
        averageBandwidth.setPaused(eventSnippet.isAd)

        if (eventSnippet.isAd) {
            return
        }

        when (state) {
            PrismPlayer.State.BUFFERING -> {
                trace("onPlayerStateChanged: BUFFERING, playStarted=$playingContent, seeking=$seeking")
                // Buffering counts only after content has started and outside a seek, so startup
                // and seek buffering are left out. The window is cleared either way. For example,
                // a quality change at t=1000 sets the window to 1500; a BUFFERING at 1200 is
                // ignored and clears the window, so the next one is counted.
                if (!seeking && playingContent) {
                    if (now() > ignoreBufferingUntil) {
                        setBuffering(true)
                    }
                }
                ignoreBufferingUntil = 0
            }
            PrismPlayer.State.PAUSED, PrismPlayer.State.PLAYING -> {
                trace("onPlayerStateChanged: $state, playStarted=$playingContent, seeking=$seeking, buffering=$buffering")
                // PAUSED or PLAYING ends any open seek or buffering period, adding its elapsed
                // time, and the first such state marks content as started.
                setPlayingContent(true)
                setSeeking(false)
                setBuffering(false)
                ignoreBufferingUntil = 0
            }
            PrismPlayer.State.ERROR -> {
                trace("onPlayerStateChanged: ERROR")
                snapshot?.let {
                    it.error = true
                }
                debug("[ERROR] error: true")
            }
            else -> {}
        }
    }

    override fun onQualityChangeStarted(eventSnippet: EventSnippet) {
        trace("ignoreBuffering...")
        // Set before the ad check, so a quality change during an ad still opens the window.
        ignoreBufferingUntil = now() + 500

        if (eventSnippet.isAd) {
            return
        }

        val currentStream = eventSnippet.currentStream ?: return

        // A new timeline is added only for the first stream or a protocol switch. A quality change
        // within the same protocol extends the current timeline.
        if (protocolTimelineHistory.isNotEmpty()) {
            val lastTimeline = lastProtocolTimeline ?: return
            if (lastTimeline.protocol == eventSnippet.currentStream?.loggableProtocol) {
                return
            }
        }

        // The timeline starts at the current watching time. Its end stays 0, giving a duration of
        // 0, until onUpdateSnapshot moves it forward.
        val timeLine = ProtocolTimeLine(
            currentStream.loggableProtocol,
            eventSnippet.segmentInfo,
            eventSnippet.watchingTimeMs
        )
        lastProtocolTimeline = timeLine
        protocolTimelineHistory.add(timeLine)
    }

    override fun onQualityChangeError(eventSnippet: EventSnippet, exception: PrismPlayerException?) {
        ignoreBufferingUntil = 0
    }

    override fun onQualityChangeCompleted(eventSnippet: EventSnippet) {
        ignoreBufferingUntil = 0
    }

    override fun onTimelineChanged(
        oldEventSnippet: EventSnippet,
        newEventSnippet: EventSnippet
    ) {
        trace("onTimelineChanged")
        // Only the tracking flags are reset here. Averages, protocol history and loading values
        // remain.
        reset("onTimelineChanged")
        // playerLoadingStartTime is set only at the first content timeline and kept until onReset,
        // so later timelines do not restart the loading clock.
        if (!newEventSnippet.isAd && playerLoadingStartTime == 0L) {
            playerLoadingStartTime = clock.wallClockMillis
        }
    }

    override fun onReset(eventSnippet: EventSnippet) {
        reset("onReset")
        loadingTime = 0
        playerLoadingStartTime = 0
        averageVideoWidth.reset()
        averageVideoHeight.reset()
        averageViewportWidth.reset()
        averageViewportHeight.reset()
        averageBandwidth.reset()
        protocolTimelineHistory.clear()
        lastProtocolTimeline = null
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) {
            return
        }
        updateVideoSize(eventSnippet)
        updateViewport(eventSnippet)
    }

    override fun onUpdateSnapshot(eventSnippet: EventSnippet) {
        // Stored before the ad check, so the latest snippet is kept even during ads.
        eventSnapshot = eventSnippet
        if (!eventSnippet.isAd) {
            snapshot?.let {
                it.watchingTime = eventSnippet.watchingTimeMs
            }
            debug("[+] watchingTime: ${eventSnippet.watchingTimeMs}")

            // Moves the current timeline's end to the watching time and then recomputes the
            // protocol ratio from the whole history.
            updateProtocolTimeline(eventSnippet)
            updateSegmentInfo()
        }

        if (!eventSnippet.isAd) snapshot?.let {
            it.duration = eventSnippet.durationMs
        }
    }

    override fun onRenderedFirstFrame(eventSnippet: EventSnippet) {
        trace("onRenderedFirstFrame: playStarted=$playingContent")
        if (eventSnippet.isAd) {
            return
        }
        setPlayingContent(true)
    }

    override fun onViewportSizeChanged(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) {
            return
        }
        trace("onViewportSizeChanged: ${eventSnippet.viewportWidth}x${eventSnippet.viewportHeight}")
        updateViewport(eventSnippet)
    }

    override fun onVideoSizeChanged(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) {
            return
        }
        trace("onVideoSizeChanged: ${eventSnippet.videoWidth}x${eventSnippet.videoHeight}")
        updateVideoSize(eventSnippet)
        updateViewport(eventSnippet)
    }

    override fun onBandwidthEstimate(eventSnippet: EventSnippet, bitrate: Long) {
        if (eventSnippet.isAd) {
            return
        }
        trace("onBandwidthEstimate: $bitrate bps")
        averageBandwidth.addSample(bitrate)
        snapshot?.let {
            it.averageBandwidth = averageBandwidth.average()
        }
        debug("[+] averageBandwidth: ${averageBandwidth.average()}")
    }

    fun getQoeSnapshot(): QoeSnapshot {
        // Returns a copy stamped with the current time as destroyedTime. EMPTY_SNAPSHOT is used
        // when onInit never created one.
        return (snapshot ?: EMPTY_SNAPSHOT).copy(
            destroyedTime = clock.wallClockMillis,
        )
    }

    private fun updateProtocolTimeline(eventSnippet: EventSnippet) {
        if (eventSnippet.isAd) {
            return
        }

        lastProtocolTimeline?.let {
            it.segmentInfo = eventSnippet.segmentInfo
        }
        lastProtocolTimeline?.let {
            it.endTimeStamp = eventSnippet.watchingTimeMs
        }
    }

    // The protocols are compared by total watched time. segmentRatioFactor is the percentage of
    // all timeline time spent on the most-watched protocol. For example, HLS 10000 ms, then DASH
    // 3000 ms, then HLS 7000 ms gives HLS 17000 of 20000, which rounds to 85. The segment fields
    // come from that protocol's first timeline that has segment info.
    private fun updateSegmentInfo() {
        if (protocolTimelineHistory.isEmpty()) {
            return
        }

        val from: Long
        val durationOfMostWatchedProtocol: Long
        val segment: SegmentInfoSnapshot?

        if (protocolTimelineHistory.size > 1) {
            // group by protocol and calculate duration of each protocol
            val groupedPairs = protocolTimelineHistory
                .groupBy { it.protocol }
                .map { (_, lines) ->
                    val totalDuration = lines.sumOf { it.duration }
                    // This can be null when no timeline of the protocol has segment info yet, and
                    // then the segment fields are set to null.
                    val representative = lines.firstOrNull { it.segmentInfo != null }
                    totalDuration to representative
                }.sortedByDescending { it.first }

            from = groupedPairs.sumOf { it.first }
            val (maxDuration, representative) = groupedPairs.first()
            durationOfMostWatchedProtocol = maxDuration
            segment = representative?.segmentInfo
        } else {
            protocolTimelineHistory.first().let {
                from = it.duration
                durationOfMostWatchedProtocol = it.duration
                segment = it.segmentInfo
            }
        }

        // With no measurable duration, the ratio falls back to 100, as it does for one protocol.
        val result = if (from <= 0 || durationOfMostWatchedProtocol <= 0) {
            100
        } else {
            kotlin.math.round((durationOfMostWatchedProtocol.toDouble() / from) * 100).toInt()
        }

        snapshot?.apply {
            segmentRatioFactor = result
            segmentCount = segment?.segmentCount
            segmentDuration = segment?.segmentDuration
            segmentPartDuration = segment?.partDuration
            segmentPartCount = segment?.partCount
        }
    }

    private fun updateVideoSize(eventSnippet: EventSnippet) {
        val width = eventSnippet.videoWidth
        val height = eventSnippet.videoHeight
        if (width == null || height == null) {
            return
        }
        snapshot?.let {
            // The initial size is taken from the first sample where the stored width or height is
            // still 0. After that it stays fixed.
            if (it.initialVideoWidth == 0 || it.initialVideoHeight == 0) {
                it.initialVideoWidth = width
                it.initialVideoHeight = height
                info("[OK] initialVideoSize: ${it.initialVideoWidth}x${it.initialVideoHeight}")
            }
        }
        averageVideoWidth.addSample(width.toLong())
        snapshot?.let {
            it.averageVideoWidth = averageVideoWidth.average().toInt()
        }
        averageVideoHeight.addSample(height.toLong())
        snapshot?.let {
            it.averageVideoHeight = averageVideoHeight.average().toInt()
        }
        debug("[+] averageVideoSize: ${averageVideoWidth.average()}x${averageVideoHeight.average()}")
    }

    private fun updateViewport(eventSnippet: EventSnippet) {
        val width = eventSnippet.viewportWidth
        val height = eventSnippet.viewportHeight
        if (width == null || height == null) {
            return
        }
        averageViewportWidth.addSample(width.toLong())
        snapshot?.let {
            it.averageViewportWidth = averageViewportWidth.average().toInt()
        }
        averageViewportHeight.addSample(height.toLong())
        snapshot?.let {
            it.averageViewportHeight = averageViewportHeight.average().toInt()
        }
        debug("[+] averageViewport: ${averageViewportWidth.average()}x${averageViewportHeight.average()}")
    }

    // Low-latency HLS and DASH get their own labels, so they form separate groups in
    // updateSegmentInfo. Other protocols use the enum name.
    private val MediaStream.loggableProtocol: String
        get() = if (isLowLatency) {
            when (protocol) {
                MediaStreamProtocol.HLS -> "LL-HLS"
                MediaStreamProtocol.DASH -> "DASH-ULL"
                else -> protocol.name
            }
        } else {
            protocol.name
        }

    // Start records the time and increments the count. End adds the elapsed time, clamped at 0,
    // only when a start time is known.
    private fun setBuffering(value: Boolean) {
        if (buffering == value) {
            return
        }
        buffering = value
        if (value) {
            bufferingStartTime = clock.wallClockMillis
            snapshot?.let {
                it.bufferingCount++
            }
            debug("[+] bufferingCount: ${snapshot?.bufferingCount}")
        } else if (bufferingStartTime > 0) {
            val delta = max(clock.wallClockMillis - bufferingStartTime, 0L)
            snapshot?.let {
                it.bufferingDuration += delta
            }
            debug("[+] bufferingDuration: ${snapshot?.bufferingDuration} (delta=$delta)")
        }
    }

    // Works like setBuffering, but for seek count and seek duration.
    private fun setSeeking(value: Boolean) {
        if (seeking == value) {
            return
        }
        seeking = value
        if (value) {
            seekStartTime = clock.wallClockMillis
            snapshot?.let {
                it.seekCount++
            }
            debug("[+] seekCount: ${snapshot?.seekCount}")
        } else if (seekStartTime > 0) {
            val delta = max(clock.wallClockMillis - seekStartTime, 0L)
            snapshot?.let {
                it.seekDuration += delta
            }
            debug("[+] seekDuration: ${snapshot?.seekDuration} (delta=$delta)")
        }
    }

    // Only the false-to-true change runs onPlayingContent. reset() sets the flag directly, so
    // clearing it triggers nothing.
    private fun setPlayingContent(value: Boolean) {
        if (playingContent == value) {
            return
        }
        playingContent = value
        if (value) {
            onPlayingContent()
        }
    }

    private fun onPlayingContent() {
        if (eventSnapshot.isAd) {
            return
        }
        // Loading times are recorded once per snapshot, and only while one of them is still 0.
        // With no snapshot both checks compare null with 0 and pass, so the method returns.
        if (snapshot?.playerLoadingTime != 0L && snapshot?.totalLoadingTime != 0L) {
            return
        }

        // Player loading runs from the first content timeline change to the first frame or
        // PLAYING/PAUSED state. The total adds the time measured in onInit.
        val delta = max(clock.wallClockMillis - playerLoadingStartTime, 0L)
        snapshot?.playerLoadingTime = delta
        snapshot?.totalLoadingTime = loadingTime + delta

        info("[OK] playerLoadingTime: ${snapshot?.playerLoadingTime}")
        info("[OK] totalLoadingTime: ${snapshot?.totalLoadingTime}")
    }

    private fun reset(reason: String) {
        trace("reset: `$reason`")
        playingContent = false
        // Clearing the start times first means an interrupted seek or buffering period ends
        // without adding any duration; only its count remains.
        seekStartTime = 0
        setSeeking(false)
        bufferingStartTime = 0
        setBuffering(false)
        ignoreBufferingUntil = 0
    }

    private fun trace(msg: String) {
        if (debugLevel >= 2) {
            Logger.verbose(debugTag, "[${if (eventSnapshot.isAd) "AD" else "CONTENT"}] $msg")
        }
    }

    private fun debug(msg: String) {
        if (debugLevel >= 3) {
            Logger.error(debugTag, msg)
        }
    }

    private fun info(msg: String) {
        if (debugLevel >= 4) {
            Logger.info(debugTag, msg)
        }
    }

    // One continuous stretch of watching time on a protocol, measured in watching-time
    // milliseconds, not wall-clock time.
    data class ProtocolTimeLine(
        val protocol: String,
        var segmentInfo: SegmentInfoSnapshot? = null,
        val startTimeStamp: Long = 0L
    ) {
        var endTimeStamp: Long = 0L
        /**
         * Clamped at 0, so a timeline whose end was never updated adds nothing.
         */
        val duration: Long
            get() = max(endTimeStamp - startTimeStamp, 0L)
    }

    companion object {
        /**
         * Fallback returned by getQoeSnapshot before onInit has created a snapshot.
         */
        internal val EMPTY_SNAPSHOT = QoeSnapshot(playStartTime = 0L)
    }
}
