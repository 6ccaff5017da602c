/*
 * Animates a RecyclerView's left and right padding together toward a target value, scrolling the
 * list on every frame so the content stays aligned while the padding changes. Each suspend
 * extension runs a ValueAnimator from the current left padding to its target. It resumes the
 * caller when the animator ends and cancels the caller's coroutine if the animator is cancelled.
 * Starting one animation cancels the other, and the two animator fields hold whichever animation
 * is in flight for the `is...Animating` flags.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.editor.R
import kotlin.coroutines.resume
import kotlin.math.roundToInt
import kotlinx.coroutines.suspendCancellableCoroutine

@StabilityInferred(parameters = 0)
internal class SEWebtoonListAnimationHelper {
    private val pagerSnapHelper: PagerSnapHelper by lazy { PagerSnapHelper() }

    private var snapAnimator: Animator? = null
    private var centerAnimator: Animator? = null

    /**
     * Needs a LinearLayoutManager, since the cast throws otherwise. A vertical list is scrolled
     * vertically by the change in padding, and a horizontal list is scrolled by whatever distance
     * PagerSnapHelper reports to its snap view; if there is no snap view or no distance, nothing
     * scrolls.
     */
    private fun scrollToSnapPosition(view: RecyclerView, snapPosition: Int) {
        val layoutManager = view.layoutManager as LinearLayoutManager

        if (layoutManager.orientation == RecyclerView.VERTICAL) {
            // The update listeners call this before setPadding, so paddingLeft still holds the
            // previous frame's value; for example, going from 40 to 30 gives scrollBy(0, 10).
            view.scrollBy(0, view.paddingLeft - snapPosition)
            return
        }

        val snapView = pagerSnapHelper.findSnapView(layoutManager) ?: return
        val snapDistance = pagerSnapHelper.calculateDistanceToFinalSnap(layoutManager, snapView) ?: return
        view.scrollBy(snapDistance[0], 0)
    }

    internal suspend fun RecyclerView.animateToSnapPosition() {
        suspendCancellableCoroutine { continuation ->
            // Starting this animation cancels a running center animation.
            centerAnimator?.cancel()

            // With no Int tag set, the target equals the current padding, and the animation just
            // waits out its duration without changing anything.
            val snapPosition = getSnapPosition(this)
            val animator = ValueAnimator.ofInt(paddingLeft, snapPosition).apply {
                duration = animationDuration

                addUpdateListener {
                    val value = it.animatedValue as Int
                    scrollToSnapPosition(this@animateToSnapPosition, value)
                    // The same value goes to both sides, which keeps the horizontal padding
                    // symmetric.
                    setPadding(value, paddingTop, value, paddingBottom)
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        snapAnimator = null
                        continuation.resume(Unit)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        // Animator.cancel also calls onAnimationEnd, so the listeners are dropped
                        // here to stop a resume on the continuation that is being cancelled.
                        removeAllListeners()
                        snapAnimator = null
                        continuation.cancel()
                    }
                })
            }

            // The animator is stored before it starts so that animateToCenter can cancel it.
            snapAnimator = animator
            animator.start()
        }
    }

    /**
     * The snap padding comes from the view's R.id.webtoon_list tag when that tag is an Int, and
     * falls back to the current left padding otherwise.
     */
    private fun getSnapPosition(view: View) =
        view.getTag(R.id.webtoon_list) as? Int ?: view.paddingLeft

    internal val isSnapAnimating: Boolean
        get() = snapAnimator?.isRunning ?: false

    internal val isCenterAnimating: Boolean
        get() = centerAnimator?.isRunning ?: false

    internal suspend fun RecyclerView.animateToCenter() {
        suspendCancellableCoroutine { continuation ->
            // Starting this animation cancels a running snap animation.
            snapAnimator?.cancel()

            // Padding that leaves 55% of the available width centered.
            val snapPosition =
                (width - getSnapPosition(this) - getSnapPosition(this)).toDouble().let {
                    // Width 1000 and snap padding 50 give an inner width of 900 and (900 − 495) /
                    // 2 = 202.5, which rounds to 203, so the padding is 253 on each side.
                    getSnapPosition(this) + ((it - 0.55 * it) / 2).roundToInt()
                }
            val animator = ValueAnimator.ofInt(paddingLeft, snapPosition).apply {
                duration = animationDuration

                addUpdateListener {
                    val value = it.animatedValue as Int
                    scrollToSnapPosition(this@animateToCenter, value)
                    setPadding(value, paddingTop, value, paddingBottom)
                }

                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) = Unit
                    override fun onAnimationRepeat(animation: Animator) = Unit

                    override fun onAnimationEnd(animation: Animator) {
                        centerAnimator = null
                        continuation.resume(Unit)
                    }

                    override fun onAnimationCancel(animation: Animator) {
                        removeAllListeners()
                        centerAnimator = null
                        continuation.cancel()
                    }
                })
            }

            centerAnimator = animator
            animator.start()
        }
    }

    companion object {
        /**
         * This is the duration of both padding animations, in milliseconds.
         */
        const val animationDuration = 300L
    }
}
