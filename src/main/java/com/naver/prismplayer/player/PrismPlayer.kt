/*
 * Defines the player contract: a companion keeps the process-wide configuration, which install
 * sets and requireConfig reads, and the default context getter depends on it. A State enum marks
 * the subset of states that count as ready. Abstract members cover media, playback control,
 * seeking, tracks, ads, live streams and analytics. The default media setters all end in load:
 * setMedia wraps the Media in a MediaReference and calls setSource, setSource calls load with no
 * loader, and setMediaLoader loads an empty source through a LoaderMediaLoader. Several
 * convenience properties are derived from other members, such as isStateReady from state and
 * qualities from audioTracks.
 */
package com.naver.prismplayer.player

import android.annotation.SuppressLint
import android.content.Context
import android.view.Surface
import com.naver.prismplayer.Feature
import com.naver.prismplayer.LoaderMediaLoader
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaProvider
import com.naver.prismplayer.MediaReference
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PlayerBuilder
import com.naver.prismplayer.PlayerConfig
import com.naver.prismplayer.PlayerConfig3
import com.naver.prismplayer.PlayerListener
import com.naver.prismplayer.PlayerObserver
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
import java.util.EnumSet

/**
 * Player Interface
 *
 * 플레이어가 가져야하는 기본 인터페이스
 */
public interface PrismPlayer {
    /**
     * Creates player instances; preset defaults to null when the caller omits it.
     */
    interface PlayerFactory {
        fun create(
            context: Context,
            preset: Any? = null,
        ): PrismPlayer
    }

    companion object {
        const val TAG = "PrismPlayer"
        /**
         * Sentinel position; seekToStart passes it to seekTo instead of a real offset.
         */
        const val UNSET_POSITION = -1L

        const val PLAYER_NAME: String = "neon_and"

        /**
         * Computed once on first access; getOrElse yields "undefined" only if the block inside
         * runCatching throws.
         */
        val VERSION_NAME: String by lazy {
            kotlin.runCatching { "4.2406.1" }
                .getOrElse { "undefined" }
        }

        /**
         * Fallback configuration that requireConfig uses only when installedConfig is null.
         */
        var defaultConfig: PlayerConfig3? = null

        /**
         * Set by install and takes precedence over defaultConfig; the lint check for static fields
         * holding a Context is suppressed here, since the config supplies the application context
         * read by the context getter.
         */
        @SuppressLint("StaticFieldLeak")
        var installedConfig: PlayerConfig3? = null

        /**
         * Resolves installedConfig first, then defaultConfig, and throws IllegalArgumentException
         * when both are null, so the default context getter also fails until a config is installed
         * or a default is set.
         */
        fun requireConfig(): PlayerConfig3 {
            return installedConfig
                ?: defaultConfig
                ?: throw IllegalArgumentException("PrismPlayer must be installed!!")
        }

        /**
         * 초기화 및 글로벌 객체를 설정한다.
         */
        fun install(configuration: PlayerConfig) {
            // A config can be installed once: a later call is silently ignored unless the current
            // config is null or reports isTest, in which case it is replaced.
            val currentConfig = installedConfig
            if (currentConfig == null || currentConfig.isTest) {
                // A plain PlayerConfig is wrapped in a PlayerConfig3, while a PlayerConfig3 is
                // stored as given.
                val config = when (configuration) {
                    is PlayerConfig3 -> configuration
                    else -> PlayerConfig3(configuration)
                }
                // The field is assigned before initialize() runs, so requireConfig already returns
                // the new config during initialization, and it stays installed even if initialize
                // throws.
                installedConfig = config
                config.initialize()
            }
        }
    }

    /**
     * 플레이어 동작을 정의하는 동작을 기술한다.
     */
    public enum class State {
        /**
         * 완전히 초기화된 직후 상태
         */
        IDLE,

        /**
         * 미디어가 설정되어 로딩중인 상태
         */
        LOADING,

        LOADED,

        /**
         * 플레이어 초기 버퍼링
         */
        INITIAL_BUFFERING,

        /**
         * 미디어가 일시 정지된 상태
         */
        PAUSED, // Paused

        /**
         * 미디어가 재생중인 상태
         */
        PLAYING, // in playback

        /**
         * 미디어 버퍼링
         */
        BUFFERING,

        /**
         * 플레이어 중지
         */
        STOPPED,

        /**
         * 미디어 종료
         */
        FINISHED, // Finished

