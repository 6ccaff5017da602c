/*
 * After each measure, reports the on-screen size of the current drawable: its intrinsic size
 * multiplied by the scale entries of the image matrix. The listener gets nothing when there is no
 * drawable or no listener.
 */
package com.navercorp.fennonia.gallerypicker.ui.customview

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import com.github.chrisbanes.photoview.PhotoView
import kotlin.math.roundToInt

/** 측정될 때 화면에 표시되는 실제 이미지 크기를 리스너에 알려주는 용도. */
class SizeAwareImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PhotoView(context, attrs, defStyleAttr) {
    fun interface ActualSizeListener {
        fun onMeasured(imageView: SizeAwareImageView, actualWidth: Int, actualHeight: Int)
    }

    var actualSizeListener: ActualSizeListener? = null
    /**
     * Reused buffer for the nine 3×3 matrix entries, filled on each measure.
     */
    private val matrixValues = FloatArray(9)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val drawable = getDrawable()
        if (drawable != null && actualSizeListener != null) {
            // 원래 이미지 크기
            val intrinsicWidth = drawable.intrinsicWidth
            // Drawable reports -1 for a dimension it lacks, which would make the result negative.
            val intrinsicHeight = drawable.intrinsicHeight

            imageMatrix.getValues(matrixValues)
            val scaleX = matrixValues[Matrix.MSCALE_X]
            val scaleY = matrixValues[Matrix.MSCALE_Y]

            // A 4000 px wide image at scale 0.27 reports 1080; translation entries are ignored.
            val actualWidth = (intrinsicWidth * scaleX).roundToInt()
            val actualHeight = (intrinsicHeight * scaleY).roundToInt()
            // Runs inside the measure pass, so the listener is called during layout.
            actualSizeListener?.onMeasured(this, actualWidth, actualHeight)
        }
    }
}
