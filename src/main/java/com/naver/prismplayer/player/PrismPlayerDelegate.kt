/*
 * Wraps a PrismPlayer and passes every call straight through to it, so the delegate behaves
 * exactly as the wrapped player does. Each getter reads the wrapped player on every access, and
 * each setter or action calls the matching member with its arguments unchanged and returns
 * whatever that member returns. The delegate keeps no state beyond the player reference, so it
 * adds no call-order rules of its own. Any order the wrapped player needs still applies through
 * this class.
 */
package com.naver.prismplayer.player

import android.content.Context
import android.view.Surface
import com.naver.prismplayer.Feature
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaLoader
import com.naver.prismplayer.MediaProvider
import com.naver.prismplayer.MediaSource2
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.PlayerBuilder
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

/**
 * player is exposed as a JVM field, so Java code reads it directly without a getter. Because it is
 * a val, the wrapped instance stays fixed for the delegate's whole lifetime.
 */
class PrismPlayerDelegate(@JvmField val player: PrismPlayer) : PrismPlayer {
    /**
     * With no argument, a new PrismPlayerImpl is created and wrapped; no other code holds that
     * instance unless it reads player.
     */
    constructor() : this(PrismPlayerImpl())

    /**
     * context is read from the wrapped player on each access rather than captured at construction
     * time.
     */
    override val context: Context get() = player.context

    override fun isPrepared(): Boolean = player.isPrepared()

    /**
     * The Boolean comes straight from the wrapped player, so what it means for a duplicate or
     * rejected listener is decided there.
     */
    override fun addEventListener(listener: EventListener): Boolean = player.addEventListener(listener)

    override fun addListener(interceptor: RecoveryPolicy) = player.addListener(interceptor)

    override fun removeListener(interceptor: RecoveryPolicy) = player.removeListener(interceptor)

    override fun setSource(source: MediaSource2) = player.setSource(source)

    override fun buildSource(source: MediaSource2) = player.buildSource(source)

    /**
     * The override block is not invoked here; whether and when it runs on a PlayerBuilder is up to
     * the wrapped player.
     */
    override fun setSource(source: MediaSource2, override: PlayerBuilder.() -> Unit) = player.setSource(source, override)

    override val session: PlayerListener? get() = player.session

    override fun setSession(session: PlayerListener?) = player.setSession(session)

    override val playbackSpeed: Int get() = player.playbackSpeed

    override fun setPlaybackSpeed(playbackSpeed: Int) = player.setPlaybackSpeed(playbackSpeed)

    override fun addAnalyticsListener(analyticsListener: PlayerEventListener) = player.addAnalyticsListener(analyticsListener)

    override fun removeAnalyticsListener(analyticsListener: PlayerEventListener) = player.removeAnalyticsListener(analyticsListener)

    /**
     * Setter and getter pairs such as setPlayerConfig and playerConfig both go to the same player.
     * Reading back after a set yields whatever the wrapped player stored, including null.
     */
    override fun setPlayerConfig(config: PlaybackParams?) {
        player.setPlayerConfig(config)
    }

    override val playerConfig: PlaybackParams? get() = player.playerConfig

    override val currentCaption: MediaText? get() = player.currentCaption

    override fun setCaption(caption: MediaText?) {
        player.setCaption(caption)
    }

    override val playerListener: VideoFrameSink? get() = player.playerListener

    override fun setPlayerListener(listener: VideoFrameSink?) {
        player.setPlayerListener(listener)
    }

    override val analytics: PlayerProperties get() = player.analytics

    /**
     * The argument named subtitle is forwarded as the new PlayerStateListener, and stateListener
     * below reads it back from the wrapped player.
     */
    override fun setStateListener(subtitle: PlayerStateListener?) {
        player.setStateListener(subtitle)
    }

    override val stateListener: PlayerStateListener? get() = player.stateListener

    override val videoWidth: Int? get() = player.videoWidth

    override val videoHeight: Int? get() = player.videoHeight

    override val source: MediaSource2? get() = player.source

    override fun setMedia(media: Media) = player.setMedia(media)

    /**
     * No check on position is made here; the wrapped player alone decides whether the seek
     * succeeds.
     */
    override fun seekTo(position: Long): Boolean = player.seekTo(position)

