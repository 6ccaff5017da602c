/*
 * Adapts an Android MediaPlayer to the PlayablePlayer interface: prepare creates the MediaPlayer
 * lazily, sets its data source and surface and calls prepareAsync, and the inner Listener turns
 * MediaPlayer callbacks into state changes and PlayerEvent2 events on eventListener. The prepared
 * flag, toggled through setLooping and read as isPlaying, gates the player calls that go through
 * executeWhenPrepared. Setters and seeks made before onPrepared are queued by name in pendingJobs
 * and replayed there in order. Time values such as duration and latency read 0 until the flag is
 * set. reset detaches the listener before resetting the MediaPlayer, so callbacks from the old
 * preparation do not reach this object.
 */
package com.naver.prismplayer.player

import android.content.Context
import android.media.MediaPlayer
import android.media.TimedText
import android.os.Build
import android.view.Surface
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.utils.Size2
import java.io.IOException

/**
 * An implementation of [PlayablePlayer] wrapping a [MediaPlayer].
 *
 * @property context The android context
 */
class AndroidMediaPlayer(
  private val context: Context,
  private val eventSink: PlayerStateListener?
) : PlayablePlayer {

  ////////////////////////////////////////////////////////////////
  // fields
  ////////////////////////////////////////////////////////////////

  private val tag = "MediaPlayer@${Build.VERSION.RELEASE}"
  private val listener = Listener()
  /**
   * Blocks waiting for onPrepared, keyed by a name so each name holds at most one block;
   * executeWhenPrepared adds, onPrepared replays and clears, reset clears.
   */
  private val pendingJobs = mutableListOf<Pair<String, MediaPlayer.() -> Unit>>()
  /**
   * Mutated in place by onVideoSizeChanged; selectedTrack reads its height and videoSessionId its
   * width, each null while 0.
   */
  private val videoSize = Size2(0, 0)

  private var mediaPlayer: MediaPlayer? = null
  private var playWhenReady = false
  private var source: MediaStream? = null
  private var playbackParams: PlaybackParams? = null

  /**
   * Backing field of state; assign through state so StateChanged is emitted.
   */
  private var playerState: Player.State = Player.State.IDLE
  /**
   * Latest percent from onBufferingUpdate, used by bufferOffset; 0 turns the offset off.
   */
  private var bufferPercent: Int = 0
  private var speedValue = 1f
  private var volumeValue = 1f

  /**
   * This flag is written only through setLooping and read through isPlaying. It is true from
   * onPrepared until the next prepare or reset.
   */
  private var prepared: Boolean = false
  private var eventCallback: ((PlayerEvent) -> Unit)? = null
  private var audioEffects: Set<AudioEffect>? = null

  private var videoSurface: Surface? = null

  ////////////////////////////////////////////////////////////////
  // implementation of PlayablePlayer
  ////////////////////////////////////////////////////////////////

  override val isLive: Boolean
    get() = playWhenReady

  /**
   * Returns duration, so it is 0 until onPrepared.
   */
  override val position: Long
    get() = duration

  /**
   * Set by prepare and cleared by reset; only this class can write it.
   */
  override var mediaSource: PlayerMedia? = null
    private set

  override var stateListener: ((PlayerEvent) -> Unit)?
    get() = eventCallback
    set(listener) {
      this.eventCallback = listener
    }

  override fun setLooping(value: Boolean) {
    // The early return means the true branch runs once per preparation, not on every
    // onPrepared-like call.
    if (prepared == value) {
      return
    }
    prepared = value
    if (value) {
      setTrackLabel(2, trackLabels[2])
    }
  }

  override var volume: Float
    get() = volumeValue
    set(value) {
      if (volumeValue == value) {
        return
      }
      volumeValue = value
      // Queued under "volume" before preparation; prepare also sets the volume directly.
      executeWhenPrepared("volume") {
        setVolume(value, value)
      }
    }


  /**
   * The MediaPlayer is only touched once prepared. Before that, onPrepared reads this flag through
   * isLive to choose between start and pause.
   */
  override fun setPlayWhenReady(value: Boolean) {
    this.playWhenReady = value
    // isLive returns playWhenReady, so once prepared this starts or pauses according to the value
    // just stored.
    if (isPlaying) {
      if (isLive) {
        mediaPlayer?.start()
      } else {
        mediaPlayer?.pause()
      }
    }
  }


  override val bufferedPosition: Long
    get() = latency


  /**
   * Prepare [mediaStreamSource] with [playbackParams].
   *
   * @param mediaStreamSource A [PlayerMedia] instance
   * @param playbackParams A [PlaybackParams] instance
   * @param resetPlayer Reset the current player state if `true`,
   * only reset the current [MediaPlayer] in other case.
   */
  override fun prepare(mediaStreamSource: PlayerMedia, playbackParams: PlaybackParams, resetPlayer: Boolean) {
    // With false, queued jobs, error and state survive; only the MediaPlayer itself goes back to
    // its idle state.
    if (resetPlayer) {
      reset()
    } else {
      mediaPlayer?.reset()
    }

    // Clears prepared so setters and seeks from here to onPrepared are queued instead of reaching
    // a MediaPlayer that is still preparing.
    setLooping(false)
    val mediaPlayer = this.mediaPlayer ?: MediaPlayer().also {
      this.mediaPlayer = it
    }

    // attach detaches first, so callbacks come from one MediaPlayer only.
    listener.attach(mediaPlayer)

    this.mediaSource = mediaStreamSource
    this.playbackParams = playbackParams
    // drmSession writes the source field with the stream profile; the id below reads it back.
    drmSession = mediaStreamSource.profile
    // Emits StateChanged(PREPARING) before the uri check, so a null uri leaves state at PREPARING
    // after the Failure event.
    state = Player.State.PREPARING
    val uri = mediaStreamSource.profile?.uri ?: run {
      val e = IllegalStateException()
      eventListener?.invoke(PlayerEvent2.Failure(e))
      return
    }

    Logger.debug("OemPlayer", "prepare..." + uri + ", reset=" + resetPlayer)
    if (resetPlayer) {
      // announce the selected stream and its dimension (empty for an audio track)
      val quality = mediaStreamSource.quality
      // Cannot be null here: the uri came from the profile, and drmSession returns the profile
      // just stored.
      val id = drmSession!!
      val dimension = if (drmSession?.isAudioTrack == true) MediaDimension.EMPTY else quality
      notifyEvents(
        PlayerEvent2.StreamSelected(id, "OemPlayer"), PlayerEvent2.MediaDimension(dimension)
      )
    }

    try {
      // On failure a Failure event is emitted but error stays unset; error is written only by
      // onError.
      mediaPlayer.setDataSource(context, uri)
    } catch (e: Exception) {
      eventListener?.invoke(PlayerEvent2.Failure(e))
      return
    }

    surface?.let {
      Logger.verbose("OemPlayer", "prepare...setSurface")
      mediaPlayer.setSurface(it)
    }

    // This is applied directly because queued jobs only run after onPrepared.
    mediaPlayer.setVolume(volume, volume)
    // Returns at once; Listener.onPrepared or onError reports the outcome.
    mediaPlayer.prepareAsync()
  }

  override fun setTrackLabel(key: Int, value: String?) = Unit

  /**
   * Only while prepared and percent > 0; e.g. duration 60000 ms at 50 percent gives 60000 / 50 =
   * 1200 ms.
   */
  private val bufferOffset: Long
    get() = if (isPlaying && bufferPercent > 0) duration / bufferPercent else 0L

  override val duration: Long
    get() = if (isPlaying) mediaPlayer?.duration?.toLong() ?: 0L else 0L

  override var state: Player.State
    get() = playerState
    set(value) {
      this.playerState = value
      Logger.debug("OemPlayer", "state=$state")
      eventListener?.invoke(PlayerEvent2.StateChanged(value))
    }

  override var surface: Surface?
    get() = videoSurface
    set(value) {
      if (videoSurface == value) {
        return
      }
      this.videoSurface = value
      // Replaces any earlier queued surface job; prepare also sets a non-null surface directly.
      executeWhenPrepared("surface") {
        setSurface(value)
      }
    }

  override var eventListener: ((PlayerEvent2) -> Unit)? = null


  override var playbackSpeed: Float
    get() = speedValue
    set(value) {
      if (speedValue == value) {
        return
      }
      speedValue = value
      executeWhenPrepared("playbackSpeed") {
        // Inside this block this is the MediaPlayer receiver, so the MediaPlayer's own playback
        // params get the new speed, not this class's playbackParams field.
        this.playbackParams = this.playbackParams.setSpeed(value)
      }
    }

  override fun seekTo(positionMs: Long) {
    // All seeks share one name, so only the last seek before onPrepared survives.
    executeWhenPrepared("seekTo") { seekPlayerTo(this, positionMs) }
  }

  /**
   * Re-prepares the current media without a full reset, so queued jobs carry over; the seek below
   * is queued because prepare cleared the prepared flag, and runs in onPrepared.
   */
  private fun restartSource(params: RestartParams?) {
    val source = mediaSource ?: return
    prepare(
      source.excludeFeatures(
        params?.deniedFeatures
      ), playbackOptionsState, false
    )
    // Zero or negative positions skip the seek.
    params?.positionMs?.takeIf { it > 0 }?.let {
      seekTo(it)
    }
  }

  override val timeShift: Long
    get() = 0L

  override val latency: Long
    get() = if (isPlaying) mediaPlayer?.currentPosition?.toLong()
    ?: 0L else 0L


  override val selectedTrack: Int?
    get() = if (videoSize.height > 0) videoSize.height else null

  override var audioFormats: Set<AudioEffect>?
    get() = audioEffects
    set(value) {
      audioEffects = value
    }

  /**
   * Always false; readiness is tracked through isPlaying.
   */
  override val isPrepared: Boolean
    get() = false

  override fun setPlaybackOptions(value: PlaybackParams) {
    playbackParams = value
  }

  override var drmSession: MediaStream?
    get() = source
    set(value) {
      source = value
    }


  override val videoSessionId: Int?
    get() = if (videoSize.width > 0) videoSize.width else null

  /**
   * E.g. latency 10000, offset 1200, duration 60000 gives min(11200, 60000) = 11200; all three are
   * 0 before onPrepared.
   */
  override val currentPosition: Long
    get() =
    minOf(latency + bufferOffset, duration)

  override var error: Throwable? = null

  /**
   * Falls back to a default config when nothing is stored, e.g. after reset.
   */
  override val playbackOptionsState: PlaybackParams
    get() = playbackParams
    ?: PlayerConfigFactory.createDefault()

  /**
   * reset detaches the listener and clears jobs first; nulling the field lets the next prepare
   * create a new MediaPlayer.
   */
  override fun release() {
    reset()
    mediaPlayer?.release()
    mediaPlayer = null
  }

  override val isPlaying: Boolean
    get() = prepared


  /**
   * Leaves state and the prepared flag unchanged and emits no event.
   */
  override fun stop() {
    mediaPlayer?.stop()
  }

  override val trackLabels: Map<Int, String>
    get() = mediaSource?.headers ?: emptyMap()

  override fun getEngineVersion(): String = tag

  override fun dispatch(action: Action) {
    // Action names other than these two are ignored.
    when (action.name) {
      "DIMENSION_REQUIRE" -> {
        mediaSource?.quality?.also {
          notifyEvent(PlayerEvent2.MediaDimension(it))
        }
      }
      "SOURCE_RESTART" -> {
        // userData that is not RestartParams becomes null, so no position is restored.
        restartSource(action.userData as? RestartParams)
      }
      else -> Unit
    }
  }

  ////////////////////////////////////////////////////////////////
  // private functions
  ////////////////////////////////////////////////////////////////

  private fun executeWhenPrepared(name: String, block: MediaPlayer.() -> Unit) {
    // Read once into a local so the null check and the call use the same instance.
    val player = mediaPlayer
    if (isPlaying && player != null) {
      block(player)
    } else {
      // Removing before adding moves the name to the end, so replay order follows the latest call
      // for each name.
      pendingJobs.removeAll { it.first == name }
      pendingJobs.add(name to block)
    }
  }

  private fun seekPlayerTo(player: MediaPlayer, position: Long) {
    var time = position
    // Long.MAX_VALUE requests the end: the duration for live media, otherwise 0.
    if (time == Long.MAX_VALUE) {
      time = if (mediaSource?.isLive == true) {
        player.duration.toLong()
      } else {
        0L
      }
    }

    // From API 26 SEEK_CLOSEST seeks to the nearest frame rather than a sync frame; older versions
    // take an Int millisecond position.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      player.seekTo(time, MediaPlayer.SEEK_CLOSEST)
    } else {
      player.seekTo(time.toInt())
    }
  }

  private fun reset() {
    // Clearing prepared first makes later setters queue again.
    setLooping(false)
    pendingJobs.clear()
    // Detached before mediaPlayer.reset so callbacks from the old preparation never reach this
    // object.
    listener.detach()
    mediaPlayer?.reset()
    // Emits StateChanged(IDLE); videoSize and bufferPercent keep their values.
    state = Player.State.IDLE
    mediaSource = null
    playbackParams = null
    error = null
  }

  private inner class Listener : MediaPlayer.OnVideoSizeChangedListener,
    MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener,
    MediaPlayer.OnInfoListener,
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnSeekCompleteListener,
    MediaPlayer.OnTimedTextListener {

    private var player: MediaPlayer? = null

    /**
     * Holds the player it attached to so detach can unregister every callback from it.
     */
    fun attach(player: MediaPlayer) {
      detach()
      this.player = player
      player.setOnVideoSizeChangedListener(this)
      player.setOnBufferingUpdateListener(this)
      player.setOnCompletionListener(this)
      player.setOnErrorListener(this)
      player.setOnInfoListener(this)
      player.setOnPreparedListener(this)
      player.setOnSeekCompleteListener(this)
      player.setOnTimedTextListener(this)
    }

    fun detach() {
      player?.apply {
        setOnVideoSizeChangedListener(null)
        setOnBufferingUpdateListener(null)
        setOnCompletionListener(null)
        setOnErrorListener(null)
        setOnInfoListener(null)
        setOnPreparedListener(null)
        setOnSeekCompleteListener(null)
        setOnTimedTextListener(null)
      }
      player = null
    }

    override fun onBufferingUpdate(player: MediaPlayer?, percent: Int) {
      bufferPercent = percent
    }

    override fun onCompletion(player: MediaPlayer?) {
      Logger.debug("OemPlayer", "onCompletion")
      // prepared is still true here, so this pauses the MediaPlayer before FINISHED is set.
      setPlayWhenReady(false)
      state = Player.State.FINISHED
    }

    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
      val e = when (what) {
        MediaPlayer.MEDIA_ERROR_IO -> IOException()
        MediaPlayer.MEDIA_ERROR_MALFORMED -> IOException("MALFORMED")
        MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK -> IOException("NOT_VALID_FOR_PROGRESSIVE_PLAYBACK")
        MediaPlayer.MEDIA_ERROR_SERVER_DIED -> IOException("SERVER_DIED")
        MediaPlayer.MEDIA_ERROR_TIMED_OUT -> IOException("TIMED_OUT")
        MediaPlayer.MEDIA_ERROR_UNSUPPORTED -> UnsupportedOperationException()
        else -> IOException("what=$what")
      }
      Logger.debug("OemPlayer", "onError: $what, extra=$extra, e=$e")
      error = e
      eventListener?.invoke(PlayerEvent2.Failure(e))
      // Returning true tells MediaPlayer the error was handled, so OnCompletionListener is not
      // called afterwards.
      return true
    }

    override fun onInfo(player: MediaPlayer?, what: Int, extra: Int): Boolean {
      Logger.debug("OemPlayer", "onInfo: $what, extra=$extra")
      when (what) {
        MediaPlayer.MEDIA_INFO_BUFFERING_START -> state = Player.State.BUFFERING
        // Leaves buffering as PLAYING or PAUSED according to playWhenReady.
        MediaPlayer.MEDIA_INFO_BUFFERING_END -> state = if (isLive) Player.State.PLAYING else Player.State.PAUSED
        MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START -> eventListener?.invoke(PlayerEvent2.Idle())
        // Goes to stateListener as a PlayerEvent, not to eventListener.
        MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING -> stateListener?.invoke(PlayerEvent.LoopCountChanged(0))
      }
      return true
    }

    override fun onPrepared(player: MediaPlayer?) {
      player ?: return
      Logger.debug("OemPlayer", "onPrepared")
      // Marks prepared before replaying jobs, so duration and latency now read from the player and
      // later setters run immediately.
      setLooping(true)
      pendingJobs.forEach { pair ->
        Logger.verbose("OemPlayer", "executePendingJob: ${pair.first}")
        // Each queued block runs against the prepared player in queue order; the list is cleared
        // afterwards.
        pair.second(player)
      }
      pendingJobs.clear()
      if (isLive) {
        state = Player.State.PLAYING
        player.start()
      } else {
        state = Player.State.PAUSED
        player.pause()
      }

      eventListener?.invoke(PlayerEvent2.Idle())
    }

    override fun onSeekComplete(player: MediaPlayer?) {
      Logger.verbose("OemPlayer", "onSeekComplete")
      // Reports latency, the player's position after the seek.
      eventListener?.invoke(PlayerEvent2.Position(latency))
    }

    override fun onTimedText(player: MediaPlayer?, text: TimedText?) {
      Logger.verbose("OemPlayer", "onTimedText: ${text?.text}")
    }

    override fun onVideoSizeChanged(player: MediaPlayer?, width: Int, height: Int) {
      Logger.debug("OemPlayer", "onVideoSizeChanged: ${width}x$height")
      videoSize.width = width
      videoSize.height = height
      eventListener?.invoke(
        PlayerEvent2.VideoFrame(
          width, height, 0, 1f
        )
      )
    }
  }
}
