/*
 * Draws a thin seek-progress bar that appears when the player reports a double-tap and is hidden
 * for ads or when playback finishes. Player values (duration, position, time-shift offset) go into
 * three properties; changing any of them recomputes the played and buffered rectangles from
 * barRect and invalidates. onLayout fixes trackRect and barRect, and onDraw paints the unplayed
 * track, the played and buffered segments, chapter dividers and, in fullscreen, a thumb. A bound
 * PrismUiContext supplies the stream type, player state, scale bias and chapters, and its
 * scaleBias changes and configuration changes resize the bar and its margins.
 */
package com.naver.prismplayer.ui.component

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.chapter.ChapterManager

import com.naver.prismplayer.player.EventListener
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.StreamType
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.listener.UiEventListener
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize

class DoubleTapProgressBar @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), UiComponent, UiEventListener, EventListener {
    companion object {
        const val BAR_HEIGHT_DP = 3f
        const val THUMB_SIZE_DP = 13f

        const val MARKER_WIDTH_DP = 1.5f
        const val DEFAULT_CORNER_RADIUS_DP = 0f

        /**
         * Used as the touch listener from init; returning true consumes every touch on this view,
         * so none pass to views behind it.
         */
        @SuppressLint("ClickableViewAccessibility")
        private fun consumeTouch(v: View, event: MotionEvent): Boolean {
            return true
        }
    }

    private val chapterProvider: ChapterManager?
        get() = uiContext?.chapterProvider

    /**
     * Depends on viewHeight and barHeight, so it must be read after updateLayoutParams has updated
     * viewHeight. Example at density 3 in fullscreen: 60 - (39 - 9) / 2 = 45 px.
     */
    private val bottomMargin
        get() = resources.displayMetrics.dpToPxWithMetrics(20f) - (viewHeight - barHeight) / 2
    /**
     * Subtracts thumbRadius so the thumb circle's edge, not its center, sits 18dp in. Example at
     * density 3: 54 - 20 = 34 px.
     */
    private val horizontalMargin: Int
        get() = (resources.displayMetrics.dpToPxWithMetrics(18f) - thumbRadius)

    private var uiContext: PrismUiContext? = null

    /**
     * Played color for CONTENT streams; init may override it from XML, and bind falls back to it
     * whenever the stream type is CONTENT.
     */
    private var playedColor: Int = ContextCompat.getColor(context, StreamType.CONTENT.primaryColor)

    private val path = Path()
    private val trackRect = Rect()
    private val barRect = Rect()
    private val playedRect = Rect()
    private val bufferedRect = Rect()

