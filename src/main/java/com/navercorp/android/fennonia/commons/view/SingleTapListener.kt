/*
 * Gesture listener that passes each single tap up to the pinch view's listener, if one is set,
 * then returns the base class result.
 */
package com.navercorp.android.fennonia.commons.view

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * PinchZoomableImageView의 Gesture Listener
 */
class SingleTapListener(
    private val pinchView: PinchZoomableImageView
) : GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        pinchView.listener?.onSingleTap(pinchView)
        return super.onSingleTapUp(e)
    }
}
