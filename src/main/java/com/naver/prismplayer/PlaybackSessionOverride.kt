/*
 * Applies one-shot overrides to a single playback: callers chain builder calls that record a
 * loader, a media filter, feature changes, listeners, interceptors, lifecycle blocks and a
 * transition, then call attach or attachAndPlay. attachSession picks the player's current session,
 * or one from the configured factory, or a DefaultPlaybackSession, and wraps it in an
 * OverrideSession. That wrapper is set on the player around setSource, and the player's prior
 * session, possibly null, is set back right after. OverrideSession forwards each lifecycle call to
 * the wrapped session before running the matching block; onStart registers the collected listeners
 * and interceptors and onStop removes them. Loading goes through FilterLoader, which
 * post-processes every loaded Media.
 */
package com.naver.prismplayer

import com.naver.prismplayer.analytics.AnalyticsListener
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlayerInfo
import com.naver.prismplayer.player.PlayerInterceptor
import com.naver.prismplayer.player.PlayerTransition
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.wrap
import io.reactivex.Single
import java.lang.ref.WeakReference

/**
 * The player is held only through playerRef, and source is the MediaSource handed to the player
 * when the override is attached.
 */
class PlaybackSessionOverride(private val source: MediaSource, player: PrismPlayer) {
    /**
     * Decorates another MediaLoader, applying the optional media filter and then the feature
     * changes to each Media it emits.
     */
    class FilterLoader(
        val loader: MediaLoader,
        val mediaFilter: ((Media) -> Media)?,
        val addedFeatures: Set<Feature>,
        val removedFeatures: Set<Feature>
    ) : MediaLoader {

        override fun load(source: MediaSource, param: MediaLoader.LoadParams): Single<Media> {
            val loaded = loader.load(source, param)
            val mapped = loaded.map { media ->
                val filteredMedia = mediaFilter?.let { it(media) } ?: media
                if (addedFeatures.isEmpty() && removedFeatures.isEmpty()) {
                    // Nothing to modify. Return it as it is.
                    filteredMedia
                } else {
                    // modify this media
                    val featureMod: (Media) -> Media = { med ->
                        med.toBuilder().apply {
                            // Removal happens before addition, so a feature in both sets ends up
                            // present: features {A, B} with removed {B} and added {B, C} gives {A,
                            // B, C}.
                            val newFeatures = med.features.filterNot { feature ->
                                removedFeatures.contains(feature)
                            }.toMutableSet().apply {
                                addAll(addedFeatures)
                            }
                            features(newFeatures)
                        }.build()
                    }
                    // apply featureMod to the media, and to its children as well if it has any.
                    val updatedMedia = if (!filteredMedia.children.isNullOrEmpty()) {
                        filteredMedia.toBuilder().apply {
                            children(filteredMedia.children?.map(featureMod) ?: emptyList())
                        }.build()
                    } else {
                        filteredMedia
                    }
                    // The parent gets the same feature changes as its children, so the result is
                    // consistent at both levels.
                    featureMod(updatedMedia)
                }
            }
            return mapped
        }
    }

