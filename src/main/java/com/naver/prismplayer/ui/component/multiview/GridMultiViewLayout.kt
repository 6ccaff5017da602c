/*
 * Lets the user rearrange the cameras of a multi-view stream by touch, over a MultiView that draws
 * each camera as a GL sprite placed in normalized 0..1 coordinates. On a dimension change, setup
 * builds sprites from the media's multi-track layout, then derives grid Layout slots and one
 * Camera per sprite. GestureHandler drags a camera, swaps slots with the camera it covers, or
 * zooms it into or out of full screen on release. Each move reaches updateProjection, which writes
 * the rect into the MultiView and re-renders. Main or full-screen changes switch the player's text
 * track to the track showing that camera largest.
 */
package com.naver.prismplayer.ui.component.multiview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import android.widget.FrameLayout
import com.naver.prismplayer.Media
import com.naver.prismplayer.Frame2
import com.naver.prismplayer.MultiTrackLayout
import com.naver.prismplayer.MediaDimension
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.listener.VideoGestureDetector
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import com.naver.prismplayer.ui.utils.createRoundedRect
import com.naver.prismplayer.ui.utils.createStateDrawable
import com.naver.prismplayer.ui.utils.ExtendedGestureDetector
import com.naver.prismplayer.utils.findAncestor
import com.naver.prismplayer.utils.findDescendant
import com.naver.prismplayer.video.GlRenderView.GlVideoSprite
import com.naver.prismplayer.video.MultiView
import ui.extensions.animateAlpha
import ui.extensions.area
import ui.extensions.centerDistance
import ui.extensions.colorWithAlpha
import ui.extensions.distance
import ui.extensions.intersectionRatio
import ui.extensions.resizeRectF

