package com.naver.prismplayer.player

import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.view.Surface
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player as ExoPlayerState
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.PlayerObserver
import com.naver.prismplayer.analytics.AnalyticsCollector
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.audio.AudioProcessorChain
import com.naver.prismplayer.player.audio.DefaultAudioProcessorChain
import com.naver.prismplayer.player.exocompat.AudioSinkGate
import com.naver.prismplayer.player.exocompat.ExtendedRenderersFactory
import com.naver.prismplayer.player.exocompat.createMediaItem
import com.naver.prismplayer.player.exocompat.toSubtitleConfigurations
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.BitrateResolutionMapper
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.upstream.buildDataSourcePipeline
import com.naver.prismplayer.utils.Cancellable
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.splitVideoAndAudioTracks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The playing [PrismPlayer]: a source is turned into a [Media] by the session's (or the config's)
 * [MediaLoader], and the media's stream is played by a media3 ExoPlayer created for it.
 * Everything happens on the main thread; listeners are called there.
 */
class PrismPlayerImpl : PrismPlayerImpl2() {
    private val handler = Handler(Looper.getMainLooper())
    private val eventListeners = CopyOnWriteArraySet<EventListener>()
    private val dataInterceptors = CopyOnWriteArraySet<DataInterceptor>()
    private var exoPlayer: ExoPlayer? = null
    private var renderers: ExtendedRenderersFactory? = null
    private var audioChain: AudioProcessorChain? = null
    private val audioGate = AudioSinkGate()
    private var stream: MediaStream? = null
    private var loading: Disposable? = null
    private var playStarted = false
    private var seeking = false
    private var liveStatusSubscription: Cancellable? = null
    private var currentLiveStatus: LiveStatus? = null

    /** The session's live provider reports the live status; each change reaches the listeners. */
    private val liveStatusObserver = object : LiveProvider.Observer {
        override fun onLiveStatusUpdated(liveStatus: LiveStatus, extra: Any?) {
            if (currentLiveStatus == liveStatus) return
            currentLiveStatus = liveStatus
            publish(LiveStatusChangedNotifier(liveStatus, null))
        }

        override fun onError(e: Throwable) {
            Logger.warn(TAG, "live status: $e")
        }
    }

    init {
        PlayerObserver.register(this)
        analyticsCollector = AnalyticsCollector(PrismPlayer.requireConfig().application, this) { null }
            .also { analytics = it }
    }

    override var state: PrismPlayer.State = PrismPlayer.State.IDLE
        set(value) {
            if (field == value) return
            val previous = field
            field = value
            analyticsCollector?.onPlayerStateChanged(previous, value)
            publish(StateChangedNotifier(value))
            if (value == PrismPlayer.State.PLAYING) {
                if (!playStarted) {
                    playStarted = true
                    publish(PlayStartedNotifier)
                }
                scheduleProgress()
            }
        }

    override var position: Long
        get() = exoPlayer?.currentPosition ?: super.position
        set(value) {
            super.position = value
        }

    override var duration: Long
        get() = exoPlayer?.duration?.takeIf { it != androidx.media3.common.C.TIME_UNSET } ?: super.duration
        set(value) {
            super.duration = value
        }

    override val bufferedDuration: Long
        get() = exoPlayer?.totalBufferedDuration ?: 0L

    override var audioTracks: List<TrackGroup<AudioTrack2>> = emptyList()

    override fun isPrepared(): Boolean = exoPlayer != null

    override fun getLiveStatus(): LiveStatus? = currentLiveStatus

