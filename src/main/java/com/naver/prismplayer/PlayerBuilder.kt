/*
 * Collects playback options on a builder, then loads a media source into a weakly held player
 * through a temporary listener wrapper. The with and on methods only record a value and return the
 * builder; nothing reaches the player until attach or attachAndPlay runs attachSession. That
 * method wraps a session in BuilderSession, loads the source, restores the previous session and
 * drops the player reference. BuilderSession calls the wrapped session before each builder
 * callback and moves collected listeners on start and stop; its onLoad returns a
 * FeatureMediaLoader that post-processes the loaded media.
 */
package com.naver.prismplayer

import io.reactivex.Single
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.player.DataInterceptor
import com.naver.prismplayer.player.createInterceptor
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PlayerStateListener
import com.naver.prismplayer.player.PlayerSwitcher
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.RecoveryPolicy
import java.lang.ref.WeakReference

/**
 * [PrismPlayer] Configuration Builder
 * 주어진 [source]를 설정된 속성들과 재생합니다.
 */
class PlayerBuilder(
    private val source: MediaSource2,
    player: PrismPlayer
) {
    /**
     * Tried before both the wrapped session's loader and the configured default loader in
     * BuilderSession.onLoad.
     */
    private var loader: MediaLoader? = null
    /**
     * Handed to FeatureMediaLoader, where a null result from the filter keeps the loaded media
     * unchanged.
     */
    private var mediaFilter: ((Media) -> Media?)? = null
    private var playbackReadyCallback: ((Media, PlaybackParams) -> Unit)? = null
    /**
     * The three flags are only set, all together, by enableSessionReset, so the check in onStart
     * is true exactly when that method was called.
     */
    private var sessionReset = false
    private var sessionCleared = false
    private var sessionDetached = false
    /**
     * Takes precedence over handler: once set, onStart clears the state listener even if
     * withHandler was also called.
     */
    private var handlerCleared = false
    private var handler: PlayerStateListener? = null
    private var onStartCallback: ((PrismPlayer, Media) -> Unit)? = null
    private var onLoadStateCallback: ((PrismPlayer, Media) -> Unit)? = null
    private var onSaveCallback: ((PrismPlayer, Media) -> Unit)? = null
    private var onStopCallback: ((PrismPlayer) -> Unit)? = null
    private var onFocusChangedCallback: ((PrismPlayer, Int, Int) -> Unit)? = null
    private var onErrorCallback: ((PrismPlayer, PrismPlayerException) -> Unit)? = null
    private var onLoadErrorCallback: ((PrismPlayer, PrismPlayerException) -> Unit)? = null
    private var transition: PlayerSwitcher? = null
    /**
     * Weak so the builder does not keep the player alive; attachSession clears it, after which a
     * further attach does nothing.
     */
    private val playerRef = WeakReference(player)
    /**
     * Sets, so adding the same feature twice has no extra effect; a feature in both sets ends up
     * present because removal runs before addition.
     */
    private val addedFeatures = mutableSetOf<Feature>()
    private val removedFeatures = mutableSetOf<Feature>()
    /**
     * Lists keep duplicates, so a listener registered twice is removed twice in onStart and added
     * twice in onStop.
     */
    private val eventListeners = mutableListOf<EventListener>()
    private val analyticsListeners = mutableListOf<PlayerEventListener>()
    private val playerInterceptors = mutableListOf<RecoveryPolicy>()
    private val dataInterceptors = mutableListOf<DataInterceptor>()

    /**
     * 대상 [PrismPlayer]를 반환합니다. attach 이후에는 null입니다.
     */
    val player: PrismPlayer?
        get() = playerRef.get()

    /**
     * Applied only in onStart, and only when clearHandler was not called.
     */
    fun withHandler(handler: PlayerStateListener): PlayerBuilder {
        this.handler = handler
        return this
    }

    /**
     * Data interceptors reach the player only through BuilderSession.onStop and leave it in
     * onStart, not at registration.
     */
    fun withDataInterceptor(interceptor: DataInterceptor): PlayerBuilder {
        dataInterceptors += interceptor
        return this
    }

    /**
     * Adapts a plain function into a DataInterceptor through createInterceptor and registers it
     * exactly as withDataInterceptor does.
     */
    fun withInterceptorFunction(
        interceptor: (DataInterceptor.Request, (DataInterceptor.Request) -> DataInterceptor.Response) -> DataInterceptor.Response
    ): PlayerBuilder = withDataInterceptor(createInterceptor(interceptor))

    fun withPlayerInterceptor(interceptor: RecoveryPolicy): PlayerBuilder {
        playerInterceptors += interceptor
        return this
    }

    fun withEventListener(listener: EventListener): PlayerBuilder {
        eventListeners += listener
        return this
    }

    /**
     * Sets a [MediaLoader] for this builder chain.
     * If not set, the [MediaLoader] supplied by [PlayerListener.onLoad] is used.
     */
    fun withLoader(loader: MediaLoader): PlayerBuilder {
        this.loader = loader
        return this
    }

    /**
     * [Media]의 후처리를 할 수 있는 filter를 등록합니다.
     *  - filter가 null을 반환할 경우 원래의 [Media]가 사용됩니다.
     */
    @Deprecated(message = "use instead of `source.overrideMedia`")
    fun withMediaFilter(filter: (Media) -> Media?): PlayerBuilder {
        mediaFilter = filter
        return this
    }

    /**
     * 현재 설정된 [PlayerStateListener]를 해제합니다.
     */
    fun clearHandler(): PlayerBuilder {
        // A later withHandler call does not undo this; onStart checks this flag before the
        // handler.
        handlerCleared = true
        return this
    }

    /**
     * 에러 발생 시 수신할 콜백을 등록합니다.
     */
    fun onError4(block: (player: PrismPlayer, error: PrismPlayerException) -> Unit): PlayerBuilder {
        // Replaces any earlier callback, and it runs after the wrapped session's onError; the
        // other on methods follow the same rule for their own events.
        onErrorCallback = block
        return this
    }

    /**
     * MediaSource 로딩 에러 발생 시 수신할 콜백을 등록합니다.
     */
    fun onLoadError4(block: (player: PrismPlayer, error: PrismPlayerException) -> Unit): PlayerBuilder {
        onLoadErrorCallback = block
        return this
    }

    /** [PlayerState]를 로드 후 수신할 콜백을 등록합니다. */
    fun onLoadState(block: (player: PrismPlayer, media: Media) -> Unit): PlayerBuilder {
        onLoadStateCallback = block
        return this
    }

    /**
     *  Player focus 상태 변화 시 호출됩니다.
     */
    fun onFocusChanged(block: (player: PrismPlayer, focusState: Int, focusSource: Int) -> Unit): PlayerBuilder {
        onFocusChangedCallback = block
        return this
    }

    /** [PlayerState]를 저장할 때 수신할 콜백을 등록합니다. */
    fun onSave(block: (player: PrismPlayer, media: Media) -> Unit): PlayerBuilder {
        onSaveCallback = block
        return this
    }

    /**
     * Player 재생 시작 시 호출됩니다.
     */
    fun onStart4(block: (player: PrismPlayer, media: Media) -> Unit): PlayerBuilder {
        onStartCallback = block
        return this
    }

    /**
     * Player 재생 중지 시 호출됩니다.
     */
    fun onStop4(block: (player: PrismPlayer) -> Unit): PlayerBuilder {
        onStopCallback = block
        return this
    }

    /**
     * 설정된 속성 및 동작을 적용한 후 [source]를 재생합니다.
     *  - 본 함수 호출 후 추가적으로 속성 및 동작변경은 반영되지 않습니다.
     */
    fun attachAndPlay() =
        attachSession(true)

    /**
     * 재생 준비 된 [Media]에 대한 콜백을 등록합니다.
     */
    fun onPlaybackReady(block: (media: Media, config: PlaybackParams) -> Unit): PlayerBuilder {
        playbackReadyCallback = block
        return this
    }

    /**
     * 재생 시작 시 player의 advertise events를 null로 설정하도록 합니다.
     */
    fun enableSessionReset(): PlayerBuilder {
        // All three flags must be true for onStart to set the advertise events to null; none of
        // them has a setter of its own.
        sessionReset = true
        sessionCleared = true
        sessionDetached = true
        return this
    }

    /**
     * [PlayerSwitcher]를 설정합니다.
     */
    fun withTransition(transition: PlayerSwitcher): PlayerBuilder {
        this.transition = transition
        return this
    }

    /**
     * [Feature]를 Video Media에 추가합니다.
     */
    fun withAddedFeature(feature: Feature): PlayerBuilder {
        addedFeatures += feature
        return this
    }

    fun withAnalyticsListener(listener: PlayerEventListener): PlayerBuilder {
        analyticsListeners += listener
        return this
    }

    /**
     * [Feature]를 Video Media에서 제거합니다.
     */
    fun withRemovedFeature(feature: Feature): PlayerBuilder {
        removedFeatures += feature
        return this
    }

    /**
     * 재생을 위해 사용 될 [MediaSource]를 attach합니다.
     */
    fun attach() = attachSession(false)

    /**
     * 주어진 session을 builder에 설정된 콜백 및 속성을 적용하는 [PlayerListener]로 감쌉니다.
     */
    fun wrapSession(session: PlayerListener): PlayerListener = BuilderSession(session)

    /**
     * 설정된 속성 및 동작을 적용한 후 [source]를 준비하고, [play]가 true이면 재생합니다.
     *  - 준비 후에는 player의 기존 session을 되돌립니다.
     */
    private fun attachSession(play: Boolean) {
        // Returns without effect if the player was already collected or this builder has already
        // attached.
        val player = playerRef.get() ?: return
        val currentSession = player.session
        // Fallback order: the player's current session, then a listener from the configured
        // factory, then a new DefaultPlaybackSession.
        val session = currentSession
            ?: PrismPlayer.requireConfig().playbackSessionFactory?.createListener(source)
            ?: DefaultPlaybackSession()
        // The renderer is changed only when a transition was set, and before the source is loaded.
        transition?.let { player.setRenderer(it) }
        // The wrapper is the player's session only for the duration of the load call; afterwards
        // the previous session, which may be null, is set back.
        player.setSession(wrapSession(session))
        player.load(source, null)
        player.setSession(currentSession)
        // Play is called after the previous session is restored, and only from attachAndPlay.
        if (play) player.play()
        // After this the player property returns null and later attach calls do nothing.
        playerRef.clear()
    }

    private fun trace(msg: String) {
    }

    /**
     * Each override calls the wrapped session first, then the builder's matching callback, and
     * reads the builder's fields when the call arrives rather than when attaching.
     */
    inner class BuilderSession(val session: PlayerListener) :
        PlayerListener {

        override fun onError(player: PrismPlayer, error: PrismPlayerException) {
            trace("onError")
            session.onError(player, error)
            onErrorCallback?.invoke(player, error)
        }

        /**
         * Loader priority is the builder's loader, then the wrapped session's onLoad result, then
         * the configured default; the chosen loader is wrapped in FeatureMediaLoader even when no
         * filter or feature is set.
         */
        override fun onLoad(player: PrismPlayer, source: MediaSource2): MediaLoader? {
            trace("onLoad")
            return FeatureMediaLoader(
                loader = loader ?: session.onLoad(player, source)
                ?: PrismPlayer.requireConfig().defaultMediaLoader,
                filter = mediaFilter,
                addedFeatures = addedFeatures,
                removedFeatures = removedFeatures
            )
        }

        override fun onLoadError(player: PrismPlayer, error: PrismPlayerException) {
            trace("onLoadError")
            session.onLoadError(player, error)
            onLoadErrorCallback?.invoke(player, error)
        }

        override fun onLoadPlayerState(player: PrismPlayer, media: Media) {
            trace("onLoadPlayerState")
            session.onLoadPlayerState(player, media)
            onLoadStateCallback?.invoke(player, media)
        }

        override fun onPlayerFocusChanged(player: PrismPlayer, focusState: Int, focusSource: Int) {
            trace("onPlayerFocusChanged")
            session.onPlayerFocusChanged(player, focusState, focusSource)
            onFocusChangedCallback?.invoke(player, focusState, focusSource)
        }

        override fun onSavePlayerState(player: PrismPlayer, media: Media) {
            trace("onSavePlayerState")
            session.onSavePlayerState(player, media)
            onSaveCallback?.invoke(player, media)
        }

        override fun onStart(player: PrismPlayer, media: Media) {
            trace("onStart")
            session.onStart(player, media)
            onStartCallback?.invoke(player, media)
            // On start the registered event, analytics, recovery and data listeners are removed
            // from the player; onStop adds them back.
            eventListeners.forEach { player.removeEventListener(it) }
            analyticsListeners.forEach { player.removeAnalyticsListener(it) }
            playerInterceptors.forEach { player.removeListener(it) }
            dataInterceptors.forEach { player.removeDataInterceptor(it) }
            // Runs only when the player has a playerConfig; with none, the ready callback is
            // skipped for this start.
            playbackReadyCallback?.let { callback ->
                player.playerConfig?.let { playbackParams ->
                    callback.invoke(media, playbackParams)
                }
            }
            // True only after enableSessionReset, which sets all three flags.
            if (sessionReset && sessionCleared && sessionDetached) {
                player.setAdvertiseEvents(null)
            }
            // Clearing wins: after clearHandler the listener is set to null and the next branch is
            // skipped, so withHandler(h).clearHandler() leaves no listener; with neither called
            // the player's listener is left alone.
            if (handlerCleared) {
                player.setStateListener(null)
            }
            if (handler != null && !handlerCleared) {
                player.setStateListener(handler)
            }
        }

        override fun onStop(player: PrismPlayer) {
            trace("onStop")
            session.onStop(player)
            onStopCallback?.invoke(player)
            // Adds back the listeners removed in onStart, each list in registration order.
            eventListeners.forEach { player.addEventListener(it) }
            analyticsListeners.forEach { player.addAnalyticsListener(it) }
            playerInterceptors.forEach { player.addListener(it) }
            dataInterceptors.forEach { player.addDataInterceptor(it) }
        }
    }

    /**
     * Wraps another loader and rewrites the media it emits: the filter runs first, then the
     * removed and added feature sets.
     */
    class FeatureMediaLoader(
        val loader: MediaLoader,
        val filter: ((Media) -> Media?)?,
        val addedFeatures: Set<Feature>,
        val removedFeatures: Set<Feature>
    ) : MediaLoader {

        override fun load(source: MediaSource2, param: MediaLoader.LoadParams): Single<Media> {
            // Media given as is (a MediaReference) skips the filter and the feature changes entirely.
            val isRawMedia = source is MediaReference

            // map runs only on a successful emission; an error from the inner loader passes
            // through unchanged.
            return loader.load(source, param)
                .let { if (!isRawMedia) it.map { media -> filterMedia(media) } else it }
        }

        private fun filterMedia(media: Media): Media {
            var result: Media = filter?.invoke(media) ?: media
            // With no feature changes the filtered media is returned as is, without rebuilding.
            if (addedFeatures.isEmpty() && removedFeatures.isEmpty()) {
                return result
            }
            val concatenatedMedia = result.concatenatedMedia
            // Each concatenated item gets the same feature changes, and the outer media is then
            // changed as well.
            if (!concatenatedMedia.isNullOrEmpty()) {
                result = result.toBuilder()
                    .setConcatenatedMedia(concatenatedMedia.map { applyFeatures(it) })
                    .build()
            }
            return applyFeatures(result)
        }

        /**
         * Removal happens before addition: features {A, B}, removed {B} and added {C} give {A, C},
         * and a feature named in both sets stays present.
         */
        private fun applyFeatures(media: Media): Media {
            // Works on a copy, so the media's own feature set is not changed; a new media is built
            // from the result.
            val features = media.features.toMutableSet()
            if (removedFeatures.isNotEmpty()) {
                features.removeAll(removedFeatures)
            }
            if (addedFeatures.isNotEmpty()) {
                features.addAll(addedFeatures)
            }
            return media.toBuilder()
                .setFeatures(features)
                .build()
        }
    }
}