    /**
     * Being an inner class, it reads the outer fields at call time, so builder calls made after
     * wrapSession still take effect.
     */
    inner class OverrideSession(val session: PlayerSession) : PlayerSession {
        override fun onError(player: PrismPlayer, error: PrismPlayerException) {
            trace("onError")
            session.onError(player, error)
            // The wrapped session always runs first and the override block second.
            onErrorBlock?.invoke(player, error)
        }

        override fun onLoad(player: PrismPlayer, source: MediaSource2): MediaLoader? {
            trace("onLoad")
            // Loader precedence is the explicit loader, then the wrapped session's loader, then
            // the configured default; it is always wrapped, and with no filter and no feature
            // changes the media passes through as loaded.
            return FilterLoader(loader ?: session.onLoad(player, source)
                    ?: PrismPlayer.requireConfig().defaultMediaLoader, filter, addedFeatures, removedFeatures)
        }

        override fun onLoadPlayerState(player: PrismPlayer, media: Media) {
            trace("onLoadPlayerState")
            session.onLoadPlayerState(player, media)
            onLoadPlayerStateBlock?.invoke(player, media)
        }

        override fun onPlayerFocusChanged(player: PrismPlayer, priority: Int, previousPriority: Int) {
            trace("onPlayerFocusChanged")
            session.onPlayerFocusChanged(player, priority, previousPriority)
            onFocusChangedBlock?.invoke(player, priority, previousPriority)
        }

        override fun onSavePlayerState(player: PrismPlayer, media: Media) {
            trace("onSavePlayerState")
            session.onSavePlayerState(player, media)
            onSavePlayerStateBlock?.invoke(player, media)
        }

        override fun onStart(player: PrismPlayer, media: Media) {
            trace("onStart")
            session.onStart(player, media)
            onStartBlock?.invoke(player, media)
            // Everything registered here is removed again in onStop, so the additions last only
            // for one start-to-stop span.
            eventListeners.forEach(player::addEventListener)
            analyticsListeners.forEach(player::addAnalyticsListener)
            playerInterceptors.forEach(player::addPlayerInterceptor)
            dataInterceptors.forEach(player::addDataInterceptor)
            // The block runs only when a player and the player's info are both available.
            onMediaInfo?.let { block -> player.playerInfo?.let { block(media, it) } }
            // All three flags are set together only by clearAll, so the info listener is cleared
            // only after clearAll was called.
            if (clearInfo && clearSession && clearTransition) {
                player.setPlayerInfoListener(null)
            }
            if (clearLoading) {
                player.setLoadingState(null)
            }
        }

        override fun onStop(player: PrismPlayer) {
            trace("onStop")
            session.onStop(player)
            onStopBlock?.invoke(player)
            // Same lists as in onStart, so exactly the instances added there are removed.
            eventListeners.forEach(player::removeEventListener)
            analyticsListeners.forEach(player::removeAnalyticsListener)
            playerInterceptors.forEach(player::removePlayerInterceptor)
            dataInterceptors.forEach(player::removeDataInterceptor)
        }
    }

    private var loader: MediaLoader? = null
    private var filter: ((Media) -> Media)? = null
    private var onMediaInfo: ((Media, PlayerInfo) -> Unit)? = null
    private var clearInfo = false
    private var clearSession = false
    private var clearTransition = false
    private var clearLoading = false
    private var onStartBlock: ((PrismPlayer, Media) -> Unit)? = null
    private var onLoadPlayerStateBlock: ((PrismPlayer, Media) -> Unit)? = null
    private var onSavePlayerStateBlock: ((PrismPlayer, Media) -> Unit)? = null
    private var onStopBlock: ((PrismPlayer) -> Unit)? = null
    private var onFocusChangedBlock: ((PrismPlayer, Int, Int) -> Unit)? = null
    private var onErrorBlock: ((PrismPlayer, PrismPlayerException) -> Unit)? = null
    private var transition: PlayerTransition? = null

    /**
     * Weak so the override does not keep the player alive; attachSession clears it after the first
     * use.
     */
    private val playerRef = WeakReference(player)
    /**
     * These set instances are passed directly into each FilterLoader rather than copied.
     */
    private val addedFeatures = mutableSetOf<Feature>()
    private val removedFeatures = mutableSetOf<Feature>()
    private val eventListeners = mutableListOf<EventListener>()
    private val analyticsListeners = mutableListOf<AnalyticsListener>()
    private val playerInterceptors = mutableListOf<PlayerInterceptor>()
    private val dataInterceptors = mutableListOf<DataInterceptor>()

    fun attach() {
        attachSession(false)
    }

    fun attachAndPlay() {
        attachSession(true)
    }

    /**
     * Returns null once attachSession has run with a live player, or once the player has been
     * collected.
     */
    fun currentPlayer(): PrismPlayer? = playerRef.get()

    /**
     * Only the three flags together have an effect in onStart; clearLoading is separate.
     */
    fun clearAll(): PlaybackSessionOverride = apply {
        clearInfo = true
        clearSession = true
        clearTransition = true
    }