        /**
         * 플레이어 에러
         */
        ERROR, // Error
        ;

        /**
         * True only for PAUSED, PLAYING and BUFFERING; LOADED and INITIAL_BUFFERING, for example,
         * are not ready.
         */
        fun isReady(): Boolean = ACTIVE_STATES.contains(this)

        /**
         * Static members
         */
        companion object {
            // @JvmField exposes the set to Java as a static field rather than through a getter.
            @JvmField
            val ACTIVE_STATES: EnumSet<State> = EnumSet.of(PAUSED, PLAYING, BUFFERING)
        }
    }

    /**
     * 플레이어 상태
     */
    val state: State

    /**
     * 플레이어 config
     */
    val playerConfig: PlaybackParams?

    fun setPlayerConfig(playerConfig: PlaybackParams?)

    /**
     * Context
     */
    val context: Context
        get() = requireConfig().application

    val surface: Surface?

    // Media
    val timeShift: Long

    val media: Media?

    val source: MediaSource2?

    /**
     * 미디어 설정
     *
     * @param media to media
     */
    fun setMedia(media: Media) {
        // The Media is wrapped as a source, so it goes through the same load path as any other
        // MediaSource2.
        val mediaRef = MediaReference(media)
        setSource(mediaRef)
    }

    fun setTextTrack(track: MultiTrack?)

    val textTrack: MultiTrack?

    val textTracks: List<MultiTrack>

    // Media source

    /**
     * 설정된 미디어 불러오기
     */
    fun load(
        source: MediaSource2,
        mediaLoader: MediaLoader?,
    )

    /**
     * Loads with a null loader, leaving the choice of how to resolve the source to the load
     * implementation.
     */
    fun setSource(source: MediaSource2) {
        load(source, null)
    }

    /**
     * Builds a PlayerBuilder bound to this player, runs the caller's lambda on it and then
     * attaches it, so the lambda's settings are already on the builder when attach is called.
     */
    fun setSource(
        source: MediaSource2,
        override: PlayerBuilder.() -> Unit,
    ) {
        val builder = PlayerBuilder(source, this)
        override.invoke(builder)
        builder.attach()
    }

    /**
     * Unlike the overload above, returns the builder without calling attach.
     */
    fun buildSource(source: MediaSource2): PlayerBuilder {
        return PlayerBuilder(source, this)
    }

    /**
     * Loads the empty source and supplies the media through the wrapped provider instead.
     */
    fun setMediaLoader(mediaLoader: MediaProvider) {
        load(MediaSource2.EMPTY, LoaderMediaLoader(mediaLoader))
    }

    fun setStateListener(listener: PlayerStateListener?)

    val stateListener: PlayerStateListener?

    fun setMetadataSource(loader: MetadataLoader?)

    val metadataSource: MetadataLoader?

    fun setPlaybackSpeed(playbackSpeed: Int)

    val playbackSpeed: Int

    /**
     * Returns false unless an implementation overrides it.
     */
    fun canSeekTo(position: Int): Boolean = false

    /**
     * Does nothing by default; implementations may override it to react to buffer size updates.
     */
    fun onBufferUpdate(
        bufferSizeMs: Int,
        isIndefinite: Boolean,
    ) {
        // Empty
    }

    // Play and Control

    fun play(): Boolean

    fun pause()

    fun stop()

    fun release()

    fun sendAction(
        action: String,
        data: Any? = null,
        immediate: Boolean = false,
    )

    fun reload(): Boolean

    fun error(throwable: Throwable)

    // Surface

    fun setSurface(surface: Surface?)

    fun setVolume(volume: Float)

    val volume: Float

    // Seek

    fun seekTo(position: Long): Boolean

    /**
     * Delegates to seekTo with UNSET_POSITION rather than position zero.
     */
    fun seekToStart(): Boolean = seekTo(UNSET_POSITION)

    fun setTimeShift(timeShift: Long)

    fun seekTimeShift(position: Long): Boolean

    // State
    val isPlaying: Boolean

    /**
     * Derived from state, so it is true only in PAUSED, PLAYING or BUFFERING.
     */
    val isStateReady: Boolean
        get() = state.isReady()

    /**
     * True only for LOADING; INITIAL_BUFFERING and BUFFERING do not count.
     */
    val isLoading: Boolean
        get() = state == State.LOADING

    val isPlaybackSpeedSupported: Boolean

    val isPipEnabled: Boolean

