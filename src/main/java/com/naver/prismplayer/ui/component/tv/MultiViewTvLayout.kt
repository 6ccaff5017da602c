/*
 * Overlays a MultiView with a focusable TV layer that tracks each GL camera object as a
 * CameraEntry with normalized bounds (fractions 0..1 of the MultiView frame), moves a selection
 * outline between cameras with the D-pad, and toggles a chosen camera to fill the frame. bind
 * finds the MultiView, setMultiView detaches any previous one, and setupCameras rebuilds the
 * display layouts, the main layout and one entry per GL object. A click runs onCameraClicked, then
 * updateFullCamera, which sets targetBounds; snap then animates bounds, and each frame moveCamera
 * pushes them into the GL object target and any attached view. Fullscreen and main-camera changes
 * map camera names to multi-track ids and switch the player's text track. All pixel math goes
 * through multiViewFrame, which is the MultiView's rectangle relative to this layout.
 */
package com.naver.prismplayer.ui.component.tv

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import com.naver.prismplayer.ui.utils.createRippleDrawable
import com.naver.prismplayer.ui.utils.createRoundedRect
import com.naver.prismplayer.ui.utils.createStateDrawable
import com.naver.prismplayer.utils.findAncestor
import com.naver.prismplayer.utils.findView
import com.naver.prismplayer.video.MultiView
import ui.extensions.area
import ui.extensions.centerDistance
import ui.extensions.colorWithAlpha