    /**
     * Set semantics: adding the same feature twice has no further effect.
     */
    fun addFeature(feature: Feature): PlaybackSessionOverride = apply {
        addedFeatures += feature
    }

    fun removeFeature(feature: Feature): PlaybackSessionOverride = apply {
        removedFeatures += feature
    }

    fun addDataInterceptor(interceptor: DataInterceptor): PlaybackSessionOverride = apply {
        dataInterceptors += interceptor
    }

    /**
     * The lambda is converted to a DataInterceptor through wrap and stored like any other
     * interceptor.
     */
    fun addDataInterceptor(interceptorBlock: (DataInterceptor.Request, (DataInterceptor.Request) -> DataInterceptor.Response) -> DataInterceptor.Response): PlaybackSessionOverride = apply {
        dataInterceptors += interceptorBlock.wrap()
    }

    fun addPlayerInterceptor(interceptor: PlayerInterceptor): PlaybackSessionOverride = apply {
        playerInterceptors += interceptor
    }

    fun addAnalyticsListener(listener: AnalyticsListener): PlaybackSessionOverride = apply {
        analyticsListeners += listener
    }

    fun addEventListener(listener: EventListener): PlaybackSessionOverride = apply {
        eventListeners += listener
    }

    fun loader(loader: MediaLoader): PlaybackSessionOverride = apply {
        this.loader = loader
    }

    fun filter(filter: (Media) -> Media): PlaybackSessionOverride = apply {
        this.filter = filter
    }

    fun onMediaInfo(block: (Media, PlayerInfo) -> Unit): PlaybackSessionOverride = apply {
        this.onMediaInfo = block
    }

    fun transition(transition: PlayerTransition): PlaybackSessionOverride = apply {
        this.transition = transition
    }

    fun clearLoadingOnStart(): PlaybackSessionOverride = apply {
        clearLoading = true
    }

    fun onStart(block: (PrismPlayer, Media) -> Unit): PlaybackSessionOverride = apply {
        onStartBlock = block
    }

    fun onLoadPlayerState(block: (PrismPlayer, Media) -> Unit): PlaybackSessionOverride = apply {
        onLoadPlayerStateBlock = block
    }

    fun onSavePlayerState(block: (PrismPlayer, Media) -> Unit): PlaybackSessionOverride = apply {
        onSavePlayerStateBlock = block
    }

    fun onStop(block: (PrismPlayer) -> Unit): PlaybackSessionOverride = apply {
        onStopBlock = block
    }

    fun onError(block: (PrismPlayer, PrismPlayerException) -> Unit): PlaybackSessionOverride = apply {
        onErrorBlock = block
    }

    fun onFocusChanged(block: (PrismPlayer, Int, Int) -> Unit): PlaybackSessionOverride = apply {
        onFocusChangedBlock = block
    }

    private fun attachSession(playWhenReady: Boolean) {
        // Does nothing if the player was collected or this override was already attached once.
        val player = playerRef.get() ?: return

        // Kept so it can be set back after setSource, even when it is null.
        val currentSession = player.session
        val session = currentSession
                ?: PrismPlayer.requireConfig().playbackSessionFactory?.create(this.source)
                ?: DefaultPlaybackSession()

        // Local copy of the mutable field so it can be smart-cast to non-null.
        val transition = transition
        if (transition != null) {
            player.setTransition(transition)
        }
        // The transition is applied first; the wrapper is the player's session only while
        // setSource runs.
        player.setSession(wrapSession(session))
        player.setSource(source)

        // restore the session the player had before
        player.setSession(currentSession)
        // Playback starts only for attachAndPlay, after the prior session is back in place.
        if (playWhenReady) player.play()
        // Makes the override single use: later attach calls hit the early return above.
        playerRef.clear()
    }

    /**
     * Public, so any PlayerSession can be decorated with this override's settings without calling
     * attach.
     */
    fun wrapSession(session: PlayerSession): PlayerSession = OverrideSession(session)

    private fun trace(message: String) {}
}
