/*
 * Connects a PrismPlayer to an Android media session in both directions. It publishes the player's
 * state, allowed actions and metadata to the session. It also turns commands from outside, such as
 * media buttons, notifications or other controllers, into player calls or into the host-supplied
 * handler lambdas. One inner ComponentListener object takes both the session callbacks, delivered
 * on the given looper, and the player events that trigger a rebuilt playback state. The player is
 * held only weakly, so each path re-reads it and does nothing once it is gone; attach must run
 * before commands can reach a player, and release ends the session.
 */
package com.naver.prismplayer.service.mediasession

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.player.fastForward
import com.naver.prismplayer.player.rewind
import com.naver.prismplayer.scheduler.postToMainThread
import java.lang.ref.WeakReference

/**
 * The session defaults to a new one tagged with TAG, and session callbacks run on the main looper
 * unless another looper is given. The availableActions argument is stored as passed, because a
 * property initializer does not go through the masking setter below.
 */
class MediaController @JvmOverloads constructor(
    context: Context,
    private val mediaSession: MediaSessionCompat = MediaSessionCompat(context, TAG),
    looper: Looper = Looper.getMainLooper(),
    availableActions: Long = DEFAULT_ACTIONS
) {
    /**
     * A single object serves as both the session callback and the player event listener, so attach
     * and release register and remove this same instance.
     */
    private val componentListener = ComponentListener()

    /**
     * Starts empty, so player reads null and every dispatch is a no-op until attach is called.
     */
    private var playerRef = WeakReference<PrismPlayer>(null)

    /**
     * 연결된 플레이어. 약한 참조로 보관된다.
     */
    val player: PrismPlayer?
        get() = playerRef.get()

    /**
     * 플레이어를 연결하고 미디어 세션을 활성화한다.
     */
    fun attach(player: PrismPlayer) {
        // Detaches the listener from any previously attached player first, so re-attaching never
        // leaves an old player still driving this session.
        this.player?.run { removeEventListener(componentListener) }
        playerRef.clear()
        playerRef = WeakReference(player)
        // The session is activated before the player listener is added, so the first state change
        // from the player already has a live session to publish to.
        activateSession()
        player.addEventListener(componentListener)
        controller.registerCallback(callback)
        // Publishes the new player's current state right away instead of waiting for its next
        // event.
        updatePlaybackState()
    }

    /**
     * 미디어 세션과 연동된 외부 API의 핸들러.
     */
    var mediaButtonHandler: ((PrismPlayer, Intent) -> Boolean)? = null

    /**
     * 미디어 세션과 연동된 외부 API의 핸들러.
     * action은 반드시 핸들링 해야하는 액션만 정의 되도록 한다.(최대한 명시 적이어야 함)
     */
    var playbackHandler: ((PrismPlayer, action: Long, extras: Bundle?) -> Boolean)? = null

    /**
     * 미디어 세션과 연동된 외부 API의 핸들러.
     */
    var customActionHandler: ((action: Int, extras: Bundle?) -> Boolean)? = null

    /**
     * 미디어 세션과 연동된 외부 탐색 시간
     */
    var rewindMs = DEFAULT_REWIND_MS
        set(value) {
            // Both seek-step setters refresh the playback state when the value changes, and the
            // new value is assigned only after that refresh.
            if (field != value) updatePlaybackState()
            field = value
        }
    var fastForwardMs = DEFAULT_FAST_FORWARD_MS
        set(value) {
            if (field != value) updatePlaybackState()
            field = value
        }

    /**
     * 미디어 세션과 연동된 메타데이터 정보를 설정한다.
     */
    fun setMetadata(metadata: MediaSessionMetadata?) = updateMetadata(metadata)

    /**
     * 미디어 세션과 연동된 동작 플래그를 설정한다.
     */
    var availableActions: Long = availableActions
        set(value) {
            // Bits outside ALL_ACTIONS are dropped, and the state is only republished on a real
            // change. For example, ALL_ACTIONS with one extra unknown bit stores exactly
            // ALL_ACTIONS.
            val actions = value and ALL_ACTIONS
            if (field != actions) {
                field = actions
                updatePlaybackState()
            }
        }

    /**
     * 사용자 정의 미디어 동작 리스트
     */
    private var customActions = listOf<PlaybackStateCompat.CustomAction>()

    /**
     * 사용자 정의 미디어 동작 설정
     */
    fun setCustomActions(actions: List<PlaybackStateCompat.CustomAction>) {
        // Copies the list, so later changes to the caller's list do not reach the published state.
        customActions = actions.toList()
        updatePlaybackState()
    }

    /**
     * Session callbacks are delivered on this handler, so they run on the looper passed to the
     * constructor.
     */
    private val handler = Handler(looper)

    /**
     * A controller on our own session, used only to observe what the session publishes through
     * callback.
     */
    private val controller = MediaControllerCompat(context, mediaSession)

    val sessionToken: MediaSessionCompat.Token
        get() = mediaSession.sessionToken

    /**
     * Reverses attach: it removes the player listener and the controller callback, then releases
     * the session and clears the weak reference.
     */
    fun release() {
        player?.removeEventListener(componentListener)
        controller.unregisterCallback(callback)
        deactivateSession()
        playerRef.clear()
    }

    // Deactivate the mediaSession.
    private fun deactivateSession() {
        mediaSession.isActive = false
        mediaSession.setMediaButtonReceiver(null)
        mediaSession.release()
    }

    // Activate the mediaSession.
    private fun activateSession() {
        // Requests both media-button and transport-control handling before the session is made
        // active.
        mediaSession.setFlags(SESSION_FLAGS)
        mediaSession.setCallback(componentListener, handler)
        // If activation throws with both flags, the session is deactivated and reactivated with
        // only transport controls. That second attempt is not wrapped, so a failure there
        // propagates to attach.
        if (runCatching { mediaSession.isActive = true }.isFailure) {
            mediaSession.let {
                it.isActive = false
                it.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
                it.isActive = true
            }
        }
    }

    private fun updateMetadata(metadata: MediaSessionMetadata?) {
        // Starts from the metadata the session already holds, so keys not rewritten here keep
        // their earlier values.
        val metadataBuilder =
            mediaSession.controller.metadata?.let { MediaMetadataCompat.Builder(it) }
                ?: MediaMetadataCompat.Builder()
        // With no player attached, the existing metadata is simply republished unchanged.
        player?.also { player ->
            metadata?.also {
                metadataBuilder.apply {
                    // Each call returns the builder that the next outer call receives as its first
                    // argument. The innermost call (title) therefore runs first and the outermost
                    // (display title) last, each taking the metadata's tags as its last argument.
                    putString(
                        putString(
                            putString(
                                putString(
                                    putString(
                                        putStringWithFallback(
                                            putStringWithFallback(
                                                putStringWithFallback(
                                                    putString(
                                                        this,
                                                        MediaMetadataCompat.METADATA_KEY_TITLE,
                                                        it.title,
                                                        it.tags
                                                    ),
                                                    MediaMetadataCompat.METADATA_KEY_ART,
                                                    it.artworkUrl,
                                                    it.tags
                                                ),
                                                MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                                                it.artworkUrl,
                                                it.tags
                                            ),
                                            MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
                                            it.artworkUrl,
                                            it.tags
                                        ),
                                        MediaMetadataCompat.METADATA_KEY_ARTIST,
                                        it.artist,
                                        it.tags
                                    ),
                                    MediaMetadataCompat.METADATA_KEY_AUTHOR,
                                    it.artist,
                                    it.tags
                                ),
                                MediaMetadataCompat.METADATA_KEY_ALBUM,
                                it.album,
                                it.tags
                            ),
                            MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST,
                            it.artist,
                            it.tags
                        ),
                        MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
                        it.title,
                        it.tags
                    )
                }
            }
            // Marked 1 while picture-in-picture is on and 0 otherwise. This is written even when
            // the metadata argument is null.
            metadataBuilder.putLong(
                MediaMetadataCompat.METADATA_KEY_ADVERTISEMENT,
                if (player.isPipEnabled) 1L else 0L
            )
            // Duration is written only when PiP is off and the media is seekable. Otherwise any
            // duration carried over from the copied metadata stays in place.
            if (!player.isPipEnabled && player.media?.isSeekable == true) {
                metadataBuilder.putLong(MediaMetadataCompat.METADATA_KEY_DURATION, player.duration)
            }
        }
        mediaSession.setMetadata(metadataBuilder.build())
    }

    private fun updatePlaybackState() {
        // A fresh builder is used, so actions, state and custom actions from earlier calls are not
        // carried over.
        val playbackStateBuilder = PlaybackStateCompat.Builder()

        player?.also {
            // Both buffering states map to STATE_BUFFERING, and any player state not listed here,
            // such as a finished one, is published as STATE_NONE.
            val playbackState = when (it.state) {
                State.INITIAL_BUFFERING, State.BUFFERING -> PlaybackStateCompat.STATE_BUFFERING
                State.PLAYING -> PlaybackStateCompat.STATE_PLAYING
                State.PAUSED -> PlaybackStateCompat.STATE_PAUSED
                State.ERROR -> PlaybackStateCompat.STATE_ERROR
                else -> PlaybackStateCompat.STATE_NONE
            }

            // The published actions are masked by the restricted set, so rating, repeat-mode and
            // shuffle-mode bits are never advertised even when they are in availableActions.
            val actions = it.patchedAvailableActions
            playbackStateBuilder.setActions(actions)
                .setBufferedPosition(it.timeShiftOffsetMillis)
                .setState(playbackState, it.position, it.playbackSpeed / 100f, SystemClock.elapsedRealtime())

        } ?: run {
            // Without a player the session shows STATE_NONE at position 0 and speed 0, and the
            // early return skips the custom actions.
            playbackStateBuilder.setState(
                PlaybackStateCompat.STATE_NONE,
                0,
                0f,
                SystemClock.elapsedRealtime()
            )
            mediaSession.setPlaybackState(playbackStateBuilder.build())
            return
        }

        if (customActions.isNotEmpty()) {
            for (customAction in customActions) {
                playbackStateBuilder.addCustomAction(customAction)
            }
        }

        mediaSession.setPlaybackState(playbackStateBuilder.build())
    }

    private val isReady: Boolean
        get() = player != null && mediaButtonHandler != null

    private val PrismPlayer.isIgnore: Boolean
        get() = isPipEnabled || isFinished && media?.isSeekable == false
    private val PrismPlayer.patchedAvailableActions: Long
        get() = if (isIgnore) {
            availableActions and ALL_RESTRICTED_ACTIONS
        } else {
            availableActions and ALL_RESTRICTED_ACTIONS
        }

    /**
     * Only the action bit is checked before posting. The player is read again on the main thread,
     * so a player collected in the meantime makes the action a no-op.
     */
    private fun dispatchControlAction(action: Long, onSuccess: (PrismPlayer) -> Unit) {
        if (availableActions and action != 0L) {
            postToMainThread { player?.let(onSuccess) }
        }
    }

    /**
     * Same as dispatchControlAction, but it also skips posting when no player is attached at call
     * time.
     */
    private fun dispatchPlaybackAction(action: Long, onSuccess: (PrismPlayer) -> Unit) {
        if (player != null && availableActions and action != 0L) {
            postToMainThread { player?.let(onSuccess) }
        }
    }

    private inner class ComponentListener : MediaSessionCompat.Callback(), EventListener {
        // MediaSessionCompat.Callback
        override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
            // isReady is checked first, so player is already non-null when the !! runs.
            val isHandled = isReady && mediaButtonHandler?.invoke(player!!, mediaButtonEvent) == true
            Logger.error(
                TAG,
                "onMediaButtonEvent : mediaButtonEvent = $mediaButtonEvent isHandled = $isHandled"
            )
            // An unhandled button falls back to the base callback's default handling, which can in
            // turn call onPlay, onPause and the other transport methods below.
            return isHandled || super.onMediaButtonEvent(mediaButtonEvent)
        }

        override fun onCustomAction(action: String?, extras: Bundle?) {
            // With no customActionHandler set, every custom action is ignored. Only ACTION_CLOSE
            // is forwarded, as (0, null), on the main thread.
            val handler = customActionHandler ?: return
            if (action == ACTION_CLOSE) {
                postToMainThread {
                    handler(0, null)
                }
            }
        }

        override fun onPlay() {
            Logger.error(TAG, "onPlay : ")
            // Play is dispatched once for ACTION_PLAY and once for ACTION_PLAY_PAUSE. With
            // DEFAULT_ACTIONS both bits are set, so playbackHandler receives two calls and must
            // expect both codes.
            dispatchControlAction(PlaybackStateCompat.ACTION_PLAY) { playbackHandler?.invoke(it, PlaybackStateCompat.ACTION_PLAY, null) }
            dispatchControlAction(PlaybackStateCompat.ACTION_PLAY_PAUSE) { playbackHandler?.invoke(it, PlaybackStateCompat.ACTION_PLAY_PAUSE, null) }
        }

        override fun onPause() {
            Logger.error(TAG, "onPlay : ")
            // Pause follows the same double dispatch as play: one call for ACTION_PAUSE and one
            // for ACTION_PLAY_PAUSE when both are enabled.
            dispatchControlAction(PlaybackStateCompat.ACTION_PAUSE) { playbackHandler?.invoke(it, PlaybackStateCompat.ACTION_PAUSE, null) }
            dispatchControlAction(PlaybackStateCompat.ACTION_PLAY_PAUSE) { playbackHandler?.invoke(it, PlaybackStateCompat.ACTION_PLAY_PAUSE, null) }
        }

        override fun onSkipToNext() {
            Logger.error(TAG, "onSkipToNext : ")
            dispatchControlAction(PlaybackStateCompat.ACTION_SKIP_TO_NEXT) {
                playbackHandler?.invoke(it, PlaybackStateCompat.ACTION_SKIP_TO_NEXT, null)
            }
        }

        override fun onSkipToPrevious() {
            Logger.error(TAG, "onSkipToNext : ")
            dispatchControlAction(PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS) {
                playbackHandler?.invoke(it, PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS, null)
            }
        }

        override fun onSetRating(rating: RatingCompat?) {
            // The rating value is not passed on: the handler receives only the action code and
            // null extras.
            dispatchControlAction(PlaybackStateCompat.ACTION_SET_RATING) {
                playbackHandler?.invoke(
                    it,
                    PlaybackStateCompat.ACTION_SET_RATING,
                    null
                )
            }
        }

        override fun onSetRating(rating: RatingCompat?, extras: Bundle?) {
            // The extras received here are not forwarded either; the handler receives the same
            // null extras as in the single-argument overload.
            dispatchControlAction(PlaybackStateCompat.ACTION_SET_RATING) {
                playbackHandler?.invoke(
                    it,
                    PlaybackStateCompat.ACTION_SET_RATING,
                    null
                )
            }
        }

        override fun onSetRepeatMode(repeatMode: Int) {
            // The requested repeat mode is not passed on; only the action code reaches the
            // handler.
            dispatchControlAction(PlaybackStateCompat.ACTION_SET_REPEAT_MODE) {
                playbackHandler?.invoke(
                    it,
                    PlaybackStateCompat.ACTION_SET_REPEAT_MODE,
                    null
                )
            }
        }

        override fun onSeekTo(position: Long) {
            Logger.error(TAG, "onSeekTo : ")
            // The position requested by the session is passed unchanged to seekTimeShift, and only
            // when ACTION_SEEK_TO is enabled.
            dispatchPlaybackAction(PlaybackStateCompat.ACTION_SEEK_TO) { it.seekTimeShift(position) }
        }

        override fun onRewind() {
            Logger.error(TAG, "onRewind : ")
            dispatchPlaybackAction(PlaybackStateCompat.ACTION_REWIND) {
                // The rewind step is read when the posted block runs, so a rewindMs change made
                // before then is already applied.
                it.rewind(rewindMs)
            }
        }

        override fun onFastForward() {
            Logger.error(TAG, "onFastForward : ")
            dispatchPlaybackAction(PlaybackStateCompat.ACTION_FAST_FORWARD) {
                it.fastForward(
                    fastForwardMs
                )
            }
        }

        override fun onStop() {
            Logger.error(TAG, "onStop : ")
            // Unlike play and pause, stop goes straight to the player instead of through
            // playbackHandler.
            dispatchPlaybackAction(PlaybackStateCompat.ACTION_STOP) { it.stop() }
        }

        // EventListener
        override fun onStateChanged(state: State) {
            Logger.error(TAG, "onStateChanged : state = $state")
            // Posted to the main thread, so the playback state is always rebuilt there, whichever
            // thread the player reports from.
            postToMainThread {
                updatePlaybackState()
            }
        }

        override fun onTimelineChanged(ad: Boolean) {
            Logger.error(TAG, "onTimelineChanged : ad = $ad")
            // A timeline change can change the player's state and position, so the whole playback
            // state is rebuilt the same way as for a state change.
            postToMainThread {
                updatePlaybackState()
            }
        }
    }

    /**
     * Only logs what the session publishes; it does not feed anything back into the player or the
     * session.
     */
    private val callback = object : MediaControllerCompat.Callback() {
        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            Logger.error("MediaControllerCallback", "onMetadataChanged: state = $metadata")
        }

        override fun onPlaybackStateChanged(playbackState: PlaybackStateCompat?) {
            Logger.error(
                "MediaControllerCallback", "onPlaybackStateChanged: state = ${playbackState?.let {
                    when (it.state) {
                        PlaybackStateCompat.STATE_PLAYING -> "STATE_PLAYING"
                        PlaybackStateCompat.STATE_STOPPED -> "STATE_STOPPED"
                        PlaybackStateCompat.STATE_NONE -> "STATE_NONE"
                        PlaybackStateCompat.STATE_BUFFERING -> "STATE_BUFFERING"
                        PlaybackStateCompat.STATE_ERROR -> "STATE_ERROR"
                        PlaybackStateCompat.STATE_PAUSED -> "STATE_PAUSED"
                        PlaybackStateCompat.STATE_FAST_FORWARDING -> "STATE_FAST_FORWARDING"
                        PlaybackStateCompat.STATE_REWINDING -> "STATE_REWINDING"
                        else -> "UNKNOWN_STATE"
                    }
                }}"
            )
        }
    }

    companion object {
        const val TAG = "MediaController"
        const val ACTION_CLOSE = "CUSTOM_ACTION_CLOSE"
        /**
         * Requested on activation; activateSession falls back to transport controls alone if the
         * combined flags fail.
         */
        const val SESSION_FLAGS =
            MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS
        /**
         * The mask applied by the availableActions setter, so it is the widest set this class ever
         * stores.
         */
        const val ALL_ACTIONS: Long = (
            // play_pause
            PlaybackStateCompat.ACTION_PLAY_PAUSE
                // play
                or PlaybackStateCompat.ACTION_PLAY
                // pause
                or PlaybackStateCompat.ACTION_PAUSE
                // play_previous
                or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                // play_next
                or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                // forward
                or PlaybackStateCompat.ACTION_FAST_FORWARD
                // rewind
                or PlaybackStateCompat.ACTION_REWIND
                // like
                or PlaybackStateCompat.ACTION_SET_RATING
                // stop
                or PlaybackStateCompat.ACTION_STOP
                // set_repeat_mode
                or PlaybackStateCompat.ACTION_SET_REPEAT_MODE
                // set_shuffle_mode
                or PlaybackStateCompat.ACTION_SET_SHUFFLE_MODE
                // seek_to
                or PlaybackStateCompat.ACTION_SEEK_TO

                )

        /**
         * The subset actually advertised in the playback state. It leaves out rating, repeat mode
         * and shuffle mode from ALL_ACTIONS.
         */
        private const val ALL_RESTRICTED_ACTIONS: Long = (
            // play_pause
            PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE
                or PlaybackStateCompat.ACTION_PLAY_PAUSE
                // play_previous
                or PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS
                // play_next
                or PlaybackStateCompat.ACTION_SKIP_TO_NEXT
                // forward
                or PlaybackStateCompat.ACTION_FAST_FORWARD
                // rewind
                or PlaybackStateCompat.ACTION_REWIND
                // seek_to
                or PlaybackStateCompat.ACTION_SEEK_TO
                // stop
                or PlaybackStateCompat.ACTION_STOP

                )

        /**
         * Seven actions, all inside the restricted set, so every default action is also
         * advertised. Skip next and skip previous are not included.
         */
        const val DEFAULT_ACTIONS: Long = (
            // stop
            PlaybackStateCompat.ACTION_STOP
                // play_pause
                or PlaybackStateCompat.ACTION_PLAY_PAUSE
                // play
                or PlaybackStateCompat.ACTION_PLAY
                // rewind
                or PlaybackStateCompat.ACTION_REWIND
                // forward
                or PlaybackStateCompat.ACTION_FAST_FORWARD
                // pause
                or PlaybackStateCompat.ACTION_PAUSE
                // seek_to
                or PlaybackStateCompat.ACTION_SEEK_TO
                )

        /**
         * Default rewind and fast-forward steps of 5000 ms, that is 5 seconds each.
         */
        const val DEFAULT_REWIND_MS = 5000L
        const val DEFAULT_FAST_FORWARD_MS = 5000L
    }
}
