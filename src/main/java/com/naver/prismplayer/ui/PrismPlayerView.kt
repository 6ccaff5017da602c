/*
 * Connects a PrismPlayer to a tree of UI views through one shared PrismUiContext. attachPlayer
 * picks a root view (the nearest PlayerContainer ancestor, else this view) and imports the
 * player's state into the context. It then walks every view under that root and registers each one
 * according to the interfaces it implements; detachPlayer undoes those registrations and exports
 * the state back to the player. The view is also a player EventListener and turns some player, ad
 * and cast events into context values. bindMap records which views are bound, and when auto-bind
 * is on, a layout listener on the root binds views added later and unbinds views that left.
 */
package com.naver.prismplayer.ui

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.FloatRange
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.LiveStatusModel
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayer.State
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.cast.CastManager
import com.naver.prismplayer.player.cast.CastProvider
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.LegacyVideoTrack
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.ui.component.viewgroup.OverlayLayout
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.render.VideoViewBinder
import com.naver.prismplayer.ui.utils.DurationFormatter
import com.naver.prismplayer.utils.Cancellable
import com.naver.prismplayer.utils.CompositeCancelable
import com.naver.prismplayer.utils.MeasureSpecUtils
import com.naver.prismplayer.utils.isStereo
import com.naver.prismplayer.utils.findAncestor
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.utils.forEachView
import com.naver.prismplayer.video.VideoView
import com.naver.prismplayer.videoadvertise.AdEvent
import com.naver.prismplayer.videoadvertise.NonLinearAdMeta
import player.events.PlayerEventReporter
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * A view for [PrismPlayer] media playback.
 */
