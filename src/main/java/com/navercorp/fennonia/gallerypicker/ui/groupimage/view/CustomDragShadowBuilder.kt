/*
 * Drag shadow that draws the dragged view scaled to a fixed 150dp width, keeping its aspect ratio,
 * with a stroked outline. init derives the scale, shadow height, stroke width and border rectangle
 * from the view's size at construction. onProvideShadowMetrics reports that size with the touch
 * point at its centre. onDrawShadow scales the canvas and then draws the view and the border in
 * the view's own coordinates.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage.view

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.fennonia.gallerypicker.ui.R

internal class CustomDragShadowBuilder(
    view: View
) : View.DragShadowBuilder(view) {

    val width: Int get() = shadowWidth
    val height: Int get() = shadowHeight
    val paint: Paint
    val borderRect: Rect

    private val shadowWidth = DimensionUtils.dpToPx(150)
    private val shadowHeight: Int
    private val scale: Float

    init {
        paint = Paint()
        borderRect = Rect()
        paint.apply {
            color = ContextCompat.getColor(view.context, R.color.se_gp_group_image_bird_view_outline)
            style = Paint.Style.STROKE
        }

        // Example: a 300px-wide view with a 450px shadow width gives scale 1.5, and a 200px height
        // becomes 300px.
        scale = shadowWidth.toFloat() / view.width
        shadowHeight = (view.height * scale).toInt()
        // The border is drawn in view coordinates under the scaled canvas, so the stroke is
        // divided by scale. With a 9px stroke and scale 1.5, it is 6 view pixels and appears as 9
        // on the shadow.
        paint.strokeWidth = DimensionUtils.dpToPx(3) / scale
        // The rectangle is inset by half the stroke so the centred stroke stays inside the view's
        // bounds; a 6px stroke gives a 3px inset.
        val rectScale = (paint.strokeWidth * 0.5f).toInt()
        borderRect.set(
            rectScale,
            rectScale,
            view.width - rectScale,
            view.height - rectScale
        )
    }

    override fun onDrawShadow(canvas: Canvas?) {
        canvas?.let {
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            // This replaces the canvas transform, so both the view and the border below are drawn
            // scaled.
            it.matrix = matrix
        }
        view?.draw(canvas)
        canvas?.drawRect(borderRect, paint)
    }

    override fun onProvideShadowMetrics(outShadowSize: Point?, outShadowTouchPoint: Point?) {
        outShadowSize?.set(shadowWidth, shadowHeight)
        outShadowTouchPoint?.set(shadowWidth / 2, shadowHeight / 2)
    }
}