    /**
     * True only when media is non-null, reports isLive, and timeShift is exactly 0; with no media
     * it is false.
     */
    val isLiveWithoutTimeShift: Boolean
        get() = media?.isLive == true && timeShift == 0L

    val duration: Long

    val position: Long

    val timeShiftPosition: Long

    val timeShiftOffset: Long

    val timeShiftOffsetMillis: Long

    val bufferedDuration: Long

    val isPlayWhenReady: Boolean

    val isFinished: Boolean

    fun isPrepared(): Boolean

    fun getCurrentTimeMillis(): Long

    val session: PlayerListener?

    fun setSession(session: PlayerListener?)

    fun setPlayerListener(listener: VideoFrameSink?)

    val playerListener: VideoFrameSink?

    fun setRenderer(controller: PlayerSwitcher?)

    val renderer: PlayerSwitcher?

    fun addEventListener(listener: EventListener): Boolean

    fun removeEventListener(listener: EventListener): Boolean

    fun addPlayerObserver(observer: PlayerObserver)

    fun removePlayerObserver(observer: PlayerObserver)

    val analytics: PlayerProperties

    fun addAnalyticsListener(listener: PlayerEventListener): Boolean

    fun removeAnalyticsListener(listener: PlayerEventListener): Boolean

    fun setAdConfig(config: AdDisplayContainerImpl?)

    val adConfig: AdDisplayContainerImpl?

    fun setAdvertiseEvents(player: VideoPlayer?)

    val advertiseEvents: VideoPlayer?

    fun setAdvertisement(container: StreamDisplayContainer?)

    val advertisement: StreamDisplayContainer?

    fun setAdvertiseStatus(status: AdStateObservable?)

    val advertiseStatus: AdStateObservable?

    fun getAdvertiseInfo(): AdInfo2?

    val exception: PrismPlayerException?

    val streamInfo: PlayerSnapshot?

    fun setLiveQuality(snapshot: PlayerSnapshot?): Boolean

    /**
     * Passes null to setLiveQuality and returns its result.
     */
    fun clearLiveQuality(): Boolean = setLiveQuality(null)

    val currentCaption: MediaText?

    /**
     * Caption을 변경한다.
     */
    fun setCaption(caption: MediaText?)

    val captions: List<MediaText>

    val metadata: List<MetadataEntry>

    fun setVideoQuality(quality: VideoQuality?)

    @Deprecated("use videoTrackGroup")
    val videoQuality: VideoQuality?

    @Deprecated("use videoTrack")
    val videoQualities: List<TrackGroup<VideoQuality>>

    val videoWidth: Int?

    val videoHeight: Int?

    fun getBitrate(): Long

    fun setQuality(quality: AudioTrack2?)

    val quality: AudioTrack2?

    val audioTracks: List<TrackGroup<AudioTrack2>>

    /**
     * The audio tracks of every group, in group order.
     */
    val qualities: List<AudioTrack2>
        get() = audioTracks.flatMap { it.trackList }

    fun setAudioQuality(quality: LegacyVideoTrack?)

    fun getAudioQuality(): LegacyVideoTrack?

    fun getAudioQualityGroups(): List<TrackGroup<LegacyVideoTrack>>

    var audioProcessors: Array<AudioBufferStage.AudioOption>?

    fun setAudioEffects(processors: Set<AudioEffect>?)

    fun getAudioEffects(): Set<AudioEffect>?

    val audioSessionId: Int?

    fun getFeatures(): Set<Feature>?

    fun setLiveProvider(provider: LiveProvider?)

    fun getLiveProvider(): LiveProvider?

    fun getLiveStatus(): LiveStatus?

    var liveLatencyMode: LiveLatencyMode

    val castSession: CastProvider.CastDevice?

    fun getExtra(key: String): Any? = null

    fun getExtras(): MutableMap<String, Any?>

    fun sendPrivateEvent(
        type: String,
        payload: Any? = null,
    )

    fun addDataInterceptor(interceptor: DataInterceptor)

    fun removeDataInterceptor(interceptor: DataInterceptor)

    fun addListener(interceptor: RecoveryPolicy)

    fun removeListener(interceptor: RecoveryPolicy)

    fun selectTrack(trackIndex: Int): Boolean

    fun setTrackEnabled(trackIndex: Int, enabled: Boolean)

    fun isLiveStream(): Boolean

    val legacyVideoTracks: List<LegacyVideoTrack>
}
