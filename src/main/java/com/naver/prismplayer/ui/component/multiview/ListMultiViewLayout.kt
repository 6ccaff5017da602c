/*
 * Shows a strip of thumbnails from a multi-track video over the main picture, and lets the user
 * pick which thumbnail's picture fills the main sprite. When the media's dimension changes, setup
 * builds sprites from the default track's layout and gives them to the MultiView. initLayout then
 * puts a full-frame main sprite at index 0 and adds a border view around the selected list sprite.
 * The uiContext's list-visibility flag drives showMultiViewList and hideMultiViewList, which
 * animate sprite targets through one shared ValueAnimator. ProjectionGestureListener handles
 * drags, flings and taps, and gets events only while the overlay is hidden. Sprite bounds are
 * fractions of the MultiView frame, converted to this layout's pixels for the border, and each
 * sprite change ends with syncGlObjects.
 */
package com.naver.prismplayer.ui.component.multiview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.OverScroller
import com.naver.prismplayer.Media
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.MediaText
import com.naver.prismplayer.MultiTrack
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.metadata.MetadataEntry
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.LiveLatencyMode
import com.naver.prismplayer.player.PlaybackParams
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.player.quality.AudioTrack2
import com.naver.prismplayer.player.quality.LegacyVideoTrack
import com.naver.prismplayer.player.quality.VideoQuality
import com.naver.prismplayer.ui.PrismPlayerView
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import ui.extensions.setVisibilityWithFade
import ui.extensions.distance
import ui.extensions.rectFromXywh
import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.listener.ReplayButtonType
import com.naver.prismplayer.ui.listener.UiEvent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.ExtendedGestureDetector
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.utils.findAncestor
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.video.GlRenderView
import com.naver.prismplayer.video.MultiView
import com.naver.prismplayer.videoadvertise.AdEvent
import kotlin.math.abs

/**
 * Implements the UI, player and gesture callback interfaces, but most overrides below just forward
 * to the interface defaults.
 */
