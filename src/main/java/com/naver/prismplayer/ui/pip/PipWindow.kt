/*
 * Shows a player view in a floating overlay window that the user can drag, pinch-resize and fling
 * toward screen corners. Every change of position or size goes through `requestLayout` and
 * `applyLayout`, which update `windowFrame` and mirror it into the inner FrameLayout and the outer
 * WindowManager params. Gestures from `GestureListener` drive `setGestureState`, which toggles
 * `scaleInProgress`, animates the press effect and snaps the window to a corner when the gesture
 * ends. The entrance and exit flags `goingIn` and `goingOut` report START, UPDATE and FINISH
 * through `onEntranceStateChanged`. Size limits come from the display size, which
 * `updateDisplaySize` must measure before any size is computed.
 */
package com.naver.prismplayer.ui.pip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.Point
import android.graphics.PointF
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.annotation.FloatRange
import androidx.core.view.ViewCompat

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import com.naver.prismplayer.ui.utils.ExtendedGestureDetector

import ui.extensions.area
import ui.extensions.resizeRect

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention
import kotlin.math.ceil
import kotlin.math.min

/**
 * Subclasses tune the window through its open vals and `on…` hooks, which are called from the
 * layout and gesture paths below.
 */
@Suppress("unused", "MemberVisibilityCanBePrivate")
open class PipWindow(
    val context: Context,
    val pipView: View
) {
    companion object {
        const val TAG = "PipWindow"

        /**
         * Gesture states held in `state` and switched only through `setGestureState`.
         */
        const val STATE_IDLE = 0
        const val STATE_MOVE = 1
        const val STATE_PINCH = 2

        /**
         * A window with less than this fraction of its area on the display is dismissed by
         * `onEdgeOverlapChanged`. `applyEdgeOverlap` also uses it as the margin for its alpha
         * fade.
         */
        private const val OVERLAP_DISMISS_THRESHOLD = 0.1f
        /**
         * A window with less than half of its area on the display is not snapped to a corner in
         * `findGravity`. It is pushed further along its current direction instead.
         */
        private const val OVERLAP_SNAP_THRESHOLD = 0.5f

        /**
         * Readable state names, used only in the `setGestureState` log line.
         */
        private fun nameOf(@PipWindowAnnotation state: Int) = when (state) {
            STATE_IDLE -> "IDLE"
            STATE_MOVE -> "MOVE"
            STATE_PINCH -> "PINCH"
            else -> "UNKNOWN"
        }
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class PipWindowAnnotation

    /**
     * Root view handed to WindowManager. It is the `PipFrameLayout` built in `init`, and a
     * non-null parent means the window is shown.
     */
    private val view: View
    /**
     * Sits between the root and `pipView`. Its size follows `windowFrame`, so it can be smaller
     * than the root while `scaleInProgress` holds the root at maximum size.
     */
    private val innerView = FrameLayout(context)

    /**
     * Current window bounds in display coordinates. `applyLayout` compares it with the new frame
     * before overwriting it, so callbacks receive the old values.
     */
    val windowFrame = Rect()

    @PipWindowAnnotation
    var state: Int = STATE_IDLE
        private set

    private val gestureDetector = ExtendedGestureDetector(context, GestureListener())

    /**
     * Setting a non-zero ratio clamps it to [`minContentAspectRatio`, `maxContentAspectRatio`].
     * For example, 2.35 is stored as 16/9 ≈ 1.778. Zero is stored unclamped and shows nothing. If
     * the window is hidden, a new ratio shows it, and the hook fires after the entrance starts.
     */
    var aspectRatio: Float = 0f
        set(value) {
            val oldRatio = field
            Logger.error(TAG, "set aspectRatio : old - ${field} / new - ${value}")
            if (oldRatio != value) {
                if (value == 0f) {
                    field = 0.0f
                    return
                }
                val newRatio = value.coerceAtLeast(minContentAspectRatio)
                    .coerceAtMost(maxContentAspectRatio)
                field = newRatio
                if (isShown()) {
                    applyAspectRatio(newRatio, oldRatio)
                    onAspectRatioChanged(newRatio, oldRatio)
                } else {
                    showInternal {
                        onAspectRatioChanged(newRatio, oldRatio)
                    }
                }
                // Any gesture running when the ratio changes is cut off through `cancelTouchEvent`
                // on the root view.
                view.cancelTouchEvent()
            }
        }

    /**
     * How far the current area lies between the minimum and maximum size, from 0 to 1. Set by
     * `computeScaleBias` in `applyLayout`, and used to restore size after rotation and to decide
     * `isMaximized`.
     */
    var scaleBias = 0f
        private set

    /**
     * Starting frame for the first entrance animation, consumed and cleared by `showInternal`. The
     * assigned Rect itself is mutated. When neither translucent status nor translucent navigation
     * is among the window flags, it is shifted up by the status bar height.
     */
    var entranceFrame: Rect? = null
        set(value) {
            field = value?.apply {
                if (!hasWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    && !hasWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                ) {
                    val statusBarHeight = getStatusBarHeight()
                    top -= statusBarHeight
                    bottom -= statusBarHeight
                }
            }
        }

    private var displaySize = Point()

    /**
     * Change-only flag for the entrance animation. `true` emits IN/START and `false` emits
     * IN/FINISH. The info carries the live `windowFrame` instance, not a copy.
     */
    internal var goingIn = false
        set(value) {
            if (field == value) return
            field = value
            if (value) {
                onEntranceStateChanged(
                    EntranceInfo(
                        EntranceInfo.Direction.IN,
                        EntranceInfo.State.START,
                        windowFrame
                    )
                )
            } else {
                onEntranceStateChanged(
                    EntranceInfo(
                        EntranceInfo.Direction.IN,
                        EntranceInfo.State.FINISH,
                        windowFrame
                    )
                )
            }
        }
    /**
     * Same pattern as `goingIn` for the animated `moveTo(Rect)`, emitting OUT/START and
     * OUT/FINISH.
     */
    internal var goingOut = false
        set(value) {
            if (field == value) return
            field = value
            if (value) {
                onEntranceStateChanged(
                    EntranceInfo(
                        EntranceInfo.Direction.OUT,
                        EntranceInfo.State.START,
                        windowFrame
                    )
                )
            } else {
                onEntranceStateChanged(
                    EntranceInfo(
                        EntranceInfo.Direction.OUT,
                        EntranceInfo.State.FINISH,
                        windowFrame
                    )
                )
            }
        }
    /**
     * While true, the outer window is held at the maximum size for the current ratio, and
     * `applyWindowFrame` moves it without resizing it. Animated and pinched size changes then only
     * relayout the inner view. Setting it back to false shrinks the outer window to `windowFrame`.
     */
    internal var scaleInProgress = false
        set(value) {
            if (field == value) return
            field = value

            val innerLayoutParams = innerView.layoutParams as FrameLayout.LayoutParams
            val outerLayoutParams = view.layoutParams as WindowManager.LayoutParams
            var needWindowUpdate = false
            if (value) {
                val ratio = aspectRatio
                val max = getMaximumSize(ratio)
                // `updateSize` reports whether the params changed. WindowManager is updated only
                // then, and only while attached.
                needWindowUpdate = outerLayoutParams.updateSize(max.x, max.y)
            } else {
                val width = windowFrame.width()
                val height = windowFrame.height()
                needWindowUpdate = outerLayoutParams.updateSize(width, height)
            }
            // The inner view always tracks `windowFrame`, whichever size the outer window has.
            if (innerLayoutParams.setUpSize(windowFrame)) {
                innerView.requestLayout()
            }
            if (needWindowUpdate && isShown()) {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.updateViewLayout(view, outerLayoutParams)
            }
        }

    internal var onDismiss: (() -> Unit)? = null

    open val isDebugMode = false

    /**
     * Builds the view tree root → `innerView` → `pipView`, both children filling their parent. The
     * root's interceptor gives touches to the gesture detector.
     */
    init {
        val frameLayout = PipFrameLayout(context).apply {
            interceptor = { event ->
                // Keep intercepting while a layout animation is running.
                val animator = scaleAnimator
                if (animator != null && animator.isStarted) {
                    // Intercepting here keeps touches from reaching `pipView` while a layout
                    // animation runs.
                    true
                } else {
                    gestureDetector.onTouchEvent3(event)
                }
            }
        }
        frameLayout.addView(innerView, FrameLayout.LayoutParams(-1, -1))
        innerView.addView(pipView, FrameLayout.LayoutParams(-1, -1))

        // Elevation in dp, converted with the root's context.
        ViewCompat.setElevation(innerView, dpToPx(5f, frameLayout.context))

        // Debug colours make the root (green) and the inner view (red) visible, showing the gap
        // left while `scaleInProgress` enlarges the root.
        if (isDebugMode) {
            innerView.setBackgroundColor(Color.RED)
            frameLayout.setBackgroundColor(Color.GREEN)
        }
        view = frameLayout
    }

    /**
     * An 8dp margin that `withInnerPadding` and `findGravity` keep from the display edges when the
     * window is not maximized.
     */
    private val innerPadding = Rect(
        dpToPxInt(8, context),
        dpToPxInt(8, context),
        dpToPxInt(8, context),
        dpToPxInt(8, context)
    )
    /**
     * Delay before the entrance animation starts, and that animation's duration, both in
     * milliseconds. `entranceDuration` is also used by `moveTo(Rect)`.
     */
    open val entranceStartOffset = 200L
    open val entranceDuration = 300L
    open val maxContentAspectRatio = 16f / 9f
    open val minContentAspectRatio = 9f / 16f
    open val strongGravity = false
    /**
     * When set, replaces the 200ms default duration and adds an interpolator for `snapTo`.
     */
    open val snapAnimationProperties: Pair<Long, TimeInterpolator>? = null
    /**
     * `scaleBias` at or above this counts as maximized. A maximized window may touch the display
     * edges, and ending a pinch there grows it to full maximum size.
     */
    open val maxScaleBiasThreshold = 0.9f
    open val pressedScale = 0.8f
    open val pressedAlpha = 0.7f
    open val isScalable = true
    open val padding = Rect(0, 0, 0, 0)

    /**
     * Delegates to `onMeasureMinimumSize`, so it depends on the display size measured by
     * `updateDisplaySize`.
     */
    fun getMinimumSize(aspectRatio: Float = this.aspectRatio): Point {
        return Point().also { onMeasureMinimumSize(aspectRatio, it) }
    }

    /**
     * Takes the hook's maximum and caps each dimension by `movableArea`, where a negative extent
     * means no cap. When a cap applies, `fitToSize` fits the whole point into the capped box. With
     * the base measurements and `movableArea` spanning three display widths and heights, neither
     * cap bites.
     */
    fun getMaximumSize(aspectRatio: Float = this.aspectRatio): Point {
        val outerPoint = Point()
        onMeasureMaximumSize(aspectRatio, outerPoint)

        // Movable limitation.
        val movable = movableArea
        val innerPoint = Point(
            if (movable.width() < 0) {
                outerPoint.x // No limit
            } else {
                min(outerPoint.x, movable.width())
            },
            if (movable.height() < 0) {
                outerPoint.y // No limit
            } else {
                min(outerPoint.y, movable.height())
            }
        )
        if (innerPoint != outerPoint) {
            outerPoint.fitToSize(0, 0, innerPoint.x, innerPoint.y)
        }
        return outerPoint
    }

    /**
     * Flags for the overlay window and the debug views. `hasWindowFlag` checks against this set,
     * so overriding it also changes the `entranceFrame` status bar shift.
     */
    open fun getWindowFlags(): Int {
        return WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED or
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
    }

    /**
     * Four corner targets, each a square whose side is 15% of the display's shorter side. On a
     * 1080×1920 display each side is 162px. The list is rebuilt on every read, so it follows the
     * current display size.
     */
    open val snapGravities: List<Rect>
        get() {
            val size = min(displayWidth, displayHeight)
            val pointSize = (size * 0.15f).toInt()
            return listOf(
                // 좌측 상단
                Rect(0, 0, 0, 0).resizeRect(pointSize, pointSize),
                // 좌측 하단
                Rect(0, displayHeight - pointSize, 0, 0).resizeRect(pointSize, pointSize),
                // 우측 상단
                Rect(displayWidth - pointSize, 0, 0, 0).resizeRect(pointSize, pointSize),
                // 우측 하단
                Rect(displayWidth - pointSize, displayHeight - pointSize, 0, 0).resizeRect(pointSize, pointSize)
            )
        }

    open val overlayPermissionRequired = true

    /**
     * Reacts after `setGestureState` records a change. When a pinch ends while maximized but short
     * of full size, the window grows to `getMaximumSize`. On IDLE, any running layout animation is
     * cancelled and the window snaps to the target from `findGravity`, if there is one.
     */
    @PipWindowAnnotation
    protected open fun onGestureStateChanged(@PipWindowAnnotation state: Int, @PipWindowAnnotation previousState: Int) {
        if (previousState == STATE_PINCH && isMaximized()) {
            val maximumSize = getMaximumSize()
            if (windowFrame.width() < maximumSize.x || windowFrame.height() < maximumSize.y) {
                scaleTo(maximumSize.x, maximumSize.y)
            }
        }
        if (state == STATE_IDLE) {
            scaleAnimator?.let {
                it.cancel2()
            }
            findGravity()?.let {
                snapTo(it.x, it.y)
            }
        }
    }

    /**
     * Called on START and FINISH from `goingIn` and `goingOut`, and on each UPDATE frame from
     * `applyWindowFrame`.
     */
    open fun onEntranceStateChanged(entranceInfo: EntranceInfo) {
    }

    /**
     * Called from `applyLayout` only when the frame's centre moves. The arguments are the new and
     * old top-left corners.
     */
    protected open fun onPositionChanged(newLeft: Int, newTop: Int, oldLeft: Int, oldTop: Int) {
    }

    /**
     * Called from `applyLayout` when size changes, or on every frame of a forced layout.
     * `scaleBias` is the value already updated for the new size, unless `changeState` was false.
     */
    open fun onSizeChanged(
        newWidth: Int,
        newHeight: Int,
        oldWidth: Int,
        oldHeight: Int,
        @FloatRange(from = 0.0, to = 1.0) scaleBias: Float
    ) {
    }

    /**
     * Width is a share of the shorter display side, and height follows the ratio. On 1080×1920 at
     * 16/9 this gives 540×303. At 9/16 it gives 324×576, because portrait content uses 0.3.
     */
    protected open fun onMeasureMinimumSize(aspectRatio: Float, outPoint: Point) {
        val base = min(displayWidth, displayHeight)
        val scale = if (aspectRatio > 1.0f) 0.5 else 0.3
        outPoint.x = (base * scale).toInt()
        outPoint.y = (outPoint.x / aspectRatio).toInt()
    }

    /**
     * In portrait, width is fixed: the full display width for landscape content, or 60% of it
     * otherwise. In landscape, wide content takes 75% of the width, while tall content takes 90%
     * of the height. The other dimension comes from the ratio. On 1080×1920 at 16/9 this gives
     * 1080×607. On 1920×1080 at 9/16 it gives 546×972.
     */
    protected open fun onMeasureMaximumSize(aspectRatio: Float, outPoint: Point) {
        var width = 0
        var height = 0
        if (displayWidth < displayHeight) {
            width = if (aspectRatio > 1.0f) {
                displayWidth
            } else {
                (displayWidth * 0.6).toInt()
            }
        } else {
            if (aspectRatio > 1.0f) {
                width = (displayWidth * 0.75).toInt()
            } else {
                height = (displayHeight * 0.9).toInt()
            }
        }
        outPoint.x = if (width > 0) width else (height * aspectRatio).toInt()
        outPoint.y = if (height > 0) height else (width / aspectRatio).toInt()
    }

    /**
     * Writes into the shared `displaySize` Point that `displayWidth` and `displayHeight` read.
     */
    protected open fun onMeasureDisplaySize(displaySize: Point) {
        val screenSize = context.getScreenSize()
        displaySize.set(screenSize.first, screenSize.second)
    }

    /**
     * Animates window alpha and the inset of `pipView` toward their pressed or normal targets over
     * 200ms. The start values are read when the animator is built, so a reversal during an
     * unfinished animation continues from the current look.
     */
    protected open fun onPressStateChanged(pressed: Boolean) {
        val windowAlpha = if (pressed) pressedAlpha else 1f
        val windowInsetScaleFactor = if (pressed) pressedScale else 1f
        pressAnimator?.let {
            it.cancel2()
        }

        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200L).apply {
            val currentAlpha = alpha
            val currentInsetScaleFactor = insetScaleFactor
            addUpdateListener {
                val ratio = it.animatedValue as Float
                applyAlpha(currentAlpha.interpolate(windowAlpha, ratio))
                applyInsetScale(currentInsetScaleFactor.interpolate(windowInsetScaleFactor, ratio))
            }
        }
        animator.start()
        pressAnimator = animator
    }

    /**
     * Turns detector callbacks into moves and pinch resizes. The base size is captured when a
     * pinch begins.
     */
    private inner class GestureListener : ExtendedGestureDetector.GestureListener {
        private var scaleBaseWidth = 0
        private var scaleBaseHeight = 0

        override fun onDown(event: MotionEvent) {
            super.onDown(event)
        }

        override fun onSingleTapConfirmed(event: MotionEvent) {
            super.onSingleTapConfirmed(event)
        }

        /**
         * Adds the reported distances to the current top-left corner, and keeps the moved frame
         * within `movableArea` before moving there without animation.
         */
        override fun onScroll2(event: MotionEvent, distanceX: Int, distanceY: Int) {
            setGestureState(STATE_MOVE)

            val newLeft = windowFrame.left + distanceX
            val newTop = windowFrame.top + distanceY
            val moveRect = windowFrame.copy().apply {
                offsetTo(newLeft, newTop)
            }
            val clampRect = moveRect.clampInto(movableArea)
            moveTo(clampRect.left, clampRect.top)
        }

        override fun onScrollEnd(event: MotionEvent) {
            setGestureState(STATE_IDLE)
        }

        /**
         * Returning false when scaling is disabled makes the detector ignore the rest of the
         * pinch. The zeroed base sizes also guard `onScale`.
         */
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            if (!isScalable) {
                scaleBaseWidth = 0
                scaleBaseHeight = 0
                return false
            }
            scaleBaseWidth = windowFrame.width()
            scaleBaseHeight = windowFrame.height()

            setGestureState(STATE_PINCH)
            return true
        }

        /**
         * Returning false keeps `ScaleGestureDetector` accumulating, so `scaleFactor` stays
         * relative to the start of the pinch. That matches multiplying the base size: a 540×303
         * base at factor 1.5 requests 810×454, which `scaleTo` then bounds.
         */
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            if (scaleBaseWidth == 0 || scaleBaseHeight == 0) {
                return false
            }
            val scaleFactor = detector.scaleFactor
            val newWidth = (scaleBaseWidth * scaleFactor).toInt()
            val newHeight = (scaleBaseHeight * scaleFactor).toInt()

            scaleTo(newWidth, newHeight)
            return false
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            setGestureState(STATE_IDLE)
        }
    }

    /**
     * One overlay view per corner target, added only in debug mode to show where snapping aims.
     */
    private val snapDebugViews = mutableListOf<View>()

    /**
     * Removes any previous overlays before adding new ones, so repeated display-size updates do
     * not stack them.
     */
    private fun addSnapDebugViews() {
        removeSnapDebugViews()
        snapDebugViews.clear()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        snapGravities.forEach {
            snapDebugViews.add(View(context).apply {
                setBackgroundColor(0xAAFFFFFF.toInt())
            })
            wm.addView(snapDebugViews.last(), WindowManager.LayoutParams().apply {
                flags = getWindowFlags()
                type = if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
                x = it.left
                y = it.top
                width = it.width()
                height = it.height()
                gravity = Gravity.TOP or Gravity.START
                format = PixelFormat.TRANSLUCENT
            })
        }
    }

    private fun removeSnapDebugViews() {
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        snapDebugViews.forEach {
            if (it.parent != null) wm.removeView(it)
        }
    }

    /**
     * Last position as a fraction of the free space along each axis (0.5 is centred), and width as
     * a multiple of the minimum width. Both are kept across rotation.
     */
    private var lastWindowOffset = PointF(0.5f, 0.5f)
    private var lastScaleFactor = 1.0f

    val displayWidth: Int get() = displaySize.x
    val displayHeight: Int get() = displaySize.y
    /**
     * Display bounds adjusted by the open `padding`, used for relative positions, fitting and
     * snapping.
     */
    val displayFrame: Rect get() = Rect(0, 0, displayWidth, displayHeight).plus(padding)
    /**
     * Minimum size centred in the display frame.
     */
    open val initialFrame: Rect get() = getMinimumSize()
        .let { size ->
            val left = (displayFrame.width() - size.x) / 2
            val top = (displayFrame.height() - size.y) / 2
            Rect(left, top, 0, 0).resizeRect(size.x, size.y)
        }
    /**
     * Area the frame is clamped into while dragging or resizing. It extends one display size
     * beyond each edge, so the window can be dragged almost fully off screen and trigger the
     * overlap dismiss.
     */
    protected open val movableArea: Rect
        get() {
            val width = displayWidth
            val height = displayHeight
            return Rect(
                // left
                0 - width,
                // top
                0 - height,
                // right
                width * 2,
                // bottom
                height * 2
            )
        }

    /**
     * WindowManager sets the view's parent on `addView` and clears it on `removeView`, so the
     * parent tells whether the window is attached.
     */
    internal fun isShown(): Boolean {
        return view.parent != null
    }

    internal fun isEntranceInProgress(): Boolean {
        return goingIn || goingOut
    }

    /**
     * Waits for the next global layout pass before remeasuring. The listener removes itself on its
     * first call, so it runs once per configuration change.
     */
    internal fun onConfigurationChanged(newConfig: Configuration?) {
        view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // All animators are stopped so none writes a frame computed for the old display
                // geometry.
                scaleAnimator?.let {
                    it.cancel2()
                }
                pressAnimator?.let {
                    it.cancel2()
                }
                snapAnimator?.let {
                    it.cancel2()
                }
                hideAnimator?.let {
                    it.cancel2()
                }
                onOrientationChanged()
            }
        })
    }

    /**
     * Fades the window as it leaves the display and dismisses it as user-initiated once less than
     * 10% remains visible.
     */
    protected open fun onEdgeOverlapChanged(@FloatRange(from = 0.0, to = 1.0) overlap: Float) {
        applyEdgeOverlap(overlap)
        if (overlap < OVERLAP_DISMISS_THRESHOLD) {
            dismiss(true)
        }
    }

    protected open fun onAspectRatioChanged(newAspectRatio: Float, oldAspectRatio: Float) {
    }

    open fun onDismiss(byUser: Boolean) {
    }

    /**
     * Rebuilds the frame for the new display size. The size is placed the same `scaleBias` of the
     * way from minimum to maximum, and the position at the same relative offset. At 16/9 on
     * 1920×1080 with bias 0.42 and offset 0.5, the size is 540+378 by 303+212, that is 918×515, at
     * (501, 282).
     */
    protected fun onOrientationChanged() {
        Logger.debug(TAG, "onOrientationChanged: scaleFactor=$lastScaleFactor, offset=$lastWindowOffset")
        // Orientation
        updateDisplaySize()
        val maxSize = getMinimumSize().let { pointMinSize ->
            val pointMaxSize = getMaximumSize()
            pointMinSize.apply {
                x += ((pointMaxSize.x - x) * scaleBias).toInt()
                y += ((pointMaxSize.y - y) * scaleBias).toInt()
            }
        }
        val newIdealRect = windowFrame.copy()
            .resizeRect(maxSize.x, maxSize.y, 0.5f, 0.5f)
            .apply {
                val displayArea = displayFrame
                offsetTo(
                    displayArea.left + ((displayArea.width() - maxSize.x) * lastWindowOffset.x).toInt(),
                    displayArea.top + ((displayArea.height() - maxSize.y) * lastWindowOffset.y).toInt()
                )
            }
        // `changeState` is false, so the remembered offset, bias and scale factor survive the
        // rotation instead of being recomputed from the fitted frame.
        val newRect = newIdealRect.fitInside()
        applyLayout(newRect, true, false)
        // Resets the outer window to the new frame size in case rotation interrupted a pinch or an
        // animation.
        scaleInProgress = false
    }

    /**
     * True only when every bit of `flag` is among the window flags.
     */
    fun hasWindowFlag(flag: Int): Boolean {
        return (getWindowFlags() and flag) == flag
    }

    /**
     * Reads the platform status bar dimension. Falls back to 25dp when the resource is missing or
     * resolves to 0.
     */
    fun getStatusBarHeight(): Int {
        var result = 0
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        if (result == 0) {
            result = dpToPxInt(25, context)
        }
        return result
    }

    /**
     * Returns where the frame should settle, or null to leave it in place. A frame mostly off
     * screen is pushed further out. Otherwise the frame is first shifted inside the display frame
     * (padded unless maximized), then aligned to the nearest corner target by the target's
     * position resized to the frame's size, clamped into the display frame.
     */
    fun findGravity(rect: Rect = windowFrame): Point? {
        val displayFrame = if (isMaximized()) {
            displayFrame
        } else {
            displayFrame.copy().plus(innerPadding)
        }
        // On a mostly-off-screen frame, a left overhang doubles: left −100 becomes −200. A right
        // overhang puts the left edge at the display's right edge. Snapping there can drop the
        // overlap below the dismiss threshold in `applyLayout`.
        if (rect.overlapBias() < OVERLAP_SNAP_THRESHOLD) {
            val rectBy = Rect(0, 0, displayWidth, displayHeight)
            val left = if (rect.left < rectBy.left) {
                rect.left + (rect.left - rectBy.left)
            } else if (rect.right > rectBy.right) {
                rectBy.right
            } else {
                rect.left
            }
            val top = if (rect.top < rectBy.top) {
                rect.top + (rect.top - rectBy.top)
            } else if (rect.bottom > rectBy.bottom) {
                rectBy.bottom
            } else {
                rect.top
            }
            return Point(left, top)
        }
        val newRect = Rect(rect)
        // A copy is passed because `overlapBias` narrows its clamp Rect in place.
        if (rect.overlapBias(displayFrame.copy()) < 1f) {
            val left = if (rect.left < displayFrame.left) {
                displayFrame.left
            } else if (rect.right > displayFrame.right) {
                rect.left - (rect.right - displayFrame.right)
            } else {
                rect.left
            }
            val top = if (rect.top < displayFrame.top) {
                displayFrame.top
            } else if (rect.bottom > displayFrame.bottom) {
                rect.top - (rect.bottom - displayFrame.bottom)
            } else {
                rect.top
            }
            newRect.offsetTo(left, top)
        }

        // The distance measure depends on `strongGravity`. The corner with the smallest value
        // wins.
        val nearest = snapGravities.map { gravity ->
            gravity to if (strongGravity) {
                gravity.centerDistance(newRect)
            } else {
                gravity.intersectingDistance(newRect)
            }
        }.minByOrNull { it.second }

        // A best distance of `Int.MAX_VALUE` counts as no usable corner.
        val gravity = nearest?.takeIf { it.second != Int.MAX_VALUE }?.first

        return if (gravity != null) {
            gravity.copy()
                .resizeRect(newRect.width(), newRect.height(), 0.5f, 0.5f)
                .clampInto(displayFrame).topLeft()
        } else if (newRect.left != rect.left || newRect.top != rect.top) {
            Point(newRect.left, newRect.top)
        } else {
            null
        }

    }

    /**
     * Hides at once, without fading, then calls the open hook and the internal callback. Nothing
     * happens when the window is not shown, so the callbacks fire once per shown period.
     */
    fun dismiss(byUser: Boolean = false) {
        if (isDebugMode) {
            removeSnapDebugViews()
        }
        if (isShown()) {
            hide()
            onDismiss(byUser)
            onDismiss?.invoke()
        }
    }

    /**
     * When animated, fades from the current alpha to 0 over 200ms and removes the window when the
     * fade ends. A fade already running is cancelled first, so the new fade starts from its
     * current alpha.
     */
    fun hide(animated: Boolean) {
        if (!isShown()) return
        if (animated) {
            hideAnimator?.let {
                it.cancel2()
            }
            val alpha = alpha
            hideAnimator = ValueAnimator.ofFloat(alpha, 0f)
                .setDuration(200L)
                .apply {
                    addUpdateListener {
                        applyAlpha(it.animatedValue as Float)
                    }
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            hide()
                        }
                    })
                }.also { it.start() }
        } else {
            hide()
        }
    }

    /**
     * Stops every animator before detaching, so none keeps updating a removed view.
     */
    fun hide() {
        if (!isShown()) return
        pressAnimator?.let {
            it.cancel2()
        }
        scaleAnimator?.let {
            it.cancel2()
        }
        snapAnimator?.let {
            it.cancel2()
        }
        hideAnimator?.let {
            it.cancel2()
        }
        hideAnimator = null
        if (isShown()) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.removeView(view)
            Logger.error(TAG, "`PipWindow` removed from Window")
            // Alpha is reset after removal, so the next show does not start transparent.
            applyAlpha(1f)
        }
    }

    /**
     * Applies a frame in a fixed order. First it records the relative offset, then reports a
     * centre move and any overlap change, then recomputes the scale state. Finally it stores the
     * frame and pushes it to the views. `force` reports size even when unchanged. `changeState`
     * false leaves the remembered offset, bias and scale factor alone.
     */
    fun applyLayout(rect: Rect, force: Boolean = false, changeState: Boolean = true) {
        // The offset is the fraction of free space to the left or above. On a 1080-wide frame, a
        // 540-wide window at left 270 gives 270/540 = 0.5. It stays 0.5 on an axis with no free
        // space.
        if (rect.left != windowFrame.left || rect.top != windowFrame.top) {
            var xOffset = 0.5f
            var yOffset = 0.5f
            if (displayFrame.width() > rect.width()) {
                xOffset = (rect.left - displayFrame.left).toFloat() / (displayFrame.width() - rect.width())
            }
            if (displayFrame.height() > rect.height()) {
                yOffset = (rect.top - displayFrame.top).toFloat() / (displayFrame.height() - rect.height())
            }
            if (changeState) lastWindowOffset.set(xOffset, yOffset)
        }
        // A resize around the centre keeps the centre, so it reports no position or overlap
        // change.
        if (rect.centerX() != windowFrame.centerX() || rect.centerY() != windowFrame.centerY()) {
            onPositionChanged(rect.left, rect.top, windowFrame.left, windowFrame.top)
            val oldOverlap = windowFrame.overlapBias()
            val newOverlap = rect.overlapBias()
            if (oldOverlap != newOverlap) {
                onEdgeOverlapChanged(newOverlap)
            }
        }
        if (rect.width() != windowFrame.width() || rect.height() != windowFrame.height() || force) {
            if (changeState) scaleBias = computeScaleBias(rect)
            onSizeChanged(
                rect.width(), rect.height(),
                windowFrame.width(), windowFrame.height(),
                scaleBias
            )
            // For example, an 810-wide window with a 540 minimum width gives 1.5, which
            // `applyInsetScale` uses to size the press inset.
            if (changeState) lastScaleFactor = rect.width() / getMinimumSize().x.toFloat()
        }
        windowFrame.set(rect)
        applyWindowFrame()
    }

    /**
     * Syncs the inner view size and the outer window's position and size with `windowFrame`.
     * During an entrance or exit, it emits an UPDATE with the live frame on each call.
     */
    internal fun applyWindowFrame() {
        // Inner View Layout Size
        val innerLayoutParams = innerView.layoutParams as FrameLayout.LayoutParams
        if (innerLayoutParams.setUpSize(windowFrame)) {
            innerView.requestLayout()
        }

        // Outer View Layout Size
        val outerLayoutParams = view.layoutParams as WindowManager.LayoutParams
        val windowFrame = windowFrame
        if (outerLayoutParams.run {
                x != windowFrame.left
                        || y != windowFrame.top
                        || width != windowFrame.width()
                        || height != windowFrame.height()
            }) {
            outerLayoutParams.x = windowFrame.left
            outerLayoutParams.y = windowFrame.top
            // While `scaleInProgress` holds, only the position is updated, because the outer size
            // stays at the maximum set by that flag.
            if (!scaleInProgress) {
                outerLayoutParams.width = windowFrame.width()
                outerLayoutParams.height = windowFrame.height()
            }
            if (isShown()) {
                val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.updateViewLayout(view, outerLayoutParams)
            }
        }

        // Entrance Position Update
        if (isEntranceInProgress()) {
            onEntranceStateChanged(
                EntranceInfo(
                    if (goingIn) EntranceInfo.Direction.IN else EntranceInfo.Direction.OUT,
                    EntranceInfo.State.UPDATE,
                    windowFrame
                )
            )
        }
    }

    fun show() {
        show(0, 0)
    }

    /**
     * `show(0, 0)` computes 0f/0, which is NaN. NaN fails the `> 0` test in `show(Float)`, so the
     * current `aspectRatio` is used.
     */
    internal fun show(width: Int, height: Int) {
        Logger.error(TAG, "show : $width $height")
        show(width.toFloat() / height)
    }

    /**
     * A positive ratio is set through the `aspectRatio` setter, which shows the window when the
     * ratio changes. Otherwise the stored ratio is used. A window that is already shown is left
     * alone.
     */
    fun show(aspectRatio: Float) {
        Logger.error(TAG, "show : ratio = $aspectRatio")
        if (this.isShown()) {
            Logger.error(TAG, "show : already shown")
            return
        }
        // If the ratio equals the stored one, the setter does nothing, so this call does not show
        // the window in that case.
        if (aspectRatio > 0) this.aspectRatio = aspectRatio else showInternal()
    }

    /**
     * Attaches the root view to WindowManager. A view that still holds layout params from an
     * earlier attach reappears at `windowFrame` at once. A first show starts at `entranceFrame` or
     * the initial frame and schedules the entrance animation. `onAfter` runs once the window is
     * placed or the entrance has started.
     */
    private fun showInternal(onAfter: (() -> Unit)? = null) {
        if (aspectRatio == 0f) {
            Logger.error(TAG, "showInternal : zero aspectRatio")
            return
        }
        if (isShown()) {
            Logger.error(TAG, "showInternal : already shown")
            return
        }

        // The property `initialFrame` is fitted to the padded display frame; this local shadows
        // it.
        val initialFrame = initialFrame.fitInside()
        val fromExists: Boolean
        val outerLayoutParams: ViewGroup.LayoutParams = if (view.layoutParams != null) {
            fromExists = true
            view.layoutParams
        } else {
            fromExists = false
            windowFrame.set(entranceFrame ?: initialFrame)
            Logger.error(TAG, "showInternal : entranceFrame - ${entranceFrame}")
            // Cleared so later re-shows take the existing-params path or the initial frame.
            entranceFrame = null
            WindowManager.LayoutParams().apply {
                flags = getWindowFlags()
                if (overlayPermissionRequired) type =
                    if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY else WindowManager.LayoutParams.TYPE_PHONE
                // 초기 레이아웃 파라미터 윈도우 크기, 페이드인 시작을 위해 원래 영상의 크기와 위치로
                x = windowFrame.left
                y = windowFrame.top
                width = windowFrame.width()
                height = windowFrame.height()
                gravity = Gravity.TOP or Gravity.START
                format = PixelFormat.TRANSLUCENT
            }
        }
        // Set the hidden private flag 0x40 through reflection.
        try {
            val field = outerLayoutParams::class.java.getField("privateFlags")
            var privateFlags = field.get(outerLayoutParams) as Int
            privateFlags = privateFlags or 0x00000040
            field.set(outerLayoutParams, privateFlags)
        } catch (e: Exception) {
        }

        if (!isShown()) {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            wm.addView(view, outerLayoutParams)
            Logger.error(TAG, "`PipWindow` added to Window with $outerLayoutParams")
            // A re-shown window is laid out with `force`, so size listeners receive the current
            // size again.
            if (fromExists) {
                applyLayout(windowFrame, true, true)
                onAfter?.invoke()
            } else {
                // The ratio is captured so `runShowAnimation` can detect a change made during the
                // delay or the animation. `applyAspectRatio` ignores changes while an entrance is
                // in progress.
                goingIn = true
                val aspect = aspectRatio
                view.postDelayed({ runShowAnimation(aspect, onAfter) }, entranceStartOffset)
            }
        }
    }

    /**
     * Animates from the entry frame to the fitted initial frame with `force`, so `onSizeChanged`
     * fires on every frame. When the animation ends it clears the flags and applies any ratio that
     * changed in the meantime. `onAfter` runs right after the animation starts, not when it ends.
     */
    private fun runShowAnimation(prevAspectRatio: Float, onAfter: (() -> Unit)?) {
        // The outer window is enlarged first, so the growing frame never needs an outer resize
        // mid-animation.
        scaleInProgress = true
        val to = initialFrame.fitInside()
        requestLayout(to, entranceDuration, true) {
            goingIn = false
            scaleInProgress = false
            if (prevAspectRatio != aspectRatio) {
                applyAspectRatio(aspectRatio, prevAspectRatio)
            }
        }
        onAfter?.invoke()
    }

    /**
     * Animated move to an arbitrary frame, reported as an OUT entrance. It is ignored while any
     * entrance or exit runs.
     */
    fun moveTo(rect: Rect) {
        if (isEntranceInProgress()) return
        goingOut = true
        requestLayout(rect, entranceDuration) {
            goingOut = false
        }
    }

    /**
     * Keeps the size and moves the top-left corner without animation. Because it goes through
     * `requestLayout`, it also cancels a running layout animation.
     */
    fun moveTo(x: Int, y: Int) {
        val newRect = windowFrame.copy().apply {
            offsetTo(x, y)
        }
        requestLayout(newRect, 0L)
    }

    /**
     * Animates the top-left corner from its current value to (x, y). Each frame goes through
     * `moveTo(x, y)`, so the snap cancels any running layout animation.
     */
    fun snapTo(x: Int, y: Int) {
        val leftFrom = windowFrame.left
        val topFrom = windowFrame.top
        snapAnimator?.let { it.cancel2() }
        val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(200L)
        val snapAnimationProperties = snapAnimationProperties
        if (snapAnimationProperties != null) {
            animator.duration = snapAnimationProperties.first
            animator.interpolator = snapAnimationProperties.second
        }
        animator.addUpdateListener {
            val ratio = it.animatedValue as Float
            moveTo(leftFrom.interpolate(x, ratio).toInt(), topFrom.interpolate(y, ratio).toInt())
        }
        animator.start()
        snapAnimator = animator
    }

    /**
     * Resizes about the centre within the minimum and maximum sizes and the padded display frame.
     * An unchanged result is skipped unless `shouldIgnoreEqual` is set.
     */
    @JvmOverloads
    fun scaleTo(
        width: Int,
        height: Int,
        shouldIgnoreEqual: Boolean = false
    ) {
        val newRect = windowFrame.copy()
            .run { resizeRect(width, height, 0.5f, 0.5f) }
            .fitInside(getMinimumSize(), getMaximumSize(), 0.5f, 0.5f)
        if (windowFrame == newRect && !shouldIgnoreEqual) {
            return
        }
        requestLayout(newRect, 0L)
    }

    /**
     * Refits the current frame to the size limits and `movableArea`, for example after the display
     * size or ratio limits change. It does nothing while hidden or during an entrance or exit.
     */
    fun requestLayout() {
        if (!isShown() || isEntranceInProgress()) return
        val newRect = windowFrame.copy()
            .run { fitInside(getMinimumSize(), getMaximumSize()) }
            .clampInto(movableArea)
        if (newRect == windowFrame) return
        requestLayout(newRect, 0L)
    }

    /**
     * A duration of 0 or less applies the frame at once. Otherwise the frame is interpolated
     * corner by corner from the current frame. `onAfter` is attached only to the animated path.
     */
    internal fun requestLayout(frame: Rect, duration: Long, force: Boolean = false, onAfter: (() -> Unit)? = null) {
        // Cancelling first means its cancel listener jumps to the old target, so a new animation
        // starts from that target.
        scaleAnimator?.let { it.cancel2() }
        if (duration <= 0) {
            applyLayout(frame, force)
            return
        }
        val initialRect = windowFrame.copy()
        scaleAnimator = ValueAnimator.ofFloat(0f, 1f)
            .setDuration(duration)
            .apply {
                addUpdateListener {
                    val ratio = it.animatedValue as Float
                    applyLayout(
                        Rect(
                            initialRect.left.interpolate(frame.left, ratio).toInt(),
                            initialRect.top.interpolate(frame.top, ratio).toInt(),
                            initialRect.right.interpolate(frame.right, ratio).toInt(),
                            initialRect.bottom.interpolate(frame.bottom, ratio).toInt()
                        ),
                        force
                    )
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationCancel(animation: Animator) {
                        // Complete if canceled.
                        applyLayout(frame, force)
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        onAfter?.invoke()
                    }
                })
                start()
            }
    }

    fun updateDisplaySize() {
        onMeasureDisplaySize(displaySize)
        if (isDebugMode) {
            addSnapDebugViews()
        }
    }

    /**
     * Window alpha is multiplied by the visible fraction. Between 0.1 and 0.9, the fade is shifted
     * down by 0.1: an overlap of 0.5 gives alpha × 0.4. The value is not updated while
     * `scaleInProgress` holds.
     */
    private fun applyEdgeOverlap(overlap: Float) {
        if (scaleInProgress) {
            return
        }
        if (edgeOverlap == overlap) return
        edgeOverlap = overlap
        if (overlap < 1f - OVERLAP_DISMISS_THRESHOLD && overlap > OVERLAP_DISMISS_THRESHOLD) {
            view.alpha = alpha * (overlap - OVERLAP_DISMISS_THRESHOLD)
        } else {
            view.alpha = alpha * overlap
        }
    }

    /**
     * Stores the window's own alpha, used for the press effect and the fade-out, and combines it
     * with the edge overlap on the view.
     */
    private fun applyAlpha(alpha: Float) {
        if (this.alpha == alpha) return
        this.alpha = alpha
        view.alpha = alpha * edgeOverlap
    }

    /**
     * Records a new gesture state and links its effects. PINCH enlarges the outer window and IDLE
     * restores it. Entering MOVE starts the pressed look and leaving MOVE ends it. The change is
     * then passed to `onGestureStateChanged`.
     */
    fun setGestureState(@PipWindowAnnotation state: Int) {
        val previousState = this.state
        if (previousState == state) return
        this.state = state
        Logger.debug(TAG, "state=${nameOf(state)}, previousState=${nameOf(previousState)}")
        when (state) {
            STATE_PINCH -> scaleInProgress = true
            STATE_IDLE -> scaleInProgress = false
        }
        if (state == STATE_MOVE) {
            onPressStateChanged(true)
        } else if (previousState == STATE_MOVE) {
            onPressStateChanged(false)
        }
        onGestureStateChanged(state, previousState)
    }

    /**
     * Shrinks `pipView` inside the window by a fixed share of the minimum-size width, whatever the
     * current size. At 810 width with `lastScaleFactor` 1.5, the base is 540, and scale 0.8
     * removes 108. The result is 702 wide with a 54px left margin.
     */
    private fun applyInsetScale(scale: Float) {
        // 자식 뷰 애니메이션
        if (insetScaleFactor == scale) return
        insetScaleFactor = scale

        val layoutParams = pipView.layoutParams as FrameLayout.LayoutParams
        var leftMargin = 0
        var topMargin = 0
        var width = ViewGroup.LayoutParams.MATCH_PARENT
        var height = ViewGroup.LayoutParams.MATCH_PARENT
        if (scale < 1f) {
            val maxWidth = (windowFrame.width() / lastScaleFactor).toInt()
            val maxHeight = (windowFrame.height() / lastScaleFactor).toInt()
            width = windowFrame.width() - (maxWidth - (maxWidth * scale).toInt())
            height = windowFrame.height() - (maxHeight - (maxHeight * scale).toInt())
            leftMargin = (windowFrame.width() - width) / 2
            topMargin = (windowFrame.height() - height) / 2
        }
        // `setUpBounds` reports whether anything changed. At scale 1, the view returns to filling
        // the window.
        if (layoutParams.setUpBounds(leftMargin, topMargin, width, height)) {
            pipView.requestLayout()
        }
    }

    /**
     * Measures area, not width, between the minimum and the maximum size. The maximum is clipped
     * to the display frame unless `includeClamp` is false. For 540×303 to 1080×607, a 810×455
     * frame gives 204930/491940 ≈ 0.417, rounded up to 0.42. Sizes at or below the minimum give 0.
     */
    fun computeScaleBias(targetRect: Rect = windowFrame, includeClamp: Boolean = true): Float {
        val minPoint = getMinimumSize()
        val maxPoint = getMaximumSize()
        if (includeClamp) {
            maxPoint.fitToSize(0, 0, displayFrame.width(), displayFrame.height())
        }
        val minArea = minPoint.area()
        val maxArea = maxPoint.area()
        val maxDistance = maxArea - minArea
        val targetDistance = targetRect.area() - minArea
        if (maxDistance <= 0 || targetDistance <= 0) return 0f
        val bias = targetDistance.toFloat() / maxDistance.toFloat()
        val roundBias = ceil(bias * 100f) / 100f
        return min(roundBias, 1f)
    }

    /**
     * Compares the stored bias, so it reflects the last `applyLayout` that changed state.
     */
    fun isMaximized(): Boolean {
        return scaleBias >= maxScaleBiasThreshold
    }

    /**
     * Current width as a multiple of the minimum width for the given ratio.
     */
    fun computeScaleFactor(aspectRatio: Float = this.aspectRatio): Float {
        return windowFrame.width().toFloat() / getMinimumSize(aspectRatio).x
    }

    /**
     * Keeps the same multiple of the minimum size under the new ratio. Going from 16/9 at factor
     * 1.5 to 9/16 in portrait, 324×576 becomes 486×864, bounded by the current ratio's limits. The
     * window grows from the edge nearest the side it sits on, then animates over 150ms with the
     * outer window enlarged. It does nothing during an entrance or exit.
     */
    fun applyAspectRatio(newRatio: Float, oldRatio: Float) {
        if (isEntranceInProgress()) return
        Logger.debug(TAG, "applyAspectRatio: $newRatio <- $oldRatio")
        val minSize = getMinimumSize(newRatio)
        val scaleFactor = computeScaleFactor(oldRatio)
        val by = minSize.scale(scaleFactor).fitToSize(getMinimumSize(), getMaximumSize())
        val newRect = windowFrame.copy()
            .run { resizeRect(by.x, by.y,
                fx = when {
                    windowFrame.centerX() < displayFrame.centerX() -> 0f
                    windowFrame.centerX() > displayFrame.centerX() -> 1f
                    else -> 0.5f
                },
                fy = when {
                    windowFrame.centerY() < displayFrame.centerY() -> 0f
                    windowFrame.centerY() > displayFrame.centerY() -> 1f
                    else -> 0.5f
                }
            ) }
            .fitInside()
        val clamp = newRect.clampInto(movableArea)
        scaleInProgress = true
        requestLayout(clamp, 150L) {
            scaleInProgress = false
        }
    }

    /**
     * Fraction of this Rect's area that lies inside `clamp`, from 0 to 1. `intersect` narrows
     * `clamp` in place, so callers pass a fresh or copied Rect. A frame half off the display gives
     * 0.5.
     */
    fun Rect.overlapBias(clamp: Rect = Rect(0, 0, displayWidth, displayHeight)): Float {
        if (!clamp.intersect(this)) {
            return 0.0f
        }
        return clamp.area().toFloat() / area().toFloat()
    }

    /**
     * At most one animator of each kind runs, and each is cancelled before it is replaced.
     * `scaleAnimator` drives every animated layout, and the touch interceptor checks it.
     */
    private var scaleAnimator: ValueAnimator? = null
    private var pressAnimator: ValueAnimator? = null
    private var snapAnimator: ValueAnimator? = null
    private var hideAnimator: ValueAnimator? = null

    /**
     * The view's alpha is always set to `alpha × edgeOverlap`. Each factor is kept separately so
     * the press fade and the edge fade do not overwrite each other.
     */
    private var alpha = 1f
    private var edgeOverlap = 1f
    private var insetScaleFactor = 1f

    /**
     * Fits this Rect into the display frame, padded unless its own bias makes it maximized. The
     * minimum and maximum sizes and the anchor fractions are passed on to `fitToSize`.
     */
    fun Rect.fitInside(minSize: Point = Point(),
                       maxSize: Point = Point(),
                       @FloatRange(from = 0.0, to = 1.0) x: Float = 0f,
                       @FloatRange(from = 0.0, to = 1.0) y: Float = 0f): Rect {
        return fitToSize(computeScaleBias(this).let { displayFrame.withInnerPadding(it) }, minSize, maxSize, x, y)
    }

    /**
     * Returns the receiver itself when at or above the maximized threshold, or a padded copy
     * otherwise.
     */
    protected fun Rect.withInnerPadding(scaleBias: Float = this@PipWindow.scaleBias): Rect {
        if (scaleBias >= maxScaleBiasThreshold) return this
        return copy().plus(innerPadding)
    }

    /**
     * Root view whose interceptor decides which touches the gesture detector takes from the
     * children. It falls back to normal intercepting when no interceptor is set.
     */
    private class PipFrameLayout(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
        var interceptor: ((MotionEvent) -> Boolean)? = null
        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            return interceptor?.let { it(ev) } ?: super.onInterceptTouchEvent(ev)
        }
    }

    /**
     * Passed to `onEntranceStateChanged`. `windowPosition` is the live `windowFrame`, so its value
     * can change after the callback returns.
     */
    data class EntranceInfo(
        val direction: Direction,
        val state: State,
        val windowPosition: Rect
    ) {
        enum class Direction {
            IN, OUT
        }
        enum class State {
            START, UPDATE, FINISH
        }
    }

    // Runs after every property above has been initialized.
    init {
        updateDisplaySize()
    }

}
