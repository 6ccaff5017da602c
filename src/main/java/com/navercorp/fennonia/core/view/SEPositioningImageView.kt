/*
 * Image view that scales its drawable to cover the view and shifts the overflowing axis toward a
 * focus point. Before each draw, onDraw rebuilds the image matrix from getScale and the focus
 * ratios, and the scale type is locked to MATRIX.
 */
package com.navercorp.fennonia.core.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SEPositioningImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    init {
        scaleType = ScaleType.MATRIX
    }

    private var focusX = 0f
    private var focusY = 0f

    private fun getScale(): Float {
        // Picks the larger of the two axis ratios so the drawable fills both sides; for a 200x100
        // view and a 100x100 drawable, 20000 > 10000 gives a scale of 2.
        val scale: Float = if (width * drawable.intrinsicHeight > height * drawable.intrinsicWidth) {
            width / drawable.intrinsicWidth.toFloat()
        } else {
            height / drawable.intrinsicHeight.toFloat()
        }

        return scale
    }

    fun setFocusPoint(xRatio: Float, yRatio: Float) {
        this.focusX = xRatio
        this.focusY = yRatio
    }

    override fun onDraw(canvas: Canvas) {
        if (drawable != null) {
            val scale = getScale()
            var translateX = 0f
            var translateY = 0f
            // Only the overflowing axis moves; in that example the drawable is 200 tall, so
            // translateY is (100 - 200) * focusY, which is -50 at 0.5.
            if (height * drawable.intrinsicWidth > width * drawable.intrinsicHeight) {
                translateX = (width - drawable.intrinsicWidth * scale) * focusX
            } else {
                translateY = (height - drawable.intrinsicHeight * scale) * focusY
            }

            val matrix = imageMatrix
            matrix.reset()
            matrix.preScale(scale, scale)
            matrix.postTranslate(translateX, translateY)
            imageMatrix = matrix
        }

        super.onDraw(canvas)
    }

    override fun setScaleType(scaleType: ScaleType) {
        if (ScaleType.MATRIX != scaleType) {
            throw IllegalArgumentException("Only MATRIX is supported !!")
        }
        super.setScaleType(scaleType)
    }
}
