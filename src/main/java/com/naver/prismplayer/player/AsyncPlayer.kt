/*
 * Wraps another Player so that calls from any thread return at once from cached volatile and
 * atomic fields, while the real work is sent to the player looper through runOnPlayerThread.
 * Listeners that initListeners installs on the inner player update the cache, ask updatePosition
 * for position snapshots, and repost each event to the main thread for the outer listeners.
 * latency works out the position from the last snapshot and the elapsed time, so position reads
 * don't need a trip to the player thread. prepare installs the listeners, and release detaches
 * them and zeroes the snapshots.
 */
package com.naver.prismplayer.player

import android.os.Looper
import android.view.Surface
import io.reactivex.Flowable
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import androidx.media3.common.C
import androidx.media3.common.Timeline
import androidx.media3.common.util.Clock
import androidx.media3.exoplayer.PlayerMessage
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.scheduler.playerScheduler
import com.naver.prismplayer.scheduler.playerLooper
import com.naver.prismplayer.scheduler.postToMainThread
import com.naver.prismplayer.scheduler.postToPlayerThread
import com.naver.prismplayer.ui.SharedSurface
import com.naver.prismplayer.ui.setLabel
import com.naver.prismplayer.ui.withLabel
import com.naver.prismplayer.utils.ClockProvider
import com.naver.prismplayer.utils.resolveDimension
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Implements Player around player: most getters read fields filled by setters or listeners, and
 * setters store the value first and then forward it on the player thread.
 */
class AsyncPlayer(val player: Player) : Player {

    companion object {
        private const val TAG = "AsyncPlayer"

        private const val DEFAULT_UPDATE_INTERVAL_MS = 100L
    }

    /**
     * Calls consumer on the player scheduler once at start and then every intervalMs until
     * stopped; the StateChanged handler uses it to keep refreshing snapshots while PLAYING.
     */
    class PositionUpdater(
        private val consumer: () -> Unit,
        private val intervalMs: Long = DEFAULT_UPDATE_INTERVAL_MS
    ) {
        private var subscription: Disposable? = null

        fun startUpdates() {
            // Cancelling first means a second startUpdates replaces the running interval instead
            // of adding another one.
            cancelUpdates()
            // Ticks every intervalMs on the player scheduler
            subscription = Flowable.interval(0, intervalMs, TimeUnit.MILLISECONDS)
                .observeOn(playerScheduler)
                .onBackpressureDrop()
                .subscribe({ consumer() }, { logError(it) })
        }

        fun stopUpdates() {
            cancelUpdates()
        }

        private fun cancelUpdates() {
            subscription?.dispose()
            subscription = null
        }

        /**
         * An error ends the interval subscription; it is only logged, so updates stop without a
         * restart.
         */
        private fun logError(e: Throwable) {
            Logger.warn(TAG, "[PositionUpdater] ${e.message}")
        }
    }

