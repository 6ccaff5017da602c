/*
 * Image view that draws a growing arc as a countdown after playback finishes, then asks for the
 * next video when the countdown ends or when the view is clicked. Binding subscribes to player
 * state, finish behavior and next-video metadata. NEXT_VIDEO starts the animation, while
 * REPLAY_VIEW or any player state other than FINISHED stops it. Attach, detach and window focus
 * also start or stop it. The context's isVideoRequested flag lets only the first of timer end or
 * click issue a request.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import androidx.appcompat.widget.AppCompatImageView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.listener.NextButtonType
import com.naver.prismplayer.ui.utils.dpToPx
import com.naver.prismplayer.ui.utils.dpToPxInt
import com.naver.prismplayer.ui.utils.dpToPxWithMetrics
import com.naver.prismplayer.ui.utils.getScreenPoint
import com.naver.prismplayer.ui.utils.getScreenSize
import androidx.core.content.ContextCompat

/**
 * 재생 종료 후 다음 영상 요청까지 남은 시간을 원형 프로그레스로 그리는 이미지 뷰.
 */
open class CircleProgressImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr), UiComponent {

    private var uiContext: PrismUiContext? = null

    /**
     * Holds the running arc animation; stopping cancels it and removes its listener.
     */
    private var animation: ProgressAnimation? = null
    /**
     * Degrees of arc drawn from START_ANGLE; 0 draws nothing and 360 draws a full circle.
     */
    private var sweepAngle = 0f
    private var progressColor = ContextCompat.getColor(context, R.color.prismplayer_primary_color_green)
    /**
     * Blue for an out-stream ad, otherwise progressColor; it only reaches the paint when
     * prepareArc next runs.
     */
    private var color = progressColor
    private val paint = Paint()
    /**
     * Inset by half the stroke so the stroke stays inside the view; width 100 with stroke 6 gives
     * left 3 and right 97.
     */
    private var arcBounds = RectF()


    var progressDurationMs: Long = 3000

    var strokeWidth = resources.displayMetrics.dpToPxWithMetrics(DEFAULT_STROKE_WIDTH_DP).toFloat()

    private fun prepareArc() {
        sweepAngle = 0f
        paint.apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            strokeWidth = this@CircleProgressImageView.strokeWidth
            color = this@CircleProgressImageView.color
        }

        // layoutParams is null until the view has a parent, and in that case the previous bounds
        // are kept.
        if (layoutParams != null) {
            arcBounds = RectF(strokeWidth / 2, strokeWidth / 2, layoutParams.width - strokeWidth / 2,
                layoutParams.height - strokeWidth / 2)
        }
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        isEnabled = true
        uiContext.playerState.subscribe { state ->
            when (state) {
                // Finishing alone does not start the arc; the start comes from the finish behavior
                // becoming NEXT_VIDEO.
                PrismPlayer.State.FINISHED -> {
                    // no-op
                }
                else -> stopProgressAnimation()
            }
        }
        uiContext.videoFinishBehavior.subscribe { finishBehavior ->
            when (finishBehavior) {
                VideoFinishBehavior.NEXT_VIDEO -> startProgressAnimation()
                VideoFinishBehavior.REPLAY_VIEW -> stopProgressAnimation()
                else -> {
                    // no-op
                }
            }
        }


        uiContext.nextVideoMeta.subscribe {
            this.color = if (it.isOutStreamAd) {
                ContextCompat.getColor(context, R.color.prismplayer_primary_color_blue)
            } else {
                progressColor
            }
        }

    }

    override fun unbind(uiContext: PrismUiContext) {
        stopProgressAnimation()
        isEnabled = false
        this.uiContext = null
    }

    /**
     * # startProgressAnimation()
     * 프로그레스 애니메이션을 설정하고, 애니메이션이 끝나면 다음 영상을 요청한다.
     */
    private fun startProgressAnimation() {
        // An unbound (disabled) or non-visible view does not count down.
        if (!isEnabled || visibility != View.VISIBLE) {
            return
        }

        prepareArc()
        // ProgressAnimation reads sweepAngle just after prepareArc zeroed it, so each run sweeps
        // from 0 to 360.
        animation = ProgressAnimation(this).apply {
            duration = progressDurationMs
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation0: Animation?) {
                    // Requests at most once: if the shared flag is already set, for example by a
                    // click, it returns; otherwise it sets the flag before dispatching
                    // onRequestNext(false, NONE).
                    if (animation0 != null && this@CircleProgressImageView.isEnabled) {
                        uiContext?.let {
                            if (it.isVideoRequested.readValue()) return
                        }
                        uiContext?.isVideoRequested?.writeValue(true)
                        uiContext?.dispatch {
                            onRequestNext(false, NextButtonType.NONE)
                        }
                    }
                }

                override fun onAnimationStart(animation: Animation?) {
                }
            })
        }
        startAnimation(animation)

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attaching starts a fresh countdown whenever the view is enabled and visible, without
        // checking the finish behavior.
        startProgressAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopProgressAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 270 degrees is twelve o'clock in Canvas angles, so the arc grows clockwise from the top.
        canvas.drawArc(arcBounds, START_ANGLE, sweepAngle, false, paint)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Regaining focus restarts from zero rather than resuming, because both start and stop
        // reset the arc.
        if (hasWindowFocus) {
            startProgressAnimation()
        } else if (!hasWindowFocus) {
            stopProgressAnimation()
        }
    }

    private fun stopProgressAnimation() {
        // Resets the sweep to 0 and reapplies the color and stroke, so the next draw shows no arc.
        prepareArc()
        animation?.cancel()
        animation?.setAnimationListener(null)
        animation = null
    }



    init {
        // Runs before the attributes are read, so the paint keeps the defaults until the next
        // start or stop.
        prepareArc()
        val array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressImageView)
        progressDurationMs =
                array.getInt(R.styleable.CircleProgressImageView_prismplayer_progress_durationMs, progressDurationMs.toInt()).toLong()
        progressColor = array.getColor(R.styleable.CircleProgressImageView_prismplayer_progress_color, progressColor)
        strokeWidth = array.getDimension(R.styleable.CircleProgressImageView_prismplayer_stroke_width, strokeWidth)
        array.recycle()
        isClickable = true
    }

    /**
     * Moves sweepAngle from its start value to 360 by interpolated time; from 0, time 0.5 gives
     * 180. Each step requests a layout so the arc redraws.
     */
    inner class ProgressAnimation(private val view: CircleProgressImageView) : Animation() {
        private val startAngle: Float = view.sweepAngle
        private val endAngle: Float = 360f

        override fun applyTransformation(interpolatedTime: Float, transformation: Transformation) {
            view.sweepAngle = startAngle + (endAngle - startAngle) * interpolatedTime
            view.requestLayout()
        }
    }

    override fun performClick(): Boolean {
        // A click dispatches only when bound and no request is pending. It sets the flag first, so
        // the later timer end does nothing, and it passes true with NEXT_VIDEO.
        uiContext?.let {
            if (it.isVideoRequested.readValue()) {
                return super.performClick()
            }
            it.isVideoRequested.writeValue(true)
            it.dispatch {
                onRequestNext(true, NextButtonType.NEXT_VIDEO)
            }
        }
        return super.performClick()
    }

    companion object {
        /**
         * default starter progres start angle
         */
        const val START_ANGLE = 270F
        const val DEFAULT_STROKE_WIDTH_DP = 3F
    }
}