open class MultiViewTvLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr),
    UiComponent,
    EventListener,
    UiEventListener,
    MultiView.MultiViewAttachListener,
    MultiView.MultiViewCallback,
    VideoGestureDetector.GestureListener {


    /**
     * Snapshot of one camera's name with its bounds in this layout's pixel coordinates, as
     * produced by cameraViews.
     */
    class CameraView(val id: String, val bounds: Rect)


    /**
     * A normalized rectangle tagged with an id; for display layouts the id is the source sprite's
     * name.
     */
    class Layout(var id: String) : RectF() {

        companion object {
            /**
             * Shared instance used when no display layout exists, so it must not be resized.
             */
            @JvmStatic
            val EMPTY = Layout("EMPTY")
        }
    }


    /**
     * bounds holds the current normalized position, targetBounds the destination for snap, and
     * startBounds a copy of bounds taken when an animation starts, so interpolation has a fixed
     * origin while bounds changes every frame.
     */
    class CameraEntry(val name: String, val view: View?) {

        val bounds = RectF()
        val targetBounds = RectF()
        val startBounds = RectF()

        var layout = Layout.EMPTY
        var animator: ValueAnimator? = null

        /**
         * True only while the animator is running; snap clears the reference when the animation
         * ends or is cancelled.
         */
        val isAnimating
            get() = animator?.isRunning ?: false
    }


    var selectedCameraId: String? = null
        /**
         * Assigning the same value is ignored; any other change runs onSelectionChanged with the
         * new and previous names, which animates the overlay outline. Outside code changes it
         * through selectCamera.
         */
        private set(value) {
            if (field == value) return
            val lastValue = field
            field = value
            onSelectionChanged(value, lastValue)
        }
    /**
     * The name requested by clicks. It changes even when no entry has that name, whereas
     * fullCamera is set only after updateFullCamera finds a match.
     */
    private var fullCameraId: String? = null

    private var uiContext: PrismUiContext? = null
    private var multiView: MultiView? = null

    private var fullCamera: CameraEntry? = null
    private var mainCamera: CameraEntry? = null
    private var overlayView: View? = null

    private var selectionAnimator: ValueAnimator? = null

    /**
     * Set when the player goes IDLE; the next onDimensionChanged then drops and rebinds the
     * MultiView so setupCameras runs again.
     */
    private var needsReset = false

    private var currentTrackId: String? = null

    /**
     * 디스플레이 레이아웃
     */
    private val layouts = mutableListOf<Layout>()
    /**
     * setupCameras replaces this with the largest display layout; the camera whose name equals its
     * id becomes mainCamera.
     */
    private var mainLayout = Layout("MultiView.main")

    /**
     * 전체화면 레이아웃
     */
    private val fullLayout = Layout("MultiView.full")

    /**
     * Normalized width and height of the largest layout other than mainLayout, or of mainLayout
     * when there is no other layout.
     */
    private val frameSize = PointF()

    /**
     * 카메라 목록
     */
    private val cameras = mutableListOf<CameraEntry>()

    /**
     * Hint label added at the top-left by setupCameras and removed by clearViews.
     */
    private val toastView = AppCompatTextView(context).apply {
        setBackgroundResource(R.drawable.prismplayer_multiview_toast_background)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        setTextColor(Color.WHITE)
        val paddingY = dpToPxInt(10, context)
        val paddingX = dpToPxInt(16, context)
        setPadding(paddingX, paddingY, paddingX, paddingY)
        text = "영상을 드래그하여 멀티뷰 기능을 사용해보세요."
    }

    /**
     * A negative value means the duration comes from the UI context.
     */
    var defaultAnimationDurationMs = -1L

    /**
     * Example: -1 with a context overlay duration of 300 gives 300; 0 gives 0, which makes snap
     * jump with no animation. With no context and a negative value it is also 0.
     */
    private val animationDuration: Long
        get() = defaultAnimationDurationMs.takeIf { it >= 0L }
            ?: uiContext?.overlayAnimateDurationMs
            ?: 0L

    private val frameRect = Rect()
    private val location = intArrayOf(0, 0)

    /**
     * Window positions are subtracted to get the MultiView's rectangle relative to this layout.
     * Example: MultiView at window (100, 50) and this layout at (0, 50) give left 100 and top 0.
     * The same frameRect object is returned each time, so a caller that keeps it will see later
     * reads overwrite it.
     */
    private val multiViewFrame: Rect
        get() = multiView.let { multiView ->
            if (multiView == null) {
                // With no MultiView the frame is empty, which makes relayoutCameras return early.
                frameRect.set(0, 0, 0, 0)
            } else {
                multiView.getLocationInWindow(location)
                val top = location[1]
                val left = location[0]
                getLocationInWindow(location)
                (left - location[0]).let { left ->
                    (top - location[1]).let { top ->
                        frameRect.set(left, top, left + multiView.width, top + multiView.height)
                    }
                }
            }
            frameRect
        }

    private val player: PrismPlayer?
        get() = uiContext?.player


    /**
     * Posted from the size callbacks, which remove any pending copy first, so a burst of size
     * changes triggers only one relayout.
     */
    private val relayoutTask = Runnable {
        relayoutCameras()
    }


    /**
     * Focus is needed for D-pad key events to reach onKeyDown.
     */
    init {
        isFocusable = true
        isFocusableInTouchMode = true
    }


    /**
     * Linear interpolation: f = 0 gives this and f = 1 gives to. Example: 0.2.lerp(0.6, 0.5) =
     * 0.4.
     */
    private fun Float.lerp(to: Float, f: Float) = this + f * (to - this)

    /**
     * [layoutOnly] 가 아니면 [name] 과 같은 단일 트랙을 먼저 찾고,
     * 없으면 [name] 카메라가 가장 크게 배치된 트랙을 찾는다.
     */
    private fun findTrackId(name: String, layoutOnly: Boolean = false): String? {
        // No player, media or multi-track set gives null, and callers then skip the track change.
        val tracks = player?.media?.multiTrackSet?.tracks ?: return null
        if (!layoutOnly) {
            // A single-camera track is one whose layout is null.
            tracks.firstOrNull { it.id == name && it.layout == null }
                ?.let { return it.id }
        }
        // Each track is scored by the pixel area of its layout entry for this camera, or 0 if it
        // has none. Example: 640x360 in track A and 1920x1080 in track B selects B. If every score
        // is 0, maxByOrNull returns the first track.
        return tracks.maxByOrNull {
            it.layout?.layout?.firstOrNull { it.idValue == name }?.let { layout ->
                layout.widthPx * layout.heightPx
            } ?: 0
        }?.id
    }

    /**
     * Returns null when no ancestor is a MultiView.
     */
    private fun findMultiView(): MultiView? {
        return findAncestor { it is MultiView }?.let { viewGroup ->
            viewGroup.findView(MultiView::class.java)
        }
    }

    /**
     * Reports the new camera's name with true, or the previous camera's name with false when
     * cleared. Nothing is reported when both are null.
     */
    private fun setFullCamera(cameraEntry: CameraEntry?) {
        if (fullCamera == cameraEntry) return
        val lastValue = this.fullCamera
        this.fullCamera = cameraEntry
        (cameraEntry?.name ?: lastValue?.name)?.let { name ->
            onFullscreenChanged(name, cameraEntry != null)
        }
    }

    private fun setFullCameraId(name: String?) {
        if (fullCameraId == name) return
        fullCameraId = name
        updateFullCamera(name)
    }

    /**
     * Clearing to null is silent. Only a non-null change fires onMainCameraChanged, which switches
     * the track.
     */
    private fun setMainCamera(cameraEntry: CameraEntry?) {
        if (mainCamera == cameraEntry) return
        val lastValue = this.mainCamera
        this.mainCamera = cameraEntry
        cameraEntry?.let {
            onMainCameraChanged(it.name, lastValue?.name)
        }
    }

    /**
     * Passing the same instance does nothing, which is why onDimensionChanged passes null first to
     * force a rebind. The old MultiView loses this listener and its views before the new one is
     * bound.
     */
    private fun setMultiView(multiView: MultiView?) {
        if (this.multiView == multiView) return
        this.multiView?.let { lastValue ->
            detachMultiView(lastValue)
        }
        this.multiView = multiView
        multiView?.let { multiView ->
            bindMultiView(multiView)
        }
    }


    private fun detachMultiView(multiView: MultiView) {
        Logger.debug(TAG, "reset")
        multiView.removeListener(this)
        clearViews()
    }

    /**
     * The cameras are cleared first. setFullCamera(null) may fire onFullscreenChanged(false), and
     * since mainCamera is already null, that falls back to the default projection name.
     */
    private fun clearViews() {
        setMainCamera(null)
        setFullCamera(null)
        overlayView?.let {
            overlayView = null
            removeView(it)
        }
        cameras.forEach { camera ->
            camera.view?.let { view ->
                removeView(view)
            }
        }
        cameras.clear()
        removeView(toastView)
    }

    /**
     * Both states are rounded outlines with transparent fill and 2dp corners; they differ only in
     * stroke colour.
     */
    private fun createFocusBackground(): Drawable {
        val cornerRadius = dpToPxInt(2, context)
        val focusStroke = colorWithAlpha(Color.WHITE, 0.9f)
        val selectedStroke = colorWithAlpha(Color.parseColor("#00de7b"), 0.9f)
        return createStateDrawable(
            normal = createRoundedRect(Color.TRANSPARENT, focusStroke, cornerRadius),
            focused = createRoundedRect(Color.TRANSPARENT, selectedStroke, cornerRadius)
        )
    }


    /**
     * Moves camera.bounds toward camera.targetBounds. Any running animation is cancelled first. A
     * duration of 0 or less jumps at once. The frame is captured once, so a resize during the
     * animation only takes effect through a later relayout.
     */
    fun snap(
        camera: CameraEntry,
        duration: Long = animationDuration,
        frame: Rect = multiViewFrame,
        interpolator: Interpolator = AccelerateDecelerateInterpolator()
    ) {
        camera.animator?.cancel()
        camera.animator = null
        if (duration <= 0L) {
            moveCameraToBounds(
                camera = camera,
                bounds = camera.targetBounds,
                frame = frame
            )
            return
        }
        // bounds is overwritten on every frame by moveCamera, so the starting point must be
        // copied.
        camera.startBounds.set(camera.bounds)
        ValueAnimator.ofFloat(0f, 1f).apply {
            this.interpolator = interpolator
            this.duration = duration
            addUpdateListener { anim ->
                val value = anim.animatedValue as Float
                val start = camera.startBounds
                val target = camera.targetBounds
                moveCamera(
                    camera = camera,
                    left = start.left.lerp(target.left, value),
                    top = start.top.lerp(target.top, value),
                    width = start.width().lerp(target.width(), value),
                    height = start.height().lerp(target.height(), value),
                    frame = frame
                )
            }
            // Android also calls onAnimationEnd after cancel, so the reference is cleared in both
            // cases.
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    camera.animator = null
                }
            })
            start()
        }.let { playerAnimator -> camera.animator = playerAnimator }
    }

    /**
     * Converts normalized bounds to pixels inside frame, truncating with toInt. Example: frame
     * (100, 0, 1100, 600) and bounds (0.5, 0.25, 1.0, 0.75) give (600, 150, 1100, 450).
     */
    private fun toAbsoluteRect(
        bounds: RectF,
        out: Rect = Rect(),
        frame: Rect = multiViewFrame
    ): Rect {
        (frame.left + (bounds.left * frame.width()).toInt())
            .let { left ->
                (frame.top + (bounds.top * frame.height()).toInt()).let { top ->
                    out.set(
                        left,
                        top,
                        left + (bounds.width() * frame.width()).toInt(),
                        top + (bounds.height() * frame.height()).toInt()
                    )
                }
            }
        return out
    }

    /**
     * Inverse of toAbsoluteRect, read from margins and pixel width and height. It needs a
     * non-empty frame and concrete pixel sizes. Example: margins 600/150 and size 500x300 in the
     * frame above give (0.5, 0.25, 1.0, 0.75).
     */
    fun FrameLayout.LayoutParams.toRelativeBounds(
        out: RectF = RectF(),
        frame: Rect = multiViewFrame
    ): RectF {
        ((leftMargin - frame.left).toFloat() / frame.width()).let { left ->
            ((topMargin - frame.top).toFloat() / frame.height()).let { top ->
                out.set(
                    left,
                    top,
                    left + width.toFloat() / frame.width(),
                    top + height.toFloat() / frame.height()
                )
            }
        }
        return out
    }

    /**
     * Re-applies every camera's current bounds to its view after the frame changes size or
     * position.
     */
    private fun relayoutCameras() {
        val frame = multiViewFrame
        if (frame.isEmpty) return
        cameras.forEach { camera ->
            camera.view?.let { view ->
                buildLayoutParams(
                    view = view,
                    bounds = camera.bounds,
                    frame = frame
                )
            }
        }
    }

    /**
     * Writes the pixel rectangle into the view's margins and size, and returns those params.
     */
    private fun buildLayoutParams(
        view: View,
        bounds: RectF,
        frame: Rect
    ): FrameLayout.LayoutParams = toAbsoluteRect(
        bounds = bounds,
        frame = frame
    ).let { absoluteBounds ->
        applyLayoutParams(view) {
            leftMargin = absoluteBounds.left
            topMargin = absoluteBounds.top
            width = absoluteBounds.width()
            height = absoluteBounds.height()
        }
    }

    /**
     * Reuses existing FrameLayout params or starts from 0x0. Assigning layoutParams again makes
     * the view lay itself out anew.
     */
    private fun applyLayoutParams(
        view: View,
        block: FrameLayout.LayoutParams.() -> Unit
    ) = (view.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(0, 0))
        .also { params ->
            block(params)
            view.layoutParams = params
        }


    /**
     * 카메라 전체화면 대상을 변경한다.
     *
     * [name] 이 `null` 이면 전체화면을 해제한다.
     */
    fun updateFullCamera(name: String?) {
        // Leaving fullscreen sends the camera to the first display layout that no camera holds. If
        // every layout is held, nothing happens and fullCamera stays set.
        if (name == null) {
            // 전체화면 취소
            val fullCamera = this.fullCamera ?: return
            layouts.firstOrNull { layout ->
                cameras.none { it.layout == layout }
            }?.let { layout ->
                fullCamera.layout = layout
                applyTargetLayout(fullCamera, layout)
                // fullCamera is cleared before the animation starts, so the track switch in
                // onFullscreenChanged happens at the start of the move.
                setFullCamera(null)
                snap(fullCamera)
            }
        } else {
            // 전체화면 적용
            cameras.firstOrNull {
                it.name == name
            }?.let { targetCamera ->
                targetCamera.layout = fullLayout
                applyTargetLayout(targetCamera, fullLayout)
                snap(targetCamera)
                setFullCamera(targetCamera)
            }
        }
    }

    open fun onFullscreenChanged(name: String, isFullScreen: Boolean) {
        Logger.info(TAG, "onFullscreenChanged: `$name` full? $isFullScreen")
        // When entering fullscreen, a single-camera track with this name is preferred; otherwise
        // the track that shows it largest is used. When leaving, the main camera's track is used,
        // then the default projection name. If neither resolves, the track is left unchanged.
        val trackId = if (isFullScreen) {
            findTrackId(name)
        } else {
            // 전체화면 해제시 이전 메인화면으로 복귀한다.
            mainCamera?.let { main -> findTrackId(main.name, true) }
                ?: multiView?.defaultProjectionName
        } ?: return
        changeTrack(trackId)
    }

    open fun onMainCameraChanged(name: String, lastName: String?) {
        Logger.verbose(TAG, "onMainCameraChanged: `$name` ${lastName?.let { " <- $it" } ?: ""}")
        findTrackId(name, true)?.let { trackId ->
            changeTrack(trackId)
        }
    }

    /**
     * Camera tracks are switched through the player's text track list, matched by id.
     */
    private fun changeTrack(trackId: String) {
        Logger.verbose(TAG, "change track: `$trackId` current=${player?.textTrack?.id}")
        player?.also {
            it.setTextTrack(it.textTracks?.firstOrNull { track -> track.id == trackId })
        }
    }

    /**
     * Three cases: null fades the outline out; with no previous camera the outline jumps to the
     * new camera's layout and fades in; otherwise it glides from its current position to the new
     * camera's layout while fading to 1. These animators use the platform's default duration, not
     * animationDuration. The outline follows camera.layout, not the live bounds.
     */
    fun onSelectionChanged(name: String?, lastName: String?) {
        Logger.info(TAG, "onSelectionChanged: $name <- $lastName")
        // The overlay exists only after setupCameras, so before that any selection change is
        // ignored.
        val overlayView = overlayView ?: return

        // Cancelling first stops two animators from both writing the overlay's alpha and params.
        selectionAnimator?.cancel()

        if (name == null) {
            ValueAnimator.ofFloat(overlayView.alpha, 0f)
                .apply {
                    addUpdateListener { anim ->
                        val alpha = anim.animatedValue as Float
                        overlayView.alpha = alpha
                    }
                }.also { anim ->
                    anim.start()
                    selectionAnimator = anim
                }
            return
        }

        val lastCamera = cameras.firstOrNull { camera -> camera.name == lastName }
        // An unknown name returns here, which leaves the outline where the cancelled animation
        // stopped it.
        val currentCamera = cameras.firstOrNull { camera -> camera.name == name } ?: return

        if (lastCamera == null) {
            overlayView.isSelected = true
            buildLayoutParams(overlayView, currentCamera.layout, multiViewFrame)
            ValueAnimator.ofFloat(overlayView.alpha, 1f)
                .apply {
                    addUpdateListener { anim ->
                        val alpha = anim.animatedValue as Float
                        overlayView.alpha = alpha
                    }
                }.also { anim ->
                    anim.start()
                    selectionAnimator = anim
                }
            return
        }

        val frame = multiViewFrame
        val startAlpha = overlayView.alpha
        // Starting from the current pixel params lets a new selection made mid-animation continue
        // from where the outline is.
        val startLayout = (overlayView.layoutParams as FrameLayout.LayoutParams).toRelativeBounds(
            frame = frame
        )
        val endLayout = currentCamera.layout
        ValueAnimator.ofFloat(0f, 1f)
            .apply {
                addUpdateListener { anim ->
                    val value = anim.animatedValue as Float
                    val left = startLayout.left.lerp(endLayout.left, value)
                    val top = startLayout.top.lerp(endLayout.top, value)
                    val width = startLayout.width().lerp(endLayout.width(), value)
                    val height = startLayout.height().lerp(endLayout.height(), value)
                    buildLayoutParams(
                        view = overlayView,
                        bounds = RectF(left, top, left + width, top + height),
                        frame = frame
                    )
                    overlayView.alpha = startAlpha.lerp(1f, value)
                }
            }.also { anim ->
                anim.start()
                selectionAnimator = anim
            }
    }

    /**
     * `[name]` 카메라를 선택한다.
     */
    fun selectCamera(name: String?) {
        selectedCameraId = name
    }

    /**
     * `[camera]`의 목표 경계를 [layout] 으로 지정한다.
     */
    fun applyTargetLayout(camera: CameraEntry, layout: Layout) {
        // Values are copied, so later changes to layout do not affect this camera's target.
        camera.targetBounds.set(layout)
    }

    /**
     * Sets the target of the first GL object with this name and then syncs. When no name matches,
     * only the sync runs. With no MultiView, nothing happens.
     */
    fun updateGlObjectBounds(name: String?, bounds: RectF) {
        multiView?.let { multiView ->
            multiView.glObjects.firstOrNull { it.name == name }
                ?.target
                ?.set(bounds)
            multiView.syncGlObjects()
        }
    }


    /**
     * `[camera]`의 경계를 변경한다.
     *
     * @param camera 카메라 엔트리
     * @param left 좌측 (0 ~ 1)
     * @param top 상단 (0 ~ 1)
     * @param width 너비 (0 ~ 1)
     * @param height 높이 (0 ~ 1)
     * @param frame MultiView 영역
     */
    fun moveCamera(
        camera: CameraEntry,
        left: Float,
        top: Float,
        width: Float,
        height: Float,
        frame: Rect = multiViewFrame
    ) {
        // bounds is updated in place, then pushed to the attached view, if any, and to the GL
        // object, so both stay in step on every animation frame.
        camera.bounds.also { bounds ->
            bounds.set(
                left,
                top,
                left + width,
                top + height
            )
            camera.view?.let { view ->
                buildLayoutParams(
                    view = view,
                    bounds = bounds,
                    frame = frame
                )
            }
            updateGlObjectBounds(
                name = camera.name,
                bounds = bounds
            )
        }
    }


    fun moveCameraToBounds(
        camera: CameraEntry,
        bounds: RectF,
        frame: Rect = multiViewFrame
    ) {
        moveCamera(
            camera = camera,
            left = bounds.left,
            top = bounds.top,
            width = bounds.width(),
            height = bounds.height(),
            frame = frame
        )
    }

    /**
     * Cancelling the view's pending property animation lets the latest alpha win. For example, the
     * toast's fade-out after 3 s overrides a fade-in that is still running.
     */
    fun fadeView(view: View, alpha: Float) {
        view.animate().apply {
            cancel()
            alpha(alpha)
            start()
        }
    }

    /**
     * Uses the current bounds, which may be mid-animation, and a single frame snapshot for all
     * cameras.
     */
    val cameraViews: List<CameraView>
        get() = multiViewFrame.let { frame ->
            cameras.map { camera -> CameraView(camera.name, toAbsoluteRect(camera.bounds, frame = frame)) }
        }


    /**
     * Toggles fullscreen. When nothing is full, the camera goes full and the selection clears, so
     * the outline fades out. When a camera is full, fullscreen is released and the clicked name
     * becomes selected, so the outline reappears on it.
     */
    fun onCameraClicked(name: String) {
        if (fullCameraId == null) {
            setFullCameraId(name)
            selectCamera(null)
        } else {
            setFullCameraId(null)
            selectCamera(name)
        }
    }


    /**
     * The context must be stored first. setupCameras can fire onFullscreenChanged and
     * onMainCameraChanged, and both need the player from the context.
     */
    override fun bind(context: PrismUiContext) {
        uiContext = context
        setMultiView(findMultiView())
    }

    /**
     * Clearing the context first means the fullscreen-off callback during detach finds no player,
     * so no track change is sent.
     */
    override fun unbind(context: PrismUiContext) {
        uiContext = null
        setMultiView(null)
    }

    override fun onTrackChanged(trackId: String) {
        Logger.debug(TAG, "onTrackChanged: $trackId")
        currentTrackId = trackId
    }

    /**
     * handler is null when the view is not attached, and then no relayout is queued.
     */
    override fun onViewSizeChanged(width: Int, height: Int) {
        handler?.run {
            removeCallbacks(relayoutTask)
            post(relayoutTask)
        }
    }

    /**
     * Posted so the rebind runs after the current dispatch, and only while bound. needsReset
     * forces a full rebind even if findMultiView returns the same instance.
     */
    override fun onDimensionChanged(dimension: MediaDimension) {
        handler?.post {
            if (uiContext != null) {
                if (needsReset) {
                    needsReset = false
                    setMultiView(null)
                }
                setMultiView(findMultiView())
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        Logger.warn(TAG, "onKeyDown: $keyCode")
        // Each arrow moves from the selection to its neighbour in that direction, or falls back to
        // the largest camera view when nothing is selected or there is no neighbour. Arrows, Enter
        // and centre are always consumed, even when there is nothing to select.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                (selectedCameraId?.let { cameraId -> findNeighborCameraView(cameraId, left = true)?.id }
                        ?: findLargestCameraView()?.id)
                    ?.also { name -> selectCamera(name) }
                true
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                (selectedCameraId?.let { cameraId -> findNeighborCameraView(cameraId, right = true)?.id }
                        ?: findLargestCameraView()?.id)
                    ?.also { name -> selectCamera(name) }
                true
            }
            KeyEvent.KEYCODE_DPAD_UP -> {
                (selectedCameraId?.let { cameraId -> findNeighborCameraView(cameraId, up = true)?.id }
                        ?: findLargestCameraView()?.id)
                    ?.also { name -> selectCamera(name) }
                true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                (selectedCameraId?.let { cameraId -> findNeighborCameraView(cameraId, down = true)?.id }
                        ?: findLargestCameraView()?.id)
                    ?.also { name -> selectCamera(name) }
                true
            }
            KeyEvent.KEYCODE_ENTER,
            KeyEvent.KEYCODE_DPAD_CENTER -> {
                (selectedCameraId ?: findLargestCameraView()?.id)
                    ?.also { name -> onCameraClicked(name) }
                true
            }
            else -> super.onKeyDown(keyCode, event)
        }
    }

    /**
     * Only IDLE marks a reset; it is acted on at the next dimension change.
     */
    override fun onStateChanged(state: PrismPlayer.State) {
        if (state == PrismPlayer.State.IDLE) {
            needsReset = true
        }
    }

    /**
     * Coalesces relayouts in the same way as onViewSizeChanged.
     */
    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        handler?.run {
            removeCallbacks(relayoutTask)
            post(relayoutTask)
        }
    }


    /**
     * MultiView 에 연결하여 멀티뷰를 초기화한다.
     */
    private fun bindMultiView(multiView: MultiView) {
        // The listener is registered and stale views are cleared before the cameras are rebuilt
        // from this MultiView.
        Logger.debug(TAG, "init")
        multiView.addListener(this)
        multiView.fillEmptySegments = true
        clearViews()
        setupCameras(multiView)
    }

    /**
     * [multiView]로 부터 카메라 정보를 초기화한다.
     *
     * 전체화면 전환을 위한 레이아웃 정보를 추출하고 카메라를 배치할 뷰를
     * 생성한다.
     */
    private fun setupCameras(multiView: MultiView) {
        // Display layouts copy the initial sprites' target rectangles as they are at bind time.
        layouts.clear()
        multiView.initialGlVideoSprites.forEach { glVideoSprite ->
            layouts.add(
                Layout(glVideoSprite.name).apply {
                    set(glVideoSprite.target)
                }
            )
        }
        // The largest layout by area becomes main. With no sprites, a fresh zero-size placeholder
        // is used.
        layouts.maxByOrNull { it.area() }
            ?.let { largestLayout -> mainLayout = largestLayout }
            ?: run {
                mainLayout = Layout("MultiView.main")
            }

        (layouts.filter { layout ->
            layout != mainLayout
        }.maxByOrNull { layout ->
            layout.area()
        } ?: mainLayout).let { largestLayout ->
            frameSize.set(largestLayout.width(), largestLayout.height())
        }

        // 전체화면 레이아웃은 [0, 0, 1, 1] 대상으로 지정된다.
        fullLayout.set(0f, 0f, 1f, 1f)

        // One frame snapshot is used for every camera and for the overlay.
        multiViewFrame.also { frame ->
            multiView.glObjects.forEachIndexed { index, glObject ->
                val camera = CameraEntry(glObject.name, null).apply {
                    bounds.set(glObject.target)
                    view?.let { view ->
                        if (view !is ViewGroup) {
                            view.background = createRippleDrawable(
                                0,
                                Color.parseColor("#5bbf6a")
                            )
                        }
                        addView(
                            view,
                            buildLayoutParams(
                                view = view,
                                bounds = bounds,
                                frame = frame
                            )
                        )
                    }
                }
                cameras.add(camera)
                // Matching mainLayout's id makes this camera main, which fires onMainCameraChanged
                // and switches the track.
                if (camera.name == mainLayout.id) {
                    setMainCamera(camera)
                }

                // 전체화면 대상은 타겟의 크기가 [1.0x, 1.0y]인 카메라로 지정한다.
                if (glObject.target.width() == 1f && glObject.target.height() == 1f) {
                    // Only fullCamera is set here; fullCameraId stays null, so the next click
                    // still takes the enter-fullscreen branch.
                    setFullCamera(camera)
                    camera.layout = fullLayout
                } else {
                    // Other cameras take the display layout whose center is nearest by
                    // Rect.centerDistance. EMPTY is used only when there are no layouts.
                    camera.layout =
                            layouts.minByOrNull { layout ->
                                layout.centerDistance(camera.bounds)
                            } ?: Layout.EMPTY
                }

                Logger.info(TAG, "camera #${index} `${camera.name}`, layout=${camera.layout.id}")
            }

            // Index 0 places the outline beneath other children. It starts full-frame and
            // invisible until a camera is selected.
            val overlayView = View(context).apply {
                background = createFocusBackground()
                alpha = 0f
                addView(this, 0, buildLayoutParams(this, fullLayout, frame))
            }
            this.overlayView = overlayView
        }

        // The hint sits 16dp from the top-left, fades in, and fades out 3000 ms later.
        addView(toastView, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            leftMargin = dpToPxInt(16, context)
            topMargin = dpToPxInt(16, context)
        })
        toastView.alpha = 0f
        fadeView(toastView, 1f)
        postDelayed({ fadeView(toastView, 0f) }, 3000L)
    }


    companion object {
        const val TAG = "MultiViewTvLayout"
    }
}
