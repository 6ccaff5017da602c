/*
 * Wraps another Player and forwards most calls to it, adding live-stream behaviour on top: time
 * shifting through a TimeShiftAdjuster, two PlaybackClocks that track a live-edge position, and
 * hooks for a stream ad manager. The init block takes over the inner player's two listeners, so
 * every inner event runs its side effects here before a possibly rewritten copy reaches this
 * wrapper's own listeners. Shared state (timeShiftActive, the clocks, adsManager, broadcasting) is
 * changed both by these events and by public calls. The expected order is prepare, which resets
 * the clocks and wires lifecycle and ads; then a StreamSelected event, which starts the adjuster;
 * then stop and release, which undo the wiring.
 */
package com.naver.prismplayer.player

import adplayer.VideoProgressUpdate
import app.editor.callback.Controller
import android.view.Surface
import com.naver.prismplayer.Lifecycle
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.live.DefaultTimeShiftAdjuster
import com.naver.prismplayer.live.TimeShiftAdjuster
import com.naver.prismplayer.live.start
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.metadata.NmssTimestamp
import com.naver.prismplayer.metadata.PrivFrame2
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.utils.Stopwatch
import com.naver.prismplayer.analytics.qoe.toTimeString
import com.naver.prismplayer.videoadvertise.AdsManager
import com.naver.prismplayer.videoadvertise.AdContainerWithEvents
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.AdEventImpl
import com.naver.prismplayer.videoadvertise.AdsManagerLoadedEvent
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import com.naver.prismplayer.videoadvertise.VideoPlayer
import com.naver.prismplayer.videoadvertise.onDisplayContainerChanged
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArraySet
import kotlin.math.abs

/**
 * Time-shift logic runs only when liveEnabled is true, timeShiftActive is true and isPrepared is
 * false; openTime, when positive, seeds the UTC clock in updateUtcTimestamp.
 */
