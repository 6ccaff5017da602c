/*
 * Function object that builds a new GestureDetector on each invoke, using the given
 * PinchZoomableImageView's simpleOnGestureListener as its listener.
 */
package com.navercorp.android.fennonia.commons.view

import android.content.Context
import android.view.GestureDetector

/**
 * Pinch Zoomable Image View에 GestureDetector를 생성
 */
internal class GestureDetectorFactory(
    private val context: Context,
    private val pinchView: PinchZoomableImageView
) : () -> GestureDetector {

    override fun invoke(): GestureDetector {
        return GestureDetector(
            context,
            pinchView.simpleOnGestureListener
        )
    }
}
