package com.naver.prismplayer.player

import android.view.Surface
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PlayerListener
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
     * No method here changes state; it stays IDLE until assigned directly, even after play().
     */
    override var state: PrismPlayer.State = PrismPlayer.State.IDLE

    override var exception: PrismPlayerException? = null

    override var session: PlayerListener? = null

    override var playerConfig: PlaybackParams? = null

    override var audioEffects: Set<AudioEffect>? = null

    override var playerListener: VideoFrameSink? = null

    override var audioProcessors: Array<AudioBufferStage.AudioOption>? = null

    override var adStateObservable: AdStateObservable? = null

    override var adInfo: AdInfo2? = null

    override var streamDisplayContainer: StreamDisplayContainer? = null

    override var adVideoPlayer: VideoPlayer? = null

    override var adController: AdDisplayContainerImpl? = null

    /**
     * LinkedHashMap keeps the entries in insertion order.
     */
    override var property: Map<String, Any?> = LinkedHashMap()

    override var analytics: PlayerProperties = PlayerProperties.empty()

    override var liveProvider: LiveProvider? = null

    override var liveStatus: LiveStatus? = null

    override var metadata: List<MetadataEntry> = emptyList()

    override var metadataSource: MetadataLoader? = null

    override var isLiveStream: Boolean = false

    override var isSeekable: Boolean = true

    override var timeShiftOffset: Long = 0L

    override var media: Media? = null

    override var source: MediaSource2? = null

    override var videoQualities: List<TrackGroup<VideoQuality>> = ArrayList()

    override var videoQuality: VideoQuality? = null

    override var audioQualities: List<LegacyVideoTrack> = emptyList()

    override var audioQuality: LegacyVideoTrack? = null

    override var audioTrack: AudioTrack2? = null

    override val audioTracks: List<TrackGroup<AudioTrack2>> = emptyList()

    override var textTracks: List<MultiTrack> = emptyList()

    override var textTrack: MultiTrack? = null

    override var captions: List<MediaText> = emptyList()

    override var caption: MediaText? = null

    override var castSession: CastProvider.CastDevice? = null

    override var subtitle: PlayerStateListener? = null

    override var liveLatencyMode: LiveLatencyMode = LiveLatencyMode.REDUCED_LATENCY

    override var features: Set<Feature>? = null

    override var surface: Surface? = null

    override var isPlayWhenReady: Boolean = false

    override var position: Long = 0L

    override var duration: Long = 0L

    override var timeShift: Long = 0L

    override var videoWidth: Int? = null

    override var videoHeight: Int? = null

    override var isPlaybackSpeedSupported: Boolean = true

    override var playbackSpeed: Int = 100

    override var volume: Float = 1.0f

    override var renderer: PlayerSwitcher? = null

    /**
     * contentDuration follows duration, and the three positions below all follow position, so
     * after seekTo(5000) each of them reports 5000.
     */
    override val contentDuration: Long
        get() = duration

    override val contentPosition: Long
        get() = position

    override val bufferedPosition: Long
        get() = position

    override val livePosition: Long
        get() = position

    /**
     * Listeners are not kept, so none is ever called; true is returned regardless.
     */
    override fun addEventListener(listener: EventListener): Boolean {
        return true
    }

    override fun removeEventListener(listener: EventListener): Boolean {
        return true
    }

    override fun addAnalyticsListener(analyticsListener: PlayerEventListener): Boolean {
        return true
    }

    override fun removeAnalyticsListener(analyticsListener: PlayerEventListener): Boolean {
        return true
    }

    /**
     * Interceptors are not kept either, so adding and removing them has no effect.
     */
    override fun addRecoveryInterceptor(interceptor: RecoveryPolicy) {
    }

    override fun removeRecoveryInterceptor(interceptor: RecoveryPolicy) {
    }

    override fun addDataInterceptor(interceptor: DataInterceptor) {
    }

    override fun removeDataInterceptor(interceptor: DataInterceptor) {
    }

    /**
     * No stream info is held, so this always returns null and setLiveQuality always returns false.
     */
    override fun getStreamInfo(): PlayerSnapshot? {
        return null
    }

    override fun setLiveQuality(liveQuality: PlayerSnapshot?): Boolean {
        return false
    }

    /**
     * Only stores the source; loader is not used, and state, position and duration are left as
     * they were.
     */
    override fun load(source: MediaSource2, loader: MediaLoader?) {
        this.source = source
    }

    override fun seekTimeShift(offsetMillis: Long): Boolean {
        // The local copy lets the null check smart-cast, which a mutable property does not allow.
        val source = source
        return if (source != null) {
            // The reload goes through load, so a subclass override of load also handles time-shift
            // seeks.
            load(source, null)
            true
        } else {
            false
        }
    }

    /**
     * Any value is stored as given, including a negative one or one past duration.
     */
    override fun seekTo(positionMillis: Long): Boolean {
        position = positionMillis
        return true
    }

    /**
     * Only the play flag changes; this always returns true.
     */
    override fun play(): Boolean {
        isPlayWhenReady = true
        return true
    }

    override fun pause() {
        isPlayWhenReady = false
    }

    /**
     * stop and release behave the same; both go through reset.
     */
    override fun stop() {
        reset()
    }

    override fun release() {
        reset()
    }

    /**
     * Clears only source and the play flag; position, duration, tracks and ad fields keep their
     * last values.
     */
    fun reset() {
        source = null
        isPlayWhenReady = false
    }

    /**
     * Actions, events and errors are dropped; error() does not set exception.
     */
    override fun sendAction(name: String, data: Any?, silent: Boolean) {
    }

    override fun sendPrivateEvent(name: String, data: Any?) {
    }

    override fun error(cause: Throwable) {
    }
}
