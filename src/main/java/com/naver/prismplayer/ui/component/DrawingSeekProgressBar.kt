/*
 * Draws a horizontal player seek bar as an unplayed track, a buffered segment, a played segment
 * and a round thumb, optionally split into chapter segments. updateProgress polls the player,
 * reposting itself with postDelayed and optionally animating between samples with an AnimatorSet.
 * It writes duration, position and bufferedPosition, whose setters call layoutBars to recompute
 * the pixel rects that onDraw reads. Touch, D-pad keys and seekBy drive a scrub cycle:
 * startScrubbing marks the view pressed and seeking, updateScrubbing reports progress, and
 * stopScrubbing/endScrub issue the seekTimeShift call. bind subscribes to PrismUiContext values
 * (player state, stream type, seekability, overlay) that recolor the bar and toggle seekEnabled
 * and visibility.
 */
package com.naver.prismplayer.ui.component

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.annotation.ColorInt
import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.combineSubscribe
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.pxToDp
import androidx.core.content.ContextCompat

/**
 * Acts as a UiComponent through bind/unbind, a UiEventListener through the double-tap callbacks
 * and an EventListener through onSeekFinished.
 */
open class DrawingSeekProgressBar @JvmOverloads constructor(
        context: Context,
        attributes: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attributes, defStyleAttr), UiComponent, UiEventListener, EventListener {
    /**
     * The *_DP sizes are converted to pixels in init, and XML attributes can then override them.
     */
    companion object {
        const val DEFAULT_BAR_HEIGHT_DP = 3.0f
        const val DEFAULT_UPDATE_DELAY_MS = 500L
        const val DEFAULT_TOUCH_OFFSET_DP = 0.0f
        const val DEFAULT_CHAPTER_OFFSET_DP = 3.0f
        const val DEFAULT_TOUCH_HEIGHT_DP = 26.0f
        const val DEFAULT_THUMB_SIZE_DP = 13.0f
        const val DEFAULT_THUMB_DRAG_SIZE_DP = 20.0f
        const val DEFAULT_CORNER_RADIUS_DP = 0.0f
        /**
         * Divides horizontal finger movement in onTouchEvent when the touch is above touchOffset;
         * with 1 the movement passes through unchanged.
         */
        const val SCRUB_RATIO = 1

        /**
         * Number of D-pad steps across the whole duration, so 600000 ms gives 30000 ms per key
         * press through positionIncrement.
         */
        const val DEFAULT_POSITION_STEPS = 20

        /**
         * After the last D-pad step, scrubEndTask commits the seek after this delay.
         */
        const val SEEK_STEP_DELAY_MS = 1000L

        const val CHAPTER_MARK_WIDTH_DP = 1.5f
    }

    /**
     * Set by bind and cleared by unbind; most methods return early while it is null.
     */
    var uiContext: PrismUiContext? = null

    /**
     * Thumb color applied whenever seekEnabled becomes true; set to TRANSPARENT on FINISHED when
     * finishSeekable is false, so the thumb stays hidden.
     */
    private var enabledThumbColor: Int
    /**
     * Reposted by updateProgress to form a polling loop; stopUpdates removes it.
     */
    private val progressTask = Runnable { updateProgress() }

    /**
     * Played color for CONTENT streams, taken from attributes; setPlayedColor changes only the
     * paint, so this value survives switches to other stream types.
     */
    private var playedColor: Int
    private val roundPath = Path()

    private var thumbColor: Int
    /**
     * When false, updateProgress jumps to new values instead of animating.
     */
    private var smoothProgress : Boolean
    /**
     * Visibility used by refreshVisibility when the bar is not shown; the attribute default is
     * INVISIBLE.
     */
    private var hideVisibility : Int

    /**
     * Touch area, full width minus padding and touchTargetHeight tall, vertically centered;
     * ACTION_DOWN must land inside it.
     */
    private val bounds = Rect()

    /**
     * progressBar is the full track; bufferedBar and scrubberBar copy it in layoutBars and only
     * their right edges move.
     */
    val progressBar = Rect()
    val bufferedBar = Rect()
    val scrubberBar = Rect()

    val playedPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0xf889
    }
    val bufferedPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0x33ffffff
    }
    val unplayedPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = 0x33ffffff
    }
    val transparentPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.TRANSPARENT
    }
    val thumbPaint: Paint = Paint().apply {
        isAntiAlias = true
        Color.parseColor("#00F889")
        setShadowLayer(4f, 0f, 0f, 0x66000000)
    }
    val chapterHighlightPaint: Paint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
    }
    /**
     * CLEAR mode cuts transparent gaps at chapter boundaries in drawChapterEraser.
     */
    val eraserPaint: Paint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    /**
     * Defaults are filled in init and then overwritten by XML attributes.
     */
    var barCornerRadius: Float
    var barHeight: Int
    var touchTargetHeight: Int
    var thumbSize: Int
    var thumbDragSize: Int

    /**
     * Horizontal inset of progressBar inside bounds, so the thumb fits at both ends.
     */
    private val thumbRadius: Int
    private val touchOffset: Int
    private val chapterMarkWidth: Float
    private val chapterPressOffset: Int

    private val positionSteps: Int = DEFAULT_POSITION_STEPS

    /**
     * Bar duration in ms; -1 is treated as unknown by scrubberPosition, positionIncrement and
     * preferredUpdateDelay. A press in progress is canceled when it becomes -1, and the rects are
     * relaid only on change.
     */
    var duration: Long = 0L
        set(value) {
            if (field != value) {
                field = value
                if (isPressed && duration == -1L) {
                    stopScrubbing(true)
                }

                layoutBars()
            }
        }
    var position: Long = 0L
        set(value) {
            if (field != value) {
                field = value
                layoutBars()
            }
        }
    /**
     * Stays true after the finger lifts until onSeekFinished, so drawThumb and seekBy keep using
     * scrubPosition while the player is still seeking.
     */
    private var seeking = false
    var bufferedPosition: Long = 0L
        set(value) {
            if (field != value) {
                field = value
                layoutBars()
            }
        }
    /**
     * Scrub target in ms, in the bar's own time base, which is shifted when the time machine
     * window applies.
     */
    var scrubPosition: Long = 0L
    /**
     * Setting true ends any scrub as canceled; while true, updateScrubbing and endScrub neither
     * report progress nor seek. Set back to false when the overlay becomes visible.
     */
    var seekCanceled = false
        set(value) {
            field = value
            if (value) {
                endScrub(true)
            }
        }

    /**
     * Replaced on every animated update; animationCancelled blocks animation and is cleared only
     * after restartUpdates' immediate update, so the first sample after a restart jumps directly.
     */
    private var progressAnimator = AnimatorSet()
    private var animationCancelled = true

    /**
     * Disabling ends an active press as canceled and hides the thumb. The touch listener returns
     * true while disabled, which consumes touches before onTouchEvent sees them.
     */
    var seekEnabled = true
        set(value) {
            field = value
            if (!value && isPressed) {
                endScrub(true)
            }
            setThumbColor(if (value) enabledThumbColor else Color.TRANSPARENT)
            setOnTouchListener { _, _ -> !value }
        }
    /**
     * When true, seeking stays enabled after the player reaches FINISHED.
     */
    private var finishSeekable = false

    /**
     * All colors start from the CONTENT primary color before attributes override them.
     */
    init {
        val tempPlayedColor = ContextCompat.getColor(context, StreamType.CONTENT.primaryColor)
        enabledThumbColor = tempPlayedColor
        playedColor = tempPlayedColor
        thumbColor = tempPlayedColor

        val metrics = resources.displayMetrics
        barCornerRadius = metrics.dpToPxWithMetrics(DEFAULT_CORNER_RADIUS_DP).toFloat()
        barHeight = metrics.dpToPxWithMetrics(DEFAULT_BAR_HEIGHT_DP)
        touchTargetHeight = metrics.dpToPxWithMetrics(DEFAULT_TOUCH_HEIGHT_DP)
        thumbSize = metrics.dpToPxWithMetrics(DEFAULT_THUMB_SIZE_DP)
        thumbDragSize = metrics.dpToPxWithMetrics(DEFAULT_THUMB_DRAG_SIZE_DP)
        // Computed from the default sizes, before the attributes below change thumbSize and
        // thumbDragSize. With 26 and 40 px it is (40 + 1) / 2 = 20, rounding odd sizes up.
        thumbRadius = ((thumbSize.coerceAtLeast(thumbDragSize) + 1) / 2)
        touchOffset = metrics.dpToPxWithMetrics(DEFAULT_TOUCH_OFFSET_DP)
        chapterMarkWidth = metrics.dpToPxWithMetrics(CHAPTER_MARK_WIDTH_DP).toFloat()
        chapterPressOffset = metrics.dpToPxWithMetrics(DEFAULT_CHAPTER_OFFSET_DP)

        // The TypedArray must be recycled once read, as done below.
        val attrs = context.obtainStyledAttributes(attributes, R.styleable.DrawingSeekProgressBar)

        playedColor = attrs.getColor(
            R.styleable.DrawingSeekProgressBar_prismplayer_played_color,
            playedColor
        )
        thumbColor = attrs.getColor(
            R.styleable.DrawingSeekProgressBar_prismplayer_thumb_color,
            thumbColor
        )
        setBufferedColor(
            attrs.getColor(R.styleable.DrawingSeekProgressBar_prismplayer_buffered_color, bufferedPaint.color)
        )
        setUnplayedColor(
            attrs.getColor(R.styleable.DrawingSeekProgressBar_prismplayer_unplayed_color, unplayedPaint.color)
        )
        barHeight = attrs.getDimensionPixelSize(
            R.styleable.DrawingSeekProgressBar_prismplayer_bar_height, barHeight
        )
        barCornerRadius = attrs.getDimension(
            R.styleable.DrawingSeekProgressBar_prismplayer_bar_corner_radius, barCornerRadius
        )
        touchTargetHeight = attrs.getDimensionPixelSize(
            R.styleable.DrawingSeekProgressBar_prismplayer_touch_target_height, touchTargetHeight
        )
        thumbSize = attrs.getDimensionPixelSize(
            R.styleable.DrawingSeekProgressBar_prismplayer_thumb_size, thumbSize
        )
        thumbDragSize = attrs.getDimensionPixelSize(
            R.styleable.DrawingSeekProgressBar_prismplayer_thumb_dragging_size, thumbDragSize
        )
        finishSeekable = attrs.getBoolean(R.styleable.DrawingSeekProgressBar_prismplayer_finish_seekable, false)
        smoothProgress = attrs.getBoolean(R.styleable.DrawingSeekProgressBar_prismplayer_smooth_progress,true)
        hideVisibility = attrs.getInt(R.styleable.DrawingSeekProgressBar_prismplayer_hide_visibility, View.INVISIBLE)

        attrs.recycle()
    }

    /**
     * Null disables chapter segments, and the bar is then drawn as single rounded rects.
     */
    private val chapterProvider
        get() = uiContext?.chapterProvider

    /**
     * Converts scrubberBar's width back to ms: duration 120000, bar width 600 and scrubber width
     * 150 give 30000.
     */
    private val scrubberPosition
        get() = if ((progressBar.width() <= 0) || (duration == -1L)) {
            0L
        } else {
            duration * scrubberBar.width() / progressBar.width()
        }

    private val positionIncrement
        get() = if (duration == -1L) 0L else duration / positionSteps

    /**
     * Milliseconds of media per dp of bar, clamped to 500..1000. 600000 ms over 300 dp gives 2000,
     * clamped to 1000; 60000 ms gives 200, raised to 500. It is also the animation length, so the
     * bar moves continuously between polls.
     */
    open val preferredUpdateDelay: Long
        get() = run {
            val displayMetrics = resources.displayMetrics
            val tempProgressBarWidth = displayMetrics.pxToDp(progressBar.width())
            val tempDurationMs = duration

            if (tempProgressBarWidth == 0 || tempDurationMs == 0L || tempDurationMs == -1L) {
                DEFAULT_UPDATE_DELAY_MS
            } else (tempDurationMs / tempProgressBarWidth).coerceIn(DEFAULT_UPDATE_DELAY_MS, 1000L)
        }

    /**
     * In parent coordinates (left + scrubber right), capped at this view's right edge.
     */
    val thumbCenterX
        get() = (left + scrubberBar.right).coerceAtMost(right)

    /**
     * False for the first onProgressChanged after startScrubbing and true afterwards; passed to
     * listeners as the third argument.
     */
    private var progressDirty = false

    /**
     * Last absolute x used as the anchor for ratio-scaled dragging above touchOffset.
     */
    private var lastTouchX = 0

    /**
     * Unplayed track first; with no positive duration only that is drawn. The chapter eraser goes
     * last so its gaps cut through every layer.
     */
    private fun drawBar(canvas: Canvas) {
        drawUnplayedBar(canvas)
        if (duration <= 0) {
            return
        }
        drawEraser(canvas)
        drawBufferedBar(canvas)
        drawPlayedBar(canvas)
        drawChapterEraser(canvas)
    }

    /**
     * Clamps to the track, so touches in the thumb inset map to 0 or duration.
     */
    fun setScrubberRight(xPosition: Float) {
        scrubberBar.right = xPosition.toInt().coerceAtLeast(progressBar.left).coerceAtMost(progressBar.right)
    }

    private val screenLocation = IntArray(2)
    private val touchPoint = Point()

    /**
     * Subtracts the view's screen location from raw coordinates. The same Point instance is
     * returned and overwritten on each call.
     */
    fun toLocalPoint(motionEvent: MotionEvent): Point {
        getLocationOnScreen(screenLocation)
        touchPoint.set(
                motionEvent.rawX.toInt() - screenLocation[0],
                motionEvent.rawY.toInt() - screenLocation[1]
        )
        return touchPoint
    }

    /**
     * Steps from scrubPosition during a scrub, otherwise from position, clamped to 0..duration.
     * With duration 100000 and base 95000, +30000 gives 100000; a further step returns false so
     * onKeyDown falls back to super.
     */
    fun seekBy(positionChange: Long): Boolean {
        if (duration <= 0) return false

        val basePosition = if (isPressed || seeking) scrubPosition else position
        val nextPosition = (basePosition + positionChange).coerceIn(0, duration)

        return if (nextPosition != basePosition) {
            // The first step opens a scrub, and later steps only move it.
            if (!isPressed) {
                startScrubbing(nextPosition)
            } else {
                updateScrubbing(nextPosition)
            }
            layoutBars()
            true
        } else {
            false
        }
    }

    /**
     * Commits a key-driven scrub as not canceled once SEEK_STEP_DELAY_MS passes without another
     * key.
     */
    private val scrubEndTask = Runnable {
        stopScrubbing(false)
    }

    /**
     * Ignored while seeking is disabled. Blocking parent interception keeps a scrolling parent
     * from stealing the drag, and restartUpdates keeps polling during the scrub.
     */
    open fun startScrubbing(scrubPosition: Long) {
        if (!seekEnabled) {
            return
        }

        this.scrubPosition = scrubPosition
        isPressed = true
        seeking = true
        progressDirty = false

        parent?.requestDisallowInterceptTouchEvent(true)

        restartUpdates()
        uiContext?.dispatch {
            onStartTrackingSeekBar()
        }
    }

    /**
     * Removes a pending scrubEndTask so it cannot commit a second time. seeking stays true on a
     * non-canceled stop until onSeekFinished clears it.
     */
    open fun stopScrubbing(canceled: Boolean) {
        removeCallbacks(scrubEndTask)

        isPressed = false
        parent?.requestDisallowInterceptTouchEvent(false)
        invalidate()

        endScrub(canceled)
    }

    /**
     * Scales each right edge linearly: width 600, duration 120000 and bufferedPosition 60000 give
     * left + 300. The multiplication is done in Long before dividing, and both edges are capped at
     * the track end.
     */
    open fun layoutBars() {
        bufferedBar.set(progressBar)
        scrubberBar.set(progressBar)

        if (duration > 0) {
            val bufferedRight = (progressBar.width() * bufferedPosition / duration).toInt()
            bufferedBar.right = (progressBar.left + bufferedRight).coerceAtMost(progressBar.right)

            val scrubRight = (progressBar.width() * position / duration).toInt()
            scrubberBar.right = (progressBar.left + scrubRight).coerceAtMost(progressBar.right)
        } else {
            bufferedBar.right = progressBar.left
            scrubberBar.right = progressBar.left
        }
        invalidate()
    }

    /**
     * Runs one update at once, which also reposts the polling task, then allows animation for
     * later samples.
     */
    private fun restartUpdates() {
        stopUpdates()
        updateProgress()
        animationCancelled = false
    }

    private fun stopUpdates() {
        animationCancelled = true
        progressAnimator.cancel()
        removeCallbacks(progressTask)
    }

    /**
     * Updates only when the player reports a non-negative duration or is finished, but it reposts
     * itself whenever uiContext is present.
     */
    open fun updateProgress() {
        val uiContext = uiContext ?: return
        val player = uiContext.player
        if (player != null && (player.duration >= 0L || player.isFinished)) {
            var position = player.position
            // Example: player duration 7200000 and window 3600000 give bar duration 3600000, and
            // player position 5000000 maps to 1400000.
            if (uiContext.isTimeMachine.readValue() && player.duration > uiContext.maxTimeMachineDuration) {
                // Only the last maxTimeMachineDuration of the stream is shown on the bar
                duration = player.duration.coerceAtMost(uiContext.maxTimeMachineDuration)
                position = player.position - (player.duration - uiContext.maxTimeMachineDuration)
            } else {
                duration = player.duration
            }

            // Animates position and buffered position from their current values to the new sample
            // over preferredUpdateDelay, so the bar glides until the next poll.
            if (!animationCancelled && uiContext.isRichAnimationEnabled && smoothProgress) {
                val animatorProgressBar = ValueAnimator.ofInt(this.position.toInt(), position.toInt())
                animatorProgressBar.addUpdateListener {
                    this.position = (it.animatedValue as Int).toLong()
                    uiContext.dispatch {
                        onUpdateSeekBar(player.position, player.duration)
                    }
                }

                val animatorBufferedBar =
                    ValueAnimator.ofInt(bufferedPosition.toInt(), player.timeShiftOffsetMillis.toInt())
                animatorBufferedBar.addUpdateListener { bufferedPosition = (it.animatedValue as Int).toLong() }

                progressAnimator = AnimatorSet().apply {
                    playTogether(animatorProgressBar, animatorBufferedBar)
                    duration = preferredUpdateDelay
                }.also { it.start() }
            } else {
                bufferedPosition = player.timeShiftOffsetMillis
                this.position = position
                uiContext.dispatch { onUpdateSeekBar(player.position, player.duration) }
            }
        }
        postDelayed(progressTask, preferredUpdateDelay)
    }

    /**
     * Repeated values are dropped, so listeners get one onProgressChanged per distinct position.
     */
    open fun updateScrubbing(scrubPosition: Long) {
        if (this.scrubPosition == scrubPosition) {
            return
        }
        this.scrubPosition = scrubPosition

        if (!seekCanceled && seekEnabled) {
            uiContext?.dispatch { onProgressChanged(this@DrawingSeekProgressBar, scrubPosition.toInt(), progressDirty) }
            progressDirty = true
        }
    }

    /**
     * Seeking is allowed only for non-AD streams that are seekable, not FINISHED and without an ad
     * break notice showing.
     */
    open fun refreshSeekEnabled() {
        val uiContext = uiContext ?: return
        seekEnabled =
            uiContext.streamType.readValue() != StreamType.AD &&
            uiContext.isSeekable.readValue() &&
            uiContext.player?.state != PrismPlayer.State.FINISHED &&
            !uiContext.isAdBreakNoticeVisible.readValue()
    }

    /**
     * Shown for seekable, fake on-air or AD streams; otherwise hideVisibility is applied.
     */
    open fun refreshVisibility() {
        val uiContext = uiContext ?: return
        visibility = if ((uiContext.isSeekable.readValue() || uiContext.isFakeOnAir.readValue()) ||
            uiContext.streamType.readValue() == StreamType.AD) {
            VISIBLE
        } else {
            hideVisibility
        }
    }

    /**
     * The chapter provider is attached through the new context before the subscriptions that may
     * draw chapters.
     */
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        chapterProvider?.attach(uiContext)

        uiContext.playerState.subscribe { playerState ->
            when (playerState) {
                // Cancels any scrub, stops polling and fills the bar by setting position and
                // duration to the player duration. The thumb is hidden unless finishSeekable is
                // set.
                PrismPlayer.State.FINISHED -> {
                    seekCanceled = true
                    stopUpdates()
                    setPlayedColor(
                        if (uiContext.streamType.readValue() == StreamType.OUT_STREAM_AD) {
                            ContextCompat.getColor(context, StreamType.OUT_STREAM_AD.primaryColor)
                        } else {
                            playedColor
                        }
                    )

                    if (!finishSeekable) {
                        seekEnabled = false
                        enabledThumbColor = Color.TRANSPARENT
                        setThumbColor(enabledThumbColor)
                    }
                    position = uiContext.player?.duration ?: 0
                    duration = uiContext.player?.duration ?: 0
                }
                PrismPlayer.State.STOPPED, PrismPlayer.State.ERROR -> {
                    seekCanceled = true
                }
                else -> { }
            }
        }

        // Recolors the thumb and played bar for the stream type, then recomputes seek state,
        // visibility and layout. It is skipped after FINISHED so the end-state colors stay.
        uiContext.isSeekable.combineSubscribe(uiContext.streamType) { (_, streamType) ->
            val playerState = uiContext.playerState.readValue()
            if (playerState != PrismPlayer.State.FINISHED) {
                enabledThumbColor = when (streamType) {
                    StreamType.CONTENT -> if (uiContext.isLive.readValue())
                        ContextCompat.getColor(context, R.color.prismplayer_primary_color_green)
                    else
                        thumbColor
                    else -> if (seekEnabled) {
                        ContextCompat.getColor(context, streamType.primaryColor)
                    } else {
                        Color.TRANSPARENT
                    }
                }

                setPlayedColor(
                    when (streamType) {
                        StreamType.CONTENT -> playedColor
                        else -> ContextCompat.getColor(context, streamType.primaryColor)
                    }
                )
                refreshSeekEnabled()
                refreshVisibility()
                layoutBars()
            }
        }
        uiContext.isAdBreakNoticeVisible.subscribe {
            refreshSeekEnabled()
        }
        // Polling runs only while the overlay is visible; showing it also clears seekCanceled.
        uiContext.isOverlayVisible.subscribe { isOverlayVisible ->
            if (isOverlayVisible) {
                refreshSeekEnabled()
                seekCanceled = false
                restartUpdates()
            } else {
                stopUpdates()
            }
        }
        // A stream type change in the middle of a scrub ends it as canceled, with no seek.
        uiContext.streamType.subscribe {
            if (isPressed || isSeeking()) {
                removeCallbacks(scrubEndTask)
                endScrub(true)
            }
        }
    }

    /**
     * Marks the scrub canceled before clearing uiContext, so a scrub in progress notifies
     * listeners through the old context.
     */
    override fun unbind(uiContext: PrismUiContext) {
        seekCanceled = true
        chapterProvider?.detach(uiContext)
        this.uiContext = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopUpdates()
    }

    /**
     * Re-enables seeking after a finished stream unless an ad break notice is visible. Polling
     * stops unless the overlay is showing.
     */
    override fun onCompleteDoubleTap() {
        if (uiContext?.player?.isFinished == true) {
            if (uiContext?.isAdBreakNoticeVisible?.readValue() == false) {
                seekEnabled = true
            }
        }

        if (uiContext?.isOverlayVisible?.readValue() == true) {
            return
        }

        stopUpdates()
    }

    /**
     * A double-tap gesture disables bar seeking and stops polling until onCompleteDoubleTap runs.
     */
    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {
        seekEnabled = false
        stopUpdates()
    }

    /**
     * Centers the touch area and the bar vertically: height 60, touchTargetHeight 52 and barHeight
     * 6 give barTop 4 and barY 4 + 23 = 27.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val barTop = (bottom - top - touchTargetHeight) / 2
        val barLeft = paddingLeft
        val barRight = right - left - paddingRight

        // Calculate the bar vertical position.
        val barY = barTop + (touchTargetHeight - barHeight) / 2

        bounds.set(barLeft, barTop, barRight, barTop + touchTargetHeight)

        progressBar.set(
            bounds.left + thumbRadius,
            barY,
            bounds.right - thumbRadius,
            barY + barHeight + 0
        )

        layoutBars()
    }

    /**
     * Starts at the played bar's right edge so the buffered segment never overlaps the played one.
     */
    open fun drawBufferedBar(canvas: Canvas) {
        val bufferedLeft = bufferedBar.left.coerceAtLeast(scrubberBar.right).toFloat()
        val bufferedRight = bufferedBar.right.toFloat()

        if (bufferedRight > bufferedLeft) {
            roundPath.addRoundRect(
                    bufferedLeft.coerceAtLeast(0f),
                    progressBar.top.toFloat(),
                    bufferedRight,
                    progressBar.bottom.toFloat(),
                    barCornerRadius,
                    barCornerRadius,
                    Path.Direction.CW)
            canvas.drawPath(roundPath, bufferedPaint)
            roundPath.reset()
        }
    }

    /**
     * Covers the part of the track right of both the buffered and played edges.
     */
    open fun drawEraser(canvas: Canvas) {
        val unplayedLeft = progressBar.left.coerceAtLeast(bufferedBar.right).coerceAtLeast(scrubberBar.right)

        if (unplayedLeft < progressBar.right) {
            canvas.drawRect(unplayedLeft.toFloat().coerceAtLeast(0f), progressBar.top.toFloat(),
                    progressBar.right.toFloat(), progressBar.bottom.toFloat(), transparentPaint)
        }
    }

    /**
     * With chapters, draws one flat segment per chapter starting before position, clipped at the
     * scrubber. The chapter under scrubPosition is raised by chapterPressOffset while pressed.
     */
    open fun drawPlayedBar(canvas: Canvas) {
        val rectTop = progressBar.top
        val rectLeft = (scrubberBar.left - barCornerRadius).coerceAtLeast(0f)
        val rectRight = scrubberBar.right.toFloat()

        chapterProvider?.chapters?.let {
            if (it.isNotEmpty()) {
                it.filter { chapter ->
                    chapter.startMs < position
                }.forEach { chapter ->
                    val rectLeft: Float = when (chapter.startMs) {
                        0L -> (scrubberBar.left - barCornerRadius).coerceAtLeast(0f)
                        else -> progressBar.left + progressBar.width().toFloat() * chapter.startMs / duration
                    }
                    val rectRight: Float =
                        (progressBar.left + progressBar.width().toFloat() * chapter.endMs / duration).coerceAtMost(
                            scrubberBar.right.toFloat()
                        )
                    var rectTop = progressBar.centerY() - progressBar.height() / 2
                    if (chapter == chapterProvider?.findChapter(scrubPosition) && isPressed) {
                        rectTop -= chapterPressOffset
                    }
                    canvas.drawRect(rectLeft,
                        rectTop.toFloat(),
                        rectRight,
                        progressBar.bottom.toFloat(),
                        playedPaint
                    )
                }
            } else {
                if (scrubberBar.width() > 0) {
                    roundPath.addRoundRect(
                        rectLeft,
                        rectTop.toFloat(),
                        rectRight,
                        progressBar.bottom.toFloat(),
                        barCornerRadius,
                        barCornerRadius,
                        Path.Direction.CW
                    )
                    canvas.drawPath(roundPath, playedPaint)
                    roundPath.reset()
                }
            }
        } ?: run {
            if (scrubberBar.width() > 0) {
                roundPath.addRoundRect(
                    rectLeft,
                    rectTop.toFloat(),
                    rectRight,
                    progressBar.bottom.toFloat(),
                    barCornerRadius,
                    barCornerRadius,
                    Path.Direction.CW
                )
                canvas.drawPath(roundPath, playedPaint)
                roundPath.reset()
            }
        }
    }

    /**
     * Places the thumb from scrubPosition while pressed or seeking, otherwise from position, and
     * enlarges it while pressed or focused.
     */
    open fun drawThumb(canvas: Canvas) {
        if (duration <= 0) return

        val pressedOrSeeking = isPressed || seeking
        val progress = if (pressedOrSeeking) {
            scrubPosition
        } else {
            position
        }

        val thumbCenterX = progressBar.left + (progressBar.width() * progress / duration).toInt()
        val radius = if (isPressed || isFocused) thumbDragSize else thumbSize
        canvas.drawCircle(
                thumbCenterX.coerceAtLeast(scrubberBar.left).coerceAtMost(progressBar.right).toFloat(),
                scrubberBar.centerY().toFloat(),
                (radius / 2).toFloat(),
                thumbPaint
        )
    }

    /**
     * With chapters, each chapter gets its own flat rect; the pressed chapter under scrubPosition
     * is raised and drawn with chapterHighlightPaint.
     */
    open fun drawUnplayedBar(canvas: Canvas) {
        val rectTop = progressBar.top
        val rectLeft = progressBar.left.toFloat()
        val rectRight = progressBar.right.toFloat()

        chapterProvider?.chapters?.let {
            if (it.isNotEmpty()) {
                it.forEach { chapter ->
                    val rectLeft: Float = when (chapter.startMs) {
                        0L -> progressBar.left.toFloat()
                        else -> progressBar.left + progressBar.width().toFloat() * chapter.startMs / duration
                    }
                    val rectRight: Float = progressBar.left + progressBar.width().toFloat() * chapter.endMs / duration
                    var rectTop = progressBar.top
                    val paint: Paint =
                        if (chapter == chapterProvider?.findChapter(scrubPosition) && isPressed) {
                            rectTop -= chapterPressOffset
                            chapterHighlightPaint
                        } else {
                            unplayedPaint
                        }
                    canvas.drawRect(rectLeft, rectTop.toFloat(), rectRight,
                        progressBar.bottom.toFloat(), paint)
                }
            } else {
                roundPath.addRoundRect(
                    rectLeft,
                    rectTop.toFloat(),
                    rectRight,
                    progressBar.bottom.toFloat(),
                    barCornerRadius,
                    barCornerRadius,
                    Path.Direction.CW
                )
                canvas.drawPath(roundPath, unplayedPaint)
                roundPath.reset()
            }
        }  ?: run {
            roundPath.addRoundRect(
                rectLeft, rectTop.toFloat(), rectRight,
                progressBar.bottom.toFloat(), barCornerRadius, barCornerRadius,
                Path.Direction.CW)
            canvas.drawPath(roundPath, unplayedPaint)
            roundPath.reset()
        }
    }

    /**
     * Draws a CLEAR rect at each chapter end except the one ending at duration. Before that it
     * switches the view to a software layer when the canvas is hardware accelerated.
     */
    open fun drawChapterEraser(canvas: Canvas) {
        val chapters = chapterProvider?.chapters ?: return
        // The gap width is twice chapterMarkWidth.
        val halfWidth = chapterMarkWidth * 2
        val top = progressBar.top - chapterPressOffset

        if (canvas.isHardwareAccelerated && chapters.isNotEmpty()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }

        chapters.filter { it.endMs != duration }.forEach {
            val left = progressBar.left + progressBar.width().toFloat() * it.endMs / duration
            canvas.drawRect(
                left,
                top.toFloat(),
                left + halfWidth,
                progressBar.bottom.toFloat(),
                eraserPaint
            )
        }
    }

    fun setBufferedColor(@ColorInt bufferedColor: Int) {
        bufferedPaint.color = bufferedColor
        invalidate()
    }

    fun setPlayedColor(@ColorInt playedColor: Int) {
        playedPaint.color = playedColor
        invalidate()
    }

    /**
     * The shadow is removed for a transparent thumb, so no shadow ring remains where the thumb is
     * hidden.
     */
    fun setThumbColor(@ColorInt thumbColor: Int) {
        thumbPaint.color = thumbColor
        if (thumbColor == Color.TRANSPARENT) {
            thumbPaint.clearShadowLayer()
        } else {
            thumbPaint.setShadowLayer(4f, 0f, 0f, 0x66000000)
        }
        invalidate()
    }

    fun setUnplayedColor(@ColorInt unplayedColor: Int) {
        unplayedPaint.color = unplayedColor
        invalidate()
    }

    fun setSeeking(isSeeking: Boolean) {
        seeking = isSeeking
    }

    fun isSeeking() = seeking

    /**
     * Resumes polling only while visible and clears seeking, so position again drives the thumb.
     */
    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        if (visibility == VISIBLE) {
            restartUpdates()
        }
        seeking = false
    }

    /**
     * Losing window focus in the middle of a seek cancels it without seeking.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (seeking && !hasFocus) {
            stopScrubbing(true)
        }
    }

    /**
     * Losing view focus while pressed commits the scrub.
     */
    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        if (isPressed && !gainFocus) {
            stopScrubbing(false)
        }
    }

    /**
     * Handles touches only when seeking is enabled and the duration is positive; otherwise returns
     * false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (seekEnabled && duration > 0) {
            val point = toLocalPoint(event)
            val x = point.x
            val y = point.y

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    if (isInsideBounds(x.toFloat(), y.toFloat())) {
                        setScrubberRight(x.toFloat())
                        startScrubbing(scrubberPosition)
                        layoutBars()
                        invalidate()
                        return true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    if (isPressed) {
                        stopScrubbing(event.action == MotionEvent.ACTION_CANCEL)
                        return true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    if (isPressed) {
                        // Above touchOffset the x is anchored to lastTouchX and scaled by
                        // SCRUB_RATIO; otherwise it follows the finger and updates the anchor.
                        if (y < touchOffset) {
                            setScrubberRight(lastTouchX + (x - lastTouchX) / SCRUB_RATIO.toFloat())
                        } else {
                            lastTouchX = x
                            setScrubberRight(x.toFloat())
                        }
                        updateScrubbing(scrubberPosition)
                        layoutBars()
                        invalidate()
                        return true
                    }
                }
            }
        }
        return false
    }

    fun isInsideBounds(x: Float, y: Float) = bounds.contains(x.toInt(), y.toInt())

    /**
     * A cancel clears pressed and seeking even without a context. Otherwise the time machine
     * offset is added back: window 3600000, player duration 7200000 and scrubPosition 1400000 seek
     * to 5000000, clamped to 0..player duration.
     */
    fun endScrub(canceled: Boolean) {
        if (canceled) {
            seeking = false
            isPressed = false
        }

        val uiContext = uiContext ?: return
        progressDirty = true
        if (!seekCanceled && seekEnabled && !canceled) {
            val player = uiContext.player
            val maxOffset = player?.duration ?: 0L

            var seekPosition = scrubPosition
            if (uiContext.isTimeMachine.readValue() && maxOffset > uiContext.maxTimeMachineDuration) {
                seekPosition += maxOffset - uiContext.maxTimeMachineDuration
            }
            player?.seekTimeShift(seekPosition.coerceAtLeast(0).coerceAtMost(maxOffset))
        }

        // Listeners get onStopTrackingSeekBar for canceled scrubs as well.
        uiContext.dispatch {
            onStopTrackingSeekBar()
        }
    }

    /**
     * Each D-pad step reposts scrubEndTask, so the seek commits SEEK_STEP_DELAY_MS after the last
     * press; ENTER or CENTER commits at once while pressed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (seekEnabled) {
            val positionChange = positionIncrement
            when (keyCode) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    if (seekBy(-positionChange)) {
                        removeCallbacks(scrubEndTask)
                        postDelayed(scrubEndTask, SEEK_STEP_DELAY_MS)
                        return true
                    } else {
                        return super.onKeyDown(keyCode, event)
                    }
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    if (seekBy(positionChange)) {
                        removeCallbacks(scrubEndTask)
                        postDelayed(scrubEndTask, SEEK_STEP_DELAY_MS)
                        return true
                    } else {
                        return super.onKeyDown(keyCode, event)
                    }
                }
                KeyEvent.KEYCODE_ENTER, KeyEvent.KEYCODE_DPAD_CENTER -> {
                    if (isPressed) {
                        stopScrubbing(false)
                        return true
                    }
                }
                else -> return super.onKeyDown(keyCode, event)
            }
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     * UNSPECIFIED uses touchTargetHeight, EXACTLY keeps the given size, and AT_MOST takes the
     * smaller of the two.
     */
    override fun onMeasure(widthMeasurSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
        when (heightMode) {
            MeasureSpec.UNSPECIFIED -> measuredHeight = touchTargetHeight
            MeasureSpec.EXACTLY -> { /* Do nothing. */ }
            else -> measuredHeight = touchTargetHeight.coerceAtMost(measuredHeight)
        }

        setMeasuredDimension(MeasureSpec.getSize(widthMeasurSpec), measuredHeight)
    }

    /**
     * The bar is drawn before the thumb so the thumb stays on top.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.save()
        drawBar(canvas)
        drawThumb(canvas)
        canvas.restore()
    }

}
