/*
 * A fast-scroll overlay for a RecyclerView. List scroll events move a handle along this view's
 * height in proportion to the list's scroll fraction, and dragging the handle maps the touch point
 * back to a scroll distance or an item position. Two state machines work together: State decides
 * visibility and when a delayed hide is posted on the RecyclerView, while AnimationState tracks
 * the alpha fade run by one shared ValueAnimator. Nothing is shown until setListener attaches a
 * list, because setState returns early without one.
 */
package com.navercorp.fennonia.gallerypicker.ui.customview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.util.pass
import gallerypicker.ui.adapter.MediaAdapter
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpFastScrollerBinding
import com.navercorp.fennonia.gallerypicker.ui.model.MediaItem
import com.navercorp.fennonia.gallerypicker.ui.model.TimeSeparator
import kotlin.math.abs

class FastScroller @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    data class Label(val text: String?)
    enum class State { HIDDEN, VISIBLE, DRAGGING }

    companion object {
        // 사용자가 더 이상 핸들러나 리스트를 움직이지 않으면 1초 후에 핸들러가 사라짐
        private const val HIDE_DELAY_MS = 1_000L
        /**
         * Hide delay used when State becomes VISIBLE from scrolling; HIDE_DELAY_MS applies when a
         * drag ends.
         */
        private const val SHOW_DELAY_MS = 1_000L

        private const val FADE_OUT_DURATION_MS: Long = 500
        private const val FADE_IN_DURATION_MS: Long = 500

        /**
         * Raw pixel margin at the top and bottom of the track; a drag inside it snaps to the first
         * or last item.
         */
        private const val HANDLER_PADDING = 10
    }

    private val binding = SeGpFastScrollerBinding.inflate(LayoutInflater.from(context), this, true)
    private var currentState = State.HIDDEN
    /**
     * The drag ratio last applied, so moves that change it by less than 0.00005 can be skipped.
     */
    private var lastScrollFraction = 0f
    /**
     * This view's on-screen rect, computed on the first touch and kept afterwards, compared
     * against rawY.
     */
    private var handlerRect: Rect? = null
    /**
     * Posted on the RecyclerView, not on this view, so removeCallbacks must target the list too.
     */
    private val hideRunnable = Runnable { hide() }
    private var recyclerView: RecyclerView? = null
    private var labelVisible = false

    enum class AnimationState {
        OUT, FADING_OUT, FADING_IN, IN
    }

    private var animationState = AnimationState.OUT
    /**
     * One 0-to-1 animator serves both fades; show and hide retarget it from the current animated
     * value, so a reversal continues from the present alpha.
     */
    private val fadeAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        .apply {
            addListener(FadeAnimatorListener())
            addUpdateListener(AlphaUpdateListener())
        }

    inner class AlphaUpdateListener: ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
            alpha = valueAnimator.animatedValue as Float
        }
    }

    inner class FadeAnimatorListener: AnimatorListenerAdapter() {
        /**
         * Animator.cancel() fires onAnimationCancel and then onAnimationEnd; this flag makes that
         * end a no-op, since show and hide have already set the new animationState.
         */
        private var cancelled = false
        override fun onAnimationCancel(animation: Animator) {
            cancelled = true
        }

        override fun onAnimationEnd(animation: Animator) {
            if(cancelled) {
                cancelled = false
                return
            }
            // The final value decides the direction. 0 means the fade-out finished, so the view
            // goes HIDDEN and GONE; anything else means it is fully in.
            val alpha = fadeAnimator.animatedValue as Float
            if(alpha == 0F) {
                animationState = AnimationState.OUT
                setState(State.HIDDEN)
            } else {
                animationState = AnimationState.IN
            }
        }
    }

    /**
     * end() jumps a running fade to its final value and still fires onAnimationEnd, so
     * animationState settles. The label container is hidden and only reappears when the next drag
     * starts.
     */
    fun setLabelVisibility(visible: Boolean) {
        labelVisible = visible
        if (fadeAnimator.isRunning) {
            fadeAnimator.end()
        }
        binding.labelContainer.visibility = GONE
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setListener(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                updateScrollPosition(recyclerView, rv.computeVerticalScrollOffset())
            }
        })
        binding.handler.setOnTouchListener { _, event ->
            if (handlerRect == null) {
                handlerRect = Rect().also {
                    // Screen coordinates of this whole view, not the handle, so they compare
                    // directly with event.rawY.
                    getGlobalVisibleRect(it)
                }
            }
            handlerRect?.let {
                when {
                    event.action == MotionEvent.ACTION_DOWN -> {
                        setState(State.DRAGGING)
                    }
                    event.action == MotionEvent.ACTION_MOVE -> {
                        show()
                        val eventY = event.rawY
                        when  {
                            eventY <= it.top + HANDLER_PADDING -> {
                                recyclerView.scrollToPosition(0)
                            }
                            // Bottom snap zone. With a rect bottom of 1000 and a 100 px handle,
                            // any rawY of 890 or more scrolls to the last item.
                            eventY >= it.bottom - binding.handler.height - HANDLER_PADDING  -> {
                                val itemCount = recyclerView.adapter?.itemCount?: 0
                                recyclerView.scrollToPosition(itemCount - 1)
                            }
                            else -> {
                                // Touch distance below the track top divided by the handle's
                                // travel. With top 100, height 1100, handle 100 and rawY 600, this
                                // gives 500 / 1000 = 0.5.
                                val offsetRatio =
                                    (eventY - it.top) / (height - binding.handler.height)
                                val fractionChanged = lastScrollFraction - offsetRatio
                                if(fractionChanged < 0.00005 && fractionChanged > -0.00005 ) return@let
                                // Target offset minus current offset. With a range of 10000, a
                                // list height of 2000 and a ratio of 0.5, the target is 4000; at
                                // offset 3000 the delta is 1000.
                                val scrollDelta =
                                    (offsetRatio * (recyclerView.computeVerticalScrollRange() - recyclerView.height) - recyclerView.computeVerticalScrollOffset()).toInt()
                                if(scrollDelta == 0) return@let
                                lastScrollFraction = offsetRatio
                                // fractionChanged is positive when the finger moved up. A positive
                                // product means the needed scroll runs opposite to the finger, so
                                // the move is skipped after recording the new ratio.
                                if (fractionChanged * scrollDelta > 0) return@let
                                // A jump larger than one screen goes by item index, for example
                                // 200 items × 0.5 = position 100; smaller jumps scroll by pixels.
                                if(abs(scrollDelta) > recyclerView.height) {
                                    val itemCount = recyclerView.adapter?.itemCount?: 0
                                    recyclerView.scrollToPosition((itemCount * offsetRatio).toInt())
                                } else {
                                    recyclerView.scrollBy(0, scrollDelta)
                                }
                            }
                        }
                    }
                    // Returning from DRAGGING posts the hide with HIDE_DELAY_MS.
                    event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL -> {
                        setState(State.VISIBLE)
                    }
                }
            }
            // Every touch is consumed, including actions not handled above.
            true
        }
    }
    /**
     * The caller passes true while the scroll fraction is below 0.5. That case reads the first
     * completely visible item; otherwise it reads the last one. Requires a GridLayoutManager and a
     * MediaAdapter.
     */
    private fun updateLabel(recyclerView: RecyclerView, isBiggerThanHalf: Boolean) {
        if (!labelVisible) {
            return
        }
        val position = if (isBiggerThanHalf) {
            (recyclerView.layoutManager as GridLayoutManager).findFirstCompletelyVisibleItemPosition()
        } else {
            (recyclerView.layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
        }
        val adapter = recyclerView.adapter as MediaAdapter
        // Also covers the -1 returned when no item is completely visible.
        if (position !in 0 until adapter.itemCount) return
        when (val galleryPickerItem = adapter.peek(position)) {
            // An item shows the day of the header above it.
            is MediaItem -> binding.label.text = (position - 1 downTo 0)
                .firstNotNullOfOrNull { adapter.peek(it) as? TimeSeparator }?.shortDate
            is TimeSeparator -> binding.label.text = galleryPickerItem.shortDate
            else -> pass()
        }
    }

    private fun updateScrollPosition(recyclerView: RecyclerView, scrollY: Int) {
        val maxScrollRange = recyclerView.computeVerticalScrollRange() - recyclerView.height
        // Content that fits in the list needs no scroller.
        if (maxScrollRange <= 0) {
            if (currentState != State.HIDDEN) setState(State.HIDDEN)
            return
        }
        // Capped at 1 for overscroll. scrollY 4000 of a range of 8000 gives 0.5, so a 1000 px
        // track places the handle at 500.
        val scrollFraction = (scrollY.toFloat() / maxScrollRange).coerceAtMost(1f)
        val offset = ((height - binding.handler.height) * scrollFraction).toInt()
        binding.handler.pivotY = binding.handler.height / 2F
        binding.handler.translationY = offset.toFloat()
        updateLabel(recyclerView, scrollFraction < 0.5f)
        // DRAGGING is left untouched so scrolls caused by the drag don't end it; each scroll
        // re-posts the hide timer.
        if (currentState == State.HIDDEN || currentState == State.VISIBLE) setState(State.VISIBLE)
    }

    private fun setState(state: State) {
        if (recyclerView == null) {
            return
        }
        // While the finger is down, the label shows and any pending hide is cancelled.
        if (state == State.DRAGGING && currentState != State.DRAGGING) {
            if (labelVisible) {
                binding.labelContainer.visibility = VISIBLE
            }
            recyclerView!!.removeCallbacks(hideRunnable)
        }
        if (state == State.HIDDEN) {
            if (labelVisible) {
                binding.labelContainer.visibility = GONE
            }
            // Reached from a finished fade-out, so alpha is already 0.
            visibility = GONE
            invalidate()
        } else {
            this.visibility = VISIBLE
            show()
        }
        // Each branch removes the previous post first, so at most one hide is pending.
        if (currentState == State.DRAGGING && state != State.DRAGGING) {
            recyclerView!!.removeCallbacks(hideRunnable)
            recyclerView!!.postDelayed(hideRunnable, HIDE_DELAY_MS)
        } else if (state == State.VISIBLE) {
            recyclerView!!.removeCallbacks(hideRunnable)
            recyclerView!!.postDelayed(hideRunnable, SHOW_DELAY_MS)
        }
        // Updated last because the checks above compare the old state with the new one.
        currentState = state
    }

    /**
     * Fades in from the current alpha; a fade cancelled at 0.4 runs 0.4→1 over the full 500 ms. IN
     * and FADING_IN are left alone.
     */
    fun show() {
        when (animationState) {
            AnimationState.FADING_OUT -> {
                fadeAnimator.cancel()
                animationState = AnimationState.FADING_IN
                fadeAnimator.setFloatValues(fadeAnimator.animatedValue as Float, 1F)
                fadeAnimator.duration = FADE_IN_DURATION_MS
                fadeAnimator.start()
            }
            AnimationState.OUT -> {
                animationState = AnimationState.FADING_IN
                fadeAnimator.setFloatValues(fadeAnimator.animatedValue as Float, 1F)
                fadeAnimator.duration = FADE_IN_DURATION_MS
                fadeAnimator.start()
            }
            else -> pass()
        }
    }

    /**
     * Run by hideRunnable. A fade that reaches 0 sets State to HIDDEN through
     * FadeAnimatorListener.
     */
    fun hide() {
        when (animationState) {
            AnimationState.FADING_IN -> {
                fadeAnimator.cancel()
                animationState = AnimationState.FADING_OUT
                fadeAnimator.setFloatValues(fadeAnimator.animatedValue as Float, 0F)
                fadeAnimator.duration = FADE_OUT_DURATION_MS
                fadeAnimator.start()
            }
            AnimationState.IN -> {
                animationState = AnimationState.FADING_OUT
                fadeAnimator.setFloatValues(fadeAnimator.animatedValue as Float, 0F)
                fadeAnimator.duration = FADE_OUT_DURATION_MS
                fadeAnimator.start()
            }
            else -> pass()
        }
    }
}