class PrismPlayerView @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attributes, defStyleAttr),
    EventListener {
    /**
     * Collects the cancelables created while its view was being bound, so unbindView can cancel
     * them all in one call.
     */
    class CancelableHolder(val cancelables: CompositeCancelable = CompositeCancelable())
    companion object {
        const val TAG = "PrismPlayerView"

        /**
         * Any state not in this list turns keepScreenOn off, both in onStateChanged and when a
         * player is attached.
         */
        val keepScreenOnStates = listOf(
            State.LOADING,
            State.INITIAL_BUFFERING,
            State.LOADED,
            State.BUFFERING,
            State.PLAYING
        )

    }

    /**
     * Runs after the video view and gesture detector have seen a touch, and its return value
     * becomes the touch result; when it is null, touches are reported as consumed.
     */
    var onPostTouchListener: OnTouchListener? = null

    /**
     * Replaced whenever a VideoView is bound; the videoView getter prefers it over searching the
     * hierarchy.
     */
    private var videoViewBinder: VideoViewBinder? = null


    /**
     * Created per attachPlayer and registered on uiContext; detachPlayer removes it and sets it
     * back to null.
     */
    private var playerEventListener: PlayerEventReporter? = null
    /**
     * Cancelled before each new subscription in attachPlayer, so repeated attaches keep only one
     * scale-bias subscription.
     */
    private var scaleBiasSubscription: Cancellable? = null
    /**
     * Non-null only while bindView runs, which lets bindUiProperty attach cancelables to the view
     * being bound; cancelables arriving at other times are not tracked.
     */
    private var currentView: View? = null

    /**
     * Starting point of every view walk; it is replaced in attachPlayer, so walks made before that
     * cover only this view's own subtree.
     */
    private var rootView: View = this
    /**
     * A key here means the view is bound, and bindView and unbindView both check it first. Weak
     * keys let views that are no longer referenced drop out without an unbind.
     */
    private val bindMap = WeakHashMap<View, CancelableHolder>()

    /**
     * These three sets are scratch space for onRootLayoutChange; detachPlayer also uses
     * pendingUnbindViews. All three are cleared after each use.
     */
    private val boundViews = LinkedHashSet<View>()
    private val unboundViews = LinkedHashSet<View>()
    private val pendingUnbindViews = LinkedHashSet<View>()
    /**
     * Kept as one instance so detachPlayer can remove exactly the listener that attachPlayer
     * added.
     */
    private val layoutChangeListener = OnLayoutChangeListener { v, left, top, right, bottom,
                                                                oldLeft, oldTop, oldRight, oldBottom ->
        onRootLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
    }

    /**
     * With no bound binder, this searches the descendants for the first VideoView, so it also
     * works before a player is attached.
     */
    val videoView: VideoView?
        get() = videoViewBinder?.videoView ?: findDescendant {
            it is VideoView
        } as? VideoView

    /**
     * Each read calls captureFrame with zero width and height.
     */
    val currentFrame: Bitmap?
        get() = captureFrame()

    /**
     * Lazy, so it uses the context of whatever rootView is current at first use rather than at
     * construction.
     */
    private val videoGestureDetector by lazy { VideoGestureDetector(rootView.context) }

    /**
     * Views are unbound before field is replaced, because unbindView calls unbind with the old
     * uiContext; they are rebound only when the new context reports attached.
     */
    var uiContext: PrismUiContext = PrismUiContext()
        set(value) {
            rootView.forEachView { view ->
               unbindView(view)
            }
            field = value
            if(value.attached) {
                rootView.forEachView { view ->
                    bindView(view)
                }
            }
        }

    /**
     * Reads and writes go through uiContext.scaleMode, so components bound to the context see the
     * change.
     */
    var scaleMode: Int = 0
        get() =  uiContext.scaleMode.value
        set(value) {
            field = value
            uiContext.scaleMode.value = value
        }

    /**
     * The context holds only a WeakReference, so the getter returns null once the drawable is
     * collected; setting null installs the default cover image instead.
     */
    var initialCoverImage: Drawable? = null
        get() =  uiContext.initialCoverImageDrawable.value.get()
        set(value) {
            field = value
            if (value != null) {
                uiContext.initialCoverImageDrawable.value = WeakReference(value)
            } else {
                uiContext.initialCoverImageDrawable.value = WeakReference(CoverDrawables.defaultCoverImage())
            }
        }

    /**
     * Forwards to the video view; with no video view, reads give false and writes are dropped.
     */
    var surfaceViewEnabled: Boolean
        get() = videoView?.surfaceViewEnabled ?: false
        set(value) {
            videoView?.surfaceViewEnabled = value
        }

    /**
     * @property autoBindEnabled
     * 해당 기능이 활성화되면 PrismPlayerView는 포함하는 하는 view 의 계층구조를 탐색하여 UiComponent와 EventListener를 찾아 이벤트를 바인딩합니다.
     */
    private var autoBindEnabled: Boolean = false

    /**
     * Reads the auto-bind attribute, defaulting to false; recycle releases the TypedArray and must
     * come after the last read.
     */
    init {
        context.obtainStyledAttributes(attributes, R.styleable.PrismPlayerView).run {
            autoBindEnabled = getBoolean(
                R.styleable.PrismPlayerView_prismplayer_auto_bind_enabled,
                autoBindEnabled
            )
            recycle()
        }
        // Every touch on this view takes the same path as touches forwarded from ad events in
        // onAdEvent.
        setOnTouchListener { _, event ->
            handleTouchEvent(event)
        }
        val uiMode= resources.configuration.uiMode
    }

    /**
     *  PlayerEventListener 구현부 시작
     */
    override fun onMediaTextChanged(mediaText: MediaText?) {
        super.onMediaTextChanged(mediaText)
    }

    /**
     * Does nothing unless a player with media is attached. A missing contentId becomes an empty
     * liveId, and seeking is switched off only when an ENDED status is pending and seeking is
     * currently allowed.
     */
    override fun onLiveStatusChanged(liveStatus: LiveStatus, pendingLiveStatus: LiveStatus?) {
        uiContext.player?.let { player ->
            player.media?.let { media ->
                uiContext.liveStatusModel.value = LiveStatusModel(
                    liveId = media.mediaMeta.contentId ?: "",
                    liveStatus = liveStatus,
                    coverImageUrl = media.mediaResource.coverImage,
                    startTimeMs = media.mediaMeta.startTime,
                    startTime = DurationFormatter().formatDuration(media.mediaMeta.startTime)
                )

                if (pendingLiveStatus == LiveStatus.ENDED && uiContext.isSeekable.readValue()) {
                    uiContext.isSeekable.writeValue(false)
                }
            }
        }
    }

    override fun onAudioFocusChange(focusChange: Int) {
        super.onAudioFocusChange(focusChange)
    }

    override fun onAudioSessionId(sessionId: Int) {
        super.onAudioSessionId(sessionId)
    }

    override fun onAudioTrackChanged(audioTrack: AudioTrack2) {
        super.onAudioTrackChanged(audioTrack)
    }

    override fun onCueText(cueText: String) {
        super.onCueText(cueText)
    }

    /**
     * Stored for onRenderedFirstFrame, which uses it to decide stereo mode.
     */
    override fun onDimensionChanged(dimension: MediaDimension) {
        uiContext.dimension = dimension
    }

    override fun onError(cause: PrismPlayerException) {
        super.onError(cause)
    }

    @Deprecated("use [onVideoTrackChanged]")
    override fun onVideoQualityChanged(videoQuality: LegacyVideoTrack) {
        super.onVideoQualityChanged(videoQuality)
    }

    override fun onVideoSizeChanged(width: Int, height: Int, degree: Int, pixelWidthHeightRatio: Float) {
        super.onVideoSizeChanged(width, height, degree, pixelWidthHeightRatio)
    }

    override fun onVideoTrackChanged(videoTrack: VideoQuality) {
        super.onVideoTrackChanged(videoTrack)
    }

    /**
     * The low-latency flag is set before updateSeekable, so the seekability check sees the new
     * mode.
     */
    override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) {
        Logger.error(TAG, "onLiveLatencyChanged liveLatencyMode=$liveLatencyMode, hint=$hint")
        uiContext.isLowLatency = liveLatencyMode == LiveLatencyMode.LOW_LATENCY
        uiContext.updateSeekable()
    }

    override fun onLiveMetadataChanged(metadata: Any) {
        super.onLiveMetadataChanged(metadata)
    }

    override fun onLoaded() {
        super.onLoaded()
    }

    override fun onMetadataChanged(metadataList: List<MetadataEntry>) {
        super.onMetadataChanged(metadataList)
    }

    override fun onMultiTrackChanged(multiTrack: MultiTrack) {
        super.onMultiTrackChanged(multiTrack)
    }

    override fun onPlayStarted() {
        super.onPlayStarted()
    }

    override fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) {
        super.onPlaybackParamsChanged(params, previousParams)
    }

    override fun onPlaybackSpeedChanged(speed: Int) {
        super.onPlaybackSpeedChanged(speed)
    }

    override fun onPrivateEvent(eventId: String, data: Any?) {
        super.onPrivateEvent(eventId, data)
    }

    override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) {
        super.onProgress(position, duration, remainingPlayingTime)
    }

    /**
     * VR follows isVrRendering. Stereo also needs a known dimension that isStereo accepts, and
     * with no dimension stereo stays false.
     */
    override fun onRenderedFirstFrame() {
        uiContext.isVirtualReality.value = uiContext.isVrRendering.value
        uiContext.isStereoMode.value = uiContext.isVrRendering.value && uiContext.dimension?.let {
            isStereo(it)
        } ?: false

    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        super.onSeekFinished(position, isSeekByUser)
    }

    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
        super.onSeekStarted(targetPosition, currentPosition, isSeekByUser)
    }

    /**
     * Recomputes the stream type whatever the value of isPlayingAd.
     */
    override fun onTimelineChanged(isPlayingAd: Boolean) {
        updateStreamType()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val uiMode = newConfig.uiMode
    }

    // Measures this view according to the size of the video being shown.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Without a video view, zero width and height are passed in, and the resulting pair
        // replaces both specs handed to FrameLayout.
        val (width, height) = MeasureSpecUtils.makeVideoMeasureSpec(
            videoView?.videoWidth ?: 0,
            videoView?.videoHeight ?: 0,
            widthMeasureSpec,
            heightMeasureSpec
        )
        super.onMeasure(width, height)
    }

    override fun onStateChanged(state: State) {
        Logger.error(TAG, "onStateChanged : state = $state")
        // Example: BUFFERING keeps the screen on, while any state not in keepScreenOnStates lets
        // it turn off.
        keepScreenOn = keepScreenOnStates.contains(state)
    }



    /**
     * LOADED without adInfo enables ad components. AD_META_LOADED starts the text ad only when the
     * data is a NonLinearAdMeta and a player is attached. Click types forward adClickUrl only when
     * it is a String. Touch events go through handleTouchEvent like direct touches.
     */
    override fun onAdEvent(event: AdEvent) {
        when (event.type) {
            AdEvent.AdEventType.LOADED -> {
                uiContext.disableAdComponents.value = event.adInfo?.disableAdComponents ?: false
            }
            AdEvent.AdEventType.AD_META_LOADED -> {
                val adMeta = event.data as? NonLinearAdMeta
                adMeta?.let { uiContext.player?.run { uiContext.textAdContext.start(this, it) } }
            }
            AdEvent.AdEventType.CLICKED, AdEvent.AdEventType.ICON_CLICKED, AdEvent.AdEventType.STREAM_AD_CLICKED -> {
                val adLinkUrl = event.parameters["adClickUrl"] as? String

                adLinkUrl?.let { uiContext.eventDispatcher.onClick(this, -9, it) }
            }
            AdEvent.AdEventType.TOUCH_EVENT -> {
                val motionEvent = event.data as? MotionEvent
                motionEvent?.let { handleTouchEvent(it) }
            }
            else -> Unit
        }
    }

    /**
     *  PlayerEventListener 구현부 끝
     */

    val overlayLayout: OverlayLayout?
        get() = findDescendant { it is OverlayLayout } as? OverlayLayout

    /**
     * The order matters. The player is stored before updateStreamType reads it, and property
     * listeners are installed before views are bound so that cancelables created during binding
     * reach each view's holder. Views already in bindMap are skipped, so a second call binds only
     * new views.
     */
    fun attachPlayer(player: PrismPlayer) {
        Logger.error(TAG, "attach player:")

        rootView = findAncestor { it is PlayerContainer }
            ?: this
        keepScreenOn = keepScreenOnStates.contains(player.state)

        uiContext.import(player)
        uiContext.player=player
        updateStreamType()

        uiContext.uiProperties.forEach { (name, property) ->
            property.onChangeListener = { cancelable ->
                bindUiProperty(name, property, cancelable)
            }
        }
        rootView.forEachView { view ->
            bindView(view)
        }

        CastManager.addEventListener(remoteEventListener)
        playerEventListener= PlayerEventReporter(player)
        playerEventListener?.also {
            uiContext.addEventListener(it)
        }
        // Drops any earlier subscription first. Each new scale bias is then copied into the
        // attached player's properties.
        scaleBiasSubscription?.cancel()
        scaleBiasSubscription = uiContext.scaleBias.subscribe {
            PlayerProperties.getPropertiesOfPlayer(uiContext.player).scaleBias = it
        }

        // The layout listener is added only when auto-bind was enabled by the XML attribute.
        if (autoBindEnabled) {
            rootView.addOnLayoutChangeListener(layoutChangeListener)
        }
    }

    /**
     * The cancelable is kept only when a bind is in progress and that view already has a holder;
     * bindView creates the holder before binding, so the lookup succeeds during a bind.
     */
    fun bindUiProperty(
        propertyName: String,
        property: ListenableValue<*>,
        cancelable: Cancellable
    ) {
        val view = this.currentView ?: return
        val holder = bindMap[view]?:return
        holder.cancelables.add(cancelable)
    }


    /**
     * Already-bound views return at once, which makes repeated walks harmless. Each interface is
     * checked on its own, so a view implementing several gets every matching registration. Binding
     * a VideoView replaces videoViewBinder.
     */
    fun bindView(view: View?) {
        view ?: return
        if (bindMap.containsKey(view)) {
            return
        }
        val holder = CancelableHolder()
        bindMap[view] = holder
        // The holder is stored and currentView set before any bind call, because component binds
        // may trigger bindUiProperty.
        currentView = view

        if (view is UiComponent) {
            view.bind(uiContext)
        }
        if (view is UiEventListener) {
            uiContext.addEventListener(view)
        }
        if (view is EventListener) {
            uiContext.player?.addEventListener(view)
        }
        if (view is VideoGestureDetector.GestureListener) {
            videoGestureDetector.addListener(view)
        }
        if (view is VideoView) {
            videoViewBinder = VideoViewBinder(view).apply {
                bind(uiContext)
            }
        }

        // Cleared so later property listeners are not credited to this view.
        currentView = null

    }

    /**
     * Views that are not in bindMap are ignored. The remaining steps mirror bindView; the binder
     * is unbound only when the view is the binder's current VideoView, so unbinding an older
     * VideoView leaves the current one bound. Tracked cancelables are cancelled last.
     */
    fun unbindView(view: View?) {
        view ?: return

        val holder = bindMap.remove(view) ?: return

        if (view is UiComponent) {
            view.unbind(uiContext)
        }
        if (view is UiEventListener) {
            uiContext.removeEventListener(view)
        }
        if (view is EventListener) {
            uiContext.player?.removeEventListener(view)
        }
        if (view is VideoGestureDetector.GestureListener) {
            videoGestureDetector.removeListener(view)
        }
        if (view is VideoView) {
            if (videoViewBinder?.videoView == view) {
                videoViewBinder?.unbind()
            }
        }
        holder.cancelables.cancelAll()
    }

    fun addUiEventListener(eventListener: UiEventListener) {
        uiContext.addEventListener(eventListener)
    }

    fun removeUiEventListener(eventListener: UiEventListener) {
        uiContext.removeEventListener(eventListener)
    }


    /**
     * First unbinds every view under the root, then any views still in bindMap, which are views no
     * longer in that tree. They are copied into pendingUnbindViews first because unbindView
     * removes entries from bindMap, and iterating its key set directly while it changes would
     * fail.
     */
    fun detachPlayer() {
        Logger.error(TAG, "detach player:")
        rootView.removeOnLayoutChangeListener(layoutChangeListener)
        rootView.forEachView { view ->
            unbindView(view)
        }
        if (pendingUnbindViews.addAll(bindMap.keys)) {
            for (view in pendingUnbindViews) {
                unbindView(view)
            }
            pendingUnbindViews.clear()
        }
        // Property listeners are cleared after all views are unbound, so no late cancelable can
        // reach a holder.
        uiContext.uiProperties.forEach { (_, property) ->
            property.onChangeListener = null
        }
        playerEventListener?.also {
            playerEventListener=null
            uiContext.removeEventListener(it)
        }
        scaleBiasSubscription?.cancel()
        scaleBiasSubscription = null

        // The repeat mode is saved and state exported before the player reference is cleared
        // below.
        uiContext.player?.let {
            uiContext.savedRepeatMode = uiContext.repeatMode.value
            uiContext.export(it)
        }
        CastManager.removeEventListener(remoteEventListener)
        uiContext.player = null
        keepScreenOn = false
    }

    /**
     * The video view sees the event first and the gesture detector second. The return value comes
     * from onPostTouchListener when one is set, otherwise true.
     */
    private fun handleTouchEvent(event: MotionEvent): Boolean {
        videoView?.handleTouchEvent(event)
        videoGestureDetector.onTouchEvent2(event)
        return onPostTouchListener?.onTouch(rootView, event) ?: true
    }

    /**
     * Splits the views under the root into bound and unbound. Example: bindMap holds A, B and C
     * and the tree now holds A, B and D. boundViews is {A, B}, whose size of 2 differs from 3, so
     * C is queued; D is bound and C is unbound. Equal sizes mean every bound view is still
     * present, since boundViews only holds keys of bindMap.
     */
    private fun onRootLayoutChange(
        view: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        rootView.forEachView { view ->
            if (bindMap.containsKey(view)) {
                boundViews.add(view)
            } else {
                unboundViews.add(view)
            }
        }
        // This size comparison skips the scan of bindMap when nothing was removed from the tree.
        if (bindMap.size != boundViews.size) {
            for (view in bindMap.keys) {
                if (!boundViews.contains(view)) {
                    pendingUnbindViews.add(view)
                }
            }
        }
        for (view in unboundViews) {
            bindView(view)
        }
        for (view in pendingUnbindViews) {
            unbindView(view)
        }
        boundViews.clear()
        unboundViews.clear()
        pendingUnbindViews.clear()
    }


    /**
     * Initialized at construction, before attachPlayer can register it. It publishes each cast
     * event to the context and to UI listeners, and recomputes seekability only for scan,
     * connection and error events.
     */
    private val remoteEventListener = object : CastProvider.CastEventListener {
        override fun onCastEvent(castEvent: CastEvent) {
            uiContext.castEvent.value = castEvent
            uiContext.dispatch { onCastEvent(castEvent) }

            if (castEvent is CastEvent.ScanStarted
                || castEvent is CastEvent.ScanStopped
                || castEvent is CastEvent.DeviceConnected
                || castEvent is CastEvent.DeviceDisconnected
                || castEvent is CastEvent.Error) {
                uiContext.updateSeekable()
            }
        }
    }

    /**
     * VideoView 로부터 현재 frame 을 추출한다.
     * VideoView 가 없는 경우 null 을 리턴한다.
     *
     * @param width
     * @param height
     * @return Bitmap or null
     */
    @JvmOverloads
    fun captureFrame(width: Int = 0, height: Int = 0): Bitmap? {
        // Zero width and height are passed to VideoView unchanged.
        return videoView?.captureFrame(width, height)
    }

    /**
     * Transforms [inputFrame] through the video view.
     *
     * @param inputFrame
     * @return transformed bitmap, or null when there is no video view.
     */
    fun captureFromBitmap(inputFrame: Bitmap): Bitmap? {
        return videoView?.transformFrame(inputFrame)
    }

    /**
     * PiP takes precedence over out-stream ads. With no player or media, both checks are false and
     * the type is CONTENT.
     */
    fun updateStreamType() {
        val streamType = if (uiContext.player?.isPipEnabled ?: false) {
            StreamType.AD
        } else if (uiContext.player?.media?.mediaMeta?.isOutStreamAd ?: false) {
            StreamType.OUT_STREAM_AD
        } else {
            StreamType.CONTENT
        }
        Logger.error(TAG, "invokeStreamType : streamType = $streamType")
        uiContext.streamType.value = streamType
    }

    fun releaseVideo() {
        Logger.error(TAG, "onDestroy:")
        // releaseVideo, pauseVideo and resumeVideo do nothing when there is no video view.
        videoView?.onDestroy()
    }

    fun pauseVideo() {
        Logger.error(TAG, "onPause:")
        videoView?.onPause()

    }

    fun setFullScreenMode(fullScreenMode: Boolean) {
        // Full screen maps to 1 and anything else to 0.5; once a player is attached, the scaleBias
        // subscription copies the value into its properties.
        setScaleBias(if (fullScreenMode) 1F else 0.5F)
    }

    /**
     * The range annotation is only a lint hint; the value is stored without clamping.
     */
    fun setScaleBias(@FloatRange(from = 0.0, to = 1.0) scaleBias: Float) {
        uiContext.scaleBias.value = scaleBias
    }

    fun resumeVideo() {
        Logger.error(TAG, "onResume:")
        videoView?.onResume()
    }
    /**
     * The getter reads the context, and a null assignment installs the default related list.
     */
    var relatedList: RelatedSection? = CoverDrawables.defaultRelatedList()
        get() = uiContext.relatedList.value
        set(value) {
            field=value
            if(value!=null){
                uiContext.relatedList.value=value
            }else{
                uiContext.relatedList.value=CoverDrawables.defaultRelatedList()
            }

        }
    /**
     * Like relatedList, a null assignment installs the default next-video metadata in the context.
     */
    var nextVideoMeta: NextVideoMeta? = CoverDrawables.defaultNextVideoMeta()
        get() = uiContext.nextVideoMeta.value
        set(value) {
            field=value
            if(value!=null){
                uiContext.nextVideoMeta.value=value
            }else{
                uiContext.nextVideoMeta.value=CoverDrawables.defaultNextVideoMeta()
            }

        }
}
