/*
 * Implements PrismPlayer as a holder of fields: setters store their argument as given, and getters
 * hand back what was stored. Playback controls only move fields: play and pause toggle
 * isPlayWhenReady, seekTo writes position, and load records the source. seekTimeShift and reload
 * feed that source back into load, so a subclass overriding load sees each of them. Values such as
 * isPlaying, isPrepared and getBitrate are computed from those fields on every read. stop and
 * release both go through reset, and release also drops the analytics collector that a subclass
 * may supply.
 */
package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PlayerListener
import com.naver.prismplayer.PlayerObserver
import com.naver.prismplayer.analytics.AnalyticsCollector
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.metadata.MetadataLoader
import com.naver.prismplayer.player.audio.AudioBufferStage
import com.naver.prismplayer.player.audio.AudioEffect
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.LegacyVideoTrack
import com.naver.prismplayer.player.quality.TrackGroup
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.videoadvertise.AdDisplayContainerImpl
import com.naver.prismplayer.videoadvertise.AdInfo2
import com.naver.prismplayer.videoadvertise.AdStateObservable
import com.naver.prismplayer.videoadvertise.StreamDisplayContainer
import com.naver.prismplayer.videoadvertise.VideoPlayer

/**
 * 재생은 하지 않고 설정된 값만 보관하는 [PrismPlayer] 구현입니다.
 */
open class PrismPlayerImpl2 : PrismPlayer {
    /**
     * Nothing in this class assigns state, so it stays IDLE until a caller or subclass writes it;
     * isPlaying and isFinished read it.
     */
    override var state: PrismPlayer.State = PrismPlayer.State.IDLE

    /**
     * error() does not touch this, so it keeps whatever was last assigned.
     */
    override var exception: PrismPlayerException? = null

    /**
     * Final with a private setter, so outside code can only write it through setSession; the other
     * final override properties below follow the same shape.
     */
    final override var session: PlayerListener? = null
        private set

    override fun setSession(value: PlayerListener?) {
        session = value
    }

    final override var playerConfig: PlaybackParams? = null
        private set

    override fun setPlayerConfig(value: PlaybackParams?) {
        playerConfig = value
    }

    private var audioEffects: Set<AudioEffect>? = null

    override fun getAudioEffects(): Set<AudioEffect>? = audioEffects

    override fun setAudioEffects(processors: Set<AudioEffect>?) {
        audioEffects = processors
    }

    final override var playerListener: VideoFrameSink? = null
        private set

    override fun setPlayerListener(value: VideoFrameSink?) {
        playerListener = value
    }

    override var audioProcessors: Array<AudioBufferStage.AudioOption>? = null

    final override var advertiseStatus: AdStateObservable? = null
        private set

    override fun setAdvertiseStatus(value: AdStateObservable?) {
        advertiseStatus = value
    }

    /**
     * Unlike the advertise fields around it, this backs getAdvertiseInfo and can be written
     * directly.
     */
    var adInfo: AdInfo2? = null

    override fun getAdvertiseInfo(): AdInfo2? = adInfo

    final override var advertisement: StreamDisplayContainer? = null
        private set

    override fun setAdvertisement(value: StreamDisplayContainer?) {
        advertisement = value
    }

    final override var advertiseEvents: VideoPlayer? = null
        private set

    override fun setAdvertiseEvents(value: VideoPlayer?) {
        advertiseEvents = value
    }

    final override var adConfig: AdDisplayContainerImpl? = null
        private set

    override fun setAdConfig(value: AdDisplayContainerImpl?) {
        adConfig = value
    }

    /**
     * A LinkedHashMap, so extras keep insertion order. getExtras returns this same map, so edits
     * through it change the player's state, and assigning property swaps the map that later calls
     * return.
     */
    var property: MutableMap<String, Any?> = LinkedHashMap()

    override fun getExtras(): MutableMap<String, Any?> = property

    override var analytics: PlayerProperties = PlayerProperties.getEmptyProperties()

    private var liveProvider: LiveProvider? = null

    override fun getLiveProvider(): LiveProvider? = liveProvider

    override fun setLiveProvider(provider: LiveProvider?) {
        liveProvider = provider
    }

    private var liveStatus: LiveStatus? = null

    override fun getLiveStatus(): LiveStatus? = liveStatus

    override var metadata: List<MetadataEntry> = emptyList()

    final override var metadataSource: MetadataLoader? = null
        private set

