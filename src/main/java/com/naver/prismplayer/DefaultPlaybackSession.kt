/*
 * Acts as a base player listener that, when playback starts, wires a PrismPlayer with components
 * built by overridable factory hooks, and detaches the listeners it added when playback stops.
 * Every listener added through the plusAssign extensions is recorded in one of four lists while
 * being registered on the player, and onStop walks those lists to remove exactly those entries and
 * then clears them. Player config, ad events, live provider, state listener and audio processors
 * are only set when the player has none yet, so values supplied elsewhere are kept. Listeners and
 * error interceptors, by contrast, are added on every start.
 */
package com.naver.prismplayer

import android.content.Context
import com.naver.prismplayer.analytics.AdAnalyticsListener
import com.naver.prismplayer.analytics.ClippingAnalytics
import com.naver.prismplayer.analytics.CompositeAnalyticsListener
import com.naver.prismplayer.analytics.ConcatenatedAnalytics
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.live.LiveProvider
import com.naver.prismplayer.player.BehindLiveWindowInterceptor
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.DefaultAudioFocusHandler
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlaylistStuckInterceptor
import com.naver.prismplayer.player.PlayerStateListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerCache
import com.naver.prismplayer.player.RecoveryPolicy
import com.naver.prismplayer.player.StuckPlaybackRetryPolicy
import com.naver.prismplayer.player.audio.AudioBufferStage
import com.naver.prismplayer.videoadvertise.DualAdController
import com.naver.prismplayer.videoadvertise.VideoPlayer

open class DefaultPlaybackSession : PlayerListener {
    /**
     * Resolved from the global config on first access, so reading context does not require the
     * config at construction time.
     */
    val context: Context by lazy { PrismPlayer.requireConfig().application }
    /**
     * Unlike context, this is read when the session is constructed, so the global config must
     * already be available then.
     */
    private val defaultLoader = PrismPlayer.requireConfig().defaultMediaLoader

    /**
     * When true, onStart also registers a cache event listener, which onStop later removes.
     */
    open val cacheControl = true

    /**
     * Returns null only when both hooks return null. Otherwise the live slot falls back to the
     * regular loader when it reports capability flag 256; for example, a regular loader with that
     * flag and no live loader fills both slots with the same instance.
     */
    open fun onCreateAdLoaders(media: Media): VideoPlayer? {
        val adLoader = onCreateAdLoader(media)
        val liveAdLoader = onCreateLiveAdLoader(media)
        if (adLoader == null && liveAdLoader == null) {
            return null
        }
        return DualAdController(
            adLoader,
            liveAdLoader
                ?: adLoader?.takeIf { it.hasCapability(256) }
        )
    }

    open fun onCreateAdLoader(media: Media): VideoPlayer? = null

    open fun onCreateLiveAdLoader(media: Media): VideoPlayer? = null

    open fun onCreatePlaybackParams(media: Media): PlaybackParams? =
        MediaPlayerFactory.createPlayer(context, media)

    open fun onCreateAudioProcessors(media: Media): Array<AudioBufferStage.AudioOption>? =
        createGaudioAudioProcessor()?.let { arrayOf(it) }

    /**
     * Live media gets three recovery policies in this order, the stuck-playback retry taking the
     * values shown; non-live media gets none.
     */
    open fun onCreateErrorInterceptors(media: Media) : List<RecoveryPolicy> =
        if (media.isLive) {
            listOf(
                BehindLiveWindowInterceptor(),
                PlaylistStuckInterceptor(),
                StuckPlaybackRetryPolicy(1000L, maxElapsedMs = 15000L)
            )
        } else {
            emptyList()
        }


    open fun onCreateAudioFocusHandler(media: Media): PlayerStateListener? =
        DefaultAudioFocusHandler()

    open fun onCreateLiveProvider(media: Media): LiveProvider? =
        null

    open fun onCreateAnalyticsListeners(media: Media): List<PlayerEventListener> =
        emptyList()

    /**
     * Every source gets the same shared default loader.
     */
    override fun onLoad(player: PrismPlayer, source: MediaSource2): MediaLoader? =
        defaultLoader

