/*
 * Each touch goes to a scale detector and a gesture detector; the view is its own scale listener
 * and zooms by setting its scaleX and scaleY around a pivot placed at the pinch focus.
 */
package com.navercorp.android.fennonia.commons.view

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view the user zooms with two fingers (from 1x to [MAX_SCALE], around the pinch's focus); a single tap
 * goes to [listener].
 */
class PinchZoomableImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs), ScaleGestureDetector.OnScaleGestureListener {

    interface ImageListener {
        fun onSingleTap(view: PinchZoomableImageView)
    }

    var listener: ImageListener? = null

    val simpleOnGestureListener: GestureDetector.SimpleOnGestureListener = SingleTapListener(this)

    private val scaleGestureDetector = ScaleGestureDetectorFactory(context, this)()
    private val gestureDetector = GestureDetectorFactory(context, this)()

    /**
     * Returning true claims every gesture from its first touch, so both detectors receive the
     * later moves and the second finger.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        pivotX = detector.focusX
        pivotY = detector.focusY
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        // scaleFactor is relative to the last handled event: at 2.5x a factor of 1.5 gives 3.75,
        // held at 3; at 1x a factor of 0.8 stays at 1.
        val scale = (scaleX * detector.scaleFactor).coerceIn(1f, MAX_SCALE)
        scaleX = scale
        scaleY = scale
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) = Unit

    private companion object {
        const val MAX_SCALE = 3f
    }
}