    override fun load(source: MediaSource2, loader: MediaLoader?) {
        releaseEngine()
        stopLiveProvider()
        session?.onStop(this)
        currentSource = source
        currentMedia = null
        exception = null
        playStarted = false
        state = PrismPlayer.State.LOADING
        val mediaLoader = loader
            ?: session?.onLoad(this, source)
            ?: PrismPlayer.requireConfig().defaultMediaLoader
        loading = mediaLoader.load(source)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLoaded(source, it) }, { onLoadError(source, it) })
    }

    private fun onLoaded(source: MediaSource2, media: Media) {
        if (this.source !== source) return
        currentMedia = media
        captions = media.mediaTexts ?: emptyList()
        val (videoGroups, audioGroups) = splitVideoAndAudioTracks(media.mediaStreamSets)
        videoQualities = videoGroups
        audioTracks = audioGroups
        state = PrismPlayer.State.LOADED
        publish(LoadedNotifier)
        session?.onStart(this, media)
        analyticsCollector?.onLoaded(media)
        startLiveProvider(media)
        prepare(media)
    }

    /** Starts the live provider the session set (none for VOD), bound to this player. */
    private fun startLiveProvider(media: Media) {
        val provider = getLiveProvider() ?: return
        provider.command(LiveProvider.ACTION_BIND_PLAYER, this)
        liveStatusSubscription = provider.subscribe(liveStatusObserver)
        provider.start(media)
    }

    /** Stops the provider started for the last media (a finished playback ends the live). */
    private fun stopLiveProvider() {
        val subscription = liveStatusSubscription ?: return
        getLiveProvider()?.stop(state == PrismPlayer.State.FINISHED)
        subscription.cancel()
        liveStatusSubscription = null
        currentLiveStatus = null
    }

    private fun onLoadError(source: MediaSource2, throwable: Throwable) {
        if (this.source !== source) return
        val e = PrismPlayerException.createForLoad(throwable)
        session?.onLoadError(this, e)
        onError(e)
    }

    /**
     * Picks the chosen stream, else the adaptive stream of the media (else its first playable one), builds a media3 item
     * for it (with the chosen caption as its text track) and prepares a new ExoPlayer with the player's params, surface
     * and volume.
     */
    private fun prepare(media: Media, chosen: MediaStream? = null, start: Long = media.initialPositionMs) {
        val stream = chosen
            ?: media.mediaStreamSets.findStream { it.track.isAdaptive }
            ?: media.mediaStreamSets.findStream { it.isPlayable }
            ?: media.mediaStreams.firstOrNull()
        if (stream == null) {
            onError(PrismPlayerException(ErrorCode.Common.IllegalState, "no playable stream"))
            return
        }
        val params = playerConfig ?: PlaybackParams()
        this.stream = stream
        val item = createMediaItem(
            media.mediaMeta.id,
            stream,
            media.features,
            media.isLive,
            params.lowLatencyLiveConfiguration
        ).buildUpon()
            .setSubtitleConfigurations(
                // A caption chosen for an earlier media is none of this one's.
                listOfNotNull(currentCaption?.takeIf { it in captions }).toSubtitleConfigurations().orEmpty()
            )
            .build()
        val dataSourceFactory = buildDataSourcePipeline(
            context,
            mediaId = media.mediaMeta.id,
            manifest = media.manifestResource,
            interceptors = dataInterceptors.toList(),
            protections = stream.contentProtections,
            features = media.features,
            connectTimeoutMs = params.connectionTimeoutMs,
            readTimeoutMs = params.readTimeoutMs
        )
        val loadControl = DefaultLoadControl.Builder()
            .setBufferDurationsMs(
                params.minBufferMs,
                maxOf(params.minBufferMs, params.maxBufferMs),
                params.bufferForPlaybackMs,
                params.bufferForPlaybackAfterRebufferMs
            )
            .build()
        // The session's audio stages (with the player's effects) and the gate to the player listener play in the audio
        // sink; the audio format it takes reaches the analytics on the main thread. With AUDIO_DUMP, the sink's dump is
        // logged as the engine starts and at each progress.
        val analyticsEvent: (PlayerEvent) -> Unit = { handler.post { analyticsCollector?.onAnalyticsEvent(it) } }
        val chain = audioProcessors?.let { DefaultAudioProcessorChain(it, getAudioEffects()) }
            ?.also { it.stateListener = analyticsEvent }
        val factory = ExtendedRenderersFactory(context, analyticsEvent, audioGate, chain, media.features, params.audioOffload)
        val player = ExoPlayer.Builder(context, factory)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .setLoadControl(loadControl)
            .build()
        exoPlayer = player
        renderers = factory
        audioChain = chain?.also { it.looper = player.playbackLooper }
        factory.withAudioDump(ExoPlayerDump)
        player.addListener(exoListener)
        player.addAnalyticsListener(loadListener)
        player.setVideoSurface(surface)
        player.volume = if (params.muted) 0f else volume
        player.setSeekParameters(com.naver.prismplayer.player.exocompat.toExoSeekParameters(params.seekParams))
        player.setPlaybackSpeed(playbackSpeed / 100f)
        if (start >= 0) {
            player.setMediaItem(item, start)
        } else {
            player.setMediaItem(item)
        }
        player.playWhenReady = isPlayWhenReady
        state = PrismPlayer.State.INITIAL_BUFFERING
        player.prepare()
    }

    /** The owner the audio focus handler drives: its first flag plays (true) or pauses the engine, its multiplier scales the volume. */
    private val audioFocusOwner = object : PlayerVolumeListener {
        override fun onVolumeChanged(percent: Float) {
            exoPlayer?.volume = (if (playerConfig?.muted == true) 0f else volume) * percent
        }

        override fun onMuteChanged(mute: Boolean) {
            exoPlayer?.playWhenReady = mute
        }

        override fun onStateChanged(state: Int) = publish { it.onAudioFocusChange(state) }
    }

    /** The handler numbers the system's focus changes from 1: the gain, the loss, the transient loss, the loss that may duck. */
    private val audioFocusListener = AudioManager.OnAudioFocusChangeListener { change ->
        stateListener?.onChanged(audioFocusOwner, if (change > 0) 1 else 1 - change, 0)
    }

    private val audioManager get() = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /** While it plays, a player with an audio focus handler (the session's) holds the focus at the handler's level. */
    @Suppress("DEPRECATION")
    private fun requestAudioFocus() {
        val focusHandler = stateListener ?: return
        val gain = (focusHandler as? DefaultAudioFocusHandler)?.focusGain ?: AudioManager.AUDIOFOCUS_GAIN
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, gain)
    }

    private val exoListener = object : ExoPlayerState.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            updateState()
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            if (playWhenReady) requestAudioFocus()
            updateState()
        }

        override fun onPlayerError(error: PlaybackException) {
            onError(PrismPlayerException.createForPlayback(error))
        }

        override fun onCues(cueGroup: CueGroup) {
            publish(CueTextNotifier(PlayerEvent2.Text(cueGroup.cues.joinToString("\n") { CueText(it) })))
        }

        override fun onRenderedFirstFrame() {
            publish(RenderedFirstFrameNotifier)
        }

        override fun onVideoSizeChanged(videoSize: VideoSize) {
            if (videoSize.width == 0 || videoSize.height == 0) return
            videoWidth = videoSize.width
            videoHeight = videoSize.height
            publish {
                it.onVideoSizeChanged(
                    videoSize.width,
                    videoSize.height,
                    videoSize.unappliedRotationDegrees,
                    videoSize.pixelWidthHeightRatio
                )
            }
        }

        override fun onAudioSessionIdChanged(audioSessionId: Int) {
            this@PrismPlayerImpl.audioSessionId = audioSessionId
            publish { it.onAudioSessionId(audioSessionId) }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            publish { it.onPlaybackSpeedChanged((playbackParameters.speed * 100f).toInt()) }
        }
    }

    /** Each completed load of the playing media reaches the analytics listeners as load info. */
    private val loadListener = object : AnalyticsListener {
        override fun onLoadCompleted(
            eventTime: AnalyticsListener.EventTime,
            loadEventInfo: LoadEventInfo,
            mediaLoadData: MediaLoadData
        ) {
            analyticsCollector?.onAnalyticsEvent(
                PlayerEvent.CurrentItemChanged(toLoadEventInfo(eventTime, loadEventInfo, mediaLoadData))
            )
        }
    }

    /**
     * Maps the engine's state onto the player's: buffering before the first ready state is the
     * initial buffering; a finished seek is reported once the engine is ready again.
     */
    private fun updateState() {
        val player = exoPlayer ?: return
        when (player.playbackState) {
            ExoPlayerState.STATE_BUFFERING -> if (state != PrismPlayer.State.INITIAL_BUFFERING) {
                state = PrismPlayer.State.BUFFERING
            }
            ExoPlayerState.STATE_READY -> {
                if (seeking) {
                    seeking = false
                    val at = player.currentPosition
                    publish { it.onSeekFinished(at, true) }
                }
                state = if (player.playWhenReady) PrismPlayer.State.PLAYING else PrismPlayer.State.PAUSED
            }
            ExoPlayerState.STATE_ENDED -> {
                publishProgress()
                state = PrismPlayer.State.FINISHED
            }
            else -> Unit
        }
    }

    private val progressTick = Runnable {
        if (state == PrismPlayer.State.PLAYING) {
            publishProgress()
            scheduleProgress()
        }
    }

    private fun scheduleProgress() {
        handler.removeCallbacks(progressTick)
        handler.postDelayed(progressTick, PROGRESS_INTERVAL_MS)
    }

    private fun publishProgress() {
        renderers?.withAudioDump(ExoPlayerDump)
        val position = position
        val duration = duration
        publish(ProgressNotifier(position, duration, maxOf(0L, duration - position)))
    }

    private fun onError(e: PrismPlayerException) {
        exception = e
        releaseEngine()
        state = PrismPlayer.State.ERROR
        publish(ErrorNotifier(e))
        session?.onError(this, e)
    }

    override fun error(cause: Throwable) {
        onError(cause as? PrismPlayerException ?: PrismPlayerException.createForPlayback(cause))
    }

    override fun play(): Boolean {
        isPlayWhenReady = true
        val player = exoPlayer ?: return source != null && state != PrismPlayer.State.ERROR
        if (state == PrismPlayer.State.FINISHED) {
            player.seekToDefaultPosition()
        }
        player.playWhenReady = true
        return true
    }

    override fun pause() {
        isPlayWhenReady = false
        exoPlayer?.playWhenReady = false
    }

    override fun seekTo(positionMillis: Long): Boolean {
        val player = exoPlayer
        if (player == null) {
            super.seekTo(positionMillis)
            return false
        }
        val from = player.currentPosition
        seeking = true
        publish { it.onSeekStarted(positionMillis, from, true) }
        if (positionMillis == PrismPlayer.UNSET_POSITION) {
            player.seekToDefaultPosition()
        } else {
            player.seekTo(positionMillis)
        }
        return true
    }

    /**
     * The seek views and the media session hand their position here: a VOD the engine plays has no time shift to
     * reload, so it seeks there; a live stream (or a player with no engine yet) reloads as the base does.
     */
    override fun seekTimeShift(offsetMillis: Long): Boolean =
        if (exoPlayer != null && media?.isLive == false) seekTo(offsetMillis) else super.seekTimeShift(offsetMillis)

    override fun setSurface(value: Surface?) {
        super.setSurface(value)
        exoPlayer?.setVideoSurface(value)
    }

    override fun setVolume(value: Float) {
        super.setVolume(value)
        exoPlayer?.volume = if (playerConfig?.muted == true) 0f else value
    }

    /**
     * The speed is a percentage (100 plays at normal speed); the engine takes it as a factor.
     */
    override fun setPlaybackSpeed(playbackSpeed: Int) {
        super.setPlaybackSpeed(playbackSpeed)
        exoPlayer?.setPlaybackSpeed(playbackSpeed / 100f)
    }

    override fun setPlayerListener(value: VideoFrameSink?) {
        super.setPlayerListener(value)
        audioGate.setSink(value)
    }

    override fun setAudioEffects(processors: Set<AudioEffect>?) {
        super.setAudioEffects(processors)
        audioChain?.audioEffects = processors
    }

    override fun setPlayerConfig(value: PlaybackParams?) {
        super.setPlayerConfig(value)
        if (value != null) {
            exoPlayer?.volume = if (value.muted) 0f else volume
        }
    }

    override fun setCaption(value: MediaText?) {
        val changed = value != currentCaption
        super.setCaption(value)
        publish { it.onMediaTextChanged(value) }
        // The caption is the media item's side-loaded text track: the stream plays on with the new one.
        if (changed) currentMedia?.let { restart(it, stream) }
    }

    /** Plays the media again from the current position, with another stream or caption. */
    private fun restart(media: Media, stream: MediaStream?) {
        val position = exoPlayer?.currentPosition ?: return
        releaseEngine()
        prepare(media, stream, position)
    }

    /**
     * An adaptive (or no) quality lets the engine choose; a fixed one caps the video size to it.
     */
    override fun setVideoQuality(value: VideoQuality?) {
        super.setVideoQuality(value)
        val player = exoPlayer ?: return
        // A progressive media has one stream a quality: the chosen one plays on from the current position.
        val media = currentMedia
        val chosen = value?.let { quality ->
            media?.mediaStreamSets?.findStream { it.track.id == quality.id && it.protocol == MediaStreamProtocol.PD }
        }
        if (media != null && chosen != null && chosen.uri != stream?.uri) {
            restart(media, chosen)
        } else {
            val builder = player.trackSelectionParameters.buildUpon()
            if (value == null || value.isAdaptive) {
                builder.clearVideoSizeConstraints()
            } else {
                builder.setMaxVideoSize(Int.MAX_VALUE, value.height.takeIf { it > 0 } ?: Int.MAX_VALUE)
            }
            player.trackSelectionParameters = builder.build()
        }
        if (value != null) {
            publish { it.onVideoTrackChanged(value) }
            publish { it.onVideoQualityChanged(BitrateResolutionMapper.toLegacyVideoTrack(value)) }
        }
    }

    override fun setTimeShift(value: Long) {
        super.setTimeShift(value)
        publish(TimelineChangedNotifier(this))
    }

    override fun stop() {
        releaseEngine()
        stopLiveProvider()
        // The session's listeners (the cache's loading count among them) see the stop before it detaches them.
        state = PrismPlayer.State.STOPPED
        session?.onStop(this)
    }

    override fun release() {
        stop()
        super.release()
        currentMedia = null
        state = PrismPlayer.State.IDLE
        eventListeners.clear()
        audioGate.release()
        PlayerObserver.remove(this)
    }

    private fun releaseEngine() {
        loading?.dispose()
        loading = null
        handler.removeCallbacks(progressTick)
        exoPlayer?.let {
            it.removeListener(exoListener)
            it.release()
            @Suppress("DEPRECATION")
            audioManager.abandonAudioFocus(audioFocusListener)
        }
        exoPlayer = null
        renderers = null
        audioChain = null
        seeking = false
    }

    internal fun onMetadata(metadata: List<MetadataEntry>) {
        this.metadata = metadata
        publish(ListMetadataChangedNotifier(metadata))
    }

    override fun sendAction(name: String, data: Any?, silent: Boolean) {
        Logger.debug(TAG, "sendAction: $name")
        sendPrivateEvent(name, data)
    }

    override fun sendPrivateEvent(name: String, data: Any?) {
        publish { it.onPrivateEvent(name, data) }
    }

    override fun addEventListener(listener: EventListener): Boolean = eventListeners.add(listener)

    override fun removeEventListener(listener: EventListener): Boolean = eventListeners.remove(listener)

    override fun addDataInterceptor(interceptor: DataInterceptor) {
        dataInterceptors.add(interceptor)
    }

    override fun removeDataInterceptor(interceptor: DataInterceptor) {
        dataInterceptors.remove(interceptor)
    }

    private fun publish(event: (EventListener) -> Unit) {
        eventListeners.forEach { event(it) }
    }

    companion object {
        private const val TAG = "PrismPlayerImpl"
        private const val PROGRESS_INTERVAL_MS = 1000L
    }
}
