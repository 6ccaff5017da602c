/*
 * Shows a double-tap seek effect when a tap matches the action set in layout attributes: it fades
 * in a background and a label with the summed seconds, then plays the three arrows in turn.
 * Repeated taps cancel pending callbacks on one main-thread handler and keep adding to the total.
 * hide() resets the total and dispatches onCompleteDoubleTap. It also runs when playback finishes,
 * the overlay appears, the view detaches or the window loses focus.
 */
package com.naver.prismplayer.ui.component.viewgroup

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.TextView
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.ui.PrismUiContext
import com.naver.prismplayer.ui.R as ResourceIds
import com.naver.prismplayer.ui.UiComponent
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.listener.UiEventListener
import ui.extensions.fitWidthToText

class DoubleTapEffectLayout constructor(
    context: Context,
    attributeSet: AttributeSet
) : FrameLayout(context, attributeSet), UiComponent, UiEventListener {
    private val backgroundView: View? by lazy { findViewById(ResourceIds.id.backgroundView) }
    private val descriptionView: TextView? by lazy { findViewById(ResourceIds.id.descriptionView) }
    private val arrowViews by lazy {
        arrayOf(
            findViewById<View>(ResourceIds.id.firstArrow),
            findViewById<View>(ResourceIds.id.secondArrow),
            findViewById<View>(ResourceIds.id.thirdArrow)
        )
    }
    /**
     * One instance is started on both backgroundView and descriptionView, and fillAfter keeps them
     * opaque once the fade ends.
     */
    private val backgroundFadeInAnimation by lazy {
        AlphaAnimation(0f, 1f).apply {
            duration = FADE_DURATION_MS
            fillAfter = true
        }
    }
    private val backgroundFadeOutAnimation by lazy {
        AlphaAnimation(1f, 0f).apply {
            duration = FADE_DURATION_MS
            fillAfter = true
        }
    }
    /**
     * Fades an arrow in over ARROW_DURATION_MS, then fades it out after arrowViews.size arrow
     * durations (3 × 100 = 300 ms), so each arrow stays lit while the later ones appear.
     */
    private inner class ArrowAnimationSet : AnimationSet(true) {
        init {
            addAnimation(
                    AlphaAnimation(0f, 1f).apply {
                        duration = ARROW_DURATION_MS
                        fillAfter = true
                    }
            )
            addAnimation(
                    AlphaAnimation(1f, 0f).apply {
                        duration = ARROW_DURATION_MS
                        fillAfter = true
                        startOffset = arrowViews.size * ARROW_DURATION_MS
                    }
            )
        }
    }

    /**
     * removeCallbacksAndMessages(null) on this handler drops both the delayed hide() and
     * hideRunnable at once.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var uiContext: PrismUiContext? = null

    /**
     * Running total for the current tap streak, and each assignment rewrites the label: two
     * 10-second taps show "20초". hide() resets it to 0.
     */
    private var seekTime: Int = 0
        set(value) {
            field = value
            descriptionView?.fitWidthToText("${field}초")
        }

    private val action = context.obtainStyledAttributes(
            attributeSet,
            ResourceIds.styleable.DoubleTapEffectLayout
    ).run {
        // The enum attribute is used as an ordinal into DoubleTapAction.values() and defaults to
        // the first constant. The typed array is recycled after the lookup.
        val enum = getInt(ResourceIds.styleable.DoubleTapEffectLayout_prismplayer_double_tap_action, 0)
        DoubleTapAction.values()[enum].also {
            recycle()
        }
    }

    private val hideRunnable = Runnable {
        backgroundView?.startAnimation(backgroundFadeOutAnimation)
        descriptionView?.startAnimation(backgroundFadeOutAnimation)
    }

    override fun bind(uiContext: PrismUiContext) {
        this.uiContext = uiContext
        uiContext.playerState.subscribe { state ->
            if (state == PrismPlayer.State.FINISHED) {
                hide()
            }
        }
        uiContext.isOverlayVisible.subscribe { visible ->
            if (visible) {
                hide()
            }
        }
    }

    override fun unbind(uiContext: PrismUiContext) {
        this.uiContext = null
    }

    override fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float, seekTimeSecond: Int) {
        if (action != doubleTapAction) {
            return
        }
        // Cancels the previous tap's pending fade-out and hide, so a quick follow-up tap extends
        // the effect instead of being cut short.
        handler.removeCallbacksAndMessages(null)
        clearAnimations()
        show()
        seekTime += seekTimeSecond
        // The ratio is 1 only on the first tap of a streak. With 10-second taps, 10/10 gives 0.2
        // alpha and the second tap's 20/10 gives 0.3.
        backgroundView?.alpha = if (seekTime / seekTimeSecond == 1) 0.2f else 0.3f
        // Full hide comes 900 ms after the latest tap. hideRunnable, posted by show(), fades the
        // background and label 300 ms earlier.
        handler.postDelayed({ hide() }, HIDE_DELAY_MS)
    }

    /**
     * 각종 [Animation] 객체를 모두 초기화 합니다.
     */
    private fun clearAnimations() {
        backgroundView?.clearAnimation()
        descriptionView?.clearAnimation()
    }

    private fun animateArrows() {
        arrowViews.forEachIndexed { index, view ->
            val arrowAnimation = ArrowAnimationSet().apply {
                startOffset = index * duration
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        view.visibility = View.INVISIBLE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                    override fun onAnimationStart(animation: Animation?) {}
                })
            }
            view.startAnimation(arrowAnimation)
        }
    }

    private fun show() {
        // The fade-in runs only when the layout becomes visible, not on each follow-up tap.
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
            backgroundView?.startAnimation(backgroundFadeInAnimation)
            descriptionView?.startAnimation(backgroundFadeInAnimation)
        }

        handler.postDelayed(hideRunnable, 600L)
        animateArrows()
    }

    private fun hide() {
        // The guard keeps onCompleteDoubleTap from being dispatched again when several triggers
        // fire one after another.
        if (visibility == View.VISIBLE) {
            seekTime = 0
            clearAnimations()
            visibility = View.INVISIBLE
            uiContext?.dispatch { onCompleteDoubleTap() }
        }
    }

    override fun onDetachedFromWindow() {
        // hide() runs first so listeners still get onCompleteDoubleTap, and then pending callbacks
        // are dropped so none run after detaching.
        hide()
        handler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        if (!hasWindowFocus) {
            hide()
            handler.removeCallbacksAndMessages(null)
        }
        super.onWindowFocusChanged(hasWindowFocus)
    }

    companion object {
        private const val HIDE_DELAY_MS = 900L
        private const val ARROW_DURATION_MS = 100L
        private const val FADE_DURATION_MS = 300L

    }
}
