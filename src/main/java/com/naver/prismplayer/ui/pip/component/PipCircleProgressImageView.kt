/*
 * A picture-in-picture next-video button that draws a circular arc over its image, sweeping
 * clockwise from the top to a full circle over progressDurationMs, and when the sweep ends on its
 * own it asks for the next video. bind wires it to the context: the NEXT_VIDEO finish behavior
 * starts the sweep, while REPLAY_VIEW or any player state other than FINISHED stops it. Attaching
 * to the window or gaining focus also starts it, and detaching or losing focus stops it.
 * updateLayout runs before every start and stop, so the arc resets to empty and the size and
 * drawable follow the current scale bias. A click requests the next video at once, and the
 * isVideoRequested flag it shares with the timed path lets only one request out.
 */
package com.naver.prismplayer.ui.pip.component

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.Animation
import android.view.animation.Transformation

import androidx.appcompat.widget.AppCompatImageView

import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize

import androidx.core.content.ContextCompat

open class PipCircleProgressImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    private var progressAnimation: ProgressAnimation? = null

    private var sweepAngle = 0f

    /**
     * defaultSize is used while the scale bias is below 1 and fullSize at 1 or above, and styled
     * attributes can override either.
     */
    private var defaultSize = resources.displayMetrics.dpToPxWithMetrics(50f).toInt()

    private var fullSize = resources.displayMetrics.dpToPxWithMetrics(60f).toInt()

    private var defaultDrawable: Drawable? = ContextCompat.getDrawable(
        context,
        ResourceIds.drawable.prismplayer_std_pip_next_video_progress_button
    )

    private var fullDrawable: Drawable? = ContextCompat.getDrawable(
        context,
        ResourceIds.drawable.prismplayer_std_next_video_progress_button
    )

    private var defaultColor: Int = ContextCompat.getColor(
        context,
        ResourceIds.color.prismplayer_primary_color_green
    )

    /**
     * The arc color is blue when the next video is an out-stream ad and defaultColor otherwise,
     * but it reaches the paint only on the next updateLayout.
     */
    private var currentColor: Int = defaultColor

    private val paint = Paint()

    /**
     * The arc rectangle, inset by half the stroke so the whole stroke stays inside the view: a 120
     * px view with a 6 px stroke gives 3..117 on both axes.
     */
    private var bounds = RectF()

    /**
     * Read from attributes through getInt, so a styled value is limited to the Int range.
     */
    var progressDurationMs = 3000L

    var strokeWidth = resources.displayMetrics.dpToPxWithMetrics(DEFAULT_STROKE_WIDTH).toFloat()

    init {
        // The layout is prepared with the defaults before the styled attributes are applied.
        updateLayout()
        // Each attribute that is absent keeps the default from its field, and the styled stroke
        // width and color reach the paint only when updateLayout runs again.
        val array: TypedArray = context.obtainStyledAttributes(attrs, ResourceIds.styleable.PipCircleProgressImageView)
        defaultSize = array.getDimensionPixelSize(
            ResourceIds.styleable.PipCircleProgressImageView_prismplayer_circle_progress_default_scale_bias_size,
            defaultSize
        )
        fullSize = array.getDimensionPixelSize(
            ResourceIds.styleable.PipCircleProgressImageView_prismplayer_circle_progress_full_scale_bias_size,
            fullSize
        )
        if (array.hasValue(ResourceIds.styleable.PipCircleProgressImageView_prismplayer_circle_progress_default_scale_bias_drawable)) {
            defaultDrawable =
                array.getDrawable(ResourceIds.styleable.PipCircleProgressImageView_prismplayer_circle_progress_default_scale_bias_drawable)
        }
        if (array.hasValue(ResourceIds.styleable.PipCircleProgressImageView_prismplayer_circle_progress_full_scale_bias_drawable)) {
            fullDrawable =
                array.getDrawable(ResourceIds.styleable.PipCircleProgressImageView_prismplayer_circle_progress_full_scale_bias_drawable)
        }
        progressDurationMs = array.getInt(
            ResourceIds.styleable.PipCircleProgressImageView_prismplayer_progress_durationMs,
            progressDurationMs.toInt()
        ).toLong()
        defaultColor = array.getColor(
            ResourceIds.styleable.PipCircleProgressImageView_prismplayer_progress_color,
            defaultColor
        )
        strokeWidth = array.getDimension(
            ResourceIds.styleable.PipCircleProgressImageView_prismplayer_stroke_width,
            strokeWidth
        )
        array.recycle()
        isClickable = true
    }

    /**
     * Resets the sweep to zero and reapplies the stroke and color to the paint. Without
     * layoutParams it stops after the paint step, so size, drawable and bounds stay as they were.
     */
    private fun updateLayout() {
        sweepAngle = 0f

        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@PipCircleProgressImageView.strokeWidth
            color = currentColor
        }

        if (layoutParams == null) {
            return
        }
        // With no bound context or no scale bias value this is 0, which picks the default size and
        // drawable.
        val scaleBias = uiContext?.scaleBias?.readValue() ?: 0f
        val size = if (scaleBias >= 1f) {
            fullSize
        } else {
            defaultSize
        }

        layoutParams.apply {
            width = size
            height = size
        }

        val scaleBias2 = uiContext?.scaleBias?.readValue() ?: 0f
        setImageDrawable(
            if (scaleBias2 >= 1f) {
                fullDrawable
            } else {
                defaultDrawable
            }
        )
        bounds = RectF(
            strokeWidth / 2,
            strokeWidth / 2,
            layoutParams.width - strokeWidth / 2,
            layoutParams.height - strokeWidth / 2
        )
    }

    private fun startProgressAnimation() {
        // isEnabled is true only between bind and unbind, so the sweep runs only while bound and
        // visible.
        if (!isEnabled || visibility != VISIBLE) {
            return
        }

        // This must come before the animation is built, because ProgressAnimation captures
        // sweepAngle as its start; after the reset each sweep starts from an empty circle.
        updateLayout()

        progressAnimation = ProgressAnimation(this).apply {
            duration = progressDurationMs
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    // A view that has been unbound (isEnabled false) makes no request.
                    if (animation == null || !isEnabled) {
                        return
                    }

                    // The same flag is set by performClick, so a click that came first stops a
                    // second request.
                    if (uiContext?.isVideoRequested?.readValue() == true) {
                        return
                    }

                    uiContext?.isVideoRequested?.writeValue(true)

                    uiContext?.dispatch {
                        // false with NONE marks the automatic request, while a click sends true
                        // with NEXT_VIDEO.
                        onRequestNext(false, NextButtonType.NONE)
                    }
                }

                override fun onAnimationStart(animation: Animation?) {

                }

            })
        }
        startAnimation(progressAnimation)
    }

    private fun stopProgressAnimation() {
        // Stopping also clears the arc, since updateLayout sets sweepAngle back to 0.
        updateLayout()
        // The listener is detached so this animation can no longer request the next video.
        progressAnimation?.let {
            it.cancel()
            it.setAnimationListener(null)
        }
        progressAnimation = null
    }

    override fun bind(model: PrismUiContext) {
        this.uiContext = model
        isEnabled = true
        // FINISHED does not start the sweep here; only the NEXT_VIDEO finish behavior does.
        model.playerState.subscribe {
            if (it != PrismPlayer.State.FINISHED) {
                stopProgressAnimation()
            }
        }
        model.videoFinishBehavior.subscribe {
            when (it) {
                VideoFinishBehavior.REPLAY_VIEW -> stopProgressAnimation()
                VideoFinishBehavior.NEXT_VIDEO -> startProgressAnimation()
                else -> {}
            }
        }
        model.nextVideoMeta.subscribe {
            // The new color shows only after the next start or stop, which call updateLayout.
            currentColor = if (it.isOutStreamAd) {
                ContextCompat.getColor(context, ResourceIds.color.prismplayer_primary_color_blue)
            } else {
                defaultColor
            }
        }
    }

    /**
     * Stopping before isEnabled turns false and the context is cleared prevents a pending sweep
     * from requesting a video later.
     */
    override fun unbind(model: PrismUiContext) {
        stopProgressAnimation()
        isEnabled = false
        this.uiContext = null
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startProgressAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopProgressAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawArc(bounds, START_ANGLE, sweepAngle, false, paint)
    }

    /**
     * Losing focus resets the arc, so regaining focus starts a new sweep from zero rather than
     * resuming.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            startProgressAnimation()
        } else if (!hasWindowFocus) {
            stopProgressAnimation()
        }
    }

    override fun performClick(): Boolean {
        // Without a bound context a click only runs the default handling.
        uiContext?.let { model ->
            if (model.isVideoRequested.readValue()) {
                return super.performClick()
            }
            model.isVideoRequested.writeValue(true)
            model.dispatch {
                onRequestNext(true, NextButtonType.NEXT_VIDEO)
            }
        }
        return super.performClick()
    }

    companion object {
        /**
         * Canvas arc angles run clockwise from 3 o'clock, so 270 degrees is the top of the circle.
         */
        private const val START_ANGLE = 270f

        private const val DEFAULT_STROKE_WIDTH = 3f
    }

    // Sweeps the progress arc from the current angle up to a full circle.
    private class ProgressAnimation(
        private val view: PipCircleProgressImageView
    ) : Animation() {

        /**
         * Captured once when the animation is built, right after updateLayout has zeroed
         * sweepAngle.
         */
        private val fromAngle = view.sweepAngle

        private val toAngle = 360f

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Linear between the two angles: with fromAngle 0 and interpolatedTime 0.25, the arc
            // is 0 + 360 × 0.25 = 90 degrees.
            val degree = fromAngle + (toAngle - fromAngle) * interpolatedTime
            view.sweepAngle = degree
            // The new sweepAngle is what onDraw passes to drawArc.
            view.requestLayout()
        }
    }
}