    private val playedPaint = Paint().apply {
        isAntiAlias = true
        color = 0x00F889
    }
    private val bufferedPaint = Paint().apply {
        isAntiAlias = true
        color = 0x33ffffff
    }
    private val unplayedPaint = Paint().apply {
        isAntiAlias = true
        color = 0x33ffffff
    }
    private val clearPaint = Paint().apply {
        isAntiAlias = true
        color = Color.TRANSPARENT
    }
    private val dividerPaint = Paint().apply {
        isAntiAlias = true
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }
    private val thumbPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#00F889")
        setShadowLayer(4f, 0f, 0f, 0x66000000)
    }

    /**
     * Each of these three setters recomputes the rectangles only when the value really changes,
     * which avoids extra invalidate calls on repeated updates.
     */
    private var duration: Long = 0L
        set(value) {
            if (field != value) {
                field = value
                updateRects()
            }
        }

    private var bufferedPosition: Long = 0L
        set(value) {
            if (field != value) {
                field = value
                updateRects()
            }
        }

    private var position: Long = 0
        set(value) {
            if (field != value) {
                field = value
                updateRects()
            }
        }

    private var thumbSize: Int = resources.displayMetrics.dpToPxWithMetrics(THUMB_SIZE_DP)

    /**
     * Rounds up, so an odd 39 px thumb gives a radius of 20. updateLayoutParams sets it to 0
     * outside fullscreen, letting barRect span the full track.
     */
    private var thumbRadius: Int = (thumbSize + 1) / 2

    private var cornerRadius: Float = resources.displayMetrics.dpToPxWithMetrics(DEFAULT_CORNER_RADIUS_DP).toFloat()

    private var barHeight: Int = resources.displayMetrics.dpToPxWithMetrics(BAR_HEIGHT_DP)

    /**
     * Starts at thumb height; updateLayoutParams switches it between thumbSize (fullscreen) and
     * barHeight, and onMeasure and onLayout use it as the view's preferred height.
     */
    private var viewHeight: Int = thumbSize
    private val markerWidth: Float = resources.displayMetrics.dpToPxWithMetrics(MARKER_WIDTH_DP).toFloat()

    /**
     * Fullscreen means the bound context's scale bias is exactly 1.0f or the device is in
     * landscape; with no context bound, only orientation counts.
     */
    private val fullscreen: Boolean
        get() {
            val scaleBias = uiContext?.scaleBias?.readValue()
            return scaleBias == 1.0f || resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        }


    init {
        setOnTouchListener(::consumeTouch)
        // The attribute defaults are the current paint colors and sizes, so any attribute left out
        // of XML keeps the built-in value.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.DrawingSeekProgressBar)
        playedColor = attributes.getColor(R.styleable.DrawingSeekProgressBar_prismplayer_played_color, playedColor)
        setBufferedColor(attributes.getColor(R.styleable.DrawingSeekProgressBar_prismplayer_buffered_color, this.bufferedPaint.color))
        setUnplayedColor(attributes.getColor(R.styleable.DrawingSeekProgressBar_prismplayer_unplayed_color, this.unplayedPaint.color))
        barHeight = attributes.getDimensionPixelSize(R.styleable.DrawingSeekProgressBar_prismplayer_bar_height, barHeight)
        cornerRadius = attributes.getDimension(R.styleable.DrawingSeekProgressBar_prismplayer_bar_corner_radius, cornerRadius)
        attributes.recycle()
    }

    /**
     * updateLayoutParams runs here and again on every scaleBias emission, because fullscreen, and
     * therefore height and margins, depend on the scale bias.
     */
    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        updateLayoutParams()
        uiContext.streamType.subscribe { streamType ->
            updateVisibility()
            // Non-CONTENT stream types use their own primary color; playedColor itself is left
            // unchanged, so switching back to CONTENT restores the XML color.
            setPlayedColor(if (streamType == StreamType.CONTENT) playedColor else ContextCompat.getColor(context, streamType.primaryColor))
            updateRects()
        }
        uiContext.playerState.subscribe {
            updateVisibility()
        }
        uiContext.scaleBias.subscribe {
            updateLayoutParams()
        }
    }

    /**
     * Only drops the reference; afterwards fullscreen falls back to orientation alone and
     * chapterProvider yields null.
     */
    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {
        uiContext?.player?.apply {
            // The player's timeShiftOffsetMillis is stored as bufferedPosition, which updateRects
            // turns into playedRect's right edge.
            this@DoubleTapProgressBar.duration = this.duration
            this@DoubleTapProgressBar.bufferedPosition = this.timeShiftOffsetMillis
            this@DoubleTapProgressBar.position = this.position
        }
        // Apart from the identical overload below, this is the only place the bar becomes visible;
        // updateVisibility can only hide it.
        visibility = View.VISIBLE
    }

    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float, seekTimeSecond: Int) {
        uiContext?.player?.apply {
            this@DoubleTapProgressBar.duration = this.duration
            this@DoubleTapProgressBar.bufferedPosition = this.timeShiftOffsetMillis
            this@DoubleTapProgressBar.position = this.position
        }
        visibility = View.VISIBLE
    }

    /**
     * Spans from playedRect's right edge or bufferedRect's right edge, whichever is larger, to
     * playedRect's right edge, so nothing is drawn once position reaches the time-shift offset.
     */
    private fun drawBuffered(canvas: Canvas) {
        val left = playedRect.left.coerceAtLeast(bufferedRect.right).toFloat()
        val right = playedRect.right.toFloat()
        if (right <= left) return
        val start = left.coerceAtLeast(0f)
        path.addRoundRect(start, barRect.top.toFloat(),
                right, barRect.bottom.toFloat(),
                cornerRadius, cornerRadius, Path.Direction.CW)
        canvas.drawPath(path, bufferedPaint)
        // The shared Path is reset after each use so one draw's shape never carries into the next.
        path.reset()
    }

    private fun drawClearedTrack(canvas: Canvas) {
        // Starts at whichever is furthest right among the bar start and the two filled segments,
        // so only the untouched tail of the bar is covered.
        var start = barRect.left.coerceAtLeast(playedRect.right).coerceAtLeast(bufferedRect.right)
        if (start < barRect.right) {
            start = start.coerceAtLeast(0)
            canvas.drawRect(
                    start.toFloat(),
                    barRect.top.toFloat(),
                    barRect.right.toFloat(),
                    barRect.bottom.toFloat(),
                    clearPaint
            )
        }
    }

    /**
     * With chapters, each chapter starting before position becomes a separate rectangle clipped to
     * bufferedRect's right edge, so the gaps between chapters stay visible. Without chapters, one
     * rounded rectangle is drawn, widened left by cornerRadius.
     */
    private fun drawPlayedChapters(canvas: Canvas) {
        val left = (bufferedRect.left - cornerRadius).coerceAtLeast(0f)
        val right = bufferedRect.right.toFloat()

        if (!chapterProvider?.chapters.isNullOrEmpty()) {
            chapterProvider?.chapters?.filter { it.startMs < position }?.forEach {
                // Example: barRect from 20 to 320, duration 60000 and a chapter starting at 15000
                // gives startX = 20 + 300 * 15000 / 60000 = 95.
                val startX = if (it.startMs == 0L) (bufferedRect.left - cornerRadius).coerceAtLeast(0f) else (barRect.left + barRect.width().toFloat() * it.startMs / duration)
                val endX = (barRect.left + barRect.width().toFloat() * it.endMs / duration).coerceAtMost(bufferedRect.right.toFloat())
                canvas.drawRect(
                        startX,
                        (barRect.centerY() - barRect.height() / 2).toFloat(),
                        endX,
                        barRect.bottom.toFloat(),
                        playedPaint)
            }
        } else {
            if (bufferedRect.width() > 0) {
                path.addRoundRect(left, barRect.top.toFloat(),
                        right, barRect.bottom.toFloat(),
                        cornerRadius, cornerRadius, Path.Direction.CW)

                canvas.drawPath(path, playedPaint)
                path.reset()
            }
        }
    }

    /**
     * The thumb x is clamped between bufferedRect.left and barRect.right. It is vertically
     * centered on the bar and has a diameter of thumbSize.
     */
    private fun drawThumb(canvas: Canvas) {
        if (fullscreen && duration > 0) {
            val thumbPosition = (barRect.left +
                    (barRect.width() * this.position / duration).toInt()
                    ).coerceAtLeast(bufferedRect.left
                    ).coerceAtMost(barRect.right)

            canvas.drawCircle(
                    thumbPosition.toFloat(),
                    bufferedRect.centerY().toFloat(),
                    (thumbSize / 2).toFloat(),
                    thumbPaint
            )
        }
    }

    /**
     * With chapters, one square-cornered rectangle is drawn per chapter from its start to its end
     * time; otherwise a single rounded rectangle covers all of barRect.
     */
    private fun drawUnplayedTrack(canvas: Canvas) {
        val left = barRect.left.toFloat()
        val top = barRect.top.toFloat()
        val right = barRect.right.toFloat()
        if (!chapterProvider?.chapters.isNullOrEmpty()) {
            chapterProvider?.chapters?.forEach {
                val startX = if (it.startMs == 0L) barRect.left.toFloat() else (barRect.left + barRect.width().toFloat() * it.startMs / duration)
                val endX = barRect.left + barRect.width().toFloat() * it.endMs / duration
                canvas.drawRect(
                        startX,
                        barRect.top.toFloat(),
                        endX,
                        barRect.bottom.toFloat(),
                        unplayedPaint)
            }
        } else {
            val bottom = barRect.bottom.toFloat()
            path.addRoundRect(left, top, right, bottom,
                    cornerRadius, cornerRadius, Path.Direction.CW)
            canvas.drawPath(path, unplayedPaint)
            path.reset()
        }
    }

    /**
     * Each divider is two marker widths wide and starts at a chapter's end time. A chapter ending
     * exactly at duration is skipped, so no divider appears at the very end of the bar.
     */
    private fun drawChapterDividers(canvas: Canvas) {
        val chapters = chapterProvider?.chapters ?: return
        val top = barRect.top
        // When chapters exist on a hardware-accelerated canvas, the view switches to a software
        // layer before drawing the CLEAR-mode divider rectangles.
        if (canvas.isHardwareAccelerated && chapters.isNotEmpty()) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        chapters.filter { it.endMs != duration }.forEach {
            val startX = barRect.left + barRect.width().toFloat() * it.endMs / duration
            canvas.drawRect(
                    startX,
                    top.toFloat(),
                    startX + markerWidth * 2,
                    barRect.bottom.toFloat(),
                    dividerPaint
            )
        }
    }

    /**
     * Both rectangles copy barRect and then only their right edge moves. Example: width 300,
     * duration 60000, position 15000 gives bufferedRect.right = left + 75. playedRect uses
     * bufferedPosition the same way. Widths are clamped to the bar and collapse to zero while
     * duration is not positive.
     */
    private fun updateRects() {
        playedRect.set(barRect)
        bufferedRect.set(barRect)

        if (duration > 0) {
            // barRect.width() times a Long is computed in Long, so large millisecond values are
            // multiplied before the division.
            val playedWidth = (barRect.width() * bufferedPosition / duration).toInt()
            playedRect.right = (barRect.left + playedWidth)
                    .coerceAtMost(barRect.right)

            val bufferedWidth = (barRect.width() * this.position / duration).toInt()
            bufferedRect.right = (barRect.left + bufferedWidth)
                    .coerceAtMost(barRect.right)
        } else {
            playedRect.right = barRect.left
            bufferedRect.right = barRect.left
        }
        invalidate()
    }

    private fun updateLayoutParams() {
        val lp = layoutParams
        // viewHeight and thumbRadius are set first because the bottomMargin and horizontalMargin
        // getters read them.
        viewHeight = if (fullscreen) thumbSize else barHeight
        thumbRadius = if (fullscreen) (thumbSize + 1) / 2 else 0
        val newBottomMargin = if (fullscreen) bottomMargin else 0
        val newHorizontalMargin = if (fullscreen) horizontalMargin else 0
        // Only these four LayoutParams types get margins; with any other parent, only height and
        // radius change.
        when (lp) {
            is LinearLayout.LayoutParams -> {
                lp.bottomMargin = newBottomMargin
                lp.leftMargin = newHorizontalMargin
                lp.rightMargin = newHorizontalMargin
            }
            is RelativeLayout.LayoutParams -> {
                lp.bottomMargin = newBottomMargin
                lp.leftMargin = newHorizontalMargin
                lp.rightMargin = newHorizontalMargin
            }
            is FrameLayout.LayoutParams -> {
                lp.bottomMargin = newBottomMargin
                lp.leftMargin = newHorizontalMargin
                lp.rightMargin = newHorizontalMargin
            }
            is ConstraintLayout.LayoutParams -> {
                lp.bottomMargin = newBottomMargin
                lp.leftMargin = newHorizontalMargin
                lp.rightMargin = newHorizontalMargin
            }
        }
        // Reassigning layoutParams triggers a new layout pass, so onLayout recomputes barRect with
        // the new thumbRadius.
        layoutParams = lp
        updateRects()
    }

    private fun updateVisibility() {
        val streamType = uiContext?.streamType?.readValue()
        val state = uiContext?.playerState?.readValue()
        // This only hides the bar; it stays hidden until the next double-tap makes it visible
        // again.
        if (streamType == StreamType.AD || state == PrismPlayer.State.FINISHED) {
            visibility = View.INVISIBLE
        }
    }

    @JvmName("setPlayedColor")
    private fun setPlayedColor(@ColorInt playedColor: Int) {
        this.playedPaint.color = playedColor
        invalidate()
    }

    @JvmName("setBufferedColor")
    fun setBufferedColor(@ColorInt bufferedColor: Int) {
        this.bufferedPaint.color = bufferedColor
        invalidate()
    }

    @JvmName("setUnplayedColor")
    fun setUnplayedColor(@ColorInt unplayedColor: Int) {
        this.unplayedPaint.color = unplayedColor
        invalidate()
    }

    fun drawProgress(canvas: Canvas) {
        drawUnplayedTrack(canvas)
        // With no known duration only the background track is drawn, which also keeps the segment
        // math from dividing by zero.
        if (duration <= 0) return
        drawClearedTrack(canvas)
        drawBuffered(canvas)
        drawPlayedChapters(canvas)
        drawChapterDividers(canvas)
    }

    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateLayoutParams()
    }

    public override fun onDraw(canvas: Canvas) {
        canvas.save()
        drawProgress(canvas)
        drawThumb(canvas)
        canvas.restore()
    }

    public override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Offset that centers a viewHeight-tall track in the actual height. Example: height 39,
        // viewHeight 39 and barHeight 9 give 0, then barY = 0 + (39 - 9) / 2 = 15.
        val height = (bottom - top - viewHeight) / 2
        val barWidth = this.viewHeight

        val barY = height + (barWidth - barHeight) / 2

        val displayWidth = right - left
        trackRect.set(paddingLeft, height,
                displayWidth - paddingRight, viewHeight + height)
        // Insetting by thumbRadius keeps a thumb at either end inside the track; the radius is 0
        // when not fullscreen.
        barRect.set(trackRect.left + thumbRadius, barY,
                trackRect.right - thumbRadius, barY + barHeight)
        updateRects()
    }

    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val rawHeight = MeasureSpec.getSize(heightMeasureSpec)
        // UNSPECIFIED takes the preferred height, EXACTLY takes the parent's size, and AT_MOST
        // takes the smaller of the two; the width always follows the spec's size.
        val viewHeight = when (heightMode) {
            MeasureSpec.UNSPECIFIED -> {
                this.viewHeight
            }
            MeasureSpec.EXACTLY -> {
                rawHeight
            }
            else -> {
                this.viewHeight.coerceAtMost(rawHeight)
            }
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), viewHeight)
    }

    override fun onSeekFinished(position: Long, isSeekByUser: Boolean) {
        this.position = position
        this.bufferedPosition = position
    }

    /**
     * Setting both values to the target moves the bar at once, before the seek finishes;
     * onSeekFinished then sets both to the final position.
     */
    override fun onSeekStarted(targetPosition: Long, currentPosition: Long, isSeekByUser: Boolean) {
        this.position = targetPosition
        this.bufferedPosition = targetPosition
    }
}
