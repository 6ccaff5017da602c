/*
 * Wraps a Player so that a live stream can be put into a deep pause. Before the wrapped player is
 * stopped, its latency, duration, live edge and state are saved in a snapshot, and on resume the
 * player is prepared again from its own media source. A request comes in as a DEEP_PAUSE action or
 * through setDeepPauseRequested, and updateDeepPause applies it; updateDeepPause also runs again
 * on every StateChanged event from the wrapped player. While a snapshot exists, the wrapped
 * player's events are held back and several getters return snapshot values, so callers see a
 * paused player that is not live. The factory applies the same wrapping to every player it
 * creates.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffect

/**
 * 라이브 스트리밍일 경우, deep pause/resume 를 수행하는 Player 입니다.
 */
internal class LiveDeepPausePlayer(
    private val wrappedPlayer: Player,
) : Player {
    companion object {
        private const val TAG = "DeepPausePlayer"
    }

    /**
     * Values saved just before the wrapped player is stopped; whether one is present is what marks
     * the deep-paused state.
     */
    private data class DeepPauseSnapshot(
        val position: Long,
        val duration: Long,
        val livePosition: Long,
        val playWhenReady: Boolean,
        val state: Player.State,
    )

    // variables ==============================================================
    private var snapshot: DeepPauseSnapshot? = null
    /**
     * What the caller last asked for, which can differ from isDeepPaused: a request made while the
     * wrapped player is IDLE stays pending and takes effect only on a later state change.
     */
    private var deepPauseRequested = false
    /**
     * Set only while resetDeepPause runs, so that updateDeepPause does nothing and cancelling the
     * request does not prepare the wrapped player again.
     */
    private var resetting = false

    // getter ================================================================
    private val isDeepPaused: Boolean
        get() = snapshot != null

    init {
        // updateDeepPause runs before the event is forwarded. This lets the StateChanged that
        // leaves IDLE start a pending deep pause, and once a snapshot exists, that same event and
        // the later ones from stopping are held back.
        wrappedPlayer.eventListener = { e ->
            if (e is PlayerEvent2.StateChanged) {
                updateDeepPause()
            }

            if (!isDeepPaused) {
                eventListener?.invoke(e)
            }
        }
        // Legacy state events are held back in the same way while deep paused.
        wrappedPlayer.stateListener = {
            if (!isDeepPaused) {
                stateListener?.invoke(it)
            }
        }
    }

    // implementations =================================================================================================
    override var eventListener: ((PlayerEvent2) -> Unit)? = null

    override var stateListener: ((PlayerEvent) -> Unit)? = null

    /**
     * Reported as not live while deep paused, since the wrapped player has been stopped.
     */
    override val isLive: Boolean
        get() = if (isDeepPaused) false else wrappedPlayer.isLive

    /**
     * Reads PAUSED while deep paused, whatever the wrapped player holds; writes always go straight
     * to the wrapped player.
     */
    override var state: Player.State
        get() = if (isDeepPaused) Player.State.PAUSED else wrappedPlayer.state
        set(value) {
            wrappedPlayer.state = value
        }

    override var volume: Float
        get() = wrappedPlayer.volume
        set(value) {
            wrappedPlayer.volume = value
        }

    override var playbackSpeed: Float
        get() = wrappedPlayer.playbackSpeed
        set(value) {
            wrappedPlayer.playbackSpeed = value
        }

    override var surface: Surface?
        get() = wrappedPlayer.surface
        set(value) {
            wrappedPlayer.surface = value
        }

    override var audioFormats: Set<AudioEffect>?
        get() = wrappedPlayer.audioFormats
        set(value) {
            wrappedPlayer.audioFormats = value
        }

    override var drmSession: MediaStream?
        get() = wrappedPlayer.drmSession
        set(value) {
            wrappedPlayer.drmSession = value
        }

    override val mediaSource: PlayerMedia?
        get() = wrappedPlayer.mediaSource

    override val currentPosition: Long
        get() = wrappedPlayer.currentPosition

    override val position: Long
        get() = wrappedPlayer.position

    override val selectedTrack: Int?
        get() = wrappedPlayer.selectedTrack

    override val trackLabels: Map<Int, String>
        get() = wrappedPlayer.trackLabels

    override val isPrepared: Boolean
        get() = wrappedPlayer.isPrepared

    override val playbackOptionsState: PlaybackParams
        get() = wrappedPlayer.playbackOptionsState

    /**
     * These three getters fall back to the wrapped player only when there is no snapshot. During a
     * deep pause they return the values saved at pause time, and latency is read from the
     * snapshot's position field.
     */
    override val duration: Long
        get() = snapshot?.duration ?: wrappedPlayer.duration

    override val latency: Long
        get() = snapshot?.position ?: wrappedPlayer.latency

    override val liveEdgePosition: Long
        get() = snapshot?.livePosition ?: wrappedPlayer.liveEdgePosition

    override val videoSessionId: Int?
        get() = wrappedPlayer.videoSessionId

    override var error: Throwable?
        get() = wrappedPlayer.error
        set(e) {
            wrappedPlayer.error = e
        }

    override val isPlaying: Boolean
        get() = wrappedPlayer.isPlaying

    override val timeShift: Long
        get() = wrappedPlayer.timeShift

    override val bufferedPosition: Long
        get() = wrappedPlayer.bufferedPosition

    override fun setLooping(looping: Boolean) {
        wrappedPlayer.setLooping(looping)
    }

    /**
     * While deep paused, the value is stored in the snapshot so the resume can use it. A true
     * value also cancels the request, which prepares the wrapped player again and then applies
     * playWhenReady = true.
     */
    override fun setPlayWhenReady(playWhenReady: Boolean) {
        if (isDeepPaused) {
            snapshot = snapshot?.copy(playWhenReady = playWhenReady)
            if (playWhenReady) {
                Logger.warn(TAG, "deep pause canceled by `playWhenReady`")
                setDeepPauseRequested(false)
            }
        } else {
            wrappedPlayer.setPlayWhenReady(playWhenReady)
        }
    }

    override fun setTrackEnabled(index: Int, enable: Boolean) {
        wrappedPlayer.setTrackEnabled(index, enable)
    }

    override fun hasTrack(index: Int): Boolean = wrappedPlayer.hasTrack(index)

    override fun setTrackLabel(index: Int, label: String?) {
        wrappedPlayer.setTrackLabel(index, label)
    }


    override fun setPlayerSession(playerFactory: Player.PlayerFactory?) {
        wrappedPlayer.setPlayerSession(playerFactory)
    }

    override fun setPlaybackOptions(playbackOptions: PlaybackParams) {
        wrappedPlayer.setPlaybackOptions(playbackOptions)
    }

    /**
     * A reload drops any deep pause first, so the snapshot does not hide the new preparation from
     * listeners.
     */
    override fun prepare(mediaSource: PlayerMedia, playbackOptions: PlaybackParams, reload: Boolean) {
        if (reload) {
            resetDeepPause("prepare")
        }
        wrappedPlayer.prepare(mediaSource, playbackOptions, reload)
    }

    override fun seekTo(position: Long) {
        wrappedPlayer.seekTo(position)
    }

    override fun getExtra(key: String): Any? = wrappedPlayer.getExtra(key)

    override fun dispatch(action: Action) {
        // The DEEP_PAUSE action is handled here and never reaches the wrapped player. Only
        // userData equal to true requests the pause; false, null or any other value cancels it.
        if (action.name == "DEEP_PAUSE") {
            setDeepPauseRequested(action.userData == true)
        } else {
            wrappedPlayer.dispatch(action)
        }
    }

    /**
     * The request and snapshot are cleared first, so the state changes caused by stopping are
     * forwarded and do not trigger a resume.
     */
    override fun stop() {
        resetDeepPause("stop")
        wrappedPlayer.stop()
    }

    override fun release() {
        resetDeepPause("release")
        wrappedPlayer.release()
    }

    /**
     * Cancels the request without waking the player. With resetting set, the nested
     * updateDeepPause returns at once, and the snapshot is then dropped directly, so listeners get
     * events again but prepare is never called.
     */
    fun resetDeepPause(reason: String) {
        resetting = true
        if (deepPauseRequested)
            Logger.warn(TAG, "deep pause canceled by `reset: $reason`")
        setDeepPauseRequested(false)
        snapshot = null
        resetting = false
    }

    /**
     * 현재 `deepPauseRequested`의 상태에 따라 [Player.State] 상태를 변화하는 메서드 입니다.
     *
     * 정지({@link Player.State#IDLE})한 상태에서는 동적으로 변경되지 않습니다.
     */
    fun updateDeepPause() {
        if (resetting) {
            return
        }
        // Already deep paused and still requested: later state events, such as those caused by the
        // stop below, must not take a new snapshot.
        if (isDeepPaused && deepPauseRequested) {
            return
        }
        if (deepPauseRequested) {
            // There is nothing to pause while IDLE. The request stays pending until a later
            // StateChanged finds the player in another state.
            if (wrappedPlayer.state == Player.State.IDLE) return

            // Assigned before stop() so that the events stop() fires are already held back.
            snapshot = DeepPauseSnapshot(
                position = wrappedPlayer.latency,
                duration = wrappedPlayer.duration,
                livePosition = wrappedPlayer.liveEdgePosition,
                playWhenReady = wrappedPlayer.isLive,
                state = wrappedPlayer.state
            )
            Logger.error(TAG, "deep pause... $snapshot")
            wrappedPlayer.stop()
            // Listeners are sent PAUSED only if the player was not already paused, because the
            // wrapped player's own events are now held back.
            if (snapshot?.state != Player.State.PAUSED) {
                eventListener?.invoke(PlayerEvent2.StateChanged(Player.State.PAUSED))
            }
        } else {
            // The snapshot is cleared before preparing so that the events from prepare reach
            // listeners. Without a media source, the snapshot is still dropped but nothing is
            // prepared.
            val previousSnapshot = snapshot
            snapshot = null
            val source = mediaSource
            if (previousSnapshot != null && source != null) {
                Logger.error(TAG, "wake up!! $previousSnapshot")
                wrappedPlayer.prepare(source, playbackOptionsState, false)
                wrappedPlayer.setPlayWhenReady(previousSnapshot.playWhenReady)
            }

        }
    }

    /**
     * Repeated requests with the same value are ignored, so updateDeepPause runs only when the
     * requested value changes.
     */
    fun setDeepPauseRequested(request: Boolean) {
        if (deepPauseRequested == request) {
            return
        }
        deepPauseRequested = request
        updateDeepPause()
    }

    /**
     * Decorates another factory so that each player it returns, from createPlayer or from player2,
     * gets its own LiveDeepPausePlayer; each read of player2 builds a new wrapper.
     */
    internal class DeepPausePlayerFactory(
        val factory: Player.PlayerFactory,
    ) : Player.PlayerFactory {

        override val player2: Player
                get() {
                    return LiveDeepPausePlayer(factory.player2)
                }

        override fun createPlayer(source: PlayerMedia?): Player {
            return LiveDeepPausePlayer(factory.createPlayer(source))
        }
    }

}