    override val surface: Surface? get() = player.surface

    override fun setSurface(surface: Surface?) = player.setSurface(surface)

    override val streamInfo: PlayerSnapshot? get() = player.streamInfo

    override val renderer: PlayerSwitcher? get() = player.renderer

    override fun setRenderer(renderer: PlayerSwitcher?) = player.setRenderer(renderer)

    override val state: PrismPlayer.State get() = player.state

    override val isLoading: Boolean get() = player.isLoading

    override val media: Media? get() = player.media

    override val position: Long get() = player.position

    override val bufferedDuration: Long get() = player.bufferedDuration

    override val duration: Long get() = player.duration

    override val isPlaying: Boolean get() = player.isPlaying

    override val isPlaybackSpeedSupported: Boolean get() = player.isPlaybackSpeedSupported

    override val isFinished: Boolean get() = player.isFinished

    override val isPlayWhenReady: Boolean get() = player.isPlayWhenReady

    override val volume: Float get() = player.volume

    override fun setVolume(volume: Float) = player.setVolume(volume)

    /**
     * needSynchronized is passed through untouched, and this class takes no lock itself, so any
     * synchronization happens in the wrapped player.
     */
    override fun sendAction(name: String, userData: Any?, needSynchronized: Boolean) = player.sendAction(name, userData, needSynchronized)

    override fun sendPrivateEvent(name: String, userData: Any?) = player.sendPrivateEvent(name, userData)

    override fun play(): Boolean = player.play()

    override fun pause() = player.pause()

    override fun stop() = player.stop()

    override fun reload(): Boolean = player.reload()

    override fun getBitrate(): Long = player.getBitrate()

    /**
     * The map is returned exactly as the wrapped player gives it; no copy is made here, so changes
     * act on that same map.
     */
    override fun getExtras(): MutableMap<String, Any?> = player.getExtras()

    override fun error(cause: Throwable) = player.error(cause)

    override val exception: PrismPlayerException? get() = player.exception

    /**
     * After release the delegate keeps its reference, and any later calls are still forwarded to
     * the released player.
     */
    override fun release() = player.release()

    override fun setMediaLoader(mediaLoader: MediaProvider) = player.setMediaLoader(mediaLoader)

    override fun getFeatures(): Set<Feature>? = player.getFeatures()

    /**
     * loader may be null and is forwarded as is.
     */
    override fun load(source: MediaSource2, loader: MediaLoader?) = player.load(source, loader)

    override val timeShift: Long get() = player.timeShift

    override val metadataSource: MetadataLoader? get() = player.metadataSource

    override fun setMetadataSource(loader: MetadataLoader?) = player.setMetadataSource(loader)

    override val metadata: List<MetadataEntry> get() = player.metadata

    override fun selectTrack(trackIndex: Int): Boolean = player.selectTrack(trackIndex)

    override fun setTrackEnabled(trackIndex: Int, enabled: Boolean) = player.setTrackEnabled(trackIndex, enabled)

    /**
     * Interceptors added here are registered on the wrapped player, which decides when
     * DataInterceptor.intercept is called.
     */
    override fun addDataInterceptor(interceptor: DataInterceptor) = player.addDataInterceptor(interceptor)

    override fun removeDataInterceptor(interceptor: DataInterceptor) = player.removeDataInterceptor(interceptor)

    override fun getExtra(key: String): Any? = player.getExtra(key)

    override fun removeEventListener(listener: EventListener): Boolean = player.removeEventListener(listener)

    override fun addPlayerObserver(observer: PlayerObserver) = player.addPlayerObserver(observer)

    override fun removePlayerObserver(observer: PlayerObserver) = player.removePlayerObserver(observer)

    override val isPipEnabled: Boolean get() = player.isPipEnabled

    override val textTracks: List<MultiTrack> get() = player.textTracks

    override val audioTracks: List<TrackGroup<AudioTrack2>> get() = player.audioTracks

    override val textTrack: MultiTrack? get() = player.textTrack

    override fun setTextTrack(track: MultiTrack?) = player.setTextTrack(track)

    override fun setQuality(quality: AudioTrack2?) = player.setQuality(quality)

    override val quality: AudioTrack2? get() = player.quality

