/*
 * Wraps another Player and restricts playback to a start/end window, delegating every member it
 * does not override to the wrapped player. prepare resets state and installs listeners on the
 * inner player before preparing it. Those listeners forward or rewrite its events. On the first
 * StreamSelected they seek to the window start, apply any seek queued before readiness, and arm a
 * PositionTrigger that stops playback and reports FINISHED once the clip length has played.
 * ClippingPlayerFactory normalizes a ClipRange against the media duration and refuses windows
 * whose start is not before their end.
 */
package com.naver.prismplayer.player

import androidx.media3.common.C
import com.naver.prismplayer.ClipRange
import com.naver.prismplayer.logger.Logger
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * The endMs value Player.PlayerConstants.TIME_MIN means the clip has no end and runs to the end of
 * the media; instances come only from ClippingPlayerFactory, which normalizes startMs and endMs
 * first.
 */
class ClippingPlayer private constructor(
    private val player: Player,
    private val startMs: Long = 0,
    private val endMs: Long = Player.PlayerConstants.TIME_MIN
) : Player by player {

    companion object {
        const val TAG = "ClippingPlayer"
        const val DEFAULT_CHECK_INTERVAL_MS = 500L
    }

    /**
     * These outer listeners are separate from the wrapped player's listeners. Callers attach here,
     * and initListeners relays inner events to them.
     */
    override var eventListener: ((PlayerEvent2) -> Unit)? = null
    override var stateListener: ((PlayerEvent) -> Unit)? = null

    /**
     * Set on the first StreamSelected received while isPrepared is false, and cleared by reset.
     * Until then seekTo only queues, and currentPosition reports the raw inner position.
     */
    private var ready = false
    // Seek requested before the source became ready; applied once it is.
    private var pendingSeekMs = C.TIME_UNSET

    /**
     * Emits StateChanged only on a real transition, so repeated inner states such as PLAYING after
     * PLAYING reach listeners once.
     */
    private val stateProperty =
        object : ObservableProperty<Player.State>(Player.State.IDLE) {
            override fun afterChange(
                property: KProperty<*>,
                oldValue: Player.State,
                newValue: Player.State
            ) {
                if (oldValue != newValue) {
                    eventListener?.invoke(
                        PlayerEvent2.StateChanged(newValue)
                    )
                }
            }
        }
    var playingClipping: Boolean by
    object : ObservableProperty<Boolean>(false) {
        override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) {
            // Reports a BufferRange only on the false-to-true edge, so the event fires once per
            // preparation unless reset clears the flag.
            if (oldValue != newValue && newValue) {
                stateListener?.invoke(
                    PlayerEvent.BufferRange(position, player.duration)
                )
            }
        }
    }
        private set

    private var trigger: PositionTrigger? = null
    override var state: Player.State by stateProperty
    override var error: Throwable? = null
        set(value) {
            field = value
            if (value != null) {
                eventListener?.invoke(PlayerEvent2.Failure(value))
            }
        }

    init {
        Logger.error(TAG, "init: $this")
    }

    /**
     * Leaves state and error untouched. A caller such as the trigger's block can therefore set
     * FINISHED after stop() has run reset.
     */
    private fun reset() {
        ready = false
        playingClipping = false
        trigger?.reset()
        trigger = null
        clearListeners()
    }

    private fun clearListeners() {
        player.eventListener = null
        player.stateListener = null
    }

    private fun initListeners() {
        // The when covers only the forwarding step; trigger?.onEvent still sees every inner event
        // afterwards, including the one that created the trigger.
        player.eventListener = {
            when (it) {
                is PlayerEvent2.StreamSelected -> {
                    eventListener?.invoke(it)
                    if (!isPrepared) {
                        ready = true
                        if (startMs > 0) {
                            // With autoOffset false the start offset is not added, so startMs is
                            // used as an absolute media position.
                            seekInternal(startMs, false)
                        }
                        // A queued seek of 0 fails this check and is discarded. The clip then
                        // starts from startMs.
                        if (pendingSeekMs > 0) {
                            seekInternal(pendingSeekMs, true)
                            pendingSeekMs = C.TIME_UNSET
                        }
                        // For example, start 2000 and end 8000 give 6000, and the trigger fires
                        // once latency reaches 6000. With an open end, no trigger is created.
                        val durationMs = endMs - startMs
                        if (endMs != Player.PlayerConstants.TIME_MIN && durationMs > 0) {
                            Logger.error(TAG, "TimelineChanged resolvedDuration = $durationMs")
                            trigger = PositionTrigger(this, durationMs) {
                                stop()
                                state = Player.State.FINISHED
                            }
                        }
                    }
                }
                is PlayerEvent2.StateChanged -> {
                    if (it.state == Player.State.PLAYING && ready) {
                        // Guards against a window that begins past the media: start 12000 with
                        // duration 10000 stops playback, raises startExceedsEnd and reports IDLE
                        // instead of PLAYING.
                        if (startMs >= player.duration) {
                            stop()
                            error = ErrorCode.Player.Clip.startExceedsEnd.createPrismPlayerException(
                                "startMs >= player.duration"
                            )
                            state = Player.State.IDLE
                        } else {
                            playingClipping = true
                            state = it.state
                        }
                    } else {
                        state = it.state
                    }
                }
                is PlayerEvent2.Position -> eventListener?.invoke(PlayerEvent2.Position(latency))
                is PlayerEvent2.Failure -> {
                    error = it.throwable
                }
                else -> {
                    eventListener?.invoke(it)
                }
            }
            trigger?.onEvent(it)
        }

        player.stateListener = {
            stateListener?.invoke(it)
        }
    }

    override val position: Long
        get() {
            return when {
                // With an end set, this reports the clip length, e.g. start 1000 and end 5000 give
                // 4000. With an open end and start 2000, an inner position of 7000 becomes 5000.
                endMs != Player.PlayerConstants.TIME_MIN && endMs > 0 ->
                    (endMs - startMs).coerceAtLeast(0)
                endMs == Player.PlayerConstants.TIME_MIN && startMs > 0 ->
                    (player.position - startMs).coerceAtLeast(0)
                else ->
                    player.position
            }
        }

    override val latency: Long
        get() {
            return if (!isPrepared) currentPosition else player.latency
        }

    override val currentPosition: Long
        get() {
            // The offset is applied only while ready and playing, e.g. inner 7000 with start 2000
            // gives 5000; in all other states the raw inner value is returned.
            return if (startMs > 0 && ready && isPlaying) {
                (player.currentPosition - startMs).coerceAtLeast(0)
            } else {
                player.currentPosition
            }
        }

    override val duration: Long
        get() {
            // When isPrepared is false, the duration reported is the clipped position value above
            // rather than the inner media duration.
            return if (!isPrepared) {
                position
            } else {
                player.duration
            }
        }

    override fun seekTo(positionMs: Long) {
        if (!ready) {
            pendingSeekMs = positionMs
            return
        }
        seekInternal(positionMs, true)
    }

    override fun prepare(mediaStreamSource: PlayerMedia, playbackParams: PlaybackParams, playWhenReady: Boolean) {
        reset()
        initListeners()
        // Listeners must be installed before the inner prepare, so the first StreamSelected is not
        // missed.
        player.prepare(mediaStreamSource, playbackParams, playWhenReady)
    }

    override fun stop() {
        player.stop()
        reset()
    }

    override fun release() {
        reset()
        player.release()
    }

    private fun seekInternal(positionMs: Long, autoOffset: Boolean) {
        if (!autoOffset) {
            player.seekTo(positionMs)
        } else {
            // Caller positions are clip-relative. With start 2000, seekTo(3000) moves the inner
            // player to 5000.
            player.seekTo(toAbsolutePosition(positionMs))
        }
    }

    private fun toAbsolutePosition(positionMs: Long): Long {
        return if (startMs > 0) positionMs + startMs else positionMs
    }

    // Runs block once, when the position reaches startMs; polls the position while playing.
    class PositionTrigger(
        private val player: Player,
        private val startMs: Long,
        private val checkIntervalMs: Long = DEFAULT_CHECK_INTERVAL_MS,
        private val block: () -> Unit
    ) {
        private var disposable: Disposable? = null

        private val fired = AtomicBoolean(false)

        fun checkPosition(positionMs: Long) {
            // Fires at most once per arming. The check needs a positive position at or past the
            // threshold, and block runs before fired is set.
            if (positionMs > 0 && startMs <= positionMs && !fired.get()) {
                block()
                fired.set(true)
            }
        }

        fun reset() {
            dispose()
            fired.set(false)
        }

        fun onEvent(event: PlayerEvent2) {
            when (event) {
                is PlayerEvent2.StateChanged -> {
                    when (event.state) {
                        // Polling runs only while playing with isPrepared false. Any other state
                        // stops the timer, and a later PLAYING restarts it.
                        Player.State.PLAYING -> if (!player.isPrepared) start()
                        else -> dispose()
                    }
                }
                is PlayerEvent2.Range2 -> if (!player.isPrepared) checkPosition(player.latency)
                else -> {}
            }
        }

        fun dispose() {
            disposable?.dispose()
            disposable = null
        }

        fun start() {
            dispose()
            // Ticks on the Android main thread, with the first check made immediately and then one
            // every checkIntervalMs. It disposes any earlier subscription first, so only one timer
            // runs.
            disposable = io.reactivex.Observable.interval(0L, checkIntervalMs, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    checkPosition(player.latency)
                }
        }
    }

    class ClippingPlayerFactory(
        private val playerFactory: Player.PlayerFactory,
        private val source: ClipRange?,
        private val durationMs: Long
    ) : PlayerWrapper {
        @Throws(PrismPlayerException::class)
        override fun getCurrentPlayer(): Player? {
                return source?.let {
                    // Worked case with media duration 2000: start -500 becomes 0, and end 3000
                    // exceeds the duration, so it becomes an open end. Start 4000 with end 3000
                    // and duration 10000 throws. A null source yields null.
                    var startMs = it.start.coerceAtLeast(0)
                    var endMs = it.end
                    if (endMs != Player.PlayerConstants.TIME_MIN) {
                        endMs = endMs.coerceAtLeast(0)
                    }
                    if (durationMs > 0 && endMs > durationMs) {
                        endMs = Player.PlayerConstants.TIME_MIN
                    }
                    // An end clamped to 0 with start 0 also lands here, because 0 >= 0.
                    if (endMs != Player.PlayerConstants.TIME_MIN && startMs >= endMs) {
                        throw ErrorCode.Player.Clip.startExceedsEnd.createPrismPlayerException(
                            "endMs != Player.PlayerConstants.TIME_MIN && startMs >= endMs"
                        )
                    }
                    ClippingPlayer(playerFactory.player2, startMs, endMs)
                }
            }

        override fun getFallbackFactory(): Player.PlayerFactory = playerFactory

        /**
         * Both creation paths defer to PlayerWrapperDefaults, passing this factory as the wrapper.
         */
        override val player2: Player
            get() = PlayerWrapper.PlayerWrapperDefaults.createPlayer(this)

        override fun createPlayer(withMedia: PlayerMedia?): Player =
            PlayerWrapper.PlayerWrapperDefaults.createPlayer(this, withMedia)
    }
}
