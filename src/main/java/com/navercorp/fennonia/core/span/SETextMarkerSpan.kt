/*
 * Replaces the characters of its range with a fixed label drawn inside a rounded, stroked box,
 * sized apart from the surrounding text. The dp dimensions are converted to pixels once, at
 * construction. The layout must call getSize before draw, because getSize stores the total width
 * that draw uses for the box's right edge. Both methods first map the paint's typeface to a bold
 * or normal variant.
 */
package com.navercorp.fennonia.core.span

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.ReplacementSpan
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import androidx.core.graphics.withSave
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.MemoizedFunction

/**
 * Span that replaces its range with [text] drawn on a rounded, stroked background.
 */
class SETextMarkerSpan(
    private val text: String,
    private val bold: Boolean = false,
    @param:Dimension(unit = Dimension.DP) private val textSizeDp: Float,
    @param:ColorInt private val textColor: Int,
    @param:ColorInt private val backgroundColor: Int = Color.TRANSPARENT,
    @param:ColorInt private val strokeColor: Int,
    @param:Dimension(unit = Dimension.DP) private val strokeWidthDp: Float = 0f,
    @param:Dimension(unit = Dimension.DP) private val cornerRadiusDp: Float = 2f,
    @param:Dimension(unit = Dimension.DP) private val paddingHorizontalDp: Float = 2f,
    @param:Dimension(unit = Dimension.DP) private val paddingVerticalDp: Float = 3f,
    @param:Dimension(unit = Dimension.DP) private val offsetDp: Float = 1f,
) : ReplacementSpan() {

    private val textSizePx = DimensionUtils.dpToPx(textSizeDp).toFloat()
    private val strokePx = DimensionUtils.dpToPx(strokeWidthDp).toFloat()
    private val cornerRadiusPx = DimensionUtils.dpToPx(cornerRadiusDp).toFloat()
    private val paddingHorizontalPx = DimensionUtils.dpToPx(paddingHorizontalDp)
    private val paddingVerticalPx = DimensionUtils.dpToPx(paddingVerticalDp)
    private val offsetPx = DimensionUtils.dpToPx(offsetDp)

    /**
     * The flags the marker is set with: text typed at either end stays outside it.
     */
    val flag: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

    /**
     * Written by getSize and read by draw; it stays 0 until the first measurement.
     */
    private var measuredWidth = 0f

    private val background = GradientDrawable().apply {
        cornerRadius = cornerRadiusPx
        setStroke(strokePx.toInt(), strokeColor)
        setColor(backgroundColor)
    }

    /**
     * Maps whatever typeface the paint carries to its bold or normal variant of the same family.
     */
    private val typefaceMapper: MemoizedFunction<Typeface, Typeface> = MemoizedFunction { orig: Typeface ->
        Typeface.create(orig, if (bold) Typeface.BOLD else Typeface.NORMAL)
    }

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        canvas.withSave {
            // The height is read before the marker text size is applied, so the box follows the
            // metrics of the surrounding line's font.
            val height = -paint.fontMetricsInt.top + paint.fontMetricsInt.bottom

            paint.color = textColor
            paint.textSize = textSizePx
            paint.typeface = typefaceMapper.get(paint.typeface)

            // The box is inset by the horizontal padding on both sides, and its bottom is clamped
            // to the line bottom.
            background.setBounds(
                x.toInt() + paddingHorizontalPx,
                top,
                (x.toInt() + measuredWidth - paddingHorizontalPx).toInt(),
                (top + height).coerceAtMost(bottom),
            )

            background.draw(canvas)
            // Take a 40 px label with vertical padding 3, horizontal padding 2 and stroke 1.
            // getSize gives 52, the box runs from x+2 to x+50, and the label runs from x+6 to
            // x+46. The baseline is raised by offsetPx.
            drawText(
                this@SETextMarkerSpan.text,
                x + paddingVerticalPx + paddingHorizontalPx + strokePx,
                y.toFloat() - offsetPx,
                paint,
            )
        }
    }

    /**
     * Reports the width of the replacement. fm is left untouched, so the line keeps its own ascent
     * and descent.
     */
    override fun getSize(
        paint: Paint,
        text: CharSequence?,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        // The caller's text size is saved so the label can be measured at the marker size and the
        // original size put back.
        val origin = paint.textSize

        paint.textSize = textSizePx
        paint.typeface = typefaceMapper.get(paint.typeface)

        measuredWidth = paint.measureText(this@SETextMarkerSpan.text) +
                paddingVerticalPx * 2 + strokePx * 2 + paddingHorizontalPx * 2

        paint.textSize = origin

        return measuredWidth.toInt()
    }
}
