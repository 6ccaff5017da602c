/*
 * Wraps one content Player so that it plays both the media and its video ads. The same underlying
 * player is prepared with either the content stream or an ad stream, and isPrepared tells which
 * one is loaded. After a scheduled delay an ads loader is asked for ads, and its AdsLoaderListener
 * installs the returned ads manager. The listener turns the manager's pause, resume and completion
 * requests into pauseContent and playContent calls, which save and restore positions across each
 * switch. Content player events go to the ad SDK callbacks of the active mode and are re-emitted
 * to eventListener, while speed, audio effects and track flags reach the player only while content
 * is loaded.
 */
package com.naver.prismplayer.player

import app.editor.callback.VideoAdPlayer
import app.editor.callback.VideoAdPlayer.VideoAdPlayerCallback
import adplayer.VideoProgressProvider
import adplayer.VideoProgressUpdate
import android.net.Uri
import android.view.Surface
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaDimensionType
import com.naver.prismplayer.MediaProjectionType
import com.naver.prismplayer.MediaStream
import com.naver.prismplayer.isSupported
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.player.quality.BitrateResolutionMapper
import com.naver.prismplayer.scheduler.scheduleAfterSeconds
import com.naver.prismplayer.utils.toSingleStreamSet
import com.naver.prismplayer.utils.findStream
import com.naver.prismplayer.utils.addDisposable
import com.naver.prismplayer.videoadvertise.AdDisplayContainer
import com.naver.prismplayer.videoadvertise.AdErrorEvent
import com.naver.prismplayer.videoadvertise.AdErrorType
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.VideoPlayer
import com.naver.prismplayer.videoadvertise.AdsManager
import com.naver.prismplayer.videoadvertise.AdsManagerLoadedEvent
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.AdRequest
import com.naver.prismplayer.videoadvertise.AdEventImpl
import com.naver.prismplayer.videoadvertise.onDisplayContainerChanged
import io.reactivex.disposables.CompositeDisposable
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

/**
 * It is responsible for controlling the adsManager and playing ads using
 * contentPlayer.
 */