class LivePlayer internal constructor(
    private val player: Player,
    private val liveEnabled: Boolean,
    private val openTime: Long,
    adsLoader: VideoPlayer?,
    private var adsConfig: StreamDisplayContainer?
) : Player,
    VideoPlayer.PlayerEventListener {

    /**
     * Observers added through liveTimeSource. The set is copy-on-write, so iteration in
     * notifyPlaybackReset and onMetadata tolerates adds and removes made meanwhile; adding the
     * same observer twice is ignored.
     */
    private val playerCallbacks = CopyOnWriteArraySet<Controller.Observer>()
    /**
     * Held weakly so this wrapper does not keep the ads loader alive; every use checks get() for
     * null.
     */
    private val adsLoaderRef = WeakReference(adsLoader)

    /**
     * Seeded from the current lifecycle so that the first updateBackgroundState call in prepare
     * notifies observers only on a real change.
     */
    private var inBackground: Boolean = Lifecycle.getCurrent().isInBackground
    /**
     * Unsubscribe handle from Lifecycle.subscribe. It is run before resubscribing in prepare and
     * again in stop and cleanup.
     */
    private var lifecycleCancel: Runnable? = null
    /**
     * Seeded from NmssTimestamp metadata, while utcClock below is seeded from openTime and the
     * wall clock; prepare replaces both.
     */
    private var positionClock = PlaybackClock()
    private var utcClock = PlaybackClock()
    private var adsManager: AdsManager? = null
    /**
     * Null means the broadcast state is not yet known, so the first Manifest event always counts
     * as a change.
     */
    private var broadcasting: Boolean? = null
    /**
     * Starts at liveEnabled and is restored to it in cleanup; onLiveLatencyChanged toggles it
     * through updateTimeShiftActive.
     */
    private var timeShiftActive = liveEnabled
    private var timeShiftAdjuster: TimeShiftAdjuster? = null

    /**
     * Controller handed to the stream display container as adContainerHolder in prepare. start and
     * stop do nothing, and getSession reports inner latency, position and duration only while
     * isPrepared is false, otherwise EMPTY.
     */
    private val liveTimeSource = object : Controller {

        override fun addObserver(playerCallback: Controller.Observer) {
            playerCallbacks.add(playerCallback)
        }

        override fun removeObserver(playerCallback: Controller.Observer) {
            playerCallbacks.remove(playerCallback)
        }

        override fun start() {}
        override fun stop() {}

        override fun getSession() = if (isContent()) {
            VideoProgressUpdate(
                player.latency,
                player.position,
                player.duration
            )
        } else VideoProgressUpdate.EMPTY
    }

    /**
     * Added to and removed from adsManager; it forwards each ad event to this wrapper's
     * eventListener as PlayerEvent2.Ad.
     */
    private val adEventListener = object : AdEvent.AdEventListener {
        override fun onAdEvent(adEvent: AdEvent) {
            eventListener?.invoke(PlayerEvent2.Ad(adEvent))
        }
    }

    init {
        Logger.debug(TAG, "init: $this, openTime: ${openTime.toTimeString()}")

        // Each inner event first runs its handler, then either the same event or a rewritten copy
        // goes to eventListener. Ranges and positions are moved by the offset latency minus inner
        // latency: an offset of 2000 turns a position of 30000 into 32000.
        player.eventListener = { event ->
            val e = when (event) {
                is PlayerEvent2.Metadata2 -> {
                    event.apply { onMetadata(metadata) }
                }
                is PlayerEvent2.StateChanged -> {
                    event.apply { onPlayerStateChanged(state) }
                }
                is PlayerEvent2.Range2 -> {
                    event.run {
                        // Clock offsets use the raw start and end, before the range is shifted.
                        handleClockOffsets(start, end)
                        // Reported ranges are shifted into the time-shifted position space.
                        if (isTimeShiftActive()) {
                            val offset = latency - player.latency
                            PlayerEvent2.Range2(
                                start = start + offset,
                                end = end + offset
                            )
                        } else {
                            this
                        }
                    }
                }
                is PlayerEvent2.Position -> {
                    event.run {
                        if (isTimeShiftActive()) {
                            val offset = latency - player.latency
                            PlayerEvent2.Position(position = position + offset)
                        } else {
                            this
                        }
                    }
                }
                is PlayerEvent2.Manifest -> {
                    // Only a change of the live flag to false tells the adjuster that the
                    // broadcast ended.
                    event.apply { updateBroadcastState(live) }
                }
                is PlayerEvent2.StreamSelected -> {
                    // A newly selected stream restarts the time-shift adjuster from scratch.
                    event.apply { onTimelineChanged() }
                }
                is PlayerEvent2.LiveLatency -> {
                    // A latency-mode change can turn time shifting off or back on.
                    event.apply { onLiveLatencyChanged(liveLatencyMode) }
                }
                else -> event
            }
            eventListener?.invoke(e)
        }
        // NextItemChanged and LoopCountChanged are reported to the adjuster before every state
        // event is passed to stateListener.
        player.stateListener = { event ->
            when (event) {
                is PlayerEvent.NextItemChanged -> timeShiftAdjuster?.onLoadCompleted()
                is PlayerEvent.LoopCountChanged -> {
                    timeShiftAdjuster?.onPositionDiscontinuity(event.loopCount)
                }
                else -> {}
            }
            stateListener?.invoke(event)
        }
    }

    /* Player */
    override var state: Player.State
        get() = player.state
        set(value) {
            player.state = value
        }

    override val isLive: Boolean
        get() = player.isLive

    override val isPrepared: Boolean
        get() = player.isPrepared

    /**
     * Receives the events rewritten by the init block; when it is null, events are dropped.
     */
    override var eventListener: ((PlayerEvent2) -> Unit)? = null

    override var stateListener: ((PlayerEvent) -> Unit)? = null

    override val playbackOptionsState: PlaybackParams
        get() = player.playbackOptionsState

    override fun setPlaybackOptions(param: PlaybackParams) {
        player.setPlaybackOptions(param)
    }

    override var playbackSpeed: Float
        get() = player.playbackSpeed
        set(playbackSpeed) {
            player.playbackSpeed = playbackSpeed
        }

    override var volume: Float
        get() = player.volume
        set(volume) {
            player.volume = volume
        }

    override val trackLabels: Map<Int, String>
        get() = player.trackLabels

    override var error: Throwable?
        get() = player.error
        set(error) {
            player.error = error
        }

    override var audioFormats: Set<AudioEffect>?
        get() = player.audioFormats
        set(value) {
            player.audioFormats = value
        }

    override var drmSession: MediaStream?
        get() = player.drmSession
        set(value) {
            player.drmSession = value
        }

    override val position: Long
        get() = player.position

    override val currentPosition: Long
        get() = player.currentPosition

    override val bufferedPosition: Long
        get() = player.bufferedPosition

    override val duration: Long
        get() = player.duration

    /**
     * While time shifting, latency is derived from the shift: duration 60000 with timeShift 15000
     * gives 45000. Otherwise the inner value is used.
     */
    override val latency: Long
        get() {
            return if (isTimeShiftActive()) {
                duration - timeShift
            } else {
                player.latency
            }
        }

    /**
     * The metadata-seeded position clock wins when it has a timestamp. Otherwise the UTC clock is
     * used, which is itself NO_TIMESTAMP if neither clock was seeded.
     */
    override val liveEdgePosition: Long
        get() {
            val positionTime = positionClock.currentPosition
            val utcTime = utcClock.currentPosition
            return if (positionTime != NO_TIMESTAMP) {
                positionTime
            } else {
                utcTime
            }
        }

    /**
     * Zero whenever time shifting is inactive or no adjuster exists, so isAtLiveEdge is then true.
     */
    override val timeShift: Long
        get() {
            return if (isTimeShiftActive()) {
                timeShiftAdjuster?.timeShift ?: 0L
            } else {
                0L
            }
        }

    /**
     * Routed through updatePlayWhenReady, which may jump to the live edge before playback resumes.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        updatePlayWhenReady(playWhenReady)
    }

    override val mediaSource: PlayerMedia?
        get() = player.mediaSource

    override var surface: Surface?
        get() = player.surface
        set(surface) {
            player.surface = surface
        }

    override val videoSessionId: Int?
        get() = player.videoSessionId

    override val selectedTrack: Int?
        get() = player.selectedTrack

    override val isPlaying: Boolean
        get() = player.isPlaying

    override fun setTrackLabel(trackIndex: Int, title: String?) {
        player.setTrackLabel(trackIndex, title)
    }

    override fun setLooping(looping: Boolean) {
        player.setLooping(looping)
    }

    override fun setPlayerSession(playerSession: Player.PlayerFactory?) {
        player.setPlayerSession(playerSession)
    }

    /**
     * Fresh clocks drop timestamps from the previous media. The old lifecycle subscription is
     * cancelled before a new one is made, so only one stays active. The ads wiring happens only
     * after the inner prepare, and only if both a config and a still-alive loader exist.
     */
    override fun prepare(mediaStreamSource: PlayerMedia, playbackParams: PlaybackParams, append: Boolean) {
        Logger.debug(TAG, "prepare:")
        positionClock = PlaybackClock()
        utcClock = PlaybackClock()
        updateBackgroundState(Lifecycle.getCurrent().isInBackground)
        lifecycleCancel?.run()
        lifecycleCancel = Lifecycle.subscribe {
            updateBackgroundState(Lifecycle.getCurrent().isInBackground)
        }
        player.prepare(mediaStreamSource, playbackParams, append)

        adsConfig?.let {
            adsLoaderRef.get()?.let { adsLoader ->
                adsLoader.addListener(this)
                it.adContainerHolder = liveTimeSource
                adsLoader.setVideoSurface(it)
            }
        }
    }

    /**
     * Observers are reset before the inner player stops; the ads manager and adjuster are left for
     * cleanup in release.
     */
    override fun stop() {
        lifecycleCancel?.run()
        lifecycleCancel = null
        notifyPlaybackReset()
        player.stop()
    }

    /**
     * The inner eventListener is cleared before the inner release, so no event reaches this
     * wrapper's listener afterwards.
     */
    override fun release() {
        Logger.debug(TAG, "release:")
        cleanup()
        player.eventListener = null
        player.release()
    }

    /**
     * A target at or past duration becomes Long.MAX_VALUE, meaning the live edge. While time
     * shifting, the target is taken relative to the wrapper's latency and converted to the inner
     * player's scale: with latency 45000 and target 40000, seekBy is -5000, and with an inner
     * latency of 47000 the inner seek goes to 42000.
     */
    override fun seekTo(position: Long) {
        var target = if (position >= duration) Long.MAX_VALUE else position
        // While time shifting, a seek is applied as a shift relative to the current position.
        if (isTimeShiftActive()) {
            // When the inner player is not live, observers are reset before seeking.
            if (!isLive) {
                notifyPlaybackReset()
            }
            // A seek to the edge is dropped if already at the edge; otherwise the adjuster gets
            // onSeekBy(0) and the inner player gets Long.MAX_VALUE.
            if (target == Long.MAX_VALUE) {
                if (isAtLiveEdge()) {
                    Logger.warn(TAG, "seekTo: skip (already playing in edge)")
                    return
                }
                timeShiftAdjuster?.onSeekBy(0L)
            } else {
                val seekBy = target - latency
                timeShiftAdjuster?.onSeekBy(seekBy)
                target = seekBy + player.latency
            }
        }
        player.seekTo(target)
    }

    /**
     * Posts the current LIVE_EDGE state before the track change so that it can be kept across the
     * switch.
     */
    override fun setTrackEnabled(trackType: Int, enabled: Boolean) {
        if (isTimeShiftActive()) {
            player.postPrivateEvent("LIVE_EDGE", isAtLiveEdge())
        }
        player.setTrackEnabled(trackType, enabled)
    }

    override fun selectTrack(trackType: Int, trackId: String?) {
        // Forwarded only when isPrepared is false and the state is neither IDLE nor FINISHED;
        // other calls are ignored.
        if (!isPrepared && state != Player.State.IDLE && state != Player.State.FINISHED) {
            if (isTimeShiftActive()) {
                player.postPrivateEvent("LIVE_EDGE", isAtLiveEdge())
            }
            player.selectTrack(trackType, trackId)
        }
    }

    override fun hasTrack(trackType: Int): Boolean {
        return player.hasTrack(trackType)
    }

    override fun getExtra(key: String): Any? {
        return player.getExtra(key)
    }

    /**
     * STREAM_AD_CONTAINER_CHANGED is consumed here and not forwarded. SEND_AD_EVENT reaches the
     * ads manager only if it is an AdContainerWithEvents, with a bare AdEventType wrapped in
     * AdEventImpl, and is then also forwarded to the inner player.
     */
    override fun dispatch(action: Action) {
        when (action.name) {
            "STREAM_AD_CONTAINER_CHANGED" -> {
                setAdsConfig(action.userData as? StreamDisplayContainer)
                return
            }
            "SEND_AD_EVENT" -> {
                (adsManager as? AdContainerWithEvents).let {
                    when (val data = action.userData) {
                        is AdEvent -> it?.sendEvent(data)
                        is AdEvent.AdEventType -> it?.sendEvent(
                            AdEventImpl(data)
                        )
                        else -> {}
                    }
                }
            }
        }

        player.dispatch(action)
    }

    /**
     * Undoes prepare and the ads wiring. timeShiftActive returns to liveEnabled so that a later
     * prepare starts from the constructor's setting.
     */
    private fun cleanup() {
        lifecycleCancel?.run()
        lifecycleCancel = null
        playerCallbacks.clear()
        adsLoaderRef.get()?.removeListener(this)
        adsManager?.removeAdEventListener(adEventListener)
        adsManager?.release()
        adsManager = null
        // Null differs from false, so this reset never calls onBroadcastEnded.
        updateBroadcastState(null)
        timeShiftAdjuster?.stop()
        timeShiftAdjuster = null
        timeShiftActive = liveEnabled
    }

    /**
     * Only applied during content; the range difference (start - end) is added to both clocks, and
     * PlaybackClock clamps negative totals.
     */
    private fun handleClockOffsets(start: Long, end: Long) {
        if (isContent()) {
            // A range 1000..4000 gives -3000; on a clock with baseTimestamp 2000 the offset setter
            // clamps that to -2000.
            val offset = start - end
            positionClock.offset += offset
            utcClock.offset += offset
        }
    }

    private fun onLiveLatencyChanged(mode: LiveLatencyMode) {
        Logger.debug(TAG, "onLiveLatencyChanged: liveLatencyMode=$mode")
        // Time shifting is turned off only for LOW_LATENCY with a DASH drm session; any other mode
        // turns it back on, subject to the checks in updateTimeShiftActive.
        val drmRequired = mode == LiveLatencyMode.LOW_LATENCY &&
            drmSession?.protocol == MediaStreamProtocol.DASH
        updateTimeShiftActive(!drmRequired)
    }

    /**
     * The order matters: observers reset first, then the adjuster sees the new state and LIVE_EDGE
     * is posted, and then, during content, the ads manager is told whether playback is running and
     * the clocks are paused or resumed.
     */
    private fun onPlayerStateChanged(state: Player.State) {
        if (state == Player.State.PREPARING || state == Player.State.FINISHED) {
            notifyPlaybackReset()
        }
        if (isTimeShiftActive()) {
            timeShiftAdjuster?.onPlaybackStateChanged(state)
            player.postPrivateEvent("LIVE_EDGE", isAtLiveEdge())
        }
        if (isContent()) {
            (adsManager as? AdContainerWithEvents)?.setPlaying(
                state == Player.State.PLAYING
            )
            updateUtcTimestamp(state)
        }
    }

    /**
     * Labels the log AD when isPrepared is true and LIVE otherwise, but restarts time shifting in
     * both cases.
     */
    private fun onTimelineChanged() {
        Logger.debug(TAG, "onTimeLineChanged: ${if (isPrepared) "AD" else "LIVE"}")
        startTimeShift()
    }

    private fun onMetadata(list: List<MetadataEntry>) {
        for (entry in list) {
            when (entry) {
                is NmssTimestamp -> {
                    // Reseeding the position clock also zeroes its offset in the baseTimestamp
                    // setter; analytics then get both clocks' current values.
                    if (entry.isValid) {
                        positionClock.baseTimestamp = entry.duration
                        notifyAnalytics(
                            PlayerEvent.TimeRange(
                                startMs = positionClock.currentPosition,
                                endMs = utcClock.currentPosition
                            )
                        )
                    }
                }
                is PrivFrame2 -> {
                    // Skips decoding when no observer listens or the app is in the background.
                    // Bytes that fail to decode (default charset) are dropped without notifying
                    // anyone.
                    if (playerCallbacks.isNotEmpty() && !inBackground) {
                        runCatching {
                            String(entry.getWrappedMetadataBytes())
                        }.getOrNull()?.let { value ->
                            playerCallbacks.forEach {
                                it.onValueChanged(entry.owner, value)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True whenever time shifting is inactive, because timeShift is then 0.
     */
    fun isAtLiveEdge(): Boolean {
        return timeShift == 0L
    }

    private fun isContent(): Boolean {
        return !isPrepared
    }

    /**
     * All three conditions must hold, so during ads every time-shift branch is skipped.
     */
    private fun isTimeShiftActive(): Boolean {
        return isContent() && liveEnabled && timeShiftActive
    }

    /**
     * Resuming non-live content while time shifting is off resets observers and jumps to the edge.
     * seekTo then passes Long.MAX_VALUE to the inner player unchanged, and playWhenReady is always
     * forwarded.
     */
    fun updatePlayWhenReady(playWhenReady: Boolean) {
        if (playWhenReady && state.isPlaybackState() &&
            !isLive && isContent() &&
            !timeShiftActive
        ) {
            notifyPlaybackReset()
            seekTo(Long.MAX_VALUE)
        }
        player.setPlayWhenReady(playWhenReady)
    }

    fun notifyPlaybackReset() {
        for (playerCallback in playerCallbacks) {
            playerCallback.onReset()
        }
    }

    /**
     * Repeated values are ignored; only a transition to false informs the adjuster.
     */
    private fun updateBroadcastState(live: Boolean?) {
        if (broadcasting == live) {
            return
        }
        broadcasting = live
        if (live == false) {
            timeShiftAdjuster?.onBroadcastEnded()
        }
    }

    /**
     * Only entering the background resets observers; returning to the foreground just updates the
     * flag.
     */
    private fun updateBackgroundState(isInBackground: Boolean) {
        if (inBackground == isInBackground) {
            return
        }
        inBackground = isInBackground
        if (isInBackground) {
            notifyPlaybackReset()
        }
    }

    /**
     * Applied to an already loaded ads manager at once; a manager loaded later is checked against
     * this value in onPlayerEvent.
     */
    fun setAdsConfig(displayContainer: StreamDisplayContainer?) {
        adsConfig = displayContainer
        adsManager?.let {
            it.onDisplayContainerChanged(displayContainer)
        }
    }

    /**
     * The loaded manager is stored, listened to and initialised. If the event's
     * StreamDisplayContainer differs from adsConfig, the manager is switched to adsConfig
     * (possibly null); a container of any other type is left as is.
     */
    override fun onPlayerEvent(adsManagerLoadedEvent: AdsManagerLoadedEvent) {
        adsManagerLoadedEvent.manager
            ?.also { container ->
                adsManager = container
                container.addAdEventListener(adEventListener)
                container.init()

                (adsManagerLoadedEvent.displayContainer as? StreamDisplayContainer)
                    ?.takeIf { it != adsConfig }
                    ?.let { container.onDisplayContainerChanged(adsConfig) }
            }
    }

    /**
     * Stopping first ensures that at most one adjuster runs. A new one, built with the argument
     * 20000, is started on the inner player only if time shifting is active.
     */
    fun startTimeShift() {
        stopTimeShift()
        if (isTimeShiftActive()) {
            Logger.debug(TAG, "init TimeShiftAdjuster")
            timeShiftAdjuster = DefaultTimeShiftAdjuster(20000)
            timeShiftAdjuster?.start(player)
        }
    }

    fun stopTimeShift() {
        timeShiftAdjuster?.stop()
        timeShiftAdjuster = null
    }

    /**
     * Ignored during ads or when liveEnabled is false, so timeShiftActive cannot change then; an
     * unchanged value is also a no-op.
     */
    fun updateTimeShiftActive(p: Boolean) {
        if (isContent() && liveEnabled) {
            if (timeShiftActive == p) {
                return
            }

            timeShiftActive = p
            if (p) {
                startTimeShift()
            } else {
                stopTimeShift()
            }
        }
    }

    /**
     * Both clocks follow the playing state. When playing with a positive openTime, the UTC base is
     * the elapsed time beyond duration plus latency: elapsed 100000, duration 60000 and latency
     * 50000 give 90000. Otherwise it is just latency. The new range is then sent to stateListener.
     */
    fun updateUtcTimestamp(state: Player.State) {
        val playing = state == Player.State.PLAYING
        positionClock.isPlaying = playing
        utcClock.isPlaying = playing
        if (playing && openTime > 0) {
            val elapsed = System.currentTimeMillis() - openTime
            utcClock.baseTimestamp = if (elapsed > duration) {
                elapsed - duration + latency
            } else {
                latency
            }
            Logger.debug(TAG, "UTC timestamp updated: ${utcClock.baseTimestamp.toTimeString()}")
            stateListener?.invoke(
                PlayerEvent.TimeRange(
                    startMs = positionClock.currentPosition,
                    endMs = utcClock.currentPosition
                )
            )
        }
    }

    /**
     * Builds a new LivePlayer on every getCurrentPlayer call, wrapping the fallback factory's
     * player2, with liveEnabled from isTimeMachine and openTime from startTime.
     */
    class LivePlayerFactory(
        private val playerFactory: Player.PlayerFactory,
        private val media: Media,
        private val adsLoader: VideoPlayer?,
        private val adsConfig: StreamDisplayContainer?
    ) : PlayerWrapper {
        override fun getCurrentPlayer(): Player? {
            return LivePlayer(
                player = getFallbackFactory().player2,
                liveEnabled = media.mediaMeta.isTimeMachine,
                openTime = media.mediaMeta.startTime,
                adsLoader = adsLoader,
                adsConfig = adsConfig
            )
        }

        override fun getFallbackFactory(): Player.PlayerFactory {
            return playerFactory
        }

        override val player2: Player
            get() = PlayerWrapper.PlayerWrapperDefaults.createPlayer(this)

        override fun createPlayer(withMedia: PlayerMedia?): Player =
            PlayerWrapper.PlayerWrapperDefaults.createPlayer(this, withMedia)
    }

    /**
     * Position is offset plus baseTimestamp plus the stopwatch's elapsed time, or NO_TIMESTAMP
     * until a base is set. Setting the base or the offset calls clock.start(true) and pauses again
     * when not playing, so the stopwatch always follows isPlaying.
     */
    class PlaybackClock {
        var baseTimestamp: Long = NO_TIMESTAMP
            set(value) {
                field = value
                clock.start(true)
                if (!isPlaying) {
                    clock.pause()
                }
                offset = 0
            }
        var isPlaying: Boolean = false
            set(value) {
                field = value
                if (value) {
                    clock.start()
                } else {
                    clock.pause()
                }
            }
        /**
         * Non-negative values are kept. A negative value is kept only while its magnitude is below
         * baseTimestamp, otherwise it becomes -baseTimestamp: -5000 with base 3000 gives -3000.
         */
        var offset: Long = 0
            set(value) {
                field = when {
                    value >= 0 -> value
                    abs(value) < baseTimestamp -> value
                    else -> -baseTimestamp
                }
                clock.start(true)
                if (!isPlaying) {
                    clock.pause()
                }
            }
        val clock: Stopwatch = Stopwatch()

        /**
         * Base 10000, offset -2000 and 1500 ms elapsed give 9500.
         */
        val currentPosition: Long
            get() {
                return when {
                    baseTimestamp != NO_TIMESTAMP -> {
                        offset + (baseTimestamp + clock.elapsed())
                    }
                    else -> NO_TIMESTAMP
                }
            }
    }

    companion object {
        const val TAG: String = "LivePlayer"
        /**
         * Sentinel for an unseeded clock, compared by equality in currentPosition and
         * liveEdgePosition.
         */
        private const val NO_TIMESTAMP = -9223372036854775807L
    }
}
