/*
 * Function object that, on each invoke, creates a plain View filled with the pinch zoom background
 * color resource and given the pinch view's current layoutParams.
 */
package com.navercorp.android.fennonia.commons.view

import android.content.Context
import android.view.View
import com.navercorp.android.fennonia.commons.R

/**
 * Pinch Zoomable Image View와 같은 layoutParams를 갖는 배경색 placeholder View를 생성
 */
internal class PlaceholderViewFactory(
    private val context: Context,
    private val pinchView: PinchZoomableImageView
) : () -> View {

    override fun invoke(): View {
        return View(context).apply {
            setBackgroundColor(context.getColor(R.color.se_pinch_zoomable_image_view_background))
            layoutParams = pinchView.layoutParams
        }
    }
}