class AdPlayer(
    private val contentPlayer: Player,
    private val media: Media,
    private val adsLoader: VideoPlayer?,
    adDisplayContainer: AdDisplayContainer,
    private var adRenderSettings: AdStateObservable?,
    initialVideoTrack: VideoQuality? = null
) : Player {

    /**
     * Holds the scheduled initAds task; reset clears it, which disposes the task if it has not run
     * yet.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Set by prepare and cleared by stop and reset; a CONTENT_RESUME_REQUESTED event that arrives
     * while it is false is queued in pendingAdEvents instead of resuming content.
     */
    private var preparing: Boolean = false

    override var playbackOptionsState: PlaybackParams = PlaybackParams()

    /**
     * Assigning a different value emits PlayerEvent2.StateChanged to eventListener through
     * StateObserver; assigning the same state emits nothing.
     */
    override var state: Player.State by StateObserver(Player.State.IDLE, this)

    /**
     * Speed requested by the caller; the content player receives it only while content is loaded,
     * because loadAd forces speed 1 for ads.
     */
    private var playbackRate: Float = 1F

    /**
     * Callbacks registered through ContentProgressProvider; they receive content player events
     * while no ad is loaded.
     */
    private val callbacks: CopyOnWriteArraySet<VideoAdPlayerCallback> = CopyOnWriteArraySet()
    /**
     * Callbacks registered through VideoAdPlayerAdapter; they receive content player events while
     * an ad is loaded.
     */
    private val adCallbacks: CopyOnWriteArraySet<VideoAdPlayerCallback> = CopyOnWriteArraySet()

    private var extras: Map<String, Any?> = emptyMap()
    /**
     * Last enabled flag per track type; hasTrack reads it, and playContent reapplies the whole map
     * after each switch back to content.
     */
    private var trackEnabledMap = ConcurrentHashMap<Int, Boolean>()
    /**
     * Every assignment, including an unchanged value, passes the track to updateAdQuality; the
     * constructor value does not trigger it.
     */
    var currentVideoTrack: VideoQuality? by VideoTrackObserver(initialVideoTrack, this)

    private var adDisplayContainer: AdDisplayContainer? = adDisplayContainer
    /**
     * CONTENT_RESUME_REQUESTED events received before prepare; flushPendingAdEvents replays them
     * in arrival order.
     */
    private val pendingAdEvents: MutableList<AdEvent> = ArrayList()

    /**
     * Caller's play intent; it is kept across ad and content switches and reapplied by
     * playContent.
     */
    private var playWhenReady: Boolean = false

    /**
     * One-shot completion callback from requestAds; it is cleared before it is invoked, so it runs
     * at most once.
     */
    internal var lazyCallback: (() -> Unit)? = null
    /**
     * True from VideoAdPlayerAdapter.loadAd until stopAd or playContent; while it is true the
     * content player holds an ad stream.
     */
    override var isPrepared: Boolean = false
    /**
     * True from playContent until pauseContent or reset.
     */
    private var contentPlaying: Boolean = false
    private var adEventListener: AdsLoaderListener? = null
    override var eventListener: ((PlayerEvent2) -> Unit)? = null
    private var audioProcessors: Set<AudioEffect>? = null
    /**
     * Zero until the first content PLAYING event, which stores duration here; reset sets it back
     * to zero.
     */
    override var position: Long = 0L

    // Moves the ad event and ad error listeners from the previous ads manager to the new one.
    private var adsManager: AdsManager? = null
        set(value) {
            field?.let { oldManager ->
                adEventListener?.let {
                    oldManager.removeAdEventListener(it)
                    oldManager.removeAdErrorListener(it.errorListener)
                }
            }
            field = value
            value?.let { newManager ->
                adEventListener?.let {
                    newManager.addAdErrorListener(it.errorListener)
                    newManager.addAdEventListener(it)
                }
            }
        }
    /**
     * Ad position saved by savePosition while an ad is loaded; restorePosition seeks to it once
     * and then zeroes it.
     */
    private var savedAdPosition: Long = 0
    /**
     * Content position saved by pauseContent. It is zeroed by the PLAYING event, or by
     * restorePosition if the player is already playing.
     */
    private var savedContentPosition: Long = 0
    /**
     * Seek target that seekTo stores when the content player cannot take it directly; it is used
     * only if no content position is saved.
     */
    private var playPosition: Long = 0
    /**
     * Stream headers of the content source, captured by prepare and pauseContent so that
     * playContent rebuilds content with the same track selection.
     */
    private var contentTrackMap: Map<Int, String>? = null
    /**
     * Picks which registered ad SDK callbacks see content player events: the ad callbacks while an
     * ad is loaded, the content callbacks otherwise.
     */
    private val activeCallbacks: CopyOnWriteArraySet<VideoAdPlayerCallback>
        get() {
            return if (isPrepared) adCallbacks else callbacks
        }

    init {
        Logger.error(TAG, "init: $this")
        // Takes over the content player's event stream so that every event passes through
        // onPlayerEvent; release detaches it.
        contentPlayer.eventListener = { onPlayerEvent(it) }
    }

    override val currentPosition: Long
        get() {
            // While an ad plays, this reports the saved content position, so callers keep seeing
            // where content will resume rather than the ad's clock.
            return if (isPrepared) savedContentPosition else latency
        }

    override val bufferedPosition: Long
        get() {
            return contentPlayer.bufferedPosition
        }

    override val selectedTrack: Int?
        get() {
            return contentPlayer.selectedTrack
        }

    override val trackLabels: Map<Int, String>
        get() {
            return contentPlayer.trackLabels
        }

    override val isPlaying: Boolean
        get() {
            return contentPlayer.isPlaying
        }

    override var audioFormats: Set<AudioEffect>?
        get() {
            return audioProcessors
        }
        set(value) {
            // Always stored, but pushed to the content player only outside an ad; playContent
            // reapplies it when content returns.
            audioProcessors = value
            if (!isPrepared) {
                contentPlayer.audioFormats = value
            }
        }

    override val duration: Long
        get() {
            return contentPlayer.duration
        }

    override val liveEdgePosition: Long
        get() {
            return contentPlayer.liveEdgePosition
        }

    override val videoSessionId: Int?
        get() {
            return contentPlayer.videoSessionId
        }
    /**
     * Returns the stored playWhenReady flag, which syncPlayWhenReady compares against the player's
     * reported state.
     */
    override val isLive: Boolean
        get() {
            return playWhenReady
        }

    override val latency: Long
        get() {
            // Uses the live player value while an ad is loaded, or while content is loaded and
            // either playing or holding no saved position. Otherwise it returns the saved content
            // position, or the saved ad position when that is zero. Example: after pauseContent
            // saves 30000 ms, with no ad loaded yet, latency returns 30000. After playContent it
            // still returns 30000 until the PLAYING event clears the saved value.
            return when {
                (isPrepared || contentPlaying) && (!contentPlaying || isPlaying || savedContentPosition == 0L) -> contentPlayer.latency
                else -> savedContentPosition.takeIf { it != 0L } ?: savedAdPosition
            }
        }

    override val mediaSource: PlayerMedia?
        get() {
            return contentPlayer.mediaSource
        }

    override var playbackSpeed: Float
        get() {
            return playbackRate
        }
        set(value) {
            // loadAd forces speed 1 on the content player, and playContent restores this value
            // afterwards.
            playbackRate = value
            if (!isPrepared) {
                contentPlayer.playbackSpeed = value
            }
        }

    override var stateListener: ((PlayerEvent) -> Unit)?
        get() = contentPlayer.stateListener
        set(value) {
            contentPlayer.stateListener = value
        }

    override var error: Throwable?
        get() {
            return contentPlayer.error
        }
        set(value) {
            contentPlayer.error = value
        }

    override var drmSession: MediaStream?
        get() = contentPlayer.drmSession
        set(value) {
            contentPlayer.drmSession = value
        }

    override fun setLooping(looping: Boolean) {
        contentPlayer.setLooping(looping)
    }

    override var volume: Float = 1F
        set(value) {
            field = value
            contentPlayer.volume = value
            // The ads loader is muted only at exactly zero volume.
            adsLoader?.setMuted(value == 0F)
        }

    override fun setPlayWhenReady(playWhenReady: Boolean) {
        // resumeAd and pauseAd both forward the flag to the content player and the ads manager,
        // whichever stream is loaded.
        this.playWhenReady = playWhenReady
        if (state == Player.State.IDLE) {
            Logger.error(TAG, "playWhenReady=${isLive} on state = IDLE")
        }
        if (playWhenReady) resumeAd() else pauseAd()
    }

    override fun setTrackEnabled(trackType: Int, enabled: Boolean) {
        trackEnabledMap[trackType] = enabled
        // During an ad the flag is only stored; playContent applies the whole map when content
        // returns.
        if (isPrepared) return
        contentPlayer.setTrackEnabled(trackType, enabled)
    }

    internal fun releaseAds() {
        adsManager?.release()
        // Assigning null through the setter also detaches the listeners from the released manager.
        adsManager = null
    }

    override fun hasTrack(trackType: Int): Boolean {
        // Reports the last flag passed to setTrackEnabled; unknown track types count as disabled.
        return trackEnabledMap[trackType] ?: false
    }

    /**
     * Schedules the ads initialization; [callback] runs once an ads manager is loaded
     * or the ads request fails.
     */
    fun requestAds(callback: () -> Unit) {
        lazyCallback = callback
        // Tracked in disposables so that reset cancels initAds if it has not run yet.
        disposables.addDisposable(5.scheduleAfterSeconds {
            initAds()
        })
    }

    internal fun resumeContent() {
        Logger.error(TAG, "resumeContent: playingContent? $contentPlaying, state=${contentPlayer.state}")
        // Ignored while content is already loaded, so repeated resume requests do not re-prepare
        // the stream.
        if (contentPlaying) return
        playContent()
    }

    internal fun savePosition() {
        Logger.error(TAG, "savePosition: currentPosition = ${latency}")
        // Latency is stored in the slot of whichever stream is loaded, so ad and content positions
        // never overwrite each other.
        if (isPrepared) {
            savedAdPosition = latency
        } else {
            savedContentPosition = latency
        }
    }

    /**
     * Seeks the newly prepared stream back to its saved position. For content, a saved content
     * position takes priority over a pending seekTo target. That position is zeroed here only if
     * the player is already playing; otherwise the PLAYING event clears it.
     */
    internal fun restorePosition() {
        Logger.error(TAG, "restorePosition: ")
        if (isPrepared) {
            if (savedAdPosition > 0L) {
                Logger.error(TAG, "restorePosition: seekAdPosition $savedAdPosition")
                contentPlayer.seekTo(savedAdPosition)
                savedAdPosition = 0L
            }
        } else {
            when {
                savedContentPosition > 0L -> {
                    Logger.error(
                        TAG,
                        "restorePosition: savedContentPosition $savedContentPosition prepared=$isPlaying"
                    )
                    contentPlayer.seekTo(savedContentPosition)
                    if (isPlaying) {
                        savedContentPosition = 0
                    }
                }
                playPosition > 0L -> {
                    Logger.error(
                        TAG,
                        "restorePosition: savedContentPosition $playPosition"
                    )
                    contentPlayer.seekTo(playPosition)
                    playPosition = 0
                }
            }
        }
    }

    internal fun pauseContent() {
        Logger.error(TAG, "pauseContent:")
        // Headers are captured before stop so that playContent can rebuild the stream with the
        // same track selection.
        contentPlayer.mediaSource?.apply {
            contentTrackMap = headers
        }
        // Runs before contentPlaying is cleared, so latency still reads the live content position
        // rather than an older saved one.
        savePosition() // save content position
        contentPlaying = false
        contentPlayer.stop()
    }

    internal fun playContent() {
        Logger.error(TAG, "playContent:")
        // Leaves ad mode first, so the settings below and later player events are treated as
        // content.
        isPrepared = false
        contentPlaying = true
        contentPlayer.audioFormats = audioFormats
        // Rebuilds the content source with the headers captured at pause time and the extras taken
        // from prepare.
        setupStream(media, contentTrackMap, extras = extras)
        // Runs after setupStream so the seek targets the newly prepared content source.
        restorePosition()
        contentPlayer.playbackSpeed = playbackSpeed
        contentPlayer.applyTrackDisables(trackEnabledMap)
        contentPlayer.setPlayWhenReady(playWhenReady)
    }

    override fun setPlaybackOptions(param: PlaybackParams) {
        playbackOptionsState = param
    }

    internal fun runLazyCallback() {
        lazyCallback?.apply {
            lazyCallback = null
            Logger.error(TAG, "callOnLazyCallback: invoked")
            invoke()
        }
    }

    internal fun resumeAd() {
        Logger.error(TAG, "resume : state - $state")
        adsManager?.resume()
        contentPlayer.setPlayWhenReady(true)
    }

    internal fun pauseAd() {
        Logger.error(TAG, "pause : state - $state")
        adsManager?.pause()
        contentPlayer.setPlayWhenReady(false)
    }

    internal fun setAdDisplayContainer(adDisplayContainer: AdDisplayContainer?) {
        // Without a loaded manager the container is only stored, and initAds uses it later.
        this.adDisplayContainer = adDisplayContainer
        adsManager?.apply {
            onDisplayContainerChanged(adDisplayContainer)
        }
    }

    internal fun setAdRenderSettings(adRenderSettings: AdStateObservable?) {
        this.adRenderSettings = adRenderSettings
        // A null value is stored but does not clear the manager's current settings.
        if (adRenderSettings != null) {
            adsManager?.apply {
                renderSettings = adRenderSettings
            }
        }
    }

    internal fun updateAdQuality(track: VideoQuality?) {
        // Defaults to index -1 and a bitrate estimated from the initial resolution. A fixed,
        // non-adaptive track replaces both with its own resolution and bitrate, while a null or
        // adaptive track keeps -1 and the estimate.
        var qualityIndex = -1
        var bitrate = BitrateResolutionMapper.estimateBitrate(playbackOptionsState.resolveInitialResolution()).toDouble()
        if (track != null && !track.isAdaptive) {
            qualityIndex = track.resolution
            bitrate = track.bitrate.toDouble()
        }
        adsLoader?.setPriorVideoQuality(VideoPlayer.PriorQuality(qualityIndex, bitrate))
    }

    private fun initAds() {
        val container = adDisplayContainer
        // Without a container no ad request is made, so this path never runs lazyCallback.
        if (container == null) {
            Logger.error(TAG, "initAds : adDisplayContainer is null")
            return
        }
        adsLoader?.let { loader ->
            Logger.error(TAG, "initAds: ${loader.javaClass.simpleName}")
            // Applies the current mute state and quality before the request, so the first ad uses
            // them.
            loader.setMuted(volume == 0F)
            updateAdQuality(currentVideoTrack)
            // The same listener receives loader errors and manager-loaded events; the adsManager
            // setter later registers it on the manager as well.
            val listener = AdsLoaderListener(this)
            loader.addErrorListener(listener)
            loader.addListener(listener)
            adEventListener = listener
            val adTagUrl = media.mediaAdRequest?.adTagUri
            val adsResponse = media.mediaAdRequest?.adResponse
            val adInfo = media.mediaAdRequest?.adInfo
            // Without an adRequest, all request fields are null and the initial ad position is 0.
            val initialAdPositionMs = media.mediaAdRequest?.initialAdPositionMs ?: 0L
            val contentDurationMs = media.durationInMsec
            val videoAdPlayer = VideoAdPlayerAdapter()
            val progressProvider = ContentProgressProvider()
            val extra = media.mediaAdRequest?.adUnitParams
            // The progress provider and the adapter passed here are how the ad SDK reads content
            // progress and drives ad playback through this class.
            loader.setPlaybackCallback(
                AdRequest(
                    adTagUrl,
                    adsResponse,
                    extra,
                    adInfo,
                    initialAdPositionMs,
                    contentDurationMs,
                    container,
                    videoAdPlayer,
                    progressProvider
                )
            )
        }
    }

    internal fun setupStream(
        media: Media,
        extra: Map<Int, String>? = null,
        playbackItemOptions: PlaybackParams = playbackOptionsState,
        extras: Map<String, Any?> = emptyMap()
    ) {
        // Any exception while building the source is logged, and the player is left unprepared.
        runCatching { createStreamSource(media, extra ?: emptyMap(), playbackItemOptions) }
            .onFailure { Logger.warn(TAG, "setupStream: $it, media=$media") }
            .getOrNull()
            ?.also {
                if (extras.isNotEmpty()) {
                    it.extras.putAll(extras)
                }
                // The same content player is prepared for both ads and content, using the given
                // options.
                contentPlayer.prepare(it, playbackItemOptions)
            }
    }

    override fun prepare(
        mediaStreamSource: PlayerMedia,
        playbackItemOptions: PlaybackParams,
        prepare: Boolean
    ) {
        Logger.error(TAG, "prepare:")
        // Marks prepare as done, so CONTENT_RESUME_REQUESTED events are handled directly from now
        // on.
        preparing = true
        val source = mediaStreamSource
        contentTrackMap = source.headers
        extras = source.extras.toMap()
        // Header 0 holds the video track name; the matching stream's quality updates
        // currentVideoTrack and, through it, the ad quality.
        currentVideoTrack = source.headers[0]?.let { videoTrackId ->
            source.sources.findStream(VideoTrackIdMatcher(videoTrackId))
                ?.track as? VideoQuality
        }
        playbackOptionsState = playbackItemOptions

        // When this condition holds the ads are released, so the branch below plays content
        // directly.
        if (workaroundEnabled && contentPlayer.getExtra("BridgePlayer.PLAYBACK_TYPE") == 1) {
            releaseAds()
        }

        // With a loaded manager, content waits for the manager's resume request; otherwise content
        // starts now.
        adsManager?.apply {
            init()
        } ?: playContent()

        // Replays resume requests that arrived before prepare, now that preparing is true.
        flushPendingAdEvents()
    }

    internal fun flushPendingAdEvents() {
        if (pendingAdEvents.isEmpty()) return
        // The queue is copied and cleared first, so the replay works on a snapshot.
        val events = pendingAdEvents.toList()
        pendingAdEvents.clear()
        for (event in events) {
            adEventListener?.onAdEvent(event)
        }
    }

    /**
     * The active ad SDK callbacks hear every state change, while state changes reach eventListener
     * only through the state property.
     */
    private fun onPlayerEvent(event: PlayerEvent2) {
        when (event) {
            is PlayerEvent2.Idle -> {
                activeCallbacks.forEach { it.onRenderedFirstFrame() }
                eventListener?.invoke(event)
            }
            is PlayerEvent2.Failure -> {
                // Failures of an ad stream go only to the ad callbacks; content failures also
                // reach eventListener.
                val notifyListener = !isPrepared
                activeCallbacks.forEach { it.onError(event.throwable) }
                if (notifyListener) {
                    eventListener?.invoke(event)
                }
            }
            is PlayerEvent2.StateChanged -> {
                when (event.state) {
                    Player.State.PREPARING -> {
                        state = Player.State.PREPARING
                        activeCallbacks.forEach { it.onLoaded() }
                    }
                    Player.State.PAUSED -> {
                        state = Player.State.PAUSED
                        // During an ad, keeps the stored play flag and the ads manager in step
                        // with the player's own pause.
                        syncPlayWhenReady(false)
                        activeCallbacks.forEach { it.onPause() }
                    }
                    Player.State.PLAYING -> {
                        state = Player.State.PLAYING
                        syncPlayWhenReady(true)
                        activeCallbacks.forEach { it.onPlay() }
                        // Records the duration once, on the first content PLAYING event.
                        if (!isPrepared && position == 0L) {
                            position = duration
                        }
                        // The saved position is no longer needed once content is actually playing.
                        if (contentPlaying && savedContentPosition > 0L) {
                            savedContentPosition = 0L
                        }
                    }
                    Player.State.BUFFERING -> {
                        state = Player.State.BUFFERING
                        activeCallbacks.forEach { it.onBuffering() }
                    }
                    Player.State.FINISHED -> {
                        // A finished ad stream only notifies the ad callbacks. A finished content
                        // stream lets the manager handle content completion, or ends playback when
                        // no manager exists.
                        val contentFinished = !isPrepared
                        activeCallbacks.forEach { it.onEnded() }
                        if (contentFinished) {
                            val manager = adsManager
                            if (manager != null) {
                                manager.contentComplete()
                            } else {
                                state = Player.State.FINISHED
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            is PlayerEvent2.Position -> {
                // Only content seeks are reported to the manager.
                if (!isPrepared) {
                    adsManager?.onContentSeek(event.position)
                }
                eventListener?.invoke(event)
            }
            is PlayerEvent2.Progress -> {
                if (workaroundEnabled && contentPlaying && event.percent == 1) {
                    releaseAds()
                }
                eventListener?.invoke(event)
            }
            else -> eventListener?.invoke(event)
        }
    }

    override fun seekTo(positionMs: Long) {
        Logger.error(TAG, "seekTo: positionMs=$positionMs")
        // Seeks directly only while content is loaded and the player is not idle; otherwise the
        // target waits in playPosition for restorePosition.
        if (!isPrepared && state != Player.State.IDLE) {
            contentPlayer.seekTo(positionMs)
            return
        }
        playPosition = positionMs
    }

    override fun dispatch(action: Action) {
        Logger.error(TAG, "sendAction: action=${action.name}")
        // Ad-only actions return here and are not forwarded to the content player.
        when (action.name) {
            "AD_RENDER_SETTING_CHANGED" -> {
                setAdRenderSettings(action.userData as? AdStateObservable)
                return
            }
            "AD_CONTAINER_CHANGED" -> {
                setAdDisplayContainer(action.userData as? AdDisplayContainer)
                return
            }
            "SEND_AD_EVENT" -> {
                (action.userData as? AdEvent)?.let {
                    // Accepts either a full AdEvent or just its type, which is wrapped in an
                    // AdEventImpl.
                    adsManager?.sendEvent(it)
                } ?: (action.userData as? AdEvent.AdEventType)?.let {
                    adsManager?.sendEvent(AdEventImpl(it))
                }
                return
            }
        }

        // Host lifecycle actions are mirrored to the ads manager and then also forwarded to the
        // content player below.
        when (action.name) {
            "LIFECYCLE_PAUSED" -> adsManager?.sendEvent(AdEventImpl(AdEvent.AdEventType.HOST_PAUSED))
            "LIFECYCLE_RESUMED" -> adsManager?.sendEvent(AdEventImpl(AdEvent.AdEventType.HOST_RESUMED))
            "SUSPENDED" -> adsManager?.sendEvent(AdEventImpl(AdEvent.AdEventType.HOST_SUSPENDED, adMeta = action.userData))
            "RESTORED" -> adsManager?.sendEvent(AdEventImpl(AdEvent.AdEventType.HOST_RESTORED, adMeta = action.userData))
            "PLAYBACK_PARAMS" -> (action.userData as? PlaybackParams)?.let {
                setPlaybackOptions(it)
            }
        }
        // sendAction to contentPlayer
        contentPlayer.dispatch(action)
    }

    override var surface: Surface?
        get() = contentPlayer.surface
        set(value) {
            contentPlayer.surface = value
        }

    override fun setPlayerSession(playerSessionProvider: Player.PlayerFactory?) {
        contentPlayer.setPlayerSession(playerSessionProvider)
    }

    override fun setTrackLabel(trackType: Int, id: String?) {
        Logger.error(TAG, "selectTrack: trackType=$trackType, id=$id")

        // Track type 0 is the video track; the matching stream's quality also drives the ad
        // quality through currentVideoTrack.
        if (trackType == 0) {
            mediaSource?.sources?.let {
                it.findStream(TrackIdMatcher(id))
            }?.let {
                currentVideoTrack = it.track as? VideoQuality
            }
        }
        contentPlayer.setTrackLabel(trackType, id)
    }

    override val timeShift: Long
        get() = contentPlayer.timeShift

    override fun stop() {
        Logger.error(TAG, "stop:")
        preparing = false
        pendingAdEvents.clear()
        when {
            // During an ad the manager is stopped instead of the content player.
            adsManager != null && isPrepared -> adsManager?.stop()
            else -> contentPlayer.stop()
        }
    }

    override fun release() {
        Logger.error(TAG, "release:")
        // reset runs first, so listeners and the ads manager are detached before the content
        // player is released.
        reset()
        contentPlayer.eventListener = null
        contentPlayer.release()
    }

    override fun getExtra(key: String): Any? {
        return when (key) {
            "PLAYER.EXTRA.AD_INFO" -> {
                adsManager?.adInfo
            }
            // Lets callers that hold only a Player find this wrapper.
            FIND_AD_PLAYER -> {
                this
            }
            else -> {
                contentPlayer.getExtra(key)
            }
        }
    }

    /**
     * Reports content progress to the ad SDK. It returns EMPTY whenever an ad is loaded, or when
     * content is not actively playing with a positive duration.
     */
    inner class ContentProgressProvider : VideoProgressProvider {
        override fun removeCallback(callback: VideoAdPlayerCallback) {
            callbacks.remove(callback)
        }

        override fun addCallback(callback: VideoAdPlayerCallback) {
            callbacks.add(callback)
        }

        override fun getSession(): VideoProgressUpdate {
            return when {
                isPrepared -> VideoProgressUpdate.EMPTY
                contentPlayer.duration <= 0L -> VideoProgressUpdate.EMPTY
                contentPlayer.state == Player.State.IDLE -> VideoProgressUpdate.EMPTY
                contentPlayer.state == Player.State.FINISHED -> VideoProgressUpdate.EMPTY
                !contentPlayer.isPlaying -> VideoProgressUpdate.EMPTY
                else -> VideoProgressUpdate(
                    contentPlayer.latency,
                    contentPlayer.bufferedPosition,
                    contentPlayer.duration
                )
            }
        }
    }

    /**
     * Lets the ad SDK drive ad playback on the shared content player; pauseAd, stopAd and seekAd
     * do nothing unless an ad is loaded.
     */
    inner class VideoAdPlayerAdapter : VideoAdPlayer {
        override fun loadAd(url: String, params: VideoAdPlayer.LoudnessParams) {
            Logger.error(TAG, "loadAd:")

            val audioNormalizeParams = toAudioNormalizeParams(params)
            // Entering ad mode here redirects player events to adCallbacks and defers content
            // settings until playContent.
            if (!isPrepared) {
                isPrepared = true
            }
            contentPlaying = false
            // Non-linear ads use a normal dimension with equirectangular projection; all other ads
            // use the default dimension.
            val mediaSourceProjection = when {
                params.isNonLinear -> MediaDimension(
                    dimensionType = MediaDimensionType.DIMENSION_NORMAL,
                    projectionType = MediaProjectionType.PROJECTION_EQUIRECTANGULAR
                )
                else -> MediaDimension()
            }

            val uri = Uri.parse(url)
            val adStream = MediaStream(uri, VideoQuality("video_ad", bitrate = 0))
            // Audio normalization is passed only when the content media supports
            // GAUDIO_AUDIO_PROCESSOR.
            val adMedia = Media(
                adStream.toSingleStreamSet(),
                ad = true,
                mediaDimension = mediaSourceProjection,
                audioNormalizeParams = if (Feature.GAUDIO_AUDIO_PROCESSOR.isSupported(media.features)) audioNormalizeParams else null
            )
            // Ads play without the caller's audio effects, with default options and at speed 1;
            // playContent restores all three.
            contentPlayer.audioFormats = null
            setupStream(adMedia, null, PlaybackParams())
            contentPlayer.playbackSpeed = 1F
        }

        override fun removeCallback(callback: VideoAdPlayerCallback) {
            adCallbacks.remove(callback)
        }

        override fun addCallback(callback: VideoAdPlayerCallback) {
            adCallbacks.add(callback)
        }

        override fun getAdProgress(): VideoProgressUpdate {
            return when {
                !isPrepared -> VideoProgressUpdate.EMPTY
                contentPlayer.duration <= 0L -> VideoProgressUpdate.EMPTY
                else -> when {
                    !contentPlayer.isPlaying -> VideoProgressUpdate.EMPTY
                    else -> {
                        VideoProgressUpdate(
                            contentPlayer.latency,
                            contentPlayer.bufferedPosition,
                            contentPlayer.duration
                        )
                    }
                }
            }
        }

        override fun pauseAd() {
            Logger.error(TAG, "pauseAd:")
            if (!isPrepared) {
                return
            }
            contentPlayer.setPlayWhenReady(false)
        }

        override fun stopAd() {
            Logger.error(TAG, "stopAd:")
            if (!isPrepared) return
            // Leaves ad mode even when the stream has already finished, in which case it is not
            // stopped again.
            if (contentPlayer.state != Player.State.FINISHED) {
                contentPlayer.stop()
            }
            isPrepared = false
        }

        override fun playAd() {
            Logger.error(TAG, "playAd:")
            contentPlayer.setPlayWhenReady(true)
            // Updates the stored flag directly, without the ads manager resume that
            // setPlayWhenReady would add.
            this@AdPlayer.playWhenReady = true
        }

        override fun seekAd(seekTime: Long) {
            if (!isPrepared) {
                return
            }
            contentPlayer.seekTo(seekTime)
        }
    }

    /**
     * Receives ads loader, ad event and ad error callbacks for the weakly referenced player.
     */
    class AdsLoaderListener(player: AdPlayer) : VideoPlayer.PlayerEventListener, AdEvent.AdEventListener,
        AdErrorEvent.AdErrorListener {
        /**
         * Weak, so the loader and manager that hold this listener do not keep the AdPlayer
         * reachable.
         */
        private val playerRef: WeakReference<AdPlayer> = WeakReference<AdPlayer>(player)

        /**
         * Registered only on the ads manager; a manager error resumes content instead of running
         * lazyCallback.
         */
        val errorListener: AdErrorEvent.AdErrorListener = object : AdErrorEvent.AdErrorListener {
            override fun onAdError(errorEvent: AdErrorEvent) {
                handleErrorEvent(errorEvent)
            }
        }

        override fun onPlayerEvent(event: AdsManagerLoadedEvent) {
            val player = playerRef.get() ?: return
            val adsManager = event.manager ?: return

            // The setter registers this listener's event and error handlers on the new manager.
            player.adsManager = adsManager
            player.adRenderSettings?.also { adsManager.renderSettings = it }
            player.runLazyCallback()
            (event.displayContainer as? AdDisplayContainer)?.also {
                if (it != player.adDisplayContainer) {
                    adsManager.onDisplayContainerChanged(player.adDisplayContainer)
                }
            }
        }

        override fun onAdError(errorEvent: AdErrorEvent) {
            // STREAM errors are ignored; any other loader error still completes requestAds through
            // lazyCallback.
            if (errorEvent.adErrorType == AdErrorType.STREAM) return
            Logger.warn(TAG, "onAdError: adErrorCode = ${errorEvent.adErrorCode}, message = ${errorEvent.message}", errorEvent)
            val player = playerRef.get() ?: return
            player.stateListener?.invoke(PlayerEvent.AdError(errorEvent))
            player.lazyCallback?.apply {
                player.lazyCallback = null
                invoke()
            }
        }

        private fun handleErrorEvent(event: AdErrorEvent) {
            if (event.adErrorType == AdErrorType.STREAM) return
            val player = playerRef.get() ?: return
            Logger.warn(TAG, "adManagerErrorListener#onAdError: adErrorCode = ${event.adErrorCode}, message = ${event.message}", event)
            player.stateListener?.invoke(PlayerEvent.AdError(event))
            player.resumeContent()
        }

        fun clear() {
            playerRef.clear()
        }

        override fun onAdEvent(adEvent: AdEvent) {
            val player = playerRef.get() ?: return

            Logger.error(TAG, "adEvent type  : ${adEvent.type}")
            when (adEvent.type) {
                AdEvent.AdEventType.LOADED -> {
                    Logger.error(TAG, "LOADED ${adEvent.parameters["adSchedulePhaseRoll"]}")
                    player.adRenderSettings?.also {
                        player.adsManager?.renderSettings = it
                    }
                    player.adsManager?.start()
                }
                AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED -> {
                    player.pauseContent()
                }
                AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
                    // Before prepare there is no content to resume, so a copy of the event is
                    // queued, and it reaches eventListener only when replayed.
                    if (!player.preparing) {
                        val event =
                            AdEventImpl(
                                adEvent.type,
                                adEvent.adInfo?.copy(),
                                adEvent.data,
                                adEvent.parameters
                            )
                        player.pendingAdEvents.add(event)
                        return
                    }
                    player.resumeContent()
                }
                AdEvent.AdEventType.ALL_ADS_COMPLETED -> {
                    Logger.error(TAG, "ALL ADS_COMPLETED")
                    // Releasing detaches the manager, so a later content FINISHED event sets the
                    // state directly.
                    player.releaseAds()
                    player.state = Player.State.FINISHED
                }
                AdEvent.AdEventType.PROGRESS -> {
                    Logger.error(TAG, "PROGRESS ${adEvent.parameters["adProgressTimeOffset"]}")
                }
                AdEvent.AdEventType.SKIPPED -> {
                    // Only the stored flag is set; neither player nor manager is touched.
                    player.playWhenReady = true
                }
                else -> {
                }
            }
            // Every handled event except a queued resume request reaches eventListener here.
            player.eventListener?.invoke(PlayerEvent2.Ad(adEvent))
        }
    }

    companion object {
        const val TAG = "AdPlayer"
        const val FIND_AD_PLAYER = "FIND_AD_PLAYER"
    }

    class AdPlayerFactory(
        private val playerFactory: Player.PlayerFactory,
        private val media: Media,
        private val adsLoader: VideoPlayer?,
        private val adDisplayContainer: AdDisplayContainer,
        private val adRenderSettings: AdStateObservable?,
        private val initialVideoTrack: VideoQuality? = null
    ) : PlayerWrapper {
        override fun getFallbackFactory(): Player.PlayerFactory = playerFactory

        override val player2: Player
            get() = PlayerWrapper.PlayerWrapperDefaults.createPlayer(this)

        override fun createPlayer(withMedia: PlayerMedia?): Player =
            PlayerWrapper.PlayerWrapperDefaults.createPlayer(this, withMedia)

        /**
         * Each call wraps a fresh player from the fallback factory in a new AdPlayer.
         */
        override fun getCurrentPlayer(): Player {
            return AdPlayer(
                getFallbackFactory().player2,
                media,
                adsLoader,
                adDisplayContainer,
                adRenderSettings,
                initialVideoTrack
            )
        }
    }

    /**
     * Returns the wrapper to its state before any ad request. It drops ad callbacks, scheduled
     * work, queued events, saved positions, track state and the ads manager, and detaches the
     * listener from the loader.
     */
    private fun reset() {
        adCallbacks.clear()
        disposables.clear()
        preparing = false
        pendingAdEvents.clear()
        isPrepared = false
        contentPlaying = false
        position = 0
        savedContentPosition = 0
        savedAdPosition = 0

        releaseAds()

        adEventListener?.apply {
            adsLoader?.removeErrorListener(this)
            adsLoader?.removeListener(this)
        }

        // Clearing the weak reference means listener calls still in flight find no player and
        // return.
        adEventListener?.clear()
        adEventListener = null
        contentTrackMap = null
        extras = emptyMap()
        trackEnabledMap.clear()
    }

    /**
     * Only in ad mode: when the player's reported state disagrees with the stored flag,
     * setPlayWhenReady updates the flag and the ads manager. Example: a PAUSED event while the
     * flag is true calls setPlayWhenReady(false).
     */
    internal fun syncPlayWhenReady(playWhenReady: Boolean) {
        if (!isPrepared) return
        if (isLive != playWhenReady) {
            setPlayWhenReady(playWhenReady)
        }
    }

}
