/*
 * Draws a looping loading spinner as one rounded arc whose length and rotation are driven by
 * chained value animators. Styled attributes set timing, stroke color and width at construction.
 * The companion's update callbacks write the start angle, sweep and offset fields, and onDraw
 * reads them. Visibility changes start the loop only when this view and its ancestors are visible;
 * hiding or detaching cancels it and restores the initial angles.
 */
package com.naver.prismplayer.ui.component

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import com.naver.prismplayer.utils.findAncestor

open class LoadingProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val arcBounds = RectF()
    private var sweepAngle: Float = MIN_SWEEP_ANGLE
    private var startAngle: Float = START_ANGLE
    private var strokeWidth: Float = resources.displayMetrics.dpToPxWithMetrics(3f).toFloat()
    private var strokeColor: Int = Color.WHITE
    /**
     * Milliseconds per segment; tension is the share spent on the tail catching up, the rest on
     * growth. The defaults give 845 ms and 455 ms, and 3900 ms per three-segment loop.
     */
    private var duration: Long = 1300
    private var tension: Float = 0.65f
    /**
     * Extra rotation added when drawing; it rises by SWEEP_STEP per segment, reaching 720 after
     * three, and drops back to 0 when the loop restarts.
     */
    private var angleOffset: Float = 0f
    private var size: Int = 0

    private var animatorSet: AnimatorSet = AnimatorSet()

    /**
     * The current field values serve as fallbacks when an attribute is absent.
     */
    init {
        context.obtainStyledAttributes(
            attrs, ResourceIds.styleable.LoadingProgressView, defStyleAttr, 0
        ).apply {
            duration = getInteger(
                ResourceIds.styleable.LoadingProgressView_prismplayer_loading_animate_duration,
                duration.toInt()
            ).toLong()
            tension = getFloat(
                ResourceIds.styleable.LoadingProgressView_prismplayer_loading_animate_tension,
                tension
            )
            strokeColor = getColor(
                ResourceIds.styleable.LoadingProgressView_prismplayer_loading_stroke_color,
                strokeColor
            )
            strokeWidth = getDimension(
                ResourceIds.styleable.LoadingProgressView_prismplayer_stroke_width,
                strokeWidth
            )
        }.recycle()
    }

    /**
     * Declared after the init block so it picks up the styled color and width; moved above it, it
     * would use the defaults.
     */
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = strokeColor
        strokeWidth = this@LoadingProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.parseColor("#33FFFFFF")
        strokeWidth = this@LoadingProgressView.strokeWidth
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    // One segment: the arc grows while rotating, then its tail catches up over the next step.
    private fun buildSegmentAnimator(index: Float): AnimatorSet {
        // For index 0, offset runs 0 to 120 while the sweep grows 50 to 290. Then startAngle runs
        // 270 to 510 while the sweep shrinks to 50 and offset runs 120 to 240. startAngle is read
        // here, so start() resets it before building.
        val seamAngle = startAngle + index * SWEEP_STEP
        val initOffset = index * SWEEP_STEP
        val seamAngleOffset = initOffset + 0.5f * SWEEP_STEP
        val sweepAngleEnd = seamAngle + SWEEP_STEP
        val anim1 = ValueAnimator.ofFloat(MIN_SWEEP_ANGLE, MAX_SWEEP_ANGLE).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = (this@LoadingProgressView.duration * (1f - tension)).toLong()
            addUpdateListener {
                updateSweep(this@LoadingProgressView, it)
            }
        }

        val anim2 = ValueAnimator.ofFloat(initOffset, seamAngleOffset).apply {
            interpolator = LinearInterpolator()
            duration = (this@LoadingProgressView.duration * (1f - tension)).toLong()
            addUpdateListener {
                updateOffsetLinear(this@LoadingProgressView, it)
            }
        }

        val anim3 = ValueAnimator.ofFloat(seamAngle, sweepAngleEnd).apply {
            interpolator = AccelerateDecelerateInterpolator()
            duration = (this@LoadingProgressView.duration * tension).toLong()
            addUpdateListener {
                updateSweepTail(this@LoadingProgressView, seamAngle, it)
            }
        }

        val anim4 = ValueAnimator.ofFloat(seamAngleOffset, initOffset + SWEEP_STEP).apply {
            interpolator = LinearInterpolator()
            duration = (this@LoadingProgressView.duration * tension).toLong()
            addUpdateListener {
                updateOffset(this@LoadingProgressView, it)
            }
        }

        return AnimatorSet().apply {
            play(anim1).with(anim2)
            // The tail pair starts when the growth pair's offset animator ends; each pair shares
            // one duration so its two values stay in step.
            play(anim3).with(anim4).after(anim2)
        }
    }

    private fun reset() {
        startAngle = START_ANGLE
        sweepAngle = MIN_SWEEP_ANGLE
        angleOffset = 0f
        // Listeners go first because cancel ends the set, and LoopingAnimatorListener would
        // otherwise start it again.
        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }

    private fun start() {
        if (animatorSet.isStarted) {
            return
        }
        reset()
        animatorSet = AnimatorSet()
        var previous: AnimatorSet? = null
        // Three 240-degree steps move startAngle by 720, whole turns, so restarting at 270 lines
        // up with where the last segment stopped.
        for (i in 0 until SEGMENT_COUNT) {
            val segment = buildSegmentAnimator(i.toFloat())
            animatorSet.play(segment).apply {
                if (previous != null) {
                    after(previous)
                }
            }
            previous = segment
        }
        animatorSet.addListener(LoopingAnimatorListener())
        animatorSet.start()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // In the tail phase the leading end stays at seamAngle + 290 + offset, so only the offset
        // moves it while the tail closes in.
        canvas.drawArc(arcBounds, startAngle + angleOffset, sweepAngle, false, progressPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The arc fits a square at the top-left, inset by the stroke; for 100 by 60 with a 9px
        // stroke, the box spans 9 to 51 on both axes.
        size = if (w >= h) h else w
        arcBounds.set(strokeWidth, strokeWidth, (size - strokeWidth), (size - strokeWidth))
    }

    override fun onDetachedFromWindow() {
        reset()
        super.onDetachedFromWindow()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Runs only if findAncestor finds no ancestor whose visibility is not VISIBLE.
        val parentVisible = findAncestor { it.visibility != VISIBLE } == null
        if (visibility == VISIBLE && parentVisible) {
            start()
        } else {
            reset()
        }
    }

    companion object {
        const val MIN_SWEEP_ANGLE = 50f
        const val MAX_SWEEP_ANGLE = 290f
        const val SWEEP_STEP = MAX_SWEEP_ANGLE - MIN_SWEEP_ANGLE
        const val SEGMENT_COUNT = 3
        const val START_ANGLE = 270f

        /**
         * The offset updaters skip invalidate; each is paired with a sweep animator that redraws
         * on the same frame.
         */
        private fun updateOffset(view: LoadingProgressView, animation: ValueAnimator) {
            view.angleOffset = animation.animatedValue as Float
        }

        private fun updateSweep(view: LoadingProgressView, animation: ValueAnimator) {
            view.sweepAngle = animation.animatedValue as Float
            view.invalidate()
        }

        private fun updateOffsetLinear(view: LoadingProgressView, animation: ValueAnimator) {
            view.angleOffset = animation.animatedValue as Float
        }

        private fun updateSweepTail(
            view: LoadingProgressView,
            prevSweep: Float,
            animation: ValueAnimator
        ) {
            view.startAngle = animation.animatedValue as Float
            // startAngle + sweep stays at MAX_SWEEP_ANGLE + prevSweep, fixing the leading end; for
            // index 0 the sweep falls from 290 to 50.
            view.sweepAngle = MAX_SWEEP_ANGLE + prevSweep - view.startAngle
            view.invalidate()
        }
    }

    // Restarts the animation when it ends so it loops.
    class LoopingAnimatorListener : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            // Restarting from here replays all three segments from segment 0.
            animation.start()
        }
    }
}