    override fun setMetadataSource(value: MetadataLoader?) {
        metadataSource = value
    }

    private var isLiveStream: Boolean = false

    override fun isLiveStream(): Boolean = isLiveStream

    /**
     * Not an interface member; it defaults to true and is written directly by callers or
     * subclasses.
     */
    var isSeekable: Boolean = true

    /**
     * Written by seekTimeShift before it reloads, and read back through timeShiftOffsetMillis.
     */
    override var timeShiftOffset: Long = 0L

    override val media: Media?
        get() = currentMedia

    /**
     * Protected, so only subclasses can set the media; load never sets it.
     */
    protected var currentMedia: Media? = null

    override val source: MediaSource2?
        get() = currentSource

    /**
     * Set by load and cleared by reset. reload and seekTimeShift depend on it being non-null.
     */
    protected var currentSource: MediaSource2? = null

    override var videoQualities: List<TrackGroup<VideoQuality>> = ArrayList()

    final override var videoQuality: VideoQuality? = null
        private set

    override fun setVideoQuality(value: VideoQuality?) {
        videoQuality = value
    }

    override var legacyVideoTracks: List<LegacyVideoTrack> = emptyList()

    private var audioQuality: LegacyVideoTrack? = null

    override fun getAudioQuality(): LegacyVideoTrack? = audioQuality

    override fun setAudioQuality(quality: LegacyVideoTrack?) {
        audioQuality = quality
    }

    /**
     * Always an empty list, whatever audioQuality holds.
     */
    override fun getAudioQualityGroups(): List<TrackGroup<LegacyVideoTrack>> = emptyList()

    final override var quality: AudioTrack2? = null
        private set

    override fun setQuality(value: AudioTrack2?) {
        quality = value
    }

    override val audioTracks: List<TrackGroup<AudioTrack2>> = emptyList()

    override var textTracks: List<MultiTrack> = emptyList()

    final override var textTrack: MultiTrack? = null
        private set

    override fun setTextTrack(value: MultiTrack?) {
        textTrack = value
    }

    override var captions: List<MediaText> = emptyList()

    final override var currentCaption: MediaText? = null
        private set

    override fun setCaption(value: MediaText?) {
        currentCaption = value
    }

    override var castSession: CastProvider.CastDevice? = null

    final override var stateListener: PlayerStateListener? = null
        private set

    override fun setStateListener(value: PlayerStateListener?) {
        stateListener = value
    }

    override var liveLatencyMode: LiveLatencyMode = LiveLatencyMode.REDUCED_LATENCY

    private var features: Set<Feature>? = null

    override fun getFeatures(): Set<Feature>? = features

    final override var surface: Surface? = null
        private set

    override fun setSurface(value: Surface?) {
        surface = value
    }

    /**
     * Set by play, cleared by pause and by reset.
     */
    override var isPlayWhenReady: Boolean = false

    /**
     * Written by seekTo in milliseconds, and read back by getCurrentTimeMillis and several derived
     * getters below.
     */
    override var position: Long = 0L

    override var duration: Long = 0L

    final override var timeShift: Long = 0L
        private set

    override fun setTimeShift(value: Long) {
        timeShift = value
    }

    override var videoWidth: Int? = null

    override var videoHeight: Int? = null

    override var isPlaybackSpeedSupported: Boolean = true

    /**
     * Stored as an Int with a default of 100; the setter does no range check.
     */
    final override var playbackSpeed: Int = 100
        private set

    override fun setPlaybackSpeed(playbackSpeed: Int) {
        this.playbackSpeed = playbackSpeed
    }

    /**
     * The setter stores the value without clamping.
     */
    final override var volume: Float = 1.0f
        private set

    override fun setVolume(value: Float) {
        volume = value
    }

    final override var renderer: PlayerSwitcher? = null
        private set

    override fun setRenderer(value: PlayerSwitcher?) {
        renderer = value
    }

    /**
     * Mirrors duration directly, as contentPosition mirrors position.
     */
    val contentDuration: Long
        get() = duration

    val contentPosition: Long
        get() = position

    override val bufferedDuration: Long
        get() = position

    override val timeShiftPosition: Long
        get() = position

    override var isPipEnabled: Boolean = false

    override var audioSessionId: Int? = null

    override val isPlaying: Boolean
        get() = state == PrismPlayer.State.PLAYING

    override val isFinished: Boolean
        get() = state == PrismPlayer.State.FINISHED

