/*
 * Pins a SurfaceView to its parent's width, keeps the height at the video aspect ratio, and later
 * returns the view to match-parent. fixSize gets the target size from computeExpandedSize, turns
 * on fix mode and resizes toward that size. unfixSize resizes back to the parent's measured width,
 * then clears fix mode and restores MATCH_PARENT. Both go through animateResize, which writes the
 * layout params either on each animation frame or once.
 */
package com.naver.prismplayer.video

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import com.naver.prismplayer.utils.DeviceUtils

open class ResizableSurfaceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : SurfaceView(context, attrs, defStyleAttr) {
    var expandedWidth = 0
    var expandedHeight = 0

    var videoWidth = 0
    var videoHeight = 0

    var isFixMode = false

    fun animateResize(startWidth: Int, endWidth: Int, duration: Long, onAnimationEnd: () -> Unit) {
        // Nothing happens, and the callback is not called, until an expanded width has been
        // computed.
        if (expandedWidth > 0) {
            if (duration > 0) {
                ValueAnimator.ofInt(startWidth, endWidth)
                    .setDuration(duration)
                    .apply {
                        interpolator = AccelerateDecelerateInterpolator()
                        addUpdateListener { animation ->
                            val layoutParams = layoutParams
                            // Height follows width by the aspect ratio with integer division: a
                            // width of 1080 for a 1920x1080 video gives 607.
                            layoutParams.width = animation.animatedValue as Int
                            layoutParams.height = layoutParams.width * videoHeight / videoWidth
                            this@ResizableSurfaceView.layoutParams = layoutParams
                        }
                        addListener(AnimationEndListener(onAnimationEnd))
                        start()
                    }
            } else {
                // A zero duration applies the end width at once and runs the callback
                // synchronously.
                val layoutParams = layoutParams
                layoutParams.width = endWidth
                layoutParams.height = layoutParams.width * videoHeight / videoWidth
                this@ResizableSurfaceView.layoutParams = layoutParams
                onAnimationEnd()
            }
        }
    }

    fun fixSize(animate: Boolean, force: Boolean) {
        // The cached size is reused unless it is not yet known or a recompute is forced.
        if (expandedWidth == 0 || expandedHeight == 0 || force) {
            computeExpandedSize()
        }
        isFixMode = true
        animateResize(measuredWidth, expandedWidth, if (animate) 150L else 0L) {
        }
    }

    fun computeExpandedSize() {
        // Leaves any earlier expanded size unchanged when the video size or the parent is not
        // known.
        if (videoHeight == 0 || videoWidth == 0 || parent == null) {
            return
        }
        var parentWidth = (parent as ViewGroup).measuredWidth
        // Fall back to the window width when the parent has not been measured yet
        if (parentWidth <= 0) {
            parentWidth = DeviceUtils.getWindowSize(context).first
        }
        expandedWidth = parentWidth
        expandedHeight = parentWidth * videoHeight / videoWidth
    }

    fun unfixSize(animate: Boolean) {
        animateResize(expandedWidth, (parent as View).measuredWidth, if (animate) 100L else 0L) {
            // Fix mode is cleared only after the resize completes, so onMeasure keeps exact sizes
            // while the resize runs.
            isFixMode = false
            val layoutParams = layoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            this@ResizableSurfaceView.layoutParams = layoutParams
            requestLayout()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (isFixMode) {
            // Takes the spec sizes as they are, whatever their mode, so the exact layout-param
            // size set during a resize is kept.
            setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getSize(heightMeasureSpec))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
