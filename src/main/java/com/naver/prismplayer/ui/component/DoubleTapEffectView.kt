/*
 * A FrameLayout that shows a left or right double-tap seek effect: three arrows fade in and out
 * one after another while a label shows the seconds added so far. The direction attribute picks
 * which layout gets inflated into this view. Each showSeekEffect call cancels pending callbacks,
 * restarts the arrows, adds seekOffsetSecond to seekTime and schedules hideEffect. hideEffect
 * resets the count, hides the view and calls the complete listener. Detach and focus loss also go
 * through hideEffect.
 */
package com.naver.prismplayer.ui.component

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.naver.prismplayer.ui.R as ResourceIds
import androidx.core.content.ContextCompat
import java.util.Locale

/**
 * 더블탭 이펙트뷰
 *
 * ### 지원되는 기능
 * - 더블탭 시 좌우 방향에 대한 effect를 제공한다.
 * - 좌측, 우측을 지원하며 해당되는 layout의 resource와 동작을 갖는다.
 * - 사용법
 * ```
 * DoubleTapEffectView(context, attrs).apply {
 *     // set Background as static image
 *     setBackgroundDrawable(R.drawable.prismplayer_double_tap_background)
 *     // 더블탭 이펙트 동작완료 시 callback이 호출된다.
 *     setOnDoubleTapEffectCompleteListener {
 *       // example
 *       when (direction) {
 *         Left -> prismplayer.rewind(10_000)
 *         Right -> prismplayer.fastforward(10_000)
 *       }
 *     }
 *  }
 * ```
 */