open class ListMultiViewLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), UiComponent, EventListener, UiEventListener,
    VideoGestureDetector.GestureListener {
    /**
     * Set by bind and cleared by unbind. While null, dispatches and the overlay check in
     * onRawTouchEvent do nothing.
     */
    private var uiContext: PrismUiContext? = null
    /**
     * Looked up again in bind and in setup, because the MultiView is found by searching the view
     * tree rather than being injected.
     */
    private var multiView: MultiView? = null

    /**
     * The list sprite whose picture the main sprite shows. Its tint rate is held at 0 while the
     * other list sprites get 0.5.
     */
    private var selectedProjection: GlRenderView.GlVideoSprite? = null
    /**
     * Plain view with a stroked drawable whose margins follow selectedProjection's target. It is
     * created and replaced by initLayout.
     */
    private var selectionBorder: View? = null

    /**
     * Receives events only from onRawTouchEvent.
     */
    private val gestureDetector = ExtendedGestureDetector(context, ProjectionGestureListener())
    /**
     * Last value seen from isMultiViewListVisible. It gates every gesture in
     * ProjectionGestureListener.
     */
    private var listVisible: Boolean = false

    /**
     * Shared by show and hide, and each of them cancels the previous one first. scrollBy is
     * ignored while this is running.
     */
    private var animator: ValueAnimator? = null
    /**
     * Reused buffer returned by getMultiViewFrame, so a held reference changes on the next call.
     */
    private val multiViewFrame = Rect()
    /**
     * Scratch array for getLocationInWindow, written twice per getMultiViewFrame call.
     */
    private val location = IntArray(2)

    /**
     * Posted rather than run directly, so the border is measured against positions read on a later
     * main-thread message.
     */
    private val relayoutTask = Runnable {
        updateSelectionBorder()
    }

    /**
     * The subscriber acts only when the value differs from listVisible, so a repeated value does
     * not restart an animation.
     */
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        this.multiView = findMultiView()
        uiContext.isMultiViewListVisible.subscribe { visible ->
            if (this.listVisible != visible) {
                this.listVisible = visible
                if (visible) {
                    showMultiViewList()
                } else {
                    hideMultiViewList()
                }
            }
        }
    }

    /**
     * Cancels the animator so its update listeners stop touching sprites after the context is
     * gone.
     */
    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        resetAnimator()
        this.multiView = null
    }

    /**
     * This layout dispatches this event to others itself; its own handler only forwards to the
     * default.
     */
    override fun onMultiViewListVisibilityChanged(visible: Boolean) {
        super.onMultiViewListVisibilityChanged(visible)
    }

    // Converts bounds relative to the frame into pixel bounds inside this layout.
    private fun toAbsoluteBounds(bounds: RectF, out: Rect = Rect(), frame: Rect = getMultiViewFrame()): Rect {
        // Worked example: frame (100,50)-(1100,610) with bounds left 0.1, top 0.5, width 0.2,
        // height 0.25 gives left 200, top 330, right 400, bottom 470. toInt truncates toward zero,
        // and width and height are truncated separately from the origin.
        val left = frame.left + (bounds.left * frame.width()).toInt()
        val top = frame.top + (bounds.top * frame.height()).toInt()
        out.set(
            left,
            top,
            (bounds.width() * frame.width()).toInt() + left,
            (bounds.height() * frame.height()).toInt() + top
        )
        return out
    }

    /**
     * Positions the view through its margins inside this FrameLayout. It returns the params so
     * initLayout can pass them to addView.
     */
    private fun applyBounds(view: View, f: RectF, rect: Rect): FrameLayout.LayoutParams {
        val bounds = toAbsoluteBounds(f, frame = rect)
        return updateLayoutParams(view) {
            leftMargin = bounds.left
            topMargin = bounds.top
            width = bounds.width()
            height = bounds.height()
        }
    }

    private fun updateLayoutParams(
        view: View,
        block: FrameLayout.LayoutParams.() -> Unit
    ): FrameLayout.LayoutParams {
        // Reuses the view's params when they are FrameLayout ones and otherwise starts from 0x0.
        // Assigning them back makes the view lay out again.
        val params = view.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(0, 0)
        params.block()
        view.layoutParams = params
        return params
    }

    fun moveSelectedTo(
        view: View,
        left: Float,
        top: Float,
        width: Float,
        height: Float,
        rect: Rect = getMultiViewFrame()
    ) {
        // Writes the rectangle into the selected sprite's own target before placing the view, so
        // the GL side sees it on the next sync. Without a selection, nothing happens.
        selectedProjection?.target?.let { f ->
            f.set(left, top, left + width, top + height)
            applyBounds(view, f, rect)
        }
    }

    /**
     * Converts a left/top/right/bottom rectangle into the left/top/width/height form that
     * moveSelectedTo takes.
     */
    fun moveSelectedToRect(view: View, bounds: RectF, rect: Rect = getMultiViewFrame()) =
        moveSelectedTo(
            view,
            bounds.left,
            bounds.top,
            bounds.width(),
            bounds.height(),
            rect
        )

    private fun resetAnimator() {
        // cancel also runs onAnimationEnd listeners, so cancelling a running hide animation still
        // deactivates the list sprites and dispatches the hidden state.
        Logger.verbose(TAG, "reset")
        animator?.cancel()
        animator = null
    }

    private fun updateSelectionBorder() {
        val frame = getMultiViewFrame()
        // An empty frame means there is no MultiView yet or it has no size, and applying it would
        // shrink the border to zero.
        if (frame.isEmpty) {
            return
        }
        selectedProjection?.let { projection ->
            selectionBorder?.let { applyBounds(it, projection.target, frame) }
        }
    }

    override fun onOverlayVisibilityChanged(visible: Boolean) {
        // The dim object is active exactly while the overlay is visible. Syncing pushes the change
        // to the renderer.
        if (getDim() != null) {
            getDim()?.isActive = visible
            multiView?.syncGlObjects()
        }
    }

    override fun onInitMultiViewLayout(type: MultiViewLayout.Type) {
        // initLayout dispatches this event; this handler only forwards it.
        super.onInitMultiViewLayout(type)
    }

    public override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        val handler = handler ?: return
        // Removing before posting collapses a burst of size changes into one border update. When
        // detached there is no handler and nothing is scheduled.
        handler.removeCallbacks(relayoutTask)
        handler.post(relayoutTask)
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        // Any dimension change rebuilds all sprites and the border for the current media.
        getPlayer()?.media?.let {
            setup(it)
        }
    }

    override fun onRawTouchEvent(event: MotionEvent) {
        // Comparing with false means that both a visible overlay and a missing context skip the
        // gesture detector.
        if (uiContext?.isOverlayVisible?.readValue() == false) {
            gestureDetector.onTouchEvent3(event)
        }
    }

    private fun initMultiView(multiView: MultiView) {
        Logger.verbose(TAG, "init")
        // Cancels any running animation before the sprites are rebuilt, since its listeners hold
        // the old sprites.
        resetAnimator()
        initLayout(multiView)
    }

    private fun initLayout(multiView: MultiView) {
        // first() throws when the MultiView has no video sprites. The copy gets a full-frame
        // source and the main name, which keeps it out of getListProjections.
        multiView.glObjects.add(
            0,
            multiView.glVideoSprites.first().copy(source = RectF(0f, 0f, 1f, 1f), name = MAIN_NAME)
        )
        multiView.syncGlObjects()
        // RectF equality compares all four coordinates. When no list sprite matches, there is no
        // selection and no border is created.
        selectedProjection = getListProjections()?.find { it.source == getMainProjection()?.source }
        // A layout set up again replaces the border it added before.
        selectionBorder?.also {
            selectionBorder = null
            removeView(it)
        }
        selectedProjection?.let { projection ->
            selectionBorder = View(context).apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // The stroke is 3dp wide and the fill is transparent, so only the outline
                    // covers the video.
                    setStroke(dpToPxInt(3, context), Color.parseColor("#00de7b"))
                    setColor(Color.TRANSPARENT)
                    // Derives the radius from the sprite's pixel width. For example, a 1000px
                    // frame, target width 0.2 and roundness 0.1 give 20px, minus the 3dp stroke
                    // (6px at density 2), which is 14px.
                    cornerRadius =
                        (getMultiViewFrame().width() * projection.target.width() * projection.roundness - dpToPxInt(3, context))
                }
                // Stays hidden until showMultiViewList fades it in.
                visibility = View.GONE
            }
            val layoutParams = applyBounds(
                selectionBorder!!,
                projection.target,
                getMultiViewFrame()
            )
            // Added last, so it draws above the children already in this layout.
            addView(selectionBorder, layoutParams)
        }
        uiContext?.dispatch { onInitMultiViewLayout(MultiViewLayout.Type.LIST) }
    }

    fun scrollBy(offset: Int) {
        // While an animation runs, the sprite targets belong to it, so a scroll would be
        // overwritten on the next frame.
        if (animator?.isRunning == true) {
            // skip scrollBy when animating.
            return
        }
        val multiView = multiView ?: return
        val frame = getMultiViewFrame()
        // Margin and offset are converted from pixels to fractions of the frame width, the unit
        // sprite targets use.
        val margin = dpToPxInt(8, context) / frame.width().toFloat()
        val dimensionOffset = offset / frame.width().toFloat()
        // A negative offset moves the strip left, and is clamped so the last sprite's right edge
        // stops at 1 - margin. For example, with margin 0.016, right edge 1.1 and offset -0.2, the
        // result is 0.984 - 1.1 = -0.116.
        val offsets = if (offset < 0) {
            val lastProjection = getListProjections()?.lastOrNull()
            val rightBound = lastProjection?.target?.right ?: 0.0f
            val scrollOffset = 1f - margin
            // Exact float equality works here because a clamped scroll sets the edge to exactly
            // this value.
            if (rightBound == scrollOffset) {
                return
            } else if (rightBound + dimensionOffset < scrollOffset) {
                scrollOffset - rightBound
            } else {
                dimensionOffset
            }
        } else {
            // A positive offset moves the strip right, and is clamped so the first sprite's left
            // edge stops at the margin.
            val firstProjection = getListProjections()?.firstOrNull()
            val leftBound = firstProjection?.target?.left ?: 0.0f
            if (leftBound == margin) {
                return
            } else if (leftBound + dimensionOffset > margin) {
                margin - leftBound
            } else {
                dimensionOffset
            }
        }
        // Dims every list sprite first. updateSelectedProjection then clears the selected one's
        // tint and moves the border, so the order matters.
        getListProjections()?.forEach {
            it.target.offset(offsets, 0f)
            it.tintColorRate = 0.5f
        }
        updateSelectedProjection(false)
        multiView.syncGlObjects()
    }

    private fun applyShowAnimationFrame(
        snapshot: Map<String, Pair<RectF, RectF>>,
        multiView: MultiView,
        animation: ValueAnimator
    ) {
        // The animated value runs from 0 to 1 over the 250ms animation.
        val percent = animation.animatedValue as Float
        updateSelectedProjection(false)
        // Snapshot entries are keyed by sprite name and looked up in glObjects on every frame.
        // Each found object is made active, because hiding the list deactivates the sprites.
        snapshot.entries.forEach { entry ->
            multiView.glObjects.find { it.name == entry.key }?.let { item ->
                item.isActive = true
                item.target.set(
                    lerp(entry.value.first.left, entry.value.second.left, percent),
                    lerp(entry.value.first.top, entry.value.second.top, percent),
                    lerp(entry.value.first.right, entry.value.second.right, percent),
                    lerp(entry.value.first.bottom, entry.value.second.bottom, percent)
                )
            }
        }
        multiView.syncGlObjects()
    }

    private fun interpolateProjections(
        listProjections: List<GlRenderView.GlVideoSprite>,
        snapshots: MutableList<RectF>,
        animation: ValueAnimator
    ) {
        // snapshots are copies taken before the animation started, so each frame interpolates from
        // fixed start rectangles.
        val percent = animation.animatedValue as Float
        updateSelectedProjection(false)
        // The snapshots list is index-aligned with listProjections, because hideMultiViewList
        // built it by mapping the same list.
        listProjections.forEachIndexed { index, projection ->
            val snapshot = snapshots[index]
            projection.target.set(
                lerp(snapshot.left, 0f, percent),
                lerp(snapshot.top, 1f, percent),
                lerp(snapshot.right, 0.33333334f, percent),
                lerp(snapshot.bottom, 1.3333334f, percent)
            )
        }
        multiView?.syncGlObjects()
    }

    fun showMultiViewList() {
        val multiView = multiView ?: return
        // The gap between thumbnails is 8dp, expressed as a fraction of the frame width.
        val margin = dpToPxInt(8, context) / getMultiViewFrame().width().toFloat()
        val snapshot = mutableMapOf<String, Pair<RectF, RectF>>()
        selectionBorder?.setVisibilityWithFade(View.VISIBLE, 250)
        getListProjections()?.let { projections ->
            val portraitHeight = 0.3f
            val landscapeWidth = 0.4f
            val portraitY = 0.7f
            var landscapeOffset = margin
            projections.forEach { projection ->
                val bounds = if (projection.isPortrait) {
                    rectFromXywh(
                        landscapeOffset, portraitY,
                        getAspectRatio(projection) * portraitHeight, portraitHeight
                    )
                } else {
                    // Example: a source rect 0.5 wide and 0.25 tall has ratio 2, so its height is
                    // 0.2. With margin 0.016 that gives (0.016, 0.8)-(0.416, 1.0), and the next
                    // sprite starts at 0.432.
                    val landscapeHeight = landscapeWidth / getAspectRatio(projection)
                    rectFromXywh(
                        landscapeOffset, 1f - landscapeHeight,
                        landscapeWidth, landscapeHeight
                    )
                }
                landscapeOffset += bounds.width() + margin
                // The first value of the pair is the sprite's live target itself, not a copy of
                // it.
                snapshot[projection.name] = Pair(projection.target, bounds)
                // The black tint at rate 0.5 dims each thumbnail, until updateSelectedProjection
                // clears it for the selected one.
                projection.tintColor = Color.BLACK
                projection.tintColorRate = 0.5f
            }
        }
        animator?.cancel()
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            addUpdateListener {
                applyShowAnimationFrame(snapshot, multiView, it)
            }
            start()
        }.also {
            animator = it
        }
        // The shown state is dispatched at the start of the animation, whereas hideMultiViewList
        // dispatches the hidden state only when its animation ends.
        uiContext?.dispatch {
            onMultiViewListVisibilityChanged(true)
        }
    }

    /**
     * isAnimated only adds a fade-in of the border. Moving the border and clearing the tint happen
     * either way.
     */
    fun updateSelectedProjection(isAnimated: Boolean = false) {
        selectedProjection?.target?.let { bounds ->
            selectedProjection?.tintColorRate = 0.0f
            selectionBorder?.let { moveSelectedToRect(it, bounds) }
            if (isAnimated) {
                selectionBorder?.setVisibilityWithFade(View.VISIBLE, 250)
            }
        }
    }

    /**
     * The ratio of the source rect in relative units. A zero height gives Infinity or NaN under
     * float division.
     */
    fun getAspectRatio(sprite: GlRenderView.GlVideoSprite) = sprite.source.width() / sprite.source.height()

    fun hideMultiViewList() {
        // Without a MultiView, nothing is hidden and no hidden state is dispatched.
        val listProjections = getListProjections() ?: return
        val snapshots = listProjections.map { RectF(it.target) }.toMutableList()
        selectionBorder?.setVisibilityWithFade(View.GONE, 250)
        animator?.cancel()
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            addUpdateListener {
                interpolateProjections(listProjections, snapshots, it)
            }
            addListener(object : AnimatorListenerAdapter() {
                // Runs both on normal completion and after cancel. The list sprites stay active
                // until this point, so they remain drawn while they move.
                override fun onAnimationEnd(animation: Animator) {
                    multiView?.syncGlObjects()
                    uiContext?.dispatch { onMultiViewListVisibilityChanged(false) }
                    listProjections.forEach {
                        it.isActive = false
                    }
                }
            })
            start()
        }
    }

    private fun getDim(): GlRenderView.GlObject? {
        // Finds the dim object by its reserved name. Without it, onOverlayVisibilityChanged does
        // nothing.
        return multiView?.glObjects?.find { it.name == DIM_NAME }
    }

    private fun getListProjections(): List<GlRenderView.GlVideoSprite>? {
        // Returns a new filtered list on each call, in glVideoSprites order. scrollBy treats the
        // first and last entries as the leftmost and rightmost thumbnails, which matches the
        // left-to-right order used by showMultiViewList.
        return multiView?.glVideoSprites?.filter { it.name != MAIN_NAME }
    }

    private fun getMainProjection(): GlRenderView.GlVideoSprite? {
        // Treats the first video sprite as the main one.
        return multiView?.glVideoSprites?.firstOrNull()
    }

    private fun getMultiViewFrame(): Rect {
        // Without a MultiView, the shared buffer is set empty, which callers such as
        // updateSelectionBorder treat as "not ready".
        val multiView = multiView ?: run {
            multiViewFrame.set(0, 0, 0, 0)
            return multiViewFrame
        }
        multiView.getLocationInWindow(location)
        val multiViewLeft = location[0]
        val multiViewTop = location[1]

        getLocationInWindow(location)
        // The difference of window positions gives the MultiView's offset inside this layout. For
        // example, MultiView at (0,200) and this view at (0,150) with size 1080x608 give
        // (0,50)-(1080,658).
        val multiViewFrameLeft = multiViewLeft - location[0]
        val multiViewTop2 = multiViewTop - location[1]
        multiViewFrame.set(
            multiViewFrameLeft, multiViewTop2,
            multiViewFrameLeft + multiView.width, multiViewTop2 + multiView.height
        )
        return multiViewFrame
    }

    override fun onPinchZoom(detector: ScaleGestureDetector, scale: Float) {
        super.onPinchZoom(detector, scale)
    }

    override fun onPinchZoomEnd(detector: ScaleGestureDetector, scale: Float) {
        super.onPinchZoomEnd(detector, scale)
    }

    private fun getPlayer(): PrismPlayer? = uiContext?.player

    /**
     * Runs again on every dimension change. It replaces the MultiView's sprites and the border
     * with new ones.
     */
    private fun setup(media: Media) {
        multiView = findMultiView()
        val multiView = multiView ?: return
        // Prefers the track marked as default and otherwise uses the first track. The id is null
        // when the media has no track set.
        val multiTrack = media.multiTrackSet?.let { multiTrackSet ->
            multiTrackSet.tracks.firstOrNull { it.defaultTrack } ?: multiTrackSet.tracks.firstOrNull()
        }?.copy()
        val projections = createProjections(media)
        multiView.setup(projections, multiTrack?.id)
        initMultiView(multiView)
    }

    private fun lerp(start: Float, stop: Float, fraction: Float): Float {
        // Example: lerp(0.2, 1.0, 0.5) = 0.6. Fraction 0 returns start, and fraction 1 returns
        // stop.
        return start + (stop - start) * fraction
    }

    /**
     * Open so subclasses can build different sprites. No track set or no tracks gives an empty
     * list. A track without a layout gives one default sprite named by the track id.
     */
    open fun createProjections(media: Media): List<GlRenderView.GlVideoSprite> {
        val multiTrackSet = media.multiTrackSet ?: return emptyList()
        val multiTrack = multiTrackSet.tracks.firstOrNull { it.defaultTrack }
            ?: multiTrackSet.tracks.firstOrNull() ?: return emptyList()
        val defaultTrack = multiTrack.copy()
        val videoLayout = defaultTrack.layout
            ?: return listOf(GlRenderView.GlVideoSprite(name = defaultTrack.id))
        // Builds one sprite per layout element, named by the element's idValue. The target is
        // converted to relative units by MultiView.toRelativeRect.
        return videoLayout.layout.map { element ->
            GlRenderView.GlVideoSprite(
                target = MultiView.toRelativeRect(videoLayout.frame, element),
                source = RectF(
                    0f, 1f,
                    if (videoLayout.frame.heightPx > videoLayout.frame.widthPx) {
                        0.33333334f
                    } else {
                        0.6666667f
                    },
                    1.3333334f
                ),
                name = element.idValue
            )
        }
    }

    private fun findMultiView(): MultiView? {
        // Walks up to the enclosing PrismPlayerView and then down to the first MultiView under it.
        // The result is null when either search fails.
        val playerView =
            findAncestor { it is PrismPlayerView } ?: return null
        return playerView.findDescendant { it is MultiView } as? MultiView
    }

    /**
     * An inner class, so it reads listVisible and calls the outer scrollBy. A touch runs onDown,
     * then onScroll2, then onScrollEnd, which may start a fling that stepFling advances one posted
     * step at a time.
     */
    inner class ProjectionGestureListener : ExtendedGestureDetector.GestureListenerAdapter() {
        /**
         * Reused buffer, overwritten by each normalizePoint call.
         */
        private val normalizedPoint = PointF()
        private var velocityTracker: VelocityTracker? = null
        /**
         * The scroller's x from the previous step, so each fling step passes scrollBy only the
         * change since then.
         */
        private var lastScrollX = 0
        private val maxFlingVelocity =
            ViewConfiguration.get(context).scaledMaximumFlingVelocity
        private val minFlingVelocity =
            ViewConfiguration.get(context).scaledMinimumFlingVelocity
        private val scroller = OverScroller(context)
        /**
         * Posted and removed on the outer view, so onDown can cancel a pending fling step.
         */
        private val flingRunnable = Runnable {
            stepFling()
        }

        /**
         * Example: frame (0,50)-(1000,610) and a touch at (250,470) give (0.25, 0.75).
         */
        private fun normalizePoint(e: MotionEvent, frame: Rect = getMultiViewFrame()): PointF {
            normalizedPoint.set(
                (e.x - frame.left) / frame.width(),
                (e.y - frame.top) / frame.height()
            )
            return normalizedPoint
        }

        fun trackVelocityX(e: MotionEvent): Float {
            return velocityTracker?.run {
                addMovement(e)
                // Units of 1000 give pixels per second, capped at the system's maximum fling
                // velocity. The result is 0 when no tracker exists.
                computeCurrentVelocity(1000, maxFlingVelocity.toFloat())
                xVelocity
            } ?: 0.0f
        }

        override fun onScroll2(e: MotionEvent, dx: Int, dy: Int) {
            if (listVisible) {
                velocityTracker?.addMovement(e)
                // A new drag stops a running fling, so the two do not both move the strip.
                if (!scroller.isFinished) {
                    scroller.abortAnimation()
                }
                scrollBy(dx)
            }
        }

        @SuppressLint("Recycle")
        fun prepareVelocityTracker() {
            // Reuses the existing tracker by clearing it, and obtains a new one only when none
            // exists.
            velocityTracker?.clear() ?: run {
                velocityTracker = VelocityTracker.obtain()
            }
        }

        fun releaseVelocityTracker() {
            velocityTracker?.recycle()
            velocityTracker = null
        }

        override fun onDown(e: MotionEvent) {
            // A tracker exists only while the list is shown, so otherwise onScrollEnd measures a
            // velocity of 0 and starts no fling.
            if (listVisible) {
                prepareVelocityTracker()
            } else {
                releaseVelocityTracker()
            }
            removeCallbacks(flingRunnable)
            velocityTracker?.addMovement(e)
        }

        override fun onScrollEnd(e: MotionEvent) {
            if (listVisible) {
                val velocityX = trackVelocityX(e)
                if (abs(velocityX) > minFlingVelocity) {
                    lastScrollX = e.x.toInt()
                    // The range is unbounded, because scrollBy does the clamping at the strip's
                    // ends.
                    scroller.fling(
                        lastScrollX, 0, velocityX.toInt(), 0,
                        Int.MIN_VALUE, Int.MAX_VALUE,
                        0, 0
                    )
                    post(flingRunnable)
                }
            }
            releaseVelocityTracker()
        }

        fun stepFling() {
            // Stops reposting when the scroller finishes or the list is hidden. The sign of dx
            // follows the fling velocity.
            if (scroller.computeScrollOffset() && listVisible) {
                val dx = scroller.currX - lastScrollX
                lastScrollX = scroller.currX
                if (dx != 0) {
                    scrollBy(dx)
                }
                post(flingRunnable)
            }
        }

        override fun onSingleTapConfirmed(e: MotionEvent) {
            releaseVelocityTracker()
            val point = normalizePoint(e, getMultiViewFrame())
            if (listVisible) {
                // When several thumbnails contain the point, the one whose center is nearest wins.
                getListProjections()?.filter { projection -> projection.target.contains(point.x, point.y) }
                    ?.minByOrNull {
                        distance(point.x, point.y, it.target.centerX(), it.target.centerY())
                    }
                    ?.let { hit ->
                        if (getMainProjection()?.source != hit.source) {
                            getMainProjection()?.source?.set(hit.source)
                            selectedProjection?.tintColorRate = 0.5f
                            selectedProjection = hit
                            updateSelectedProjection(true)
                            multiView?.syncGlObjects()
                        } else {
                            hideMultiViewList()
                        }
                    }
            }
        }
    }

    /**
     * These remaining player, UI and gesture callbacks only forward to the interface defaults.
     */
    override fun onAudioTrackChanged(audioTrack: AudioTrack2) = super.onAudioTrackChanged(audioTrack)
    override fun onProgressChanged(drawingSeekBar: DrawingSeekProgressBar, progress: Int, fromUser: Boolean) =
        super.onProgressChanged(drawingSeekBar, progress, fromUser)
    override fun onStateChanged(state: PrismPlayer.State) = super.onStateChanged(state)
    override fun onCompleteDoubleTap() = super.onCompleteDoubleTap()
    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean =
        super.onScroll(e1, e2, distanceX, distanceY)
    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) =
        super.onStartDoubleTap(doubleTapAction, horizontalOffset)
    override fun onShowPress(e: MotionEvent) = super.onShowPress(e)
    override fun onDown(e: MotionEvent): Boolean = super.onDown(e)
    override fun onSingleTapUp(e: MotionEvent): Boolean = super.onSingleTapUp(e)
    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float, seekTimeSecond: Int) =
        super.onStartDoubleTap(doubleTapAction, horizontalOffset, seekTimeSecond)
    override fun onLongPress(e: MotionEvent) = super.onLongPress(e)
    override fun onDoubleTap(e: MotionEvent): Boolean = super.onDoubleTap(e)
    override fun onUpdateSeekBar(position: Long, duration: Long) = super.onUpdateSeekBar(position, duration)

    /**
     * Flings are handled by ProjectionGestureListener's own scroller, not here.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        return super.onFling(e1, e2, velocityX, velocityY)
    }

    override fun onDoubleTapEvent(e: MotionEvent) = super.onDoubleTapEvent(e)

    override fun onScaleModeChanged(mode: Int) = super.onScaleModeChanged(mode)
    override fun onHoverZoomLayoutChanged(visible: Boolean) = super.onHoverZoomLayoutChanged(visible)
    override fun onAudioSessionId(audioSessionId: Int) = super.onAudioSessionId(audioSessionId)
    override fun onTimelineChanged(isPlayingAd: Boolean) = super.onTimelineChanged(isPlayingAd)
    override fun onLiveLatencyChanged(liveLatencyMode: LiveLatencyMode, hint: String) =
        super.onLiveLatencyChanged(liveLatencyMode, hint)
    override fun onAudioFocusChange(state: Int) = super.onAudioFocusChange(state)
    override fun onLiveMetadataChanged(metadata: Any) = super.onLiveMetadataChanged(metadata)
    override fun onRenderedFirstFrame() = super.onRenderedFirstFrame()
    override fun onLiveStatusChanged(status: LiveStatus, pendingStatus: LiveStatus?) =
        super.onLiveStatusChanged(status, pendingStatus)

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
    }

    override fun onPlayStarted() = super.onPlayStarted()
    override fun onRequestReplay(replayButtonEnabled: Boolean, replyButtonType: ReplayButtonType) =
        super.onRequestReplay(replayButtonEnabled, replyButtonType)
    override fun onRequestNext(nextButtonEnabled: Boolean, nextButtonType: NextButtonType) =
        super.onRequestNext(nextButtonEnabled, nextButtonType)
    override fun onRequestPrev(prevButtonEnabled: Boolean) = super.onRequestPrev(prevButtonEnabled)
    override fun onPlaybackParamsChanged(params: PlaybackParams, previousParams: PlaybackParams) =
        super.onPlaybackParamsChanged(params, previousParams)
    override fun onPlaybackSpeedChanged(playbackSpeed: Int) = super.onPlaybackSpeedChanged(playbackSpeed)
    override fun onProgress(position: Long, duration: Long, remainingPlayingTime: Long) =
        super.onProgress(position, duration, remainingPlayingTime)
    override fun onMediaTextChanged(mediaText: MediaText?) = super.onMediaTextChanged(mediaText)
    override fun onLoaded() = super.onLoaded()
    override fun onError(e: PrismPlayerException) = super.onError(e)
    override fun onPrivateEvent(action: String, data: Any?) = super.onPrivateEvent(action, data)
    override fun onCueText(text: String) = super.onCueText(text)
    override fun onMetadataChanged(metadata: List<MetadataEntry>) = super.onMetadataChanged(metadata)
    override fun onAdEvent(event: AdEvent) = super.onAdEvent(event)

    /**
     * Forwards the legacy quality event unchanged.
     */
    @Deprecated("use [onVideoTrackChanged]")
    override fun onVideoQualityChanged(videoQuality: LegacyVideoTrack) {
        super.onVideoQualityChanged(videoQuality)
    }

    override fun onFinishBehaviorChanged(finishBehavior: VideoFinishBehavior) =
        super.onFinishBehaviorChanged(finishBehavior)
    override fun onClick(event: UiEvent) = super.onClick(event)

    override fun onStartTrackingSeekBar() = super.onStartTrackingSeekBar()
    override fun onStopTrackingSeekBar() = super.onStopTrackingSeekBar()

    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) =
        super.onSeekStarted(targetPosition, currentPosition, isSeekByUser)
    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) = super.onSeekFinished(position, isSeekByUser)

    override fun onVideoTrackChanged(videoTrack: VideoQuality) = super.onVideoTrackChanged(videoTrack)

    override fun onCastEvent(castEvent: CastEvent) = super.onCastEvent(castEvent)

    /**
     * Multi-track changes are not handled here. Sprites are rebuilt only on dimension changes.
     */
    override fun onMultiTrackChanged(multiTrack: MultiTrack) = super.onMultiTrackChanged(multiTrack)

    companion object {
        // Tag used for this class's Logger output.
        const val TAG = "ListMultiViewLayout"

        // Name of the full-frame sprite that initLayout inserts, and is what getListProjections
        // filters out.
        const val MAIN_NAME = "main"
        // Name that getDim looks up to find the dim overlay object.
        const val DIM_NAME = ""
    }
}
