/*
 * Function object that builds a new ScaleGestureDetector on each invoke, with the given
 * PinchZoomableImageView itself as the scale listener.
 */
package com.navercorp.android.fennonia.commons.view

import android.content.Context
import android.view.ScaleGestureDetector

/**
 * Pinch Zoomable Image View에 ScaleGestureDetector를 생성
 */
internal class ScaleGestureDetectorFactory(
    private val context: Context,
    private val pinchView: PinchZoomableImageView
) : () -> ScaleGestureDetector {

    override fun invoke(): ScaleGestureDetector {
        return ScaleGestureDetector(context, pinchView)
    }
}
