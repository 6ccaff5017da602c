/*
 * Holds shared UI state for one player as observable values and keeps it in step with the player's
 * state. Assigning player detaches the old one and attaches the new one. The event listener
 * mirrors state changes into playerState, and the subscription made in attachPlayer reacts to
 * them: LOADING resets per-media values, LOADED copies values from the media, and FINISHED picks
 * the end-of-video behaviour. Fields marked SharedProperty can be exported into the player's
 * extras map and imported by another context that shows the same player.
 */
package com.naver.prismplayer.ui

import android.net.Uri
import app.chapter.ChapterManager
import com.naver.prismplayer.LiveThumbnail
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.MediaStreamProtocol
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.ui.component.advertise.TextAdContext
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEventDispatcher
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.option.DetailTrackOption
import com.naver.prismplayer.utils.findStream
import java.lang.ref.WeakReference
import java.lang.reflect.Field

/**
 * Marks a [PrismUiContext] field whose value is handed on, through the player's extras, to the next
 * context that shows the same player (export/import).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class SharedProperty

/**
 * seekable 만 체크 시 DASH-LL 에서 중계소 실시간 뷰 구해지는
 * 경우가 있기 때문에 mediaStreamType 이 DASH-LL 인 경우에는 false 로 결과값이 나와야함.
 */
internal fun isLiveSeekable(player: PrismPlayer): Boolean {
    return computeLiveSeekable(player)
}

/**
 * Example: a seekable live media played in LOW_LATENCY mode whose low-latency stream uses DASH
 * gives false. In any other latency mode the stream is null, so the result is just
 * media.isSeekable, and a null media gives false.
 */
internal fun computeLiveSeekable(player: PrismPlayer): Boolean {
    val media = player.media
    val stream = if (player.liveLatencyMode == LiveLatencyMode.LOW_LATENCY) {
        player.media?.mediaStreamSets?.let { streamSets ->
            streamSets.findStream { it.isLowLatency }
        }
    } else {
        null
    }
    val isLLDash = stream?.protocol == MediaStreamProtocol.DASH && player.media?.isLive == true

    return media?.isSeekable == true && !isLLDash
}


/**
 * 모든 UI에서 공유 가능한 컨텍스트 정보
 *
 * 이 컨텍스트를 구성 하다보면, UI 컴포넌트가 중복 정보를 가질 필요 없이,
 * 서로 약하게 결합될 수 있게 됩니다.
 *
 * @see ListenableValue
 */
open class PrismUiContext {
    /**
     * Only fields marked with SharedProperty are copied, so unmarked state stays with this
     * context.
     */
    companion object {
        // 어노테이션이 붙은 필드 값을 map에 담는다. (ListenableValue는 값만 담는다)
        fun exportFields(context: PrismUiContext, clazz: Class<*>?, map: MutableMap<String, Any?>) {
            clazz ?: return
            // Only fields declared on clazz itself are visited; the recursion below reaches the
            // inherited ones.
            context.forEachAnnotatedField(clazz) {
                val value = it.get(context)
                // A ListenableValue is unwrapped, so the map holds plain values and not the holder
                // objects or their observers.
                map[it.name] = if (value is ListenableValue<*>) {
                    value.value
                } else {
                    value
                }
            }
            // Walks from the runtime subclass up to PrismUiContext and stops there, so fields of
            // PrismUiContext's own supertypes are never read.
            if (clazz != PrismUiContext::class.java && clazz.superclass != Any::class.java) {
                exportFields(context, clazz.superclass, map)
            }
        }

        // map에 담긴 값을 어노테이션이 붙은 필드에 되돌린다.
        fun importFields(context: PrismUiContext, clazz: Class<*>?, properties: Map<String, Any?>) {
            clazz ?: return
            context.forEachAnnotatedField(clazz) {
                // Names missing from the map leave the field untouched. This differs from a null
                // entry, which is still applied.
                if (properties.containsKey(it.name)) {
                    val value = properties[it.name]
                    // The check compares the declared field type with ListenableValue exactly. A
                    // match writes into the existing holder, so its observers stay attached and
                    // see the new value.
                    if (it.type == ListenableValue::class.java) {
                        @Suppress("UNCHECKED_CAST")
                        val listenable = it.get(context) as? ListenableValue<Any?>
                        if (value == null) {
                            // A null value does not replace the held value. It clears the holder's
                            // observers instead.
                            listenable?.clearObservers()
                        } else {
                            listenable?.value = value
                        }
                    } else {
                        it.set(context, value)
                    }
                }
            }
            if (clazz != PrismUiContext::class.java && clazz.superclass != Any::class.java) {
                importFields(context, clazz.superclass, properties)
            }
        }

        /**
         * Unlike the export and import paths, this collects every ListenableValue field, annotated
         * or not. Fields that cannot be read are skipped by runCatching.
         */
        private fun collectProperties(context: PrismUiContext, clazz: Class<*>?, list: MutableList<Pair<String, ListenableValue<*>>>): List<Pair<String, ListenableValue<*>>> {
            clazz ?: return list
            clazz.declaredFields
                .forEach {
                    runCatching {
                        it.isAccessible = true
                        val value = it.get(context)
                        if (value is ListenableValue<*>) {
                            list.add(it.name to value)
                        }
                    }
                }
            if (clazz != PrismUiContext::class.java && clazz.superclass != Any::class.java) {
                collectProperties(context, clazz.superclass, list)
            }
            return list
        }

        fun noOpPlayerHook(@Suppress("UNUSED_PARAMETER") player: PrismPlayer) {}
    }

