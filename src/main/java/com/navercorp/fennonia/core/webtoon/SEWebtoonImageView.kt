/*
 * Draws its image scaled so the bitmap exactly fills the view's width and is centred vertically.
 * Before each draw, onDraw builds the matrix from the measured view size and the drawable's
 * intrinsic size.
 */
package com.navercorp.fennonia.core.webtoon

import android.content.Context
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * WebToon 컴포넌트를 표현하기 위한 Webtoon Image View
 */
class SEWebtoonImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    /**
     * A single Matrix is reused, and computeFitMatrix returns this same instance, so a held result
     * changes on the next call.
     */
    private val webtoonMatrix by lazy { Matrix() }

    init {
        // The MATRIX scale type makes the view apply imageMatrix.
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * 전체 채우도록 Webtoon Image 크기를 제어하기 위한 Matrix
     */
    fun computeFitMatrix(imageWidthInt: Int, imageHeightInt: Int, bitmapWidthInt: Int, bitmapHeightInt: Int): Matrix {
        val imageWidth = imageWidthInt.toFloat()
        val imageHeight = imageHeightInt.toFloat()
        val bitmapWidth = bitmapWidthInt.toFloat()
        val bitmapHeight = bitmapHeightInt.toFloat()
        webtoonMatrix.reset()

        // Only width sets the scale. For a 1080x600 view and a 540x400 bitmap, the scale is 2 and
        // the scaled height is 800, so the translation is (600-800)*0.5 = -100 and 100px is
        // cropped from the top and bottom.
        val widthScale = imageWidth / bitmapWidth
        val scale = widthScale

        webtoonMatrix.setScale(scale, scale)
        webtoonMatrix.postTranslate(0F, (imageHeight - bitmapHeight * scale) * 0.5F)
        return webtoonMatrix
    }

    override fun onDraw(canvas: Canvas) {
        if (drawable != null) {
            imageMatrix = computeFitMatrix(
                measuredWidth,
                measuredHeight,
                drawable.intrinsicWidth,
                drawable.intrinsicHeight
            )
        }

        super.onDraw(canvas)
    }
}