    /**
     * Logs each change of the update reason at error level when logging is on; an empty or
     * repeated value logs nothing, so reset's "" clears it without output.
     */
    private class ReasonProperty(initialValue: String) : ObservableProperty<String>(initialValue) {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            if (oldValue != newValue && newValue.isNotEmpty() && Logger.enabled) {
                Logger.error(TAG, "updatePosition: reason=$newValue")
            }
        }
    }

    /**
     * Each read of player2 builds a new AsyncPlayer around playerFactory.player2, and createPlayer
     * returns that.
     */
    class Factory(private val playerFactory: Player.PlayerFactory) : Player.PlayerFactory {
        override fun createPlayer(withMedia: PlayerMedia?): Player {
            return player2
        }

        override val player2: Player
                get() {
                    return AsyncPlayer(playerFactory.player2)
                }
    }

    /**
     * Messages whose callers are blocked in a synchronous runOnPlayerThread; release marks them
     * processed so those callers wake up.
     */
    private val blockers = HashSet<PlayerMessage>()

    /**
     * Target of a pending seek, or TIME_UNSET when none; while it is set, latency reports it
     * directly.
     */
    private val lastSeekPosition = AtomicLong(C.TIME_UNSET)
    /**
     * Position from the last snapshot, the starting point for extrapolation in latency.
     */
    private val basePosition = AtomicLong(0)
    private val durationMs = AtomicLong(0)
    /**
     * Inner currentPosition at the last snapshot; currentPosition reports the larger of this and
     * latency.
     */
    private val maxPosition = AtomicLong(0)
    /**
     * Elapsed-time stamp of the last snapshot; 0 means none and turns extrapolation off.
     */
    private val lastUpdateTime = AtomicLong(0)
    private var positionUpdater: PositionUpdater? = null
    private var reasonProperty by ReasonProperty("")

    @Volatile private var playWhenReady = false
    @Volatile private var playerEventListener: ((PlayerEvent2) -> Unit)? = null
    @Volatile private var analyticsListener: ((PlayerEvent) -> Unit)? = null
    @Volatile private var surfaceValue: Surface? = null
    @Volatile private var volumeValue = 1.0f
    @Volatile private var speedValue = 1.0f
    @Volatile private var prepared = false
    /**
     * -1 means none; videoSessionId maps any negative value to null.
     */
    @Volatile private var selectedVideoTrack = -1
    @Volatile private var selectedAudioTrack = -1
    @Volatile private var audioEffects: Set<AudioEffect>? = null
    @Volatile private var media: PlayerMedia? = null
    /**
     * Written only through setLooping and returned by isPlaying; it decides whether updatePosition
     * stores real values or zeros.
     */
    @Volatile private var ready = false
    @Volatile private var playerState = Player.State.IDLE
    @Volatile private var playbackParams = PlayerConfigFactory.createDefault()
    @Volatile private var lastError: Throwable? = null
    /**
     * Index-to-flag map filled from Flag events; hasTrack reads it.
     */
    private val disabledTracks = ConcurrentHashMap<Int, Boolean>()

    /**
     * Called by prepare and release; it clears the reason, media and ready flag, and stops the
     * updater on the player thread, where positionUpdater is otherwise handled.
     */
    private fun reset() {
        setUpdatePositionReason("")
        media = null
        setLooping(false)
        runOnPlayerThread(false) {
            positionUpdater?.stopUpdates()
            positionUpdater = null
        }
        disabledTracks.clear()
    }

    /**
     * Handlers update cached fields on whatever thread the inner player calls them from, then
     * repost the event to the main thread through event.
     */
    private fun initListeners() {
        runOnPlayerThread(false) {
            player.eventListener = {
                when (it) {
                    is PlayerEvent2.VideoFrame -> {
                        // The frame's width goes to selectedVideoTrack and its height to
                        // selectedAudioTrack, which videoSessionId and selectedTrack return.
                        selectedVideoTrack = it.width
                        selectedAudioTrack = it.height
                    }
                    is PlayerEvent2.StreamSelected -> {
                        prepared = player.isPrepared
                    }
                    is PlayerEvent2.StateChanged -> {
                        // PLAYING or PAUSED turns on the flag that isPlaying reads, so later
                        // position snapshots take real values instead of zeros.
                        if (it.state == Player.State.PLAYING || it.state == Player.State.PAUSED) {
                            setLooping(true)
                        }
                        // The state is stored before the snapshot request because latency checks
                        // it when extrapolating.
                        state = it.state
                        updatePosition("stateChanged->${it.state}")
                        // The updater decision runs on the player thread, the same thread that
                        // reset and the Failure handler use for positionUpdater.
                        runOnPlayerThread(false) {
                            var needsPositionUpdate = false

                            // Poll the position periodically while the workaround applies
                            if (it.state == Player.State.PLAYING && busyPositionSync(mediaSource?.isLive ?: false, durationMs.get())) {
                                positionUpdater = PositionUpdater({
                                    updatePosition("workaround update")
                                })
                                positionUpdater?.startUpdates()
                                needsPositionUpdate = true
                            }

                            // Any other state, or PLAYING when busyPositionSync is false, stops
                            // the updater and drops it.
                            if (!needsPositionUpdate) {
                                positionUpdater?.stopUpdates()
                                positionUpdater = null
                            }
                        }
                    }
                    is PlayerEvent2.Failure -> {
                        runOnPlayerThread(false) {
                            positionUpdater?.stopUpdates()
                        }
                        // The error is stored on the main thread, so error may still return
                        // the old value right after this event.
                        postToMainThread { error = it.throwable }
                    }
                    is PlayerEvent2.Position -> {
                        // The snapshot is requested first and then lastSeekPosition is cleared, so
                        // latency goes back to snapshot values instead of the seek target.
                        updatePosition("seekFinished")
                        lastSeekPosition.set(C.TIME_UNSET)
                    }
                    is PlayerEvent2.Manifest -> {
                        // Only live sources refresh the snapshot on a manifest update.
                        if (mediaSource?.isLive == true) {
                            updatePosition("liveManifestUpdate")
                        }
                    }
                    is PlayerEvent2.Volume -> {
                        updatePosition("changeSpeed->${it.level}")
                    }
                    is PlayerEvent2.Mute -> {
                        updatePosition(if (it.muted) "loading" else "loaded")
                    }
                    is PlayerEvent2.Audio -> {
                        // The reported tracks become the value of audioFormats and are reused by
                        // the next prepare.
                        audioEffects = it.tracks
                    }
                    is PlayerEvent2.Info -> {
                        media = player.mediaSource
                    }
                    is PlayerEvent2.Flag -> {
                        disabledTracks[it.count] = it.enabled
                    }
                    else -> Unit
                }

                event(eventListener) { listener ->
                    listener.invoke(it)
                }
            }

            // LoopCountChanged refreshes the snapshot before the event goes on to the outer
            // stateListener on the main thread.
            player.stateListener = {
                if (it is PlayerEvent.LoopCountChanged) {
                    updatePosition("positionDiscontinue")
                }

                event(stateListener) { listener ->
                    listener.invoke(it)
                }
            }
        }
    }


    override fun setPlayerSession(playerFactory: Player.PlayerFactory?) {
        player.setPlayerSession(playerFactory)
    }


    override val isPrepared: Boolean
        get() {
            return prepared
        }

    /**
     * For example, a stored 1280 returns 1280 and the initial -1 returns null.
     */
    override val videoSessionId: Int?
        get() {
            val videoTrack = selectedVideoTrack
            return when {
                videoTrack < 0 -> null
                else -> videoTrack
            }
        }

    override val timeShift: Long
        get() {
            return player.timeShift
        }

    /**
     * Returns the last snapshot's duration, the same value as duration.
     */
    override val position: Long
        get() {
            return durationMs.get()
        }

    override val duration: Long
        get() {
            return durationMs.get()
        }

    override val mediaSource: PlayerMedia?
        get() {
            return media
        }

    /**
     * Only the cached field changes; the handlers from initListeners read it for each event, so a
     * new listener takes effect with the next event.
     */
    override var stateListener: ((PlayerEvent) -> Unit)?
        get() {
            return this.analyticsListener
        }
        set(value) {
            this.analyticsListener = value
        }

    /**
     * Sets the flag that isPlaying returns; stop and reset clear it, and PLAYING or PAUSED sets
     * it.
     */
    override fun setLooping(isLooping: Boolean) {
        this.ready = isLooping
    }

    /**
     * reset runs first and clears media, which is then set again, so mediaSource answers before
     * the inner prepare has run on the player thread.
     */
    override fun prepare(mediaStreamSource: PlayerMedia, playbackParams: PlaybackParams, reset: Boolean) {
        reset()
        initListeners()

        media = mediaStreamSource
        setPlaybackOptions(playbackParams)

        // Effects from an earlier Audio event win; otherwise normalizeParams becomes a one-element
        // set, or null if it is absent. The audioFormats setter posts its forward before the
        // prepare block, so the inner player gets the formats first.
        val _audioEffects = audioEffects
        val formats = when {
            _audioEffects != null -> _audioEffects
            else -> mediaStreamSource.normalizeParams?.run { setOf(this) }
        }
        audioFormats = formats
        runOnPlayerThread(false) {
            player.prepare(mediaStreamSource, playbackParams, reset)
        }
    }

    override val liveEdgePosition: Long
        get() {
            return player.liveEdgePosition
        }

    override var volume: Float
        get() {
            return volumeValue
        }
        set(value) {
            this.volumeValue = value
    
            runOnPlayerThread(false) {
                player.volume = value
            }
        }

    override var surface: Surface?
        get() {
            return this.surfaceValue
        }
        set(value) {
            val old = this.surfaceValue
            if (value == old) {
                return
            }
    
            this.surfaceValue = value
    
            // Clearing a surface that is not a SharedSurface runs synchronously, so the caller
            // returns only after the inner player has been handed null; for example, old plain
            // Surface and value null gives true, and an old SharedSurface gives false.
            val reset = old != null && old !is SharedSurface && value == null
            runOnPlayerThread(reset) {
                player.surface = value?.withLabel("attached")
                old?.setLabel("detached")
            }
        }

    override var eventListener: ((PlayerEvent2) -> Unit)?
        get() {
            return this.playerEventListener
        }
        set(value) {
            this.playerEventListener = value
        }


    /**
     * The snapshot after the change rebases extrapolation; otherwise time passed at the old speed
     * would be multiplied by the new speedValue in latency.
     */
    override var playbackSpeed: Float
        get() {
            return speedValue
        }
        set(value) {
            this.speedValue = value
    
            runOnPlayerThread(false) {
                player.playbackSpeed = value
                updatePosition("playbackSpeed->${value}")
            }
        }

    override var drmSession: MediaStream?
        get() {
            return player.drmSession
        }
        set(value) {
            player.drmSession = value
        }

    /**
     * The target is stored on the caller's thread before the post, so latency reports it at once
     * until a Position event or resetPosition clears it.
     */
    override fun seekTo(posMs: Long) {
        lastSeekPosition.set(posMs)

        runOnPlayerThread(false) {
            player.seekTo(posMs)
        }
    }

    /**
     * Returns the cached playWhenReady flag.
     */
    override val isLive: Boolean
        get() {
            return playWhenReady
        }

    /**
     * Extrapolates as base + elapsed × speed; for example, base 10000, last update 500 ms ago and
     * speed 1.5 give 10750, which is clamped to 10500 if duration is 10500.
     */
    override val latency: Long
        get() {
            val lastSeekPosition = lastSeekPosition.get()
            // A pending seek wins over any snapshot.
            if (lastSeekPosition != C.TIME_UNSET) {
                return lastSeekPosition
            }
    
            var position = basePosition.get()
            val duration = durationMs.get()
    
            // Extrapolate from the last update while playing
            if (isPlaying && state === Player.State.PLAYING && playWhenReady) {
                // Extrapolation is skipped when busyPositionSync holds, because PositionUpdater
                // then keeps the snapshot fresh instead.
                if (!(busyPositionSync(mediaSource?.isLive ?: false, duration))) {
                    val lastUpdateTime = lastUpdateTime.get()
                    if (lastUpdateTime > 0) {
                        position += ((ClockProvider.instance.elapsedTime - lastUpdateTime) * speedValue).toLong()
                    }
                }
            }
    
            // Clamping to [0, duration] happens only while isPlaying and a duration is known;
            // otherwise the raw value is returned.
            return if (isPlaying && duration > 0) position.coerceAtLeast(0).coerceAtMost(duration) else position
        }

    override val bufferedPosition: Long
        get() {
            return latency
        }

    /**
     * Returns the flag from the last Flag event for that index, or false if none arrived.
     */
    override fun hasTrack(trackIndex: Int): Boolean {
        return disabledTracks[trackIndex] ?: false
    }

    override var audioFormats: Set<AudioEffect>?
        get() {
            return audioEffects
        }
        set(value) {
            this.audioEffects = value
    
            runOnPlayerThread(false) {
                player.audioFormats = value
            }
        }


    /**
     * Maps a negative selectedAudioTrack to null.
     */
    override val selectedTrack: Int?
        get() {
            val audioTrack = selectedAudioTrack
            return when {
                audioTrack < 0 -> null
                else -> audioTrack
            }
        }

    override fun setTrackLabel(trackIndex: Int, title: String?) {
        runOnPlayerThread(false) {
            player.setTrackLabel(trackIndex, title)
        }
    }

    /**
     * Blocks the caller until the player thread has copied the inner labels; called on the player
     * thread, it runs inline.
     */
    override val trackLabels: Map<Int, String>
        get() {
            var trackLabels = emptyMap<Int, String>()
            runOnPlayerThread(true) {
                trackLabels = player.trackLabels
            }
            return trackLabels
        }

    /**
     * Blocked callers are released first so none waits on a player that is going away; the inner
     * teardown and zeroing are posted to the player thread.
     */
    override fun release() {
        blockers.forEach { it.markAsProcessed(false) }
        blockers.clear()
        reset()

        runOnPlayerThread(false) {
            player.eventListener = null
            player.stateListener = null
            player.release()

            // This runs on the player thread, so the surface setter's runOnPlayerThread call runs
            // inline there.
            surface = null
            playWhenReady = false

            resetPosition(0)
            maxPosition.set(0)
            durationMs.set(0)
            lastUpdateTime.set(0)
        }
    }

    override var state: Player.State
        get() {
            return playerState
        }
        set(value) {
            this.playerState = value
        }

    override val isPlaying: Boolean
        get() {
            return ready
        }


    override val currentPosition: Long
        @Synchronized get() {
            return maxOf(maxPosition.get(), latency)
        }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        // While isPlaying, a snapshot is requested before the switch, and the cached flag that
        // latency checks is written last.
        if (isPlaying) {
            updatePosition("playWhenReady->$playWhenReady")
        }

        runOnPlayerThread(false) {
            player.setPlayWhenReady(playWhenReady)
        }
        this.playWhenReady = playWhenReady
    }

    override val playbackOptionsState: PlaybackParams
        get() {
            return playbackParams
        }

    override fun getExtra(key: String): Any? {
        return player.getExtra(key)
    }

    override fun stop() {
        runOnPlayerThread(false) {
            player.stop()
        }
        setLooping(false)
    }

    override fun dispatch(action: Action) {
        // A synchronized DIMENSION_REQUIRE is answered here from drmSession and the media quality;
        // if either is null, nothing is sent. Other actions go to the inner player.
        if (action.name == "DIMENSION_REQUIRE" && action.needSynchronized) {
            mediaSource?.quality?.let { quality ->
                drmSession?.let { stream ->
                    notifyEvent(PlayerEvent2.MediaDimension(resolveDimension(stream, quality)))
                }
            }
        } else {
            runOnPlayerThread(false) {
                player.dispatch(action)
            }
        }
    }

    override fun setTrackEnabled(trackType: Int, enabled: Boolean) {
        runOnPlayerThread(false) {
            player.setTrackEnabled(trackType, enabled)
        }
    }




    /**
     * The Failure handler writes this through postToMainThread.
     */
    override var error: Throwable?
        get() {
            return lastError
        }
        set(value) {
            this.lastError = value
        }

    /**
     * Only cached for playbackOptionsState; nothing is forwarded to the inner player.
     */
    override fun setPlaybackOptions(playbackParams: PlaybackParams) {
        this.playbackParams = playbackParams
    }

    /**
     * A null listener posts nothing; otherwise the listener captured now runs later on the main
     * thread.
     */
    fun <T : Any> event(any: T?, block: (T) -> Unit) {
        if (any != null) {
            postToMainThread {
                block.invoke(any)
            }
        }
    }

    private fun runOnPlayerThread(synchronous: Boolean, block: () -> Unit) {
        // On the player looper the block runs inline even when synchronous, because waiting there
        // for its own queue would never finish.
        if (playerLooper == Looper.myLooper()) {
            block.invoke()
        } else {
            if (!synchronous) {
                postToPlayerThread {
                    block.invoke()
                }
            } else {
                // Blocks the caller until the block has run on the player thread
                val msg = PlayerMessage({ }, { _, _ -> }, Timeline.EMPTY, 0, Clock.DEFAULT, playerLooper)
                // The message serves as a latch: it is sent, then recorded so release can mark it
                // processed if the wait is still pending.
                msg.send()
                blockers += msg

                postToPlayerThread {
                    block.invoke()
                    // Marking it processed after the block wakes blockUntilDelivered below.
                    msg.markAsProcessed(true)
                }
                msg.blockUntilDelivered()

                blockers -= msg
            }
        }
    }

    @Synchronized
    fun resetPosition(position: Long) {
        basePosition.set(position)
        this.lastSeekPosition.set(C.TIME_UNSET)
    }

    fun getUpdatePositionReason2(): String {
        return reasonProperty
    }

    fun setUpdatePositionReason(reason: String) {
        reasonProperty = reason
    }

    /**
     * Changes only the cached value returned by mediaSource; the inner player is not told.
     */
    fun setMediaSource(media: PlayerMedia?) {
        this.media = media
    }

    fun getBasePosition(): Long {
        return basePosition.get()
    }

    /**
     * Snapshots the inner player's values on the player thread, with a timestamp that getLatency
     * uses for extrapolation. When not isPlaying everything is zeroed, which also turns
     * extrapolation off.
     */
    fun updatePosition(reason: String = "") {
        // The reason is recorded on the caller's thread, before the posted snapshot runs.
        setUpdatePositionReason(reason)
        runOnPlayerThread(false) {
            if (isPlaying) {
                resetPosition(player.latency)
                maxPosition.set(player.currentPosition)
                durationMs.set(player.duration)
                // The stamp is taken after the inner values are read, so extrapolation counts from
                // this read.
                lastUpdateTime.set(ClockProvider.instance.elapsedTime)
            } else {
                resetPosition(0)
                maxPosition.set(0)
                durationMs.set(0)
                lastUpdateTime.set(0)
            }
        }
    }
}