    val playerState = ListenableValue<State>(State.IDLE)

    /**
     * 실제 Video가 그려져야 하는 곳의 사이즈
     **/
    val renderViewSize = ListenableValue(Pair<Int, Int>(0, 0), false)

    /**
     * Detaching runs before the new player is stored, so detachPlayer clears observers while the
     * old player is still known. The state sync at the end runs after attachPlayer has subscribed
     * to playerState, and it falls back to IDLE when the new player is null.
     */
    var player: PrismPlayer? = null
        set(value) {
            if (field == value) {
                return
            }

            val prev = field
            prev?.run {
                removeEventListener(playerEventListener)
                // This clears the observers of every ListenableValue field. That includes
                // subscriptions made by attachPlayer and by any UI component, so those must
                // subscribe again for the next player.
                detachPlayer()
            }

            field = value
            value?.let {
                it.addEventListener(playerEventListener)
                attachPlayer()
            }

            val playerState = value?.state ?: State.IDLE
            if (this.playerState.value != playerState) {
                this.playerState.value = playerState
            }
        }

    val videoFinishBehavior = ListenableValue(VideoFinishBehavior.REPLAY_VIEW, false)

    /**
     * 현재 컨트롤 바가 도달한 영역의 높이
     */
    val bottomOverlayHeight = ListenableValue(0, false)

    /**
     * 다음 재생 표시에 사용될 영상 정보
     */
    val nextVideoMeta = ListenableValue(CoverDrawables.defaultNextVideoMeta())

    /**
     * 컨텐츠 종료시 현재 재생 모드 정보
     */
    @SharedProperty
    var savedRepeatMode: RepeatMode? = null

    @SharedProperty
    var isPlayNextVideoCanceled = false

    open val repeatMode = ListenableValue(RepeatMode.ALL)

    val isVrRendering = ListenableValue(false)

    val isRenderTextureView = ListenableValue(true)

    open val scaleMode = ListenableValue(0)

    open val rotationMode = ListenableValue(0)

    open val rotationDegree = ListenableValue(0)

    @SharedProperty
    val isAdBreakNoticeVisible = ListenableValue(false)

    val isBufferingViewVisible = ListenableValue(false)

    val isOverlayVisible = ListenableValue(false)

    val isRelatedListVisible = ListenableValue(false)

    val isVideoRequested = ListenableValue(false)

    var overlayAnimateDurationMs: Long = 330

    /** normal video or fullscreen의 화면 크기에 맞추어지는 영상 오프셋 */
    val scaleBias = ListenableValue(0.5f)

    @SharedProperty
    var isSupportVideoSlide = false

    var isOverlayAnimate = false

    var isVrDescriptionVisible: ListenableValue<Boolean> = ListenableValue(false)

