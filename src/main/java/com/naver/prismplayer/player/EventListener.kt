/*
 * Relays player events to any number of listeners through one fan-out object. Every callback in
 * the interface has an empty body, so an implementation overrides only the events it needs.
 * Dispatcher is both a listener and the set of registered listeners. Each of its overrides wraps
 * the call in a lambda and passes it to dispatch, with the event name as the tag. If a listener
 * raises another event while a dispatch is running, that event is queued and later drained through
 * flushPending on the main looper, so deliveries never nest.
 */
package com.naver.prismplayer.player

import android.os.Handler
import android.os.Looper
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.LegacyVideoTrack
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.videoadvertise.AdEvent
import java.util.LinkedList
import java.util.concurrent.CopyOnWriteArraySet

/**
 * A listener registered in a Dispatcher may fire further events from inside a callback; those are
 * queued and delivered after the current event has reached every listener.
 */
interface EventListener {

    fun onStateChanged(state: PrismPlayer.State) {}

    fun onPlayStarted() {}

    fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {}

    fun onLoaded() {}

    fun onAudioFocusChange(state: Int) {}

    fun onCueText(text: String) {}

    fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {}

    fun onSeekFinished(position: Long, isSeekByUser: Boolean) {}

    fun onAudioSessionId(audioSessionId: Int) {}

    fun onError(e: PrismPlayerException) {}

    fun onMediaTextChanged(mediaText: MediaText?) {}

    fun onMetadataChanged(metadata: List<MetadataEntry>) {}

    fun onMultiTrackChanged(multiTrack: MultiTrack) {}

    fun onRenderedFirstFrame() {}

    fun onDimensionChanged(dimension: MediaDimension) {}

    fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {}

    fun onTimelineChanged(isPlayingAd: Boolean) {}

    fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String = "") {}

    fun onPlaybackSpeedChanged(playbackSpeed: Int) {}

    fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) {}

    fun onLiveMetadataChanged(metadata: Any) {}

    fun onPrivateEvent(action: String, data: Any?) {}

    fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) {}

    fun onAdEvent(event: AdEvent) {}

    fun onAudioTrackChanged(audioTrack: AudioTrack2) {}

    /**
     * Dispatcher forwards this and onVideoTrackChanged as two separate events; neither is derived
     * from the other in this code.
     */
    @Deprecated("use [onVideoTrackChanged]")
    fun onVideoQualityChanged(videoQuality: LegacyVideoTrack) {}

    fun onVideoTrackChanged(videoTrack: VideoQuality) {}


    /**
     * Forwards every event to all registered [EventListener]s.
     *
     * Events raised while another event is being dispatched are queued
     * and flushed later on the main looper.
     */
    class Dispatcher @JvmOverloads constructor(
        private val trace: Boolean = true
    ) : CopyOnWriteArraySet<EventListener>(), EventListener {
        companion object {
            private const val TAG = "EventListener"
        }

        /**
         * Bound to the main looper, so a flush posted here runs on the main thread whichever
         * thread called dispatch.
         */
        private val handler = Handler(Looper.getMainLooper())
        /**
         * FIFO queue of events raised during a dispatch; each entry keeps its tag for logging and
         * the lambda to replay, so queued events are delivered in arrival order.
         */
        private val pendingDispatches = LinkedList<Pair<String, (EventListener) -> Unit>>()

        /**
         * Non-empty only while forEach is running; this is the flag that makes dispatch queue an
         * event instead of delivering it.
         */
        private var dispatchTag = ""
        /**
         * Start time in milliseconds of the running dispatch, and 0 when idle; used to notice a
         * listener that has not returned for a long time.
         */
        private var dispatchTime = 0L

        /**
         * delayed only changes the log text; flushPending passes true when it replays a queued
         * event.
         */
        fun dispatch(tag: String, delayed: Boolean = false, action: (EventListener) -> Unit) {
            // 만약 디스패치 중이라면 실행큐에서 대기하도록
            if (dispatchTag.isNotEmpty()) {
                if (trace) {
                    Logger.error(TAG, "Event delivery is being interrupted. `$tag` by $dispatchTag")
                }
                // 현재 진행중인 이벤트리스너에서 1초 이상 시간이 반환되지 않으면 경고
                if (System.currentTimeMillis() - dispatchTime > 1000L) {
                    // Example: if the running dispatch began at 5000 ms and a new event arrives at
                    // 6200 ms, the gap of 1200 exceeds 1000 and the warning is logged; the event
                    // is queued in both cases.
                    Logger.warn(TAG, "Application might not respond... can't send event `$tag`")
                }
                pendingDispatches.add(tag to action)
                // The caller gets no delivery now; listeners receive this event only when
                // flushPending runs.
                return
            }
            // 디스패치 중 아닌 경우 리스너들에게 발송
            if (trace) {
                Logger.error(TAG, "Dispatch ${if (delayed) "delayed " else ""} event: $tag")
            }
            dispatchTag = tag
            dispatchTime = System.currentTimeMillis()
            try {
                // Iterating a CopyOnWriteArraySet walks a snapshot, so listeners added or removed
                // inside a callback do not change who receives this event; the set also holds each
                // listener once.
                forEach(action)
            } finally {
                // Cleared in finally so that a listener throwing does not leave every later event
                // queued; the exception still propagates and skips the post below.
                dispatchTag = ""
                dispatchTime = 0L
            }
            // 대기 중인 작업이 있을 경우 pending 된 작업을 처리한다.
            if (pendingDispatches.isNotEmpty()) {
                // Posting instead of flushing inline lets the current call stack unwind before
                // queued events are delivered.
                handler.post { flushPending() }
            }
        }

        /**
         * Flush pending dispatches
         */
        fun flushPending() {
            if (trace && pendingDispatches.isNotEmpty()) {
                Logger.error(TAG, "flush... (size=${pendingDispatches.size})")
            }
            // Each replayed dispatch finds dispatchTag empty and delivers at once. If its
            // listeners raise more events, those join the queue and are drained by this same loop.
            // The extra flush posted by the inner dispatch then finds the queue empty and does
            // nothing.
            while (pendingDispatches.isNotEmpty()) {
                // poll cannot return null here because the loop condition has just checked the
                // queue is non-empty.
                val (tag, action) = pendingDispatches.poll()
                dispatch(tag, true, action)
            }
        }

        /**
         * Every override below follows this pattern: the tag is the method name, and the lambda
         * repeats the call with the same arguments on each listener.
         */
        override fun onStateChanged(state: PrismPlayer.State) = dispatch("onStateChanged") {
            it.onStateChanged(state)
        }

        override fun onPlayStarted() = dispatch("onPlayStarted") {
            it.onPlayStarted()
        }

        override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) = dispatch("onProgress") {
            it.onProgress(position, duration, remainingPlayingTime)
        }

        override fun onLoaded() = dispatch("onLoaded") {
            it.onLoaded()
        }

        override fun onCueText(text: String) = dispatch("onCueText") {
            it.onCueText(text)
        }

        override fun onAudioFocusChange(state: Int) = dispatch("onAudioFocusChange") {
            it.onAudioFocusChange(state)
        }

        override fun onAudioSessionId(audioSessionId: Int) = dispatch("onAudioSessionId") {
            it.onAudioSessionId(audioSessionId)
        }

        override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) = dispatch("onSeekStarted") {
            it.onSeekStarted(targetPosition, currentPosition, isSeekByUser)
        }

        override fun onSeekFinished(position: Long, isSeekByUser: Boolean) = dispatch("onSeekFinished") {
            it.onSeekFinished(position, isSeekByUser)
        }

        override fun onError(e: PrismPlayerException) = dispatch("onError") {
            it.onError(e)
        }

        override fun onMediaTextChanged(mediaText: MediaText?) = dispatch("onMediaTextChanged") {
            it.onMediaTextChanged(mediaText)
        }

        override fun onMultiTrackChanged(multiTrack: MultiTrack) = dispatch("onMultiTrackChanged") {
            it.onMultiTrackChanged(multiTrack)
        }

        override fun onMetadataChanged(metadata: List<MetadataEntry>) = dispatch("onMetadataChanged") {
            it.onMetadataChanged(metadata)
        }

        override fun onRenderedFirstFrame() = dispatch("onRenderedFirstFrame") {
            it.onRenderedFirstFrame()
        }

        override fun onDimensionChanged(dimension: MediaDimension) = dispatch("onDimensionChanged") {
            it.onDimensionChanged(dimension)
        }

        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) = dispatch("onVideoSizeChanged") {
            it.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
        }

        override fun onTimelineChanged(isPlayingAd: Boolean) = dispatch("onTimelineChanged") {
            it.onTimelineChanged(isPlayingAd)
        }

        /**
         * hint has no default written here but inherits the interface's empty-string default, so
         * callers of the Dispatcher may omit it.
         */
        override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) = dispatch("onLiveLatencyChanged") {
            it.onLiveLatencyChanged(liveLatencyMode, hint)
        }

        override fun onPlaybackSpeedChanged(playbackSpeed: Int) = dispatch("onPlaybackSpeedChanged") {
            it.onPlaybackSpeedChanged(playbackSpeed)
        }

        override fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) = dispatch("onPlaybackParamsChanged") {
            it.onPlaybackParamsChanged(params, previousParams)
        }

        override fun onLiveMetadataChanged(metadata: Any) = dispatch("onLiveMetadataChanged") {
            it.onLiveMetadataChanged(metadata)
        }

        override fun onPrivateEvent(action: String, data: Any?) = dispatch("onPrivateEvent") {
            it.onPrivateEvent(action, data)
        }

        override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) = dispatch("onLiveStatusChanged") {
            it.onLiveStatusChanged(status, pendingStatus)
        }

        override fun onAdEvent(event: AdEvent) = dispatch("onAdEvent") {
            it.onAdEvent(event)
        }

        override fun onAudioTrackChanged(audioTrack: AudioTrack2) = dispatch("onAudioTrackChanged") {
            it.onAudioTrackChanged(audioTrack)
        }

        override fun onVideoQualityChanged(videoQuality: LegacyVideoTrack) = dispatch("onVideoQualityChanged") {
            it.onVideoQualityChanged(videoQuality)
        }

        override fun onVideoTrackChanged(videoTrack: VideoQuality) = dispatch("onVideoTrackChanged") {
            it.onVideoTrackChanged(videoTrack)
        }

        fun release() {
            // Drops any flush still waiting on the main looper. Events already in
            // pendingDispatches stay queued and are delivered only if flushPending runs again,
            // either called directly or posted by a later dispatch.
            handler.removeCallbacksAndMessages(null)
        }
    }
}