    override fun setLiveQuality(quality: PlayerSnapshot?): Boolean = player.setLiveQuality(quality)

    /**
     * Both accessors forward, so assigning an array hands that same array reference to the wrapped
     * player; this class makes no copy.
     */
    override var audioProcessors: Array<AudioBufferStage.AudioOption>?
        get() = player.audioProcessors
        set(processors) {
            player.audioProcessors = processors
        }

    /**
     * The advertising accessors use block bodies but behave like the one-line forwards: each
     * returns the wrapped player's value, which may be null.
     */
    override val adConfig: AdDisplayContainerImpl?
        get() {
            return player.adConfig
        }

    override val advertisement: StreamDisplayContainer?
        get() {
            return player.advertisement
        }

    override val advertiseEvents: VideoPlayer?
        get() {
            return player.advertiseEvents
        }

    override val advertiseStatus: AdStateObservable?
        get() {
            return player.advertiseStatus
        }

    override fun getAdvertiseInfo(): AdInfo2? {
        return player.getAdvertiseInfo()
    }

    override val videoQuality: VideoQuality?
        get() {
            return player.videoQuality
        }

    override fun getAudioQuality(): LegacyVideoTrack? {
        return player.getAudioQuality()
    }

    override fun getAudioQualityGroups(): List<TrackGroup<LegacyVideoTrack>> = player.getAudioQualityGroups()

    override val videoQualities: List<TrackGroup<VideoQuality>> get() = player.videoQualities

    override val legacyVideoTracks: List<LegacyVideoTrack> get() = player.legacyVideoTracks

    /**
     * Each advertising setter stores nothing locally, so the matching getter above reflects only
     * what the wrapped player kept.
     */
    override fun setAdConfig(config: AdDisplayContainerImpl?) {
        player.setAdConfig(config)
    }

    override fun setAdvertisement(advertisement: StreamDisplayContainer?) {
        player.setAdvertisement(advertisement)
    }

    override fun setAdvertiseEvents(events: VideoPlayer?) {
        player.setAdvertiseEvents(events)
    }

    override fun setAdvertiseStatus(status: AdStateObservable?) {
        player.setAdvertiseStatus(status)
    }

    override fun setVideoQuality(quality: VideoQuality?) {
        player.setVideoQuality(quality)
    }

    override fun setAudioQuality(quality: LegacyVideoTrack?) {
        player.setAudioQuality(quality)
    }

    /**
     * timeShiftOffset, timeShiftPosition and timeShiftOffsetMillis are separate reads of the
     * wrapped player, and how they relate is defined there.
     */
    override val timeShiftOffset: Long get() = player.timeShiftOffset

    override val timeShiftPosition: Long get() = player.timeShiftPosition

    /**
     * seekTimeShift returns the wrapped player's Boolean, while setTimeShift below returns
     * whatever that player's setTimeShift returns.
     */
    override fun seekTimeShift(offset: Long): Boolean = player.seekTimeShift(offset)

    override fun setTimeShift(offset: Long) = player.setTimeShift(offset)

    override val timeShiftOffsetMillis: Long get() = player.timeShiftOffsetMillis

    override fun getLiveProvider(): LiveProvider? = player.getLiveProvider()

    override fun getLiveStatus(): LiveStatus? = player.getLiveStatus()

    /**
     * Like audioProcessors, this var forwards both get and set, so the mode is held only in the
     * wrapped player.
     */
    override var liveLatencyMode: LiveLatencyMode
        get() = player.liveLatencyMode
        set(value) {
            player.liveLatencyMode = value
        }

    override fun isLiveStream(): Boolean = player.isLiveStream()

    override fun setLiveProvider(liveProvider: LiveProvider?) = player.setLiveProvider(liveProvider)

    override val audioSessionId: Int? get() = player.audioSessionId

    override fun getAudioEffects(): Set<AudioEffect>? = player.getAudioEffects()

    override fun setAudioEffects(effects: Set<AudioEffect>?) = player.setAudioEffects(effects)

    override val captions: List<MediaText> get() = player.captions

    override fun getCurrentTimeMillis(): Long = player.getCurrentTimeMillis()

    /**
     * castSession is read from the wrapped player on each access and may be null.
     */
    override val castSession: CastProvider.CastDevice? get() = player.castSession
}