    var isPopupMode: ListenableValue<Boolean> = ListenableValue(false)

    // popup 모드에서 사용자가 drag 시 offset값
    var popupOffset: ListenableValue<Float> = ListenableValue(0f)

    // 사용자가 pinchZoom 제스처로 확대/축소 기능을 수행할 때 true가 된다.
    var isZooming: ListenableValue<Boolean> = ListenableValue(false)

    var isLoading: ListenableValue<Boolean> = ListenableValue(false)

    var isMultiViewListVisible: ListenableValue<Boolean> = ListenableValue(false)

    // Ad component들의 비활성화 여부
    val disableAdComponents = ListenableValue(false)

    // TextAd Meta
    @SharedProperty
    var textAdContext = TextAdContext()

    // Cast 정보
    val castEvent = ListenableValue<CastEvent>(CastEvent.Idle, false)

    // For event listener management
    val eventDispatcher = UiEventDispatcher()

    @SharedProperty
    val title = ListenableValue("")

    /** Cover Image를 사용하고자할 때 Uri값. Media로 부터 가져옴 */
    @SharedProperty
    val coverImageUri = ListenableValue(Uri.EMPTY)

    @SharedProperty
    val sprites = ListenableValue<List<MediaSprite>>(listOf(CoverDrawables.defaultSprite()))

    @SharedProperty
    val liveThumbnails = ListenableValue<List<LiveThumbnail>>(emptyList())

    @SharedProperty
    val liveThumbnailTrackId = ListenableValue("")

    @SharedProperty
    val isSeekable = ListenableValue(true)

    @SharedProperty
    val isTimeMachine = ListenableValue(false)

    @SharedProperty
    val isStereoMode = ListenableValue(false)

    @SharedProperty
    val liveStatusModel = ListenableValue(CoverDrawables.emptyLiveStatusModel(), false)

    @SharedProperty
    val liveUserCount = ListenableValue("")

    @SharedProperty
    val isLive = ListenableValue(false)

    @SharedProperty
    val isMultiTrack = ListenableValue(false)

    @SharedProperty
    val isVirtualReality = ListenableValue(false)

    @SharedProperty
    val isFakeOnAir = ListenableValue(false)

    @SharedProperty
    val streamType = ListenableValue(StreamType.CONTENT)

    /** 커버 이미지 (비디오 썸네일 역할) 미디어가 아직 참조할 수 없을 때 사용할 이미지 */
    @SharedProperty
    val initialCoverImageDrawable = ListenableValue(WeakReference(CoverDrawables.clearCoverDrawable))

    @SharedProperty
    val relatedList = ListenableValue(CoverDrawables.defaultRelatedList())

    @SharedProperty
    var isNextVideoEnabled = ListenableValue(true)

    @SharedProperty
    var isPrevVideoEnabled = ListenableValue(true)

    /**
     * next prev 버튼 사용 여부
     */
    @SharedProperty
    var useNextPrevButton = ListenableValue(true)

    /**
     * 오디오 모드 전환 기능 사용 설정
     */
    @SharedProperty
    var useAudioOnlyMode = ListenableValue(true)

    var isRichAnimationEnabled = true

    var isInPictureInPictureMode = ListenableValue(false)

    var currentChapter = ListenableValue(CoverDrawables.emptyChapter())

    var chapterProvider = ChapterManager()

    @Deprecated("Remove")
    var maxTimeMachineDuration: Long = Long.MAX_VALUE

    @SharedProperty
    var dimension: MediaDimension? = null

    /**
     * 현재 LowLatencyMode인지
     */
    var isLowLatency: Boolean = false

    /*
     * private area
     */
    private var lastMedia: Media? = null

    var detailTrackOption = DetailTrackOption.RECOMMEND

    open fun onAttached() {}
    open fun onDetached() {}

    /**
     * Counts as being at the live edge when time-machine playback is off, or when the player
     * reports that it is loading.
     */
    open fun isPlayingInLiveEdge() = !isTimeMachine.value || player?.isLoading == true

    // 이 클래스(및 하위 클래스)에 선언된 모든 ListenableValue 목록
    internal val uiProperties by lazy {
        // Collected by reflection once, on first use, from the runtime class and its superclasses
        // up to PrismUiContext.
        collectProperties(this, javaClass, ArrayList())
    }