    override fun onStart(player: PrismPlayer, media: Media) {
        val concatenatedMedia = media.concatenatedMedia
        // Concatenated media gets one ConcatenatedAnalytics that asks the hook for listeners per
        // media item. Clipped media wraps all listeners in one composite under ClippingAnalytics.
        // Otherwise each listener is added and tracked on its own.
        if (concatenatedMedia.isNullOrEmpty()) {
            val analyticsListeners = onCreateAnalyticsListeners(media)
            if (media.clip != null) {
                player += ClippingAnalytics(
                    CompositeAnalyticsListener(analyticsListeners),
                    media.clip
                )
            } else {
                player.addAnalyticsListeners(analyticsListeners)
            }
        } else {
            // The lambda's media parameter shadows the outer one, so the hook is called with each
            // item rather than the whole media.
            player += ConcatenatedAnalytics(context, media) { _, media ->
                CompositeAnalyticsListener(onCreateAnalyticsListeners(media))
            }
        }

        if (player.playerConfig == null) {
            player.setPlayerConfig(onCreatePlaybackParams(media))
        }

        if (player.advertiseEvents == null) {
            // The ad controller is also wrapped as an analytics listener, which is tracked so
            // onStop removes it.
            val videoPlayer = onCreateAdLoaders(media)?.also {
                player += AdAnalyticsListener(it)
            }
            player.setAdvertiseEvents(videoPlayer)
        }

        if (player.getLiveProvider() == null) {
            player.setLiveProvider(onCreateLiveProvider(media))
        }

        if (player.stateListener == null) {
            player.setStateListener(onCreateAudioFocusHandler(media))
        }

        if (cacheControl) {
            player += PrismPlayerCache.CacheEventListener()
        }

        // Added on every start without a check; they stay tracked until onStop removes them.
        onCreateErrorInterceptors(media).forEach {
            player += it
        }

        if (player.audioProcessors == null) {
            player.audioProcessors = onCreateAudioProcessors(media)
        }
    }

    /**
     * Only listeners registered through the plusAssign extensions are removed; components
     * installed with the setters in onStart remain on the player.
     */
    override fun onStop(player: PrismPlayer) {
        for (eventListener in eventListeners) {
            player.removeEventListener(eventListener)
        }
        eventListeners.clear()
        for (analyticsListener in analyticsListeners) {
            player.removeAnalyticsListener(analyticsListener)
        }
        analyticsListeners.clear()
        for (errorInterceptor in errorInterceptors) {
            player.removeListener(errorInterceptor)
        }
        errorInterceptors.clear()
        for (dataInterceptor in dataInterceptors) {
            player.removeDataInterceptor(dataInterceptor)
        }
        dataInterceptors.clear()
    }

    /**
     * These lists belong to the session, so a listener added twice appears twice and onStop calls
     * the matching remove twice.
     */
    private val eventListeners = mutableListOf<EventListener>()
    private val analyticsListeners = mutableListOf<PlayerEventListener>()
    private val errorInterceptors = mutableListOf<RecoveryPolicy>()
    private val dataInterceptors = mutableListOf<DataInterceptor>()

    operator fun PrismPlayer.plusAssign(eventListener: EventListener) {
        eventListeners += eventListener
        addEventListener(eventListener)
    }

    operator fun PrismPlayer.plusAssign(analyticsListener: PlayerEventListener) {
        analyticsListeners += analyticsListener
        addAnalyticsListener(analyticsListener)
    }

    operator fun PrismPlayer.plusAssign(errorInterceptor: RecoveryPolicy) {
        errorInterceptors += errorInterceptor
        addListener(errorInterceptor)
    }

    operator fun PrismPlayer.plusAssign(dataInterceptor: DataInterceptor) {
        dataInterceptors += dataInterceptor
        addDataInterceptor(dataInterceptor)
    }

    /**
     * Routes each listener through plusAssign so it is tracked for removal in onStop.
     */
    fun PrismPlayer.addAnalyticsListeners(listener: List<PlayerEventListener>) {
        listener.forEach { this += it }
    }

    /**
     * Checks only this session's tracked list, not every listener on the player.
     */
    operator fun PrismPlayer.contains(analyticsListener: PlayerEventListener): Boolean =
        analyticsListener in analyticsListeners

    /**
     * Drops the listener from tracking as well, so onStop will not try to remove it again.
     */
    operator fun PrismPlayer.minusAssign(analyticsListener: PlayerEventListener) {
        analyticsListeners -= analyticsListener
        removeAnalyticsListener(analyticsListener)
    }
}
