/*
 * Wraps a local player and an optional remote player built from a factory, forwarding every Player
 * call to whichever one is current. Reassigning the observable `player` property runs swapPlayers,
 * which captures the old player's state, stops it, moves listeners, surface and speed across, and
 * re-prepares the media when the old player was in a ready state. Volume, speed, surface, media
 * and playback options are cached here so they can be read back or reapplied after a swap. Events
 * from the current player are relayed through this object's listeners, and a remote DISCONNECTED
 * failure switches playback back to the local player.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.Player.State
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.setTrackLabel as setMediaTrackLabel
import kotlin.properties.Delegates

internal class BridgePlayer(private val localPlayer: Player) : Player {
    companion object {
        const val TAG = "BridgePlayer"

        const val PLAYBACK_TYPE_KEY = "BridgePlayer.PLAYBACK_TYPE"
    }

    private var connected = false

    private var muted = false
    private var mediaStreamSource: PlayerMedia? = null
    override var playbackOptionsState: PlaybackParams = PlayerConfigFactory.createDefault()
    private var volumeValue = 1.0f
    private var speedValue = 1.0f

    private var remotePlayer: Player? = null

    private var liveEdgeEnabled: Boolean? = null

    private var lastPositionMs: Long = 0
    private var lastDurationMs: Long = 0

    override var state: State by Delegates.observable(State.IDLE) { _, oldState, newState ->
        if (oldState == newState) return@observable
        Logger.error("BridgePlayer", "stateChanged : oldState = $oldState newState = $newState")
        eventListener?.invoke(PlayerEvent2.StateChanged(newState))
    }

    override var stateListener: ((PlayerEvent) -> Unit)? = null
    override var eventListener: ((PlayerEvent2) -> Unit)? = null

    /**
     * Any reassignment to a different instance hands playback over through swapPlayers, and
     * reassigning the same instance does nothing.
     */
    private var player: Player by Delegates.observable(localPlayer) { _, oldPlayer, newPlayer ->
        if (oldPlayer == newPlayer) return@observable
        swapPlayers(newPlayer, oldPlayer)
    }

    init {
        // remotePlayer is still null here, so this keeps localPlayer and the observable does not
        // swap.
        setCurrentPlayer(remotePlayer ?: localPlayer)
        attachListeners(player)
    }

    override val duration: Long
        get() = if (player.duration > 0) player.duration else lastDurationMs

    override val isLive: Boolean
        get() = muted

    override val position: Long
        get() = duration

    override val mediaSource: PlayerMedia?
        get() = mediaStreamSource

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        muted = playWhenReady
        player.setPlayWhenReady(playWhenReady)
    }

    override fun setTrackEnabled(@TrackType type: Int, enabled: Boolean) {
        player.setTrackEnabled(type, enabled)
    }

    override val selectedTrack: Int?
        get() = player.selectedTrack

    override fun setTrackLabel(@TrackType type: Int, trackName: String?) {
        // Calls the package-level setTrackLabel extension on this bridge, imported under an alias
        // so it does not clash with this override, and then forwards the label.
        setMediaTrackLabel(type, trackName)
        player.setTrackLabel(type, trackName)
    }

    override val trackLabels: Map<Int, String>
        get() = player.trackLabels


    override var surface: Surface? = null
        set(surface) {
            // The surface is kept so swapPlayers can attach it to the next player.
            field = surface
            player.surface = surface
        }


    override var error: Throwable?
        get() = player.error
        set(throwable) { player.error = throwable }

    override fun prepare(
            mediaStreamSource: PlayerMedia,
            playbackParams: PlaybackParams,
            autoPlay: Boolean
    ) {
        Logger.error("BridgePlayer", "prepare")
        // Clears any earlier LIVE_EDGE value so it cannot affect the start position of the new
        // media.
        clearLiveEdge()
        setMediaStreamSource(mediaStreamSource)
        playbackOptionsState = playbackParams
        prepareDelegate(mediaStreamSource, playbackParams, autoPlay)
    }


    override var volume: Float
        get() = volumeValue
        set(volume) {
            // The getter returns this cached value instead of asking the current player.
            this.volumeValue = volume
            player.volume = volume
        }


    override var playbackSpeed: Float
        get() = speedValue
        set(playbackSpeed) {
            // swapPlayers reapplies this cached speed to every new player.
            this.speedValue = playbackSpeed
            player.playbackSpeed = playbackSpeed
        }

    override fun seekTo(positionMs: Long) {
        Logger.error("BridgePlayer", "seekTo : positionMs = $positionMs")
        player.seekTo(positionMs)
    }

    override fun setLooping(looping: Boolean) {
        player.setLooping(looping)
    }

    override fun hasTrack(@TrackType type: Int): Boolean = player.hasTrack(type)

    override val bufferedPosition: Long
        get() = latency

    override fun release() {
        Logger.error("BridgePlayer", "release :")
        clearLiveEdge()
        // The local player is released here, and setRemotePlayer(null) releases the remote one.
        // The position and duration fallbacks are then reset.
        localPlayer.release()
        setRemotePlayer(null)
        error = null
        lastPositionMs = 0
        lastDurationMs = 0

    }

    override val isPlaying: Boolean
        get() {
            return player.isPlaying
        }


    override var drmSession: MediaStream?
        get() = player.drmSession
        set(mediaStream) {
            player.drmSession = mediaStream
        }

    override fun stop() {
        Logger.error("BridgePlayer", "stop :")
        player.stop()
        clearLiveEdge()
    }

    override fun setPlayerSession(factory: Player.PlayerFactory?) {
        Logger.error("BridgePlayer","selectPlayer: factory=$factory")
        // A non-null factory creates a remote player and switches to it, and null switches back to
        // the local player.
        if (factory != null) {
            attachPlayer(factory)
        } else {
            detachPlayer()
        }
    }

    override val timeShift: Long
        get() = player.timeShift

    override fun setPlaybackOptions(param: PlaybackParams) {
        // Cached so that swapPlayers can re-prepare the media with the same options.
        playbackOptionsState = param
        player.setPlaybackOptions(param)
    }

    override val latency: Long
        get() = if (player.bufferedPosition > 0) player.latency else lastPositionMs

    override fun getExtra(key: String): Any? {
        return when {
            // 1 while a remote player is active, 0 while the local player plays
            key == PLAYBACK_TYPE_KEY -> if (player != localPlayer) 1 else 0
            else -> remotePlayer?.getExtra(key) ?: localPlayer.getExtra(key)
        }
    }

    override val isPrepared: Boolean
        get() = connected

    override val videoSessionId: Int?
        get() = player.videoSessionId

    override val currentPosition: Long
        get() = player.currentPosition

    override var audioFormats: Set<AudioEffect>?
        get() = player.audioFormats
        set(effects) {
            player.audioFormats = effects
        }


    override fun dispatch(action: Action) {
        when (action.name) {
            "LIVE_EDGE" -> {
                // A non-Boolean payload leaves the flag null. In either case the action is still
                // forwarded to the current player.
                liveEdgeEnabled = action.userData as? Boolean
            }
        }
        player.dispatch(action)
    }

    // Hands the playback of the old player over to the new one.
    private fun swapPlayers(
            newPlayer: Player,
            oldPlayer: Player
    ) {
        // Everything needed from the old player is captured first, because it is stopped and,
        // unless it is the local player that a detach plays again, released below.
        val startPositionMs = oldPlayer.latency
        val curState = oldPlayer.state
        val duration = oldPlayer.duration
        // Track types 0, 1 and 2 are recorded so applyTrackDisables can restore them on the new
        // player.
        val trackEnabledMap = mapOf(
                0 to oldPlayer.hasTrack(0),
                1 to oldPlayer.hasTrack(1),
                2 to oldPlayer.hasTrack(2)
        )
        detachListeners(oldPlayer)
        val mediaStream = oldPlayer.mediaSource?.copyWith()
        val isLive = mediaStream?.isLive ?: false
        val isTimeMachine = if (isLive) mediaStream?.videoInfo?.isTimeMachine ?: false else false
        // True only for a live time-machine stream in a ready state after LIVE_EDGE was dispatched
        // with true.
        val isAlreadyLiveEdge = isLive && isTimeMachine && curState.isReadyState() && liveEdgeEnabled == true
        oldPlayer.stop()
        if (oldPlayer != localPlayer) oldPlayer.release()
        attachListeners(newPlayer)
        if (surface != null) newPlayer.surface = surface
        newPlayer.playbackSpeed = playbackSpeed
        Logger.error("BridgePlayer", "setPlayer: state = $curState positionMs = $startPositionMs , duration $duration ")
        if (curState.isReadyState()) {
            // isLive returns the stored value of the last setPlayWhenReady call, so that value is
            // reapplied.
            newPlayer.setPlayWhenReady(this.isLive)
            // These fallbacks let duration and latency report the old player's values until the
            // new player starts playing.
            lastPositionMs = startPositionMs
            lastDurationMs = duration
            // Listeners see BUFFERING while the new player is prepared.
            state = State.BUFFERING

            // Without media there is nothing to prepare, so the state stays BUFFERING.
            if (mediaStream == null) return
            setMediaStreamSource(mediaStream)
            // Live streams without time machine, or already at the live edge, start from 0
            mediaStream.setStartPosition(if (startPositionMs <= 0 || isLive && (!isTimeMachine || isAlreadyLiveEdge)) 0L else startPositionMs)
            // Example: a start of 30000 ms resumes at 30000 for VOD or for a time-machine live
            // stream not at the edge, but starts at 0 for plain live. Autoplay is false here.
            prepareDelegate(
                    mediaStream,
                    playbackOptionsState,
                    false
            )
            // Track disables are applied after prepare so they target the newly prepared media.
            newPlayer.applyTrackDisables(trackEnabledMap)
            // The value is 1 for a remote player and 0 for the local one, the same values getExtra
            // returns for PLAYBACK_TYPE_KEY.
            notifyEvent(PlayerEvent2.Progress(if (newPlayer != localPlayer) 1 else 0))
        }
    }

    /**
     * Attach and detach synchronize on this instance, so two switches cannot interleave.
     */
    @Synchronized
    private fun attachPlayer(factory: Player.PlayerFactory) {
        Logger.error("BridgePlayer", "attachPlayer: factory = $factory")
        // The factory receives the media currently held by the bridge.
        val remotePlayer = factory.createPlayer(mediaSource)
        Logger.error("BridgePlayer", "attachPlayer : remote player")
        // The remote player is stored before switching, which releases any previous remote player
        // first.
        setRemotePlayer(remotePlayer)
        setCurrentPlayer(remotePlayer)
    }

    @Synchronized
    private fun detachPlayer() {
        Logger.error("BridgePlayer", "detachPlayer")
        // Switching first lets swapPlayers read the remote player's state before
        // setRemotePlayer(null) clears the reference.
        setCurrentPlayer(localPlayer)
        setRemotePlayer(null)
    }

    private fun setRemotePlayer(player: Player?) {
        // Any previous remote player is released before being replaced, and passing null only
        // releases it.
        remotePlayer?.release()
        remotePlayer = player
    }

    private fun setCurrentPlayer(player: Player) {
        this.player = player
    }

    private fun setMediaStreamSource(mediaStreamSource: PlayerMedia?) {
        this.mediaStreamSource = mediaStreamSource
    }

    private fun attachListeners(player: Player) {
        // The lambda captures the given player, so isPlaying below checks that player and not the
        // current field.
        player.eventListener = { event ->
            when (event) {
                is PlayerEvent2.StateChanged -> {
                    // IDLE from a delegate is never mirrored into this bridge's state.
                    if (event.state != State.IDLE) state = event.state
                    // Once the delegate is playing, the swap fallbacks are cleared so it reports
                    // its own duration and latency.
                    if (player.isPlaying) {
                        lastDurationMs = 0
                        lastPositionMs = 0
                    }
                }
                is PlayerEvent2.Failure -> {
                    when {
                        // A remote disconnect falls back to the local player instead of being
                        // reported as a failure.
                        event.throwable is RemotePlayerError &&
                                event.throwable.errorReason == RemotePlayerError.ErrorReason.DISCONNECTED -> detachPlayer()
                        else -> eventListener?.invoke(event)
                    }
                }
                else -> eventListener?.invoke(event)
            }
        }
        player.stateListener = { event -> stateListener?.invoke(event) }
    }

    private fun detachListeners(player: Player) {
        // After this, the old player's events no longer reach this bridge.
        player.eventListener = null
        player.stateListener = null
    }

    private fun prepareDelegate(
            mediaStream: PlayerMedia,
            playbackOptions: PlaybackParams,
            autoplay: Boolean
    ) {
        player.prepare(mediaStream, playbackOptions, autoplay)
    }

    private fun clearLiveEdge() {
        // Null means no LIVE_EDGE action has been dispatched since the last prepare, stop or
        // release.
        liveEdgeEnabled = null
    }
    /**
     * Wraps the wrapped factory's player2 in a new BridgePlayer on every access. createPlayer
     * ignores its mediaSource argument.
     */
    class Factory(private val playerFactory: Player.PlayerFactory) : Player.PlayerFactory {
        override val player2: Player
            get() = BridgePlayer(playerFactory.player2)

        override fun createPlayer(mediaSource: PlayerMedia?): Player {
            return player2
        }
    }
}