    /**
     * Runs on every LOADING state. It clears per-media values but leaves repeatMode and the
     * visibility flags as they are.
     */
    fun reset() {
        // Clearing isVideoRequested lets onVideoFinished request a RepeatMode.ONE replay again for
        // the next media.
        isVideoRequested.value = false
        isPlayNextVideoCanceled = false
        savedRepeatMode = null
        textAdContext.reset()

        isLive.value = false
        isMultiTrack.value = false
        isFakeOnAir.value = false

        title.value = ""
        coverImageUri.value = Uri.EMPTY
        // Restores the single placeholder, so sprites is never empty, as updateFromMedia also
        // ensures.
        sprites.value = listOf(CoverDrawables.defaultSprite())
        isTimeMachine.value = false
        isSeekable.value = true
        isSupportVideoSlide = false
        detailTrackOption = DetailTrackOption.RECOMMEND
        // Clearing lastMedia makes the next LOADED run updateFromMedia fully, even for the same
        // Media object.
        lastMedia = null
    }

    fun addEventListener(listener: UiEventListener) {
        // Checking first keeps a listener from being added twice, so it is dispatched to only once
        // per event.
        if (!eventDispatcher.contains(listener)) {
            eventDispatcher.add(listener)
        }
    }

    internal fun forEachAnnotatedField(clazz: Class<*>?, fn: (Field) -> Unit) {
        clazz?.declaredFields?.forEach {
            if (it.getAnnotation(SharedProperty::class.java) != null) {
                // Access failures and exceptions thrown by fn are swallowed for each field, so one
                // failing field does not stop the rest.
                runCatching {
                    it.isAccessible = true
                    fn(it)
                }
            }
        }
    }

    fun getSharedProperties(player: PrismPlayer): Map<String, Any?>? {
        // Returns null when the extras hold no entry under the key, or when the entry is not a
        // Map.
        @Suppress("UNCHECKED_CAST")
        return player.getExtras()["PrismUiContext.SharedProperties"] as? Map<String, Any?>
    }

    fun dispatch(block: UiEventListener.() -> Unit) {
        eventDispatcher.dispatch(block)
    }

    /**
     * Pairs with import, which reads the same extras key. A context for the same player can then
     * pick up these values.
     */
    internal fun export(player: PrismPlayer) {
        val properties = mutableMapOf<String, Any?>()
        exportFields(this, javaClass, properties)
        setSharedProperties(player, properties)
    }

    fun attachPlayer() {
        isVideoRequested.value = false

        // Media values are read at once only when the player is past IDLE and LOADING. Otherwise
        // the LOADED branch below fills them in later. If player is null, null is not in the
        // array, so updateFromMedia is called and returns at once.
        if (player?.state !in arrayOf(State.IDLE, State.LOADING)) {
            updateFromMedia()
        }

        playerState.subscribe { state ->
            when (state) {
                State.LOADING -> {
                    reset()
                }
                State.LOADED -> {
                    updateFromMedia()
                }
                // The current repeat mode is saved before onVideoFinished, because that method
                // decides from savedRepeatMode and not from repeatMode.
                State.FINISHED -> {
                    textAdContext.reset()
                    if (savedRepeatMode != repeatMode.value) {
                        savedRepeatMode = repeatMode.value
                    }
                    onVideoFinished()
                }
                else -> {
                }
            }
        }
        disableAdComponents.value = player?.getAdvertiseInfo()?.disableAdComponents == true
        updateTextAd()
        onAttached()
    }

    val attached get() = player != null

    fun detachPlayer() {
        uiProperties.forEach { (_, prop) -> prop.clearObservers() }
        // Pausing the text ad context here stops ad work tied to the player that is leaving.
        clearTextAdContext()
        onDetached()
    }

    fun updateTextAd() {
        // A text ad is started only when one is set and not yet loaded, and it is given a copy of
        // the ad.
        if (player == null) return

        if (textAdContext.ad != null && !textAdContext.loaded.value) {
            textAdContext.start(player!!, textAdContext.ad!!.copy())
        }
    }