open class GridMultiViewLayout @JvmOverloads constructor(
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
     * Declared before gestureDetector so it is already initialized when passed to the detector; it
     * reads and writes the outer layout's cameras, layouts and overlay.
     */
    private val gestureHandler: GestureHandler = GestureHandler()
    private val gestureDetector: ExtendedGestureDetector = ExtendedGestureDetector(context, gestureHandler)

    private var uiContext: PrismUiContext? = null

    /**
     * Set by bind and setup; while it is null, multiViewFrame is empty and updateProjection does
     * nothing.
     */
    private var multiView: MultiView? = null

    /**
     * A named normalized rect that a camera can occupy. Because it extends RectF, == between
     * layouts uses RectF's coordinate equality, so two layouts with the same rect compare equal
     * whatever their names.
     */
    class Layout(
        name: String
    ) : RectF() {
        var name: String = name

        companion object {
            /**
             * One shared instance is returned by every fallback, so resizing it would change it
             * for every holder.
             */
            private val EMPTY = Layout("EMPTY")

            fun empty(): Layout = EMPTY
        }
    }

    /**
     * Per-sprite drag state, matched to a MultiView object by name. rect is what is rendered now,
     * target is where snap animates to, and snapStart is the rect at animation start. The drag
     * code sends scaleX as the sprite alpha and scaleY as its shadow size.
     */
    class Camera(
        val name: String
    ) {
        var layout: Layout = Layout.empty()
        val rect = RectF()
        val target: RectF = RectF()
        val snapStart: RectF = RectF()
        /**
         * At most one per camera; snap cancels the previous one before starting another.
         */
        var animator: ValueAnimator? = null
        var scaleX = 1f
        var scaleY = 0f
        val isAnimating: Boolean
            get() = animator?.isRunning == true
    }

    /**
     * A negative value means use the UI context's overlay duration, or 0 when unbound, which makes
     * snap jump without animating.
     */
    var defaultAnimationDurationMs = -1L
    private val animationDuration: Long
        get() = when {
            defaultAnimationDurationMs >= 0 -> defaultAnimationDurationMs
            else -> uiContext?.overlayAnimateDurationMs ?: 0L
        }

    /**
     * Largest slot; the camera that settles in it becomes mainCamera.
     */
    private var mainLayout: Layout = Layout("MultiView.main")
    /**
     * Set to (0, 0, 1, 1) in buildCameras; it is kept out of layouts, so slot swaps never pick it.
     */
    private val fullLayout = Layout("MultiView.full")
    /**
     * The drop zone for zoom-in, checked before any grid slot.
     */
    private val centerLayout = Layout("MultiView.center")
    /**
     * Normalized width and height a camera shrinks to while dragged.
     */
    private val viewSize = PointF()

    private val layouts = mutableListOf<Layout>()

    private val cameras = mutableListOf<Camera>()
    /**
     * Only a change to a non-null camera calls onMainCameraChanged; clearing it is silent.
     */
    private var mainCamera: Camera? = null
        set(value) {
            if (field == value) return
            val previous = field
            field = value
            if (value != null) {
                onMainCameraChanged(value.name, previous?.name)
            }
        }
    /**
     * Setting the same value returns early. Replacing one full camera with another reports only
     * the new one as full.
     */
    private var fullCamera: Camera? = null
        set(value) {
            if (field == value) {
                return
            }
            val previous = field
            field = value
            // the released camera's name is reported when full screen is left
            val name = value?.name ?: previous?.name ?: return
            onFullscreenChanged(name, value != null)
        }

    private var pendingCamera: Camera? = null

    private var overlayView: View? = null

    /**
     * multiViewFrame returns this same Rect, so each read overwrites the last; callers read it
     * once and pass it along.
     */
    private var frameRect: Rect = Rect()
    private val locationBuffer = intArrayOf(0, 0)

    // bounds of the multi view relative to this layout
    private val multiViewFrame: Rect
        get() {
            val target = multiView
            when (target) {
                null -> frameRect.set(0, 0, 0, 0)
                else -> {
                    // Both locations are window coordinates, and subtracting gives the offset
                    // inside this layout. For example, a MultiView at (0, 300) and this layout at
                    // (0, 100) give a frame starting at (0, 200).
                    target.getLocationInWindow(locationBuffer)
                    val left = locationBuffer[0]
                    val top = locationBuffer[1]

                    getLocationInWindow(locationBuffer)
                    val tx = left - locationBuffer[0]
                    val ty = top - locationBuffer[1]

                    frameRect.set(tx, ty, tx + target.width, ty + target.height)
                }
            }

            return frameRect
        }

    private val player: PrismPlayer?
        get() = uiContext?.player

    /**
     * Finds the MultiView, gives it fresh sprites and the default track's id, then rebuilds
     * cameras. Without a MultiView nothing else happens and multiView stays null.
     */
    private fun setup(media: Media) {
        val mvi = findMultiView().also { multiView = it } ?: return
        val multiTracks = media.multiTrackSet?.tracks
        // The first track flagged default, else the first track; null when the media has no
        // multi-track set.
        val defaultId = (multiTracks?.firstOrNull { it.defaultTrack } ?: multiTracks?.firstOrNull())?.copy()

        val slices = createVideoSprites(media)
        mvi.setup(slices, defaultId?.id)

        initMultiView(mvi)
    }

    /**
     * Linear interpolation: t = 0 gives v0 and t = 1 gives v1; from 0.2 to 0.6 at t = 0.25 it
     * gives 0.3.
     */
    fun lerp(v0: Float, v1: Float, t: Float): Float = (v0 + (v1 - v0) * t)

    /**
     * Uses only the default track. A track without a layout gives one sprite named by its id. A
     * positive Int extra "multiview-count" asks for a regrouped grid; when regrouping yields
     * nothing (any count of frames other than 2 to 5), the track's own layout is used instead.
     */
    open fun createVideoSprites(media: Media): List<GlVideoSprite> {
        val multiTracks = media.multiTrackSet?.tracks
        val defaultTrack = multiTracks?.firstOrNull { it.defaultTrack } ?: multiTracks?.firstOrNull()
        val id = defaultTrack?.copy() ?: return emptyList()
        val videoLayout = id.layout

        if (videoLayout == null) {
            return listOf(GlVideoSprite(name = id.id))
        }

        val expectedViewCount = (media.extras["multiview-count"] as? Int)?.takeIf { count ->
            count > 0
        }
        if (expectedViewCount != null) {
            val slices = relayoutAndBuildVideoSprites(videoLayout, expectedViewCount)
            if (slices.isNotEmpty()) {
                return slices
            }
        }

        // Each frame keeps its own place: source and target are the same frame made relative to
        // the layout frame.
        return videoLayout.layout.map { track ->
            GlVideoSprite(
                MultiView.toRelativeRect(videoLayout.frame, track),
                MultiView.toRelativeRect(videoLayout.frame, track),
                track.idValue
            )
        }
    }

    /**
     * Unless skipSingleTrack is set, a layout-less track whose id equals the name wins. Otherwise
     * the result is the track whose layout shows that camera with the most pixels. Tracks without
     * the camera score 0, so if no track contains it, maxByOrNull returns the first track. Returns
     * null without media or tracks.
     */
    fun findHighQualityTrack(name: String, skipSingleTrack: Boolean = false): String? {
        val media = player?.media
        val multiTracks = media?.multiTrackSet?.tracks ?: return null

        if (!skipSingleTrack) {
            val current = multiTracks.find { track -> track.id == name && track.layout == null }
            if (current != null) {
                return current.id
            }
        }

        // the track showing this camera in the largest frame
        return multiTracks.maxByOrNull { track ->
            val trackRect = track.layout?.layout?.find { it.idValue == name } ?: return@maxByOrNull 0
            trackRect.widthPx * trackRect.heightPx
        }?.id
    }

    /**
     * Regroups the first count frames of a layout into a fixed grid in the layout's pixel space.
     * Each sprite keeps its frame as the source rect and gets a grid cell as its target, both made
     * relative to layout.frame. Sizes other than 2 to 5 give an empty list.
     */
    fun relayoutAndBuildVideoSprites(
        layout: MultiTrackLayout,
        count: Int = layout.layout.size
    ): List<GlVideoSprite> {
        // nearest frame at or before the index
        fun frameAtOrBefore(frames: List<Frame2>, index: Int): Frame2 {
            // Every case below asks for an index smaller than validVideos.size, so this returns
            // frames[index] there.
            for (i in index downTo 0) {
                frames.getOrNull(i)?.let { return it }
            }
            throw IllegalStateException()
        }

        fun buildSprite(
            layout: MultiTrackLayout,
            frames: List<Frame2>,
            index: Int,
            transform: (Frame2) -> Frame2
        ): GlVideoSprite {
            val frame = frameAtOrBefore(frames, index)
            return GlVideoSprite(
                MultiView.toRelativeRect(layout.frame, frame),
                MultiView.toRelativeRect(layout.frame, transform(frame)),
                frame.idValue
            )
        }

        // Integer pixels: halves and thirds truncate, so an odd width leaves one pixel column
        // uncovered.
        val width = layout.frame.widthPx
        val height = layout.frame.heightPx
        val validVideos = layout.layout
            .take(count)
            .takeIf { it.isNotEmpty() }
            ?: return emptyList()

        return when (validVideos.size) {
            // Two cells side by side, each half the width and half the height, centered
            // vertically. For height 1080, the cells are 540 high at y = 270.
            2 -> {
                val halfWidth = width / 2
                val halfHeight = height / 2
                listOf(
                    buildSprite(layout, validVideos, 0) {
                        it.copy(x = 0, y = (height - halfHeight) / 2, width = halfWidth, height = halfHeight)
                    },
                    buildSprite(layout, validVideos, 1) {
                        it.copy(x = halfWidth, y = (height - halfHeight) / 2, width = halfWidth, height = halfHeight)
                    }
                )
            }

            // One half-size cell centered on top and two below it.
            3 -> {
                val halfWidth = width / 2
                val halfHeight = height / 2
                listOf(
                    buildSprite(layout, validVideos, 0) {
                        it.copy(x = (width - halfWidth) / 2, y = 0, width = halfWidth, height = halfHeight)
                    },
                    buildSprite(layout, validVideos, 1) {
                        it.copy(x = 0, y = halfHeight, width = halfWidth, height = halfHeight)
                    },
                    buildSprite(layout, validVideos, 2) {
                        it.copy(x = halfWidth, y = halfHeight, width = halfWidth, height = halfHeight)
                    }
                )
            }

            // A 2 by 2 grid of quarter cells.
            4 -> {
                val halfWidth = width / 2
                val halfHeight = height / 2
                listOf(
                    buildSprite(layout, validVideos, 0) {
                        it.copy(x = 0, y = 0, width = halfWidth, height = halfHeight)
                    },
                    buildSprite(layout, validVideos, 1) {
                        it.copy(x = halfWidth, y = 0, width = halfWidth, height = halfHeight)
                    },
                    buildSprite(layout, validVideos, 2) {
                        it.copy(x = 0, y = halfHeight, width = halfWidth, height = halfHeight)
                    },
                    buildSprite(layout, validVideos, 3) {
                        it.copy(x = halfWidth, y = halfHeight, width = halfWidth, height = halfHeight)
                    }
                )
            }

            // Two half cells on the top row and three third cells below, with the block centered
            // vertically. For height 1080: halfHeight 540, thirdHeight 360, margin (1080 - 540 -
            // 360) / 2 = 90, so the rows start at 90 and 630.
            5 -> {
                val halfWidth = width / 2
                val halfHeight = height / 2
                val thirdWidth = width / 3
                val thirdHeight = height / 3
                val margin = (height - halfHeight - thirdHeight) / 2

                listOf(
                    buildSprite(layout, validVideos, 0) {
                        it.copy(x = 0, y = margin, width = halfWidth, height = halfHeight)
                    },
                    buildSprite(layout, validVideos, 1) {
                        it.copy(x = halfWidth, y = margin, width = halfWidth, height = halfHeight)
                    },
                    buildSprite(layout, validVideos, 2) {
                        it.copy(x = 0, y = margin + halfHeight, width = thirdWidth, height = thirdHeight)
                    },
                    buildSprite(layout, validVideos, 3) {
                        it.copy(x = thirdWidth, y = margin + halfHeight, width = thirdWidth, height = thirdHeight)
                    },
                    buildSprite(layout, validVideos, 4) {
                        it.copy(x = thirdWidth * 2, y = margin + halfHeight, width = thirdWidth, height = thirdHeight)
                    }
                )
            }

            else -> emptyList()
        }
    }

    /**
     * Searches the subtree of the ViewGroup that findAncestor returns, so a MultiView beside this
     * layout can be found, not only one inside it.
     */
    fun findMultiView(): MultiView? {
        return findAncestor { it is ViewGroup }
            ?.findDescendant { it is MultiView } as? MultiView
    }

    /**
     * Clears old cameras before building new ones, so a repeated setup does not stack cameras or
     * overlay views.
     */
    fun initMultiView(mvi: MultiView) {
        Logger.verbose(TAG, "init")

        mvi.addListener(this)
        mvi.fillEmptySegments = true

        clearCameras()

        buildCameras(mvi)
    }

    /**
     * Slots come from the initial sprites' targets and cameras from the current glObjects. A
     * camera named like the largest slot becomes mainCamera, which triggers a track change. This
     * expects at least one initial sprite; with none, layouts.first() throws.
     */
    fun buildCameras(mvi: MultiView) {
        layouts.clear()
        for (proj in mvi.initialGlVideoSprites) {
            val layout = Layout(proj.name)
            layout.set(proj.target)
            layouts.add(layout)
        }

        val largestLayout = layouts
            .maxWithOrNull { lhs, rhs ->
                lhs.area().compareTo(rhs.area())
            }
            ?: layouts.first()

        mainLayout = largestLayout

        // a dragged camera takes the size of the largest layout besides the main one
        val secondLayout = layouts
            .filter { it != mainLayout }
            .maxWithOrNull { lhs, rhs ->
                lhs.area().compareTo(rhs.area())
            }
            ?: mainLayout

        // With a second slot of 0.5 by 0.5, a dragged camera becomes half the frame in each
        // direction.
        viewSize.set(secondLayout.width(), secondLayout.height())
        fullLayout.set(0f, 0f, 1f, 1f)

        // Starts as the full frame and is then resized into the center drop zone.
        centerLayout.set(fullLayout)
        centerLayout.resizeRectF(
                    0.15f, 0.15f, 0.5f, 0.5f)

        val frame = multiViewFrame
        for ((index, proj) in mvi.glObjects.withIndex()) {
            val camera = Camera(proj.name)

            camera.rect.set(proj.target)
            cameras.add(camera)

            if (camera.name == mainLayout.name) {
                mainCamera = camera
            }

            // Only an exact 1 by 1 target counts as full screen.
            val fullFrame = proj.target.width() == 1f && proj.target.height() == 1f
            if (fullFrame) {
                fullCamera = camera
                camera.layout = fullLayout
            } else {
                // Otherwise the camera takes the slot whose center is nearest its current rect;
                // Layout.empty() is used only when layouts is empty.
                camera.layout = layouts.minWithOrNull { lhs, rhs ->
                    lhs.centerDistance(camera.rect)
                        .compareTo(rhs.centerDistance(camera.rect))
                } ?: Layout.empty()
            }

            Logger.error(TAG, "camera #$index `${camera.name}`, layout=${camera.layout.name}")
        }

        // The highlight view goes in at index 0, under any other children. It stays invisible
        // until a drag fades it in, and its params later move to the slot under the dragged
        // camera.
        overlayView = View(context).also { view ->
            view.background = createOverlayBackground()
            view.alpha = 0.0f
            addView(view, 0, createLayoutParams(view, fullLayout, frame))
        }

        uiContext?.dispatch {
        }
    }

    /**
     * Converts the normalized layout to pixels within bounds and places the view through its size
     * and top-left margins. The returned params are already applied.
     */
    private fun createLayoutParams(view: View, layout: RectF, bounds: Rect): LayoutParams {
        val dst = toAbsoluteBounds(layout, bounds = bounds)
        return view.updateLayoutParams {
            width = dst.width()
            height = dst.height()
            setMargins(dst.left, dst.top, 0, 0)
        }
    }

    fun View.updateLayoutParams(
        adjust: LayoutParams.() -> Unit
    ): LayoutParams {
        // Reuses the view's FrameLayout params when present, else starts from 0 by 0. Reassigning
        // layoutParams makes the view request a new layout pass.
        val params = (this.layoutParams as? LayoutParams) ?: LayoutParams(0, 0)
        params.adjust()
        this.layoutParams = params
        return params
    }

    private fun moveBy(
        camera: Camera,
        dx: Int,
        dy: Int,
        frame: Rect = multiViewFrame
    ) {
        // Converts a pixel delta into normalized frame units: dx = 54 on a 1080-wide frame moves
        // 0.05.
        val tx = dx.toFloat() / frame.width()
        val ty = dy.toFloat() / frame.height()

        // While a snap runs, only its end point moves. The animator reads target on every frame,
        // so the camera still lands under the finger.
        if (camera.isAnimating) {
            camera.target.offset(tx, ty)
            return
        }

        // Otherwise the rect follows directly, target is kept equal to it, and the camera renders
        // at alpha 0.8 with shadow 0.1.
        camera.rect.offset(tx, ty)
        camera.target.set(camera.rect)
        camera.scaleY = 0.1f
        camera.scaleX = 0.8f
        updateProjection(name = camera.name, target = camera.rect, alpha = camera.scaleX, shadowSize = camera.scaleY)
    }

    /**
     * Stores the rect and pushes it to the renderer, with scaleX as alpha and scaleY as shadow
     * size.
     */
    fun setCameraBounds(
        camera: Camera,
        left: Float,
        top: Float,
        width: Float,
        height: Float
    ) {
        camera.rect.set(left, top, left + width, top + height)
        updateProjection(camera.name, camera.rect, camera.scaleX, camera.scaleY)
    }

    private fun setCameraRect(
        camera: Camera,
        rect: RectF
    ) {
        setCameraBounds(camera, rect.left, rect.top, rect.width(), rect.height())
    }

    /**
     * Entering full screen picks the camera's own single track if one exists, else the track that
     * shows it largest. Leaving uses the main camera's best multi-camera track, else the
     * MultiView's default projection name. firstOrNull yields null when no text track has that id,
     * and that null is passed to setTextTrack.
     */
    open fun onFullscreenChanged(
        id: String,
        isFull: Boolean
    ) {
        Logger.error(TAG, "onFullscreenChanged: `$id` full? $isFull")
        val trackId = if (isFull) {
            findHighQualityTrack(id)
        } else {
            mainCamera?.name?.let { findHighQualityTrack(it, true) }
                ?: multiView?.defaultProjectionName
        }

        Logger.info(TAG, "change track: `$trackId` current=${player?.textTrack?.id}")
        player?.setTextTrack(player?.textTracks?.firstOrNull { it.id == trackId })
    }

    open fun onMainCameraChanged(
        id: String,
        previous: String?
    ) {
        Logger.info(
            TAG,
            "onMainCameraChanged: `$id` ${
                when {
                    previous != null -> " <- $previous"
                    else -> ""
                }
            }"
        )

        // Only multi-camera tracks are considered; when none is found, the track stays as it is.
        val trackId = findHighQualityTrack(id, true) ?: return
        Logger.info(TAG, "change track: `$trackId` current=${player?.textTrack?.id}")
        player?.setTextTrack(player?.textTracks?.firstOrNull { it.id == trackId })
    }

    fun resetMultiView(mvi: MultiView) {
        Logger.verbose(TAG, "reset")
        mvi.removeListener(this)
        clearCameras()
    }

    /**
     * mainCamera is cleared first, silently. Clearing fullCamera afterwards reports leaving full
     * screen, which then falls back to the default projection name because no main camera is left.
     */
    fun clearCameras() {
        mainCamera = null
        fullCamera = null

        overlayView?.also {
            overlayView = null
            removeView(it)
        }

        cameras.clear()
    }

    /**
     * White when normal and green when selected; the gesture code sets selected once a drop would
     * take effect.
     */
    fun createOverlayBackground(): Drawable {
        val radius = dpToPxInt(2, context)
        return createStateDrawable(
            normal = createRoundedRect(
                0,
                colorWithAlpha(Color.WHITE, 0.90f),
                radius
            ),
            selected = createRoundedRect(
                0,
                colorWithAlpha(Color.parseColor("#00de7b"), 0.90f),
                radius
            )
        )
    }

    /**
     * onDown picks a camera, onScroll2 moves or zooms it, and onScrollEnd or a single tap settles
     * it. camera is non-null only during a drag. progress holds the last center-zone overlap, and
     * zoomRatio how far a full-screen camera was pulled; both are read on release.
     */
    inner class GestureHandler : ExtendedGestureDetector.GestureListenerAdapter() {

        private var camera: Camera? = null

        /**
         * Accumulated normalized drag of a full-screen camera, reset on release.
         */
        private var dragX = 0f
        private var dragY = 0f

        private var progress = 0f
        private var zoomRatio = 0f

        private val point = PointF()

        /**
         * Returns the shared point, which the next call overwrites.
         */
        fun toNormalizedPoint(event: MotionEvent, frame: Rect = multiViewFrame): PointF {
            point.x = (event.x - frame.left) / frame.width()
            point.y = (event.y - frame.top) / frame.height()
            return point
        }

        // the center area wins over the grid layouts; otherwise the layout with the largest overlap
        fun findClosestLayout(bounds: RectF): Pair<Layout, Float> {
            val centerScore = centerLayout.intersectionRatio(bounds)
            if (centerScore > 0f) {
                return centerLayout to centerScore
            }

            // If every overlap is 0, this still returns a layout paired with 0, and callers treat
            // that as no target.
            val scores = layouts
                .map { layout -> layout to layout.intersectionRatio(bounds) }
                .maxByOrNull { (_, progress) -> progress }

            if (scores != null) {
                return scores
            }

            return Layout.empty() to 0f
        }

        override fun onDown(event: MotionEvent) {

            // A second down during an active drag is ignored.
            if (camera != null) {
                return
            }

            val frame = multiViewFrame
            val point = toNormalizedPoint(event, frame)
            pendingCamera = null
            // Hit-tests from the end of the list and then moves the hit camera to the end, so the
            // most recently touched camera wins where cameras overlap.
            val selected = cameras.findLast { camera -> camera.rect.contains(point.x, point.y) } ?: return
            camera = selected
            multiView?.pickedProjectionName = selected.name

            Logger.verbose(TAG, "-> SELECTED: ${selected.name}")

            cameras.remove(selected)
            cameras.add(selected)

            val fullScreen = fullCamera == selected
            // A full-screen camera is not shrunk; dragging it zooms instead, in onScroll2.
            if (fullScreen) {
                return
            }

            overlayView?.animateAlpha(1.0f)

            // With viewSize 0.5 by 0.5 and a touch at (0.3, 0.4), the target is (0.05, 0.15, 0.55,
            // 0.65).
            val left = point.x - viewSize.x / 2
            val top = point.y - viewSize.y / 2

            selected.target.set(left, top, viewSize.x + left, viewSize.y + top)
            selected.scaleY = 0.1f
            selected.scaleX = 0.8f

            // Half the usual duration, so the shrink keeps up with the finger; moveBy shifts this
            // target while it animates.
            selected.snap(duration = animationDuration / 2)

            // Places the overlay straight away for where the shrunken camera will be.
            val (bounds, progress) = findClosestLayout(selected.target)
            val center = bounds == centerLayout
            if (center) {
                this.progress = progress
                overlayView?.isSelected = progress >= ZOOM_THRESHOLD
                overlayView?.let { createLayoutParams(it, fullLayout, frame) }
            } else {
                overlayView?.isSelected = true
                overlayView?.let { createLayoutParams(it, bounds, frame) }
            }
        }

        override fun onScroll2(
            event: MotionEvent,
            dx: Int,
            dy: Int
        ) {
            val camera = camera ?: return
            val frame = multiViewFrame

            if (camera == fullCamera) {
                // Half the distance from the full frame's corner to its center; pulling that far
                // counts as a full zoom-out.
                val rest = distance(
                    fullLayout.left,
                    fullLayout.top,
                    fullLayout.centerX(),
                    fullLayout.centerY()
                ) / 2

                dragX += dx.toFloat() / frame.width()
                dragY += dy.toFloat() / frame.height()

                val distance = distance(0f, 0f, dragX, dragY)
                // A drag of half of rest gives 0.5 and scale 0.85. At or beyond rest it stays 1,
                // and the camera shrinks to 0.7 of the frame.
                zoomRatio = when {
                    rest <= distance -> 1f
                    else -> distance / rest
                }

                val scale = 1f - (zoomRatio * 0.3f)
                camera.rect.resizeRectF(
                    fullLayout.width() * scale,
                    fullLayout.height() * scale,
                    0.5f,
                    0.5f
                )

                setCameraRect(camera, camera.rect)
                return
            }

            moveBy(camera, dx, dy, frame)

            val (bounds, progress) = findClosestLayout(camera.rect)

            val center = bounds == centerLayout
            // Over the center zone only progress is recorded; the zoom-in itself happens on
            // release.
            if (center) {
                this.progress = progress
                overlayView?.isSelected = progress >= ZOOM_THRESHOLD
                overlayView?.let { createLayoutParams(it, fullLayout, frame) }
                return
            }

            // Over a grid slot, progress is cleared so release will not zoom in, and the overlay
            // marks that slot.
            if (progress > 0f) {
                this.progress = 0f
                overlayView?.isSelected = true
                overlayView?.let { createLayoutParams(it, bounds, frame) }
                // Nothing changes when the camera already owns the slot or the overlap is below
                // ZOOM_THRESHOLD.
                if (camera.layout != bounds) {
                    if (progress >= ZOOM_THRESHOLD) {
                        // swap layouts with the camera currently placed there
                        val other = cameras.firstOrNull { it.layout == bounds }
                        // The other camera animates into the dragged camera's old slot. The
                        // dragged camera keeps following the finger and snaps to its new slot on
                        // release. With no camera in the slot, nothing swaps.
                        if (other != null) {
                            val temp = other.layout
                            other.layout = camera.layout
                            other.setCameraTarget(camera.layout)
                            camera.layout = temp
                            other.snap()
                        }
                        return
                    }
                }
            } else {
                this.progress = 0f
            }
        }

        override fun onScrollEnd(event: MotionEvent) {
            val camera = camera ?: return
            this.camera = null

            multiView?.pickedProjectionName = null
            overlayView?.animateAlpha(0.0f)

            val progress = this.progress
            val zoomRatio = this.zoomRatio
            // Full alpha and no shadow are restored before the final snap.
            camera.scaleY = 0.0f
            camera.scaleX = 1.0f

            this.progress = 0f
            this.zoomRatio = 0f
            this.dragX = 0f
            this.dragY = 0f

            // zoomRatio is non-zero only after dragging a full-screen camera. Zoom-out needs a
            // ratio of at least ZOOM_THRESHOLD and a slot that no camera holds; otherwise the
            // camera snaps back to full.
            if (zoomRatio > 0f) {
                val layoutNotUsed = layouts.firstOrNull { layout -> cameras.all { it.layout != layout } }

                if (layoutNotUsed != null && zoomRatio >= ZOOM_THRESHOLD) {
                    Logger.info(TAG, "-> ZOOM-OUT `${camera.name}`")
                    camera.layout = layoutNotUsed
                    camera.setCameraTarget(layoutNotUsed)
                    // Clearing fullCamera reports leaving full screen and switches the track.
                    fullCamera = null
                    camera.snap()
                } else {
                    Logger.info(TAG, "-> ZOOM-OUT cancel")
                    camera.setCameraTarget(fullLayout)
                    camera.snap()
                }

                return
            }

            // Dropped on the center zone with enough overlap, the camera goes full screen; setting
            // fullCamera afterwards switches the track.
            if (progress >= ZOOM_THRESHOLD) {
                Logger.info(TAG, "-> ZOOM-IN `${camera.name}`")
                camera.layout = fullLayout
                camera.setCameraTarget(fullLayout)
                camera.snap()
                fullCamera = camera
                return
            }

            // Otherwise it settles in its slot, which may be new after a swap. Landing in the main
            // slot makes it mainCamera and triggers a track change.
            camera.setCameraTarget(camera.layout)
            camera.snap()

            if (camera.layout == mainLayout) {
                mainCamera = camera
            }
        }

        override fun onSingleTapConfirmed(event: MotionEvent) {
            clearSelection()
        }

        /**
         * Returns the dragged camera to its slot without zoom, swap or main-camera checks.
         */
        fun clearSelection() {
            val current = camera ?: return
            camera = null

            progress = 0f

            multiView?.pickedProjectionName = null

            overlayView?.animateAlpha(0.0f)

            current.scaleY = 0.0f
            current.scaleX = 1.0f
            current.setCameraTarget(current.layout)
            current.snap()
        }
    }

    /**
     * Cancels any running animator first, so only one writes the rect; a duration of 0 or less
     * jumps straight to target.
     */
    fun Camera.snap(
        duration: Long = animationDuration,
        interpolator: Interpolator = AccelerateDecelerateInterpolator()
    ) {
        animator?.cancel()
        animator = null
        when {
            duration <= 0L -> setCameraRect(this, target)
            else -> {
                // snapStart fixes the origin, while target is read on every frame, so moves during
                // the animation change the end point.
                snapStart.set(rect)
                val anim = ValueAnimator.ofFloat(0f, 1f)
                anim.interpolator = interpolator
                anim.duration = duration
                anim.addUpdateListener { animation ->
                    val animatedValue = animation.animatedValue as Float
                    // Position and size are interpolated separately; for example, halfway from
                    // width 0.5 to 1 gives 0.75.
                    setCameraBounds(
                        this,
                        lerp(snapStart.left, target.left, animatedValue),
                        lerp(snapStart.top, target.top, animatedValue),
                        lerp(snapStart.width(), target.width(), animatedValue),
                        lerp(snapStart.height(), target.height(), animatedValue)
                    )
                }
                anim.start()
                animator = anim
            }
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        multiView = findMultiView()
    }

    /**
     * Truncates each value to whole pixels. With bounds (0, 100, 1080, 708), the rect (0.5, 0, 1,
     * 0.5) gives (540, 100, 1080, 404). A new Rect is allocated unless dst is given.
     */
    fun toAbsoluteBounds(normalizedRect: RectF, dst: Rect = Rect(), bounds: Rect = multiViewFrame): Rect {
        val l = bounds.left + (normalizedRect.left * bounds.width()).toInt()
        val t = bounds.top + (normalizedRect.top * bounds.height()).toInt()
        dst.set(
            l,
            t,
            (normalizedRect.width() * bounds.width()).toInt() + l,
            (normalizedRect.height() * bounds.height()).toInt() + t
        )
        return dst
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
        multiView?.also { mvi ->
            resetMultiView(mvi)
            multiView = null
        }
    }

    override fun onTrackChanged(trackId: String) {
        Logger.verbose(TAG, "onTrackChanged: $trackId")
    }

    companion object Keys {

        const val TAG: String = "GridMultiViewLayout"

        /**
         * Overlap or pull ratio needed to swap, zoom in or zoom out; over the center zone it is
         * also where the overlay turns selected.
         */
        const val ZOOM_THRESHOLD: Float = 0.5f
    }

    /**
     * Copies the rect into the target of the MultiView object with this name; alpha and shadow
     * apply only to a GlVideoSprite. Rendering is refreshed even when no object matches.
     */
    fun updateProjection(
        name: String,
        target: RectF,
        alpha: Float = 1f,
        shadowSize: Float = 1f
    ) {
        val mvi = multiView ?: return
        val proj = mvi.glObjects
            .firstOrNull { projection ->
                projection.name == name
            }

        proj?.target?.set(target)
        if (proj is GlVideoSprite) {
            proj.alpha = alpha
            proj.shadowSize = shadowSize
        }
        mvi.updateRendering()
    }

    /**
     * Copies the slot's rect only; the camera's layout field is left unchanged.
     */
    private fun Camera.setCameraTarget(layout: Layout) {
        target.set(layout)
    }

    override fun onViewSizeChanged(width: Int, height: Int) {
        Logger.error(TAG, "onViewSizeChanged: width = $width, height = $height")
    }

    override fun onRawTouchEvent(event: MotionEvent) {
        // Gestures run only when the UI context reports the overlay as hidden; when unbound, or
        // when visibility is unknown, touches are ignored.
        if (uiContext?.isOverlayVisible?.value == false) {
            gestureDetector.onTouchEvent3(event)
        }
    }

    override fun onDimensionChanged(dimension: MediaDimension) {
        // Rebuilds sprites, slots and cameras on every dimension change, so any arrangement the
        // user made is reset.
        player?.media?.let(::setup)
    }

}