    override val timeShiftOffsetMillis: Long
        get() = timeShiftOffset

    /**
     * Depends only on media. Because load sets only currentSource, calling load alone leaves this
     * false until a subclass sets currentMedia.
     */
    override fun isPrepared(): Boolean = media != null

    override fun getCurrentTimeMillis(): Long = position

    /**
     * Widens the selected quality's bitrate to Long; for example, 2500000 becomes 2500000L. It is
     * 0 when no quality is set.
     */
    override fun getBitrate(): Long = videoQuality?.bitrate?.toLong() ?: 0L

    override fun addEventListener(listener: EventListener): Boolean {
        return true
    }

    override fun removeEventListener(listener: EventListener): Boolean {
        return true
    }

    /**
     * The collector that hands a playing subclass's events, as snapshots, to the analytics
     * listeners; released with the player. Without one, listeners are not kept.
     */
    protected var analyticsCollector: AnalyticsCollector? = null

    /**
     * Delegates to the collector; with none present, true is returned anyway.
     */
    override fun addAnalyticsListener(analyticsListener: PlayerEventListener): Boolean =
        analyticsCollector?.addAnalyticsListener(analyticsListener) ?: true

    override fun removeAnalyticsListener(analyticsListener: PlayerEventListener): Boolean =
        analyticsCollector?.removeAnalyticsListener(analyticsListener) ?: true

    override fun addListener(interceptor: RecoveryPolicy) {
    }

    override fun removeListener(interceptor: RecoveryPolicy) {
    }

    override fun addDataInterceptor(interceptor: DataInterceptor) {
    }

    override fun addPlayerObserver(observer: PlayerObserver) {
    }

    override fun removePlayerObserver(observer: PlayerObserver) {
    }

    /**
     * No track is held, so nothing can be selected.
     */
    override fun selectTrack(trackIndex: Int): Boolean = false

    override fun setTrackEnabled(trackIndex: Int, enabled: Boolean) {
    }

    override fun removeDataInterceptor(interceptor: DataInterceptor) {
    }

    /**
     * No snapshot is held, so this is null, and setLiveQuality reports false without storing its
     * argument.
     */
    override val streamInfo: PlayerSnapshot?
        get() = null

    override fun setLiveQuality(liveQuality: PlayerSnapshot?): Boolean {
        return false
    }

    /**
     * The loader argument is not used here; reload and seekTimeShift pass null for it.
     */
    override fun load(source: MediaSource2, loader: MediaLoader?) {
        currentSource = source
    }

    /**
     * Loads the held source again, as the base's time-shift seek does.
     */
    override fun reload(): Boolean = source?.also { load(it, null) } != null

    /**
     * Stores the offset before calling load, so an overriding load sees the new value. For
     * example, 30000 with a source held gives timeShiftOffset 30000, one load, and true. Without a
     * source, the offset is left unchanged and false is returned.
     */
    override fun seekTimeShift(offsetMillis: Long): Boolean {
        // Copies the open property into a local so the null check can smart-cast it; an open
        // getter could return a different value on a second read.
        val source = source
        return if (source != null) {
            timeShiftOffset = offsetMillis
            load(source, null)
            true
        } else {
            false
        }
    }

    /**
     * Stores the position without checking it against duration, and always reports success.
     */
    override fun seekTo(positionMillis: Long): Boolean {
        position = positionMillis
        return true
    }

    override fun play(): Boolean {
        isPlayWhenReady = true
        return true
    }

    override fun pause() {
        isPlayWhenReady = false
    }

    /**
     * Unlike release, this keeps the analytics collector, so the player can be loaded again
     * afterwards.
     */
    override fun stop() {
        reset()
    }

    /**
     * Resets first, then releases the collector. Nulling it afterwards makes a second release skip
     * the collector through the safe call.
     */
    override fun release() {
        reset()
        analyticsCollector?.release()
        analyticsCollector = null
    }

    /**
     * Clears only the source and the play flag. State, position, media, tracks and every other
     * field keep their values.
     */
    fun reset() {
        currentSource = null
        isPlayWhenReady = false
    }

    override fun sendAction(name: String, data: Any?, silent: Boolean) {
    }

    override fun sendPrivateEvent(name: String, data: Any?) {
    }

    /**
     * Reporting an error here changes neither exception nor state.
     */
    override fun error(cause: Throwable) {
    }
}