    internal fun import(player: PrismPlayer) {
        getSharedProperties(player)?.also {
            importFields(this, javaClass, it)
        }
    }

    fun clearTextAdContext() {
        textAdContext.pause()
    }

    fun setSharedProperties(player: PrismPlayer, properties: Map<String, Any?>?) {
        if (properties == null) {
            player.getExtras().remove("PrismUiContext.SharedProperties")
        } else {
            player.getExtras()["PrismUiContext.SharedProperties"] = properties
        }
    }

    fun updateFromMedia() {
        // Returns early without a player or media, leaving all values as they are.
        val media = player?.media ?: return
        // The same media reported as LOADED again does not rewrite the values. lastMedia is
        // cleared by reset(), so a reload fills them in again.
        if (lastMedia == media) {
            return
        }
        lastMedia = media
        isLive.value = media.isLive
        isMultiTrack.value = media.hasMultiTrackSet
        isFakeOnAir.value = media.isVingo

        title.value = media.mediaMeta.title ?: ""
        coverImageUri.value = media.mediaResource.coverImage ?: Uri.EMPTY

        // sprites is never empty and has one entry per concatenated part; a part without a sprite
        // gets the placeholder.
        val concatenatedMedia = media.concatenatedMedia
        // Example: three concatenated parts where the second has no sprite give [sprite1,
        // placeholder, sprite3]. A single media without a sprite gives [placeholder].
        if (concatenatedMedia.isNullOrEmpty()) {
            media.mediaResource.sprite?.let {
                sprites.value = listOf(it)
            } ?: run {
                sprites.value = listOf(CoverDrawables.defaultSprite())
            }
        } else {
            sprites.value = concatenatedMedia.map { it.mediaResource.sprite ?: CoverDrawables.defaultSprite() }
        }
        liveThumbnails.value = media.mediaResource.liveThumbnails
        // Uses the current text track id, or an empty value when no text track is selected.
        liveThumbnailTrackId.value = player?.textTrack?.id ?: ""

        isLowLatency = player?.liveLatencyMode == LiveLatencyMode.LOW_LATENCY
        isTimeMachine.value = media.mediaMeta.isTimeMachine
        // Runs after isLowLatency is set, and reads the player's liveLatencyMode itself through
        // isLiveSeekable.
        updateSeekable()
        isSupportVideoSlide = media.mediaMeta.isSupportVideoSlide
    }

    open fun onVideoFinished() {
        // Live and fake on-air content never change the finish behaviour here. For a finished VOD:
        // ALL, not cancelled and a next video with content gives NEXT_VIDEO. ONE asks for a replay
        // once until isVideoRequested is cleared. Any other case, including ALL after a cancel,
        // gives REPLAY_VIEW.
        if (!isFakeOnAir.value && !isLive.value) {
            if (savedRepeatMode == RepeatMode.ALL && !isPlayNextVideoCanceled && nextVideoMeta.value.hasContent()) {
                videoFinishBehavior.value = VideoFinishBehavior.NEXT_VIDEO
                dispatch { onFinishBehaviorChanged(VideoFinishBehavior.NEXT_VIDEO) }
            } else if (savedRepeatMode == RepeatMode.ONE) {
                if (!isVideoRequested.value) {
                    isVideoRequested.value = true
                    dispatch { onRequestReplay(false, ReplayButtonType.NONE) }
                }
            } else {
                videoFinishBehavior.value = VideoFinishBehavior.REPLAY_VIEW
                dispatch { onFinishBehaviorChanged(VideoFinishBehavior.REPLAY_VIEW) }
            }
        }
    }

    fun removeEventListener(listener: UiEventListener) {
        eventDispatcher.remove(listener)
    }

    internal fun updateSeekable() {
        // The elvis return leaves isSeekable unchanged when there is no player, so the last value
        // stays in place.
        isSeekable.value = player?.run { isLiveSeekable(this) } ?: return
    }

    private val playerEventListener = object : EventListener {
        override fun onStateChanged(current: State) {
            // Only real changes are written, so playerState subscribers do not see the same state
            // repeated by the player.
            if (playerState.value != current) {
                playerState.value = current
            }
        }
    }
}
