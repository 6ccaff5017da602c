/*
 * Draws and drives a trim control over a clip timeline: two draggable handles bound the kept
 * range, a seeker line sits between them, the area outside the range is dimmed and a stroked frame
 * surrounds it. onTouchEvent picks a touch type once per gesture on ACTION_DOWN and sends every
 * later event of that gesture to the matching handler. Each handler moves views and reports ratios
 * or pixel deltas to TouchListener or DetailListener. A long press on a handle switches to DETAIL
 * mode, where moves are scaled by thumbnailSize and a Handler loop auto-scrolls at the view edges.
 * setClip must run before any layout or touch work reads the lateinit clip.
 */
package com.navercorp.cineditor.presentation.timeline

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.os.Handler
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.navercorp.apollo.uisupport.extension.dpToPx
import com.navercorp.apollo.uisupport.extension.centerX
import com.navercorp.cineditor.R
import com.navercorp.cineditor.common.util.ThemeColorUtil
import com.navercorp.cineditor.model.media.VideoClip
import app.databinding.editor.LayoutTimelineHandlerBinding
import app.format.ScreenUtil
import logging.Logger
import androidx.core.content.ContextCompat
import widget.common.Toaster
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class TimelineHandlerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Tells which part of the view owns the current gesture. updateTouchEventType sets it on
     * ACTION_DOWN, and release or cancel sets it back to NONE.
     */
    enum class TouchEventType {
        HANDLE_LEFT,
        HANDLE_RIGHT,
        SEEKING,
        NONE,
        ;

        /**
         * Runs action only when this value equals touchEventType. On release it fires the left or
         * right callback that matches the gesture that just ended.
         */
        fun takeIfEqual(
            touchEventType: TouchEventType,
            action: () -> Unit,
        ) {
            if (this == touchEventType) {
                action.invoke()
            }
        }
    }

    /**
     * In NORMAL mode handle positions map to ratios of timelineWidth. DETAIL mode is entered by a
     * long press on a handle. It reports pixel deltas scaled by the thumbnail ratios and turns on
     * edge auto-scroll.
     */
    enum class TimelineMode {
        NORMAL,
        DETAIL,
    }

    enum class Direction {
        LEFT,
        RIGHT,
    }

    /**
     * Receives DETAIL mode events. onAutoScroll gets a signed pixel step, negative toward the left
     * edge. canAutoScroll decides whether the held handle's own edge step runs.
     */
    interface DetailListener {
        fun onDetailModeStarted(position: Float, direction: Direction)
        fun onDetailModeFinished()
        fun onAutoScroll(type: TouchEventType, scrollX: Float)
        fun onRightHandleDetailMoved(deltaX: Float)
        fun canAutoScroll(type: TouchEventType): Boolean
        fun onLeftHandleDetailMoved(deltaX: Float)
    }

    /**
     * Receives NORMAL mode and gesture events. The handle ratios are real positions over
     * timelineWidth. The seek ratio is the seeker's offset over the gap between the handles.
     */
    interface TouchListener {
        fun onLeftHandleTouchDown()
        fun onSeekProgress(ratio: Float)
        fun onRightHandleMoved(ratio: Float)
        fun onLeftHandleMoved(ratio: Float)
        fun onTouchFinished(type: TouchEventType)
        fun onRightHandleReleased()
        fun onSeekDragStarted()
        fun onSeekerTouchDown()
        fun onLeftHandleReleased()
        fun onTouchDown()
        fun onHandlerDisabledTouched()
        fun onRightHandleTouchDown()
        fun onTap()
    }

    /**
     * Set by setClip. Reading any clip-based value before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clip: VideoClip

    // region Listeners
    private var touchListener: TouchListener? = null
    private var detailListener: DetailListener? = null
    // endregion

    val binding: LayoutTimelineHandlerBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.cineditor_layout_timeline_handler,
        this,
        true
    )

    // region (Touch)
    private val gestureDetector: GestureDetector = GestureDetector(context, GestureListener())

    /**
     * Offset from the touch x to the handle x at ACTION_DOWN. It is added to each move's x so the
     * handle keeps its offset from the finger instead of jumping under it.
     */
    private var distanceFromTouch = 0f
    /**
     * Handle x at ACTION_DOWN. DETAIL moves report their delta from this point.
     */
    private var downHandlePosition = 0f
    private var touchEventType: TouchEventType = TouchEventType.NONE

    /**
     * Down coordinates, compared against touchSlop to tell a tap or the start of a seek drag.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * Reset on each ACTION_DOWN, so onSeekDragStarted fires at most once per gesture.
     */
    private var moved = false
    private val touchSlop: Int = ViewConfiguration.get(context).scaledTouchSlop
    // endregion

    private var clipDurationOnDown: Long = 0

    private var timelineMode: TimelineMode = TimelineMode.NORMAL

    // region (Flag)
    private var longClickAllowed = false
    private var minDuration = 1_000L
    private var maxDuration = 7_200_000L
    /**
     * When false, touches on a handle send onHandlerDisabledTouched instead of selecting it, and
     * the seeker hit zone widens by SEEKER_TOUCH_MARGIN.
     */
    private var handlerEnabled = true
    // endregion

    // region (Thumbnail)
    private var thumbnailSize: Int = -1
    /**
     * Both ratios are fixed on first read, so setDetailConfig must set a positive thumbnailSize
     * before DETAIL mode is used. ratioIntervalBySize turns pixels into the units given to the
     * detail listeners: with thumbnailSize 100, 50 px becomes 100. ratioSizeByInterval does the
     * reverse.
     */
    private val ratioIntervalBySize by lazy { 200f / thumbnailSize }
    private val ratioSizeByInterval by lazy { thumbnailSize / 200f }
    // endregion

    // region (Dimension)
    private val timelineWidth: Float by lazy {
        // Track width between the handles' inner edges at rest: screen width less padding on both
        // sides and both handle widths. With a 1080 px screen, 40 px padding and 60 px handles
        // this is 1080 - 80 - 120 = 880 px.
        ScreenUtil.INSTANCE.getScreenWidth() - padding * 2 -
                resources.getDimensionPixelSize(R.dimen.cineditor_timeline_handler_width) * 2
    }
    
    private val containerThickness: Float by lazy {
        resources.getDimensionPixelSize(R.dimen.cineditor_timeline_container_width).toFloat()
    }
    private val padding: Float by lazy {
        resources.getDimensionPixelSize(R.dimen.cineditor_timeline_controller_padding).toFloat()
    }
    /**
     * Smallest allowed inner gap in px. In NORMAL mode it is timelineWidth per 1000 duration
     * units, times speed: an 880 px track with totalDuration 60000 gives 880 / 60 ≈ 14.7 px, or
     * 29.3 px at speed 2. In DETAIL mode it is five thumbnails times speed.
     */
    private val handlerMinDistance: Float
        get() = if (timelineMode == TimelineMode.DETAIL) {
            thumbnailSize * 5f * clip.speed
        } else {
            val step = timelineWidth / (clip.totalDuration / 1000f)
            step * clip.speed
        }
    /**
     * Inner gap in px, from the left handle's right edge to the right handle's x.
     */
    private val handlerDistance: Float
        get() = rightHandler.x - leftHandler.x - leftHandler.width

    /**
     * Left handle offset from the track start. Divided by timelineWidth, it gives the ratio
     * reported in NORMAL mode.
     */
    private val leftHandleRealPosition
        get() = leftHandler.x - padding

    /**
     * The left handle width is removed here, so both real positions share the same 0 to
     * timelineWidth scale.
     */
    private val rightHandleRealPosition
        get() = rightHandler.x - leftHandler.width - padding
    // endregion

    // region (Paint)
    private val containerPaint = Paint()
    private val backgroundPaint = Paint()
    // endregion

    init {
        // The frame stroke uses the theme key color. The handle bars get black or white from
        // getContrastColor so they stay readable against it.
        val keyColor = ThemeColorUtil.getKeyColor(context)
        containerPaint.color = keyColor
        containerPaint.strokeWidth = containerThickness
        containerPaint.style = Paint.Style.STROKE

        backgroundPaint.color = ContextCompat.getColor(context, R.color.color_000000_opa50)
        backgroundPaint.style = Paint.Style.FILL

        gestureDetector.setIsLongpressEnabled(true)

        keyColor
            .getContrastColor()
            .also {
                binding.leftHandlerBar.drawable.setColorFilter(it, PorterDuff.Mode.MULTIPLY)
                binding.rightHandlerBar.drawable.setColorFilter(it, PorterDuff.Mode.MULTIPLY)
                binding.leftHandlerBar.setBackgroundColor(it)
                binding.rightHandlerBar.setBackgroundColor(it)
            }
    }

    /**
     * Picks black or white to draw over this color. The resource color the code calls greenColor
     * always gets black. Any other color is judged by weighted luma of its RGB bytes: pure yellow
     * (255, 255, 0) gives 76.2 + 149.7 = 225.9, which is above 175, so black.
     */
    private fun @receiver:ColorInt Int.getContrastColor(): Int {
        val greenColor = ContextCompat.getColor(context, R.color.color_00c73c)
        if (this == greenColor) {
            return Color.BLACK
        }
        // argb[0] holds alpha and is left out of the luminance.
        val argb = intArrayOf(this ushr 24, this shr 16 and 0xff, this shr 8 and 0xff, this and 0xff)
        val luminance = argb[1] * 0.299 + argb[2] * 0.587 + argb[3] * 0.114
        return if (luminance > 175.0) Color.BLACK else Color.WHITE
    }

    /**
     * Looked up on first use, after the binding initializer has inflated the layout into this
     * view.
     */
    private val leftHandler by lazy { findViewById<ConstraintLayout>(R.id.leftHandler) }
    private val rightHandler by lazy { findViewById<ConstraintLayout>(R.id.rightHandler) }
    private val timelineSeeker by lazy { findViewById<View>(R.id.timelineSeeker) }

    // region (Auto scroll)
    private val handler = Handler()

    // Moves the opposite handle by up to 6px every 150 ms while a handle is held at the left edge
    private fun scrollLeftStep() {
        // Left handle held at the left edge: when the listener allows it, content scrolls by -6
        // and the right handle moves 6 px right. The loop repeats while the left handle stays
        // within 6 px of padding.
        if (touchEventType == TouchEventType.HANDLE_LEFT) {
            if (detailListener?.canAutoScroll(touchEventType) == true) {
                detailListener?.onAutoScroll(touchEventType, -6f)
                rightHandler.x += 6f
            }
            if (leftHandler.x < padding + 6f) {
                scheduleScrollLeft()
            }
        }
        // Right handle held at the left edge: the left handle is pushed right by at most 6 px,
        // never closing the gap below the minimum. With gap 10 and minimum 7 the step is 3. Once
        // the gap reaches the minimum, the loop stops and the right handle snaps to exactly that
        // distance.
        if (touchEventType == TouchEventType.HANDLE_RIGHT) {
            if (handlerDistance > handlerMinDistance) {
                val speed = min(handlerDistance - handlerMinDistance, 6f)
                detailListener?.onAutoScroll(touchEventType, -speed)
                leftHandler.x += speed
                // The loop continues only while the right handle is still near the left edge and
                // the gap still exceeds the minimum. Otherwise every pending step is cancelled.
                if (rightHandler.x < padding + 6f &&
                    rightHandler.x > leftHandler.x + leftHandler.width + handlerMinDistance
                ) scheduleScrollLeft() else handler.removeCallbacksAndMessages(null)
            } else {
                handler.removeCallbacksAndMessages(null)
                rightHandler.x = leftHandler.x + leftHandler.width + handlerMinDistance
            }
        }
        // The frame and backdrop depend on handle positions, so they are redrawn after each step.
        invalidate()
    }

    private fun scheduleScrollLeft() {
        // Clearing first leaves at most one pending step, so repeated moves at an edge do not
        // stack loops. It also cancels a pending right-scroll step.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ scrollLeftStep() }, 150)
    }

    // Moves the opposite handle by up to 6px every 150 ms while a handle is held at the right edge
    private fun scrollRightStep() {
        // Left handle held at the right edge: the right handle is pulled left by the clamped step,
        // and the listener scrolls by the same positive amount.
        if (touchEventType == TouchEventType.HANDLE_LEFT) {
            if (handlerDistance > handlerMinDistance) {
                val speed = min(handlerDistance - handlerMinDistance, 6f)
                detailListener?.onAutoScroll(touchEventType, speed)
                rightHandler.x -= speed
                if (leftHandler.x > this.width - leftHandler.width - padding - 6f &&
                    rightHandler.x > leftHandler.x + leftHandler.width + handlerMinDistance
                ) {
                    scheduleScrollRight()
                } else {
                    handler.removeCallbacksAndMessages(null)
                }
            } else {
                handler.removeCallbacksAndMessages(null)
                // The gap is at its minimum, so the left handle is snapped to leave exactly
                // handlerMinDistance.
                leftHandler.x = rightHandler.x - handlerMinDistance - leftHandler.width
            }
        }
        // Right handle held at the right edge: when the listener allows it, content scrolls by +6
        // and the left handle moves 6 px left. The loop repeats while the right handle stays
        // within 6 px of the right bound.
        if (touchEventType == TouchEventType.HANDLE_RIGHT) {
            if (detailListener?.canAutoScroll(touchEventType) == true) {
                detailListener?.onAutoScroll(touchEventType, 6f)
                leftHandler.x -= 6f
            }

            if (rightHandler.x > this.width - rightHandler.width - padding - 6f) {
                scheduleScrollRight()
            }
        }
        invalidate()
    }

    private fun scheduleScrollRight() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({ scrollRightStep() }, 150)
    }
    // endregion

    fun clampSeekerToHandles() {
        // Keeps the seeker between the handles' inner edges. While a handle is held, the seeker is
        // pinned to that handle's inner edge so it follows the trim point being edited.
        if (timelineSeeker.centerX < (leftHandler.x + leftHandler.width) ||
            touchEventType == TouchEventType.HANDLE_LEFT) {
            timelineSeeker.centerX = leftHandler.x + leftHandler.width
        }
        if (timelineSeeker.centerX > rightHandler.x ||
            touchEventType == TouchEventType.HANDLE_RIGHT) {
            timelineSeeker.centerX = rightHandler.x
        }
    }

    /**
     * Places both handles using NORMAL scale, timelineWidth / totalDuration px per unit.
     * startPercent and endPercent hold clip times. With timelineWidth 880, totalDuration 60000,
     * paddingStartTime 15000 and duration 30000, the left handle lands at padding + 220 and the
     * right at padding + 660 + the left handle width.
     */
    fun updateHandlePositions() {
        val step = timelineWidth / clip.totalDuration
        val startPercent = clip.paddingStartTime
        val endPercent = clip.paddingStartTime + clip.duration
        leftHandler.x = padding + startPercent * step
        rightHandler.x = padding + endPercent * step + leftHandler.width
        invalidate()
        // Pins the seeker to the held handle, if there is one.
        updateSeekerPosition()
    }

    fun refreshTimeline() {
        updateHandlePositions()
        clampSeekerToHandles()
    }

    /**
     * Entering DETAIL mode keeps the held handle still and moves the other to show clip.duration
     * at detail scale. Duration 1000 with thumbnailSize 100 puts the inner edges 500 px apart.
     * Returning to NORMAL rebuilds both positions from the clip.
     */
    fun setTimelineMode(mode: TimelineMode) {
        timelineMode = mode
        if (mode == TimelineMode.DETAIL) {
            if (touchEventType == TouchEventType.HANDLE_LEFT) {
                rightHandler.x =
                    (leftHandler.x + clip.duration * ratioSizeByInterval + leftHandler.width)
            } else if (touchEventType == TouchEventType.HANDLE_RIGHT) {
                leftHandler.x =
                    (rightHandler.x - clip.duration * ratioSizeByInterval - leftHandler.width)
            }
        } else {
            updateHandlePositions()
        }
        invalidate()
    }

    /**
     * Frame from the left handle's inner edge to the right handle's x. Top and bottom are inset by
     * half the stroke so the stroke stays inside the handles' height.
     */
    fun drawContainer(canvas: Canvas?) {
        canvas?.drawRect(
            leftHandler.x + leftHandler.width - containerThickness,
            leftHandler.y + containerThickness / 2,
            rightHandler.x + containerThickness,
            rightHandler.y + rightHandler.height - containerThickness / 2,
            containerPaint
        )
    }

    /**
     * Dims the area outside the kept range. NORMAL mode shades only inside the track bounds on
     * each side. DETAIL mode shades out to both view edges.
     */
    fun drawBackground(canvas: Canvas?) {
        val bottom = leftHandler.y + leftHandler.height
        val top = leftHandler.y
        if (timelineMode == TimelineMode.NORMAL) {
            canvas?.drawRect(
                rightHandler.x + rightHandler.width,
                top,
                this.width - padding - rightHandler.width,
                bottom,
                backgroundPaint
            )
            canvas?.drawRect(
                padding + leftHandler.width,
                top,
                leftHandler.x,
                bottom,
                backgroundPaint
            )
        } else {
            canvas?.drawRect(0f, top, leftHandler.x, bottom, backgroundPaint)
            canvas?.drawRect(
                rightHandler.x + rightHandler.width,
                top,
                this.width.toFloat(),
                bottom,
                backgroundPaint
            )
        }
    }

    /**
     * Seeking wins when touch x lies between the handles, since only x is tested for it; handles
     * are tested only outside that span. isEventInView may call onHandlerDisabledTouched as a side
     * effect.
     */
    fun updateTouchEventType(event: MotionEvent) {
        touchEventType = if (isEventInHandleRange(event)) {
            TouchEventType.SEEKING
        } else if (isEventInView(event, leftHandler)) {
            TouchEventType.HANDLE_LEFT
        } else if (isEventInView(event, rightHandler)) {
            TouchEventType.HANDLE_RIGHT
        } else {
            TouchEventType.NONE
        }
    }

    fun setDurationRange(minDuration: Long, maxDuration: Long) {
        this.minDuration = minDuration
        this.maxDuration = maxDuration
    }

    /**
     * Set this before any long press, since the lazy ratios capture thumbnailSize on first read.
     */
    fun setDetailConfig(thumbnailSize: Int, detailListener: DetailListener) {
        this.thumbnailSize = thumbnailSize
        this.detailListener = detailListener
    }

    /**
     * Must be called before any layout or touch handling reads clip.
     */
    fun setClip(clip: VideoClip, touchListener: TouchListener) {
        this.clip = clip
        this.touchListener = touchListener
    }

    fun isHandlerEnabled(): Boolean {
        return handlerEnabled
    }

    fun isLongClickAllowed(): Boolean {
        return longClickAllowed
    }

    /**
     * Clips count as the same when their fileUri values are equal, whatever their trim.
     */
    fun isSameClip(clip: VideoClip): Boolean {
        return this.clip.fileUri == clip.fileUri
    }

    /**
     * True when x is within SEEKER_TOUCH_MARGIN px of the seeker's center. y is not checked.
     */
    private fun isEventOnSeeker(event: MotionEvent): Boolean {
        val touchOffset = SEEKER_TOUCH_MARGIN
        val left = timelineSeeker.centerX - touchOffset
        val right = timelineSeeker.centerX + touchOffset
        val x = event.x
        return left <= x && x <= right
    }

    /**
     * Inclusive bounds test in this layout's coordinates. A hit on a disabled handle sends
     * onHandlerDisabledTouched and counts as a miss, so the gesture becomes NONE.
     */
    private fun isEventInView(event: MotionEvent, view: View): Boolean {
        val touchedX = event.x
        val touchedY = event.y

        if (touchedX <= view.x + view.width && view.x <= touchedX) {
            if (touchedY <= view.y + view.height && view.y <= touchedY) {
                if (handlerEnabled.not()) {
                    touchListener?.onHandlerDisabledTouched()
                    return false
                }
                return true
            }
        }
        return false
    }

    /**
     * Inner span between the handles. When handles are disabled and the touch is near the seeker,
     * the span widens by SEEKER_TOUCH_MARGIN on both sides, so a seeker resting on a handle can
     * still be grabbed.
     */
    private fun isEventInHandleRange(event: MotionEvent): Boolean {
        val x = event.x
        val offset = if (handlerEnabled || isEventOnSeeker(event).not()) {
            0f
        } else {
            SEEKER_TOUCH_MARGIN
        }
        val left = leftHandler.x + leftHandler.width - offset
        val right = rightHandler.x + offset
        return left <= x && x <= right
    }

    private fun updateSeekerPosition() {
        if (touchEventType == TouchEventType.HANDLE_LEFT) {
            timelineSeeker.centerX = leftHandler.x + leftHandler.width
        }
        if (touchEventType == TouchEventType.HANDLE_RIGHT) {
            timelineSeeker.centerX = rightHandler.x
        }
    }

    /**
     * Background and frame are drawn before the children, so the handles and seeker render on top.
     */
    override fun dispatchDraw(canvas: Canvas) {
        drawBackground(canvas)
        drawContainer(canvas)
        super.dispatchDraw(canvas)
    }

    // region (Touch)
    private fun notifySeekProgress() {
        // The clamp runs for every touch type, but progress is reported only while seeking.
        clampSeekerToHandles()
        if (touchEventType != TouchEventType.SEEKING) {
            return
        }
        // Ratio is the seeker's offset past the left inner edge over the inner gap. With a 400 px
        // gap and the seeker 100 px in, onSeekProgress gets 0.25.
        val seekerXOnTrackView =
            max(timelineSeeker.centerX - leftHandler.x - leftHandler.width, 0f)
        val trackViewTotalTouchableRange = rightHandler.x - leftHandler.x - leftHandler.width
        val percent = seekerXOnTrackView / trackViewTotalTouchableRange
        touchListener?.onSeekProgress(percent)
    }

    /**
     * Moves the seeker to an x in this view's coordinates, clamps it, and reports progress only
     * during a seek gesture.
     */
    fun moveSeekerTo(touchX: Float) {
        timelineSeeker.centerX = touchX
        notifySeekProgress()
        invalidate()
    }

    /**
     * Returns false for actions other than down and move, so onTouchEvent reports them as
     * unhandled.
     */
    private fun onLeftHandleTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // The seeker is hidden while a handle is dragged. onTouchEvent shows it again on
                // release.
                timelineSeeker.visibility = View.INVISIBLE
                distanceFromTouch = leftHandler.x - event.x
                downHandlePosition = leftHandler.x
                clipDurationOnDown = clip.duration
                touchListener?.onLeftHandleTouchDown()
            }

            MotionEvent.ACTION_MOVE -> {
                if (timelineMode == TimelineMode.DETAIL) {
                    var moveX = distanceFromTouch + event.x
                    // The minimum-gap clamp excludes the edge checks, so a clamped move never
                    // starts auto-scroll from the left handle.
                    if (rightHandler.x - moveX - leftHandler.width < handlerMinDistance) {
                        moveX = rightHandler.x - leftHandler.width - handlerMinDistance
                    } else if (moveX < padding) {
                        moveX = padding
                        scheduleScrollLeft()
                        leftHandler.x = moveX
                        return true
                    } else if (moveX > this.width - padding - leftHandler.width) {
                        moveX = this.width - padding - leftHandler.width
                        scheduleScrollRight()
                        leftHandler.x = moveX
                        return true
                    }
                    leftHandler.x = max(moveX, padding)

                    // Delta from the down position in detail units: 30 px with thumbnailSize 100
                    // gives 60.
                    val diffIntervalDouble = (moveX - downHandlePosition) * ratioIntervalBySize
                    notifySeekProgress()
                    invalidate()
                    detailListener?.onLeftHandleDetailMoved(diffIntervalDouble)
                } else {
                    var moveX = distanceFromTouch + event.x
                    // NORMAL mode keeps the minimum gap, then the track start. The reported ratio
                    // is the real position over timelineWidth, floored at 0.
                    if (rightHandler.x - moveX - leftHandler.width < handlerMinDistance) {
                        moveX = rightHandler.x - leftHandler.width - handlerMinDistance
                    }

                    leftHandler.x = max(moveX, padding)
                    notifySeekProgress()
                    invalidate()
                    touchListener?.onLeftHandleMoved(
                        (leftHandleRealPosition / timelineWidth).coerceAtLeast(0f)
                    )
                }
            }

            else -> return false
        }
        return true
    }

    private fun onRightHandleTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                timelineSeeker.visibility = View.INVISIBLE
                // Mirrors the left handle's down step, for the right handle.
                distanceFromTouch = rightHandler.x - event.x
                downHandlePosition = rightHandler.x
                clipDurationOnDown = clip.duration
                touchListener?.onRightHandleTouchDown()
            }

            MotionEvent.ACTION_MOVE -> {
                if (timelineMode == TimelineMode.DETAIL) {
                    var moveX = distanceFromTouch + event.x
                    // Unlike the left handle, the edge checks still run after this clamp, so a
                    // clamped position near an edge can start auto-scroll.
                    if (moveX - leftHandler.x - leftHandler.width < handlerMinDistance) {
                        moveX = leftHandler.x + leftHandler.width + handlerMinDistance
                    }
                    if (moveX < padding) {
                        moveX = padding
                        scheduleScrollLeft()
                        rightHandler.x = moveX
                        return true
                    } else if (moveX > this.width - padding - leftHandler.width) {
                        moveX = this.width - padding - leftHandler.width
                        scheduleScrollRight()
                        rightHandler.x = moveX
                        return true
                    }

                    // DETAIL mode caps x at width - padding, while NORMAL mode below also
                    // subtracts the handle width.
                    rightHandler.x = min(moveX, this.width - padding)
                    val diffIntervalDouble =
                        (rightHandler.x - downHandlePosition) * ratioIntervalBySize
                    notifySeekProgress()
                    invalidate()
                    detailListener?.onRightHandleDetailMoved(diffIntervalDouble)
                } else {
                    var moveX = distanceFromTouch + event.x
                    if (moveX - leftHandler.x - leftHandler.width < handlerMinDistance) {
                        moveX = leftHandler.x + leftHandler.width + handlerMinDistance
                    }
                    rightHandler.x = min(
                        moveX,
                        this.width - rightHandler.width - padding
                    )
                    notifySeekProgress()
                    invalidate()
                    // Unlike the left handle ratio, this one has no floor at 0.
                    touchListener?.onRightHandleMoved(rightHandleRealPosition / timelineWidth)
                }
            }

            else -> return false
        }
        return true
    }

    /**
     * The seeker jumps to the touch x on down and follows on each move. onSeekDragStarted fires
     * once the finger leaves the touchSlop square around the down point.
     */
    private fun onSeekerTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                moveSeekerTo(event.x)
                touchListener?.onSeekerTouchDown()
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(downX - event.x)
                val dy = abs(downY - event.y)
                if (dx >= touchSlop || dy >= touchSlop) {
                    if (!moved) {
                        moved = true
                        touchListener?.onSeekDragStarted()
                    }
                }
                moveSeekerTo(event.x)
            }
            else -> return false
        }
        return true
    }
    // endregion

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) {
            return super.onTouchEvent(event)
        }

        // Every event goes to the detector first, so a long press can switch to DETAIL mode
        // mid-gesture and the handlers below see the new mode.
        gestureDetector.onTouchEvent(event)

        // Release is handled before dispatch: DETAIL mode ends, release callbacks fire,
        // onTouchFinished gets the active type, and the type resets to NONE. The final when
        // therefore returns false for this event.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            if (timelineMode == TimelineMode.DETAIL) {
                setTimelineMode(TimelineMode.NORMAL)
                detailListener?.onDetailModeFinished()
            }
            touchEventType.takeIfEqual(TouchEventType.HANDLE_LEFT) {
                touchListener?.onLeftHandleReleased()
            }
            touchEventType.takeIfEqual(TouchEventType.HANDLE_RIGHT) {
                touchListener?.onRightHandleReleased()
            }
            touchListener?.onTouchFinished(touchEventType)
            touchEventType = TouchEventType.NONE
            clipDurationOnDown = 0
            timelineSeeker.visibility = View.VISIBLE

            // A release within touchSlop on both axes also counts as a tap, whatever the gesture's
            // type, handle drags included.
            val dx = abs(downX - event.x)
            val dy = abs(downY - event.y)
            if (dx <= touchSlop && dy <= touchSlop) {
                touchListener?.onTap()
            }
        }
        // The type is fixed here for the whole gesture, even if the finger later leaves that area.
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchListener?.onTouchDown()
            updateTouchEventType(event)
            downX = event.x
            downY = event.y
            moved = false
        }

        // Returning false for NONE lets the framework stop sending this view the rest of the
        // gesture.
        return when (touchEventType) {
            TouchEventType.HANDLE_LEFT -> onLeftHandleTouch(event)
            TouchEventType.HANDLE_RIGHT -> onRightHandleTouch(event)
            TouchEventType.SEEKING -> onSeekerTouch(event)
            TouchEventType.NONE -> false
        }
    }

    inner class GestureListener : GestureDetector.SimpleOnGestureListener() {

        override fun onLongPress(event: MotionEvent) {
            // Clips with totalDuration under 3000 never enter DETAIL mode and show a toast
            // instead. This check runs before the listener and long-click checks.
            if (clip.totalDuration < 3_000) {
                Toaster.show(
                    context,
                    context.getString(R.string.cineditor_dialog_length_short_for_detail_trim)
                )
                return
            }

            // Needs setDetailConfig and setLongClickEnabled(true). The held handle's real position
            // goes to onDetailModeStarted.
            if (detailListener != null && isLongClickAllowed()) {
                // A disabled handle is rejected here, so a long press on it does nothing.
                if (isEventInView(event, leftHandler)) {
                    setTimelineMode(TimelineMode.DETAIL)
                    detailListener?.onDetailModeStarted(leftHandleRealPosition, Direction.LEFT)
                } else if (isEventInView(event, rightHandler)) {
                    setTimelineMode(TimelineMode.DETAIL)
                    detailListener?.onDetailModeStarted(rightHandleRealPosition, Direction.RIGHT)
                }
            } else {
                Logger.log("${this@TimelineHandlerLayout.javaClass.simpleName} timeline not prepared")
            }
        }
    }

    /**
     * Takes effect at the next ACTION_DOWN, when the touch type is chosen again.
     */
    fun setHandlerEnable(enable: Boolean) {
        handlerEnabled = enable
    }

    fun setLongClickEnabled(enable: Boolean) {
        longClickAllowed = enable
    }

    /**
     * Maps a frame onto the inner gap: with a 400 px gap and currentFrame half of scaledDuration,
     * the seeker lands 200 px past the left inner edge. The clamp then keeps it between the
     * handles.
     */
    fun setSeekerPos(currentFrame: Int) {
        val seekerHandleWidth = rightHandler.x - leftHandler.x - leftHandler.width
        val durationRatio = currentFrame / clip.scaledDuration.toFloat()
        timelineSeeker.centerX = seekerHandleWidth * durationRatio + leftHandler.x + leftHandler.width
        clampSeekerToHandles()
    }

    companion object {
        /**
         * Seeker hit margin in px, converted once from 30 dp.
         */
        private val SEEKER_TOUCH_MARGIN = dpToPx(30)
    }
}