class DoubleTapEffectView(context: Context, attributeSet: AttributeSet) :
    FrameLayout(context, attributeSet) {

    /**
     * Maps each side to the layout inflated in init; the attribute string must match a constant
     * name once uppercased.
     */
    enum class Direction {
        LEFT {
            override val effectViewId: Int
                get() = ResourceIds.layout.prismplayer_double_tap_left_effect_view
        },
        RIGHT {
            override val effectViewId: Int
                get() = ResourceIds.layout.prismplayer_double_tap_right_effect_view
        };

        @get:LayoutRes
        abstract val effectViewId: Int
    }

    /**
     * Timing works out so the background and label fade-out starts at 1000 ms and ends at 1000 +
     * 300 = 1300 ms, when hideEffect runs.
     */
    internal companion object {
        const val DEFAULT_SEEK_OFFSET_SECOND = 10
        const val HIDE_DELAY_MS = 1300L
        const val FADE_DURATION_MS = 150L
        const val FADE_ANIMATION_DURATION_MS = 300L
    }

    fun interface OnCompleteListener {
        fun onComplete()
    }

    /**
     * Fade-in then fade-out for one arrow, sharing transformation; inner so the fade-out offset
     * can read arrowIds.
     */
    inner class DoubleTapAnimation : AnimationSet(true) {
        init {
            this.addAnimation(AlphaAnimation(0.0f, 1.0f).apply {
                duration = FADE_DURATION_MS
                fillAfter = true
            })
            this.addAnimation(AlphaAnimation(1.0f, 0.0f).apply {
                duration = FADE_DURATION_MS
                fillAfter = true
                // With three arrow ids the fade-out starts after 1300 / 3 = 433 ms (integer
                // division).
                startOffset = HIDE_DELAY_MS / arrowIds.size
            })
        }
    }

    /**
     * Seconds added per showSeekEffect call; internal, so other code in the module may change it.
     */
    internal var seekOffsetSecond: Int = DEFAULT_SEEK_OFFSET_SECOND

    /**
     * The setter writes the field first, so the label is formatted with the new value; e.g. two
     * taps at 10 show 20.
     */
    private var seekTime: Int = 0
        set(newValue) {
            field = newValue
            descriptionView.text = String.format(
                resources.getString(ResourceIds.string.prismplayer_player_seconds),
                seekTime
            )
        }

    /**
     * Main-looper handler whose callbacks are all dropped at once with
     * removeCallbacksAndMessages(null).
     */
    private val handler: Handler = Handler(Looper.getMainLooper())

    private var arrowIds =
        arrayOf(ResourceIds.id.firstArrow, ResourceIds.id.secondArrow, ResourceIds.id.thirdArrow)

    /**
     * LayoutInflater.inflate with a parent returns the parent, so this is this view itself and its
     * visibility hides the whole effect.
     */
    private val effectView: View

    private val descriptionView: TextView

    val backgroundView: ImageView

    private var completeListener: OnCompleteListener? = null

    private val backgroundFadeInAnimation: AlphaAnimation by lazy {
        AlphaAnimation(0.0f, 1.0f).apply {
            duration = FADE_ANIMATION_DURATION_MS
            fillAfter = true
        }
    }

    private val backgroundFadeOutAnimation: AlphaAnimation by lazy {
        AlphaAnimation(1.0f, 0.0f).apply {
            duration = FADE_ANIMATION_DURATION_MS
            fillAfter = true
        }
    }

    /**
     * Fades the background and label out; the same lazy animation instance is reused for both
     * views.
     */
    private val hideRunnable = Runnable {
        backgroundView.apply {
            startAnimation(backgroundFadeOutAnimation)
        }
        descriptionView.apply {
            startAnimation(backgroundFadeOutAnimation)
        }
    }

    /**
     * Looks each arrow up by id on every call; none of these views are cached.
     */
    fun clearAnimations() {
        backgroundView.clearAnimation()
        descriptionView.clearAnimation()
        arrowIds.forEach {
            effectView.findViewById<ImageView>(it).clearAnimation()
        }
    }

    /**
     * Removing every pending callback first means repeated taps keep extending the effect, so the
     * hide happens 1300 ms after the last tap.
     */
    fun showSeekEffect() {
        handler.removeCallbacksAndMessages(null)
        clearAnimations()
        startArrowAnimations()
        seekTime += seekOffsetSecond
        handler.postDelayed({ hideEffect() }, HIDE_DELAY_MS)
    }

    fun startArrowAnimations() {
        with(effectView) {
            // The background and label fade in only when the effect starts from hidden, not on
            // taps made while it is already showing.
            if (visibility != View.VISIBLE) {
                visibility = View.VISIBLE
                backgroundView.startAnimation(backgroundFadeInAnimation)
                descriptionView.startAnimation(backgroundFadeInAnimation)
            }
        }

        handler.postDelayed(hideRunnable, 1000L)

        arrowIds.forEachIndexed { index, arrowId ->
            val arrow = effectView.findViewById<ImageView>(arrowId)
            val doubleTapAnimation = DoubleTapAnimation().apply {
                // Staggers the arrows by index multiples of the set's reported duration, so they
                // animate in sequence.
                startOffset = duration * index
            }
            doubleTapAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // Each arrow is left invisible once its own sequence ends.
                    arrow.visibility = INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            arrow.startAnimation(doubleTapAnimation)
        }
    }

    /**
     * Resets the accumulated seconds, so the next tap starts counting from seekOffsetSecond again.
     */
    fun hideEffect() {
        seekTime = 0
        clearAnimations()
        effectView.visibility = INVISIBLE
        // Runs on every hide path, including detach and focus loss, not only after the delay.
        completeListener?.onComplete()
    }

    /**
     * hideEffect runs first, then pending callbacks are dropped so nothing fires after detach.
     */
    override fun onDetachedFromWindow() {
        hideEffect()
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (!hasWindowFocus) {
            hideEffect()
            handler.removeCallbacksAndMessages(null)
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }

    init {
        context.obtainStyledAttributes(attributeSet, ResourceIds.styleable.DoubleTapEffectView)
            .apply {
                // Defaults to LEFT when the attribute is absent.
                val direction =
                    getString(ResourceIds.styleable.DoubleTapEffectView_prismplayer_direction)
                        ?: Direction.LEFT.name
                // Locale.US keeps uppercasing stable; a value other than left or right makes
                // valueOf throw IllegalArgumentException.
                val effectViewId =
                    Direction.valueOf(direction.uppercase(Locale.US)).effectViewId
                recycle()
                effectView = LayoutInflater.from(context).inflate(effectViewId, this@DoubleTapEffectView)
            }

        // Both views must exist in either direction's layout, since these lookups are non-null
        // fields.
        descriptionView = effectView.findViewById(ResourceIds.id.descriptionView)
        backgroundView = effectView.findViewById(ResourceIds.id.backgroundView)
    }

    /**
     * [DoubleTapEffectView]의 배경 drawable resource를 설정한다.
     * @param resId - drawable resource
     * */
    fun setBackgroundDrawable(@DrawableRes resId: Int) {
        backgroundView.setImageDrawable(ContextCompat.getDrawable(context, resId))
    }

    /**
     * 더블탭 이펙트뷰 동작완료 시 동작을 등록한다.
     * @param callback - 호출할 동작
     * */
    fun setOnDoubleTapEffectCompleteListener(callback: () -> Unit) {
        // Replaces any previous listener; only one is kept.
        this.completeListener = OnCompleteListener(callback)
    }
}
