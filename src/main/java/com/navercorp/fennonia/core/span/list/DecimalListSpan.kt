/*
 * Draws the list item's number followed by a dot in the leading margin of a paragraph's first
 * line. The indent is computed from the nesting depth and the stored margin the same way as for
 * bullets. Every instance shares the sizes and colour held in the companion fields.
 */
package com.navercorp.fennonia.core.span.list

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import androidx.annotation.ColorInt

open class DecimalListSpan(override val level: Int, override var index: Int) : IndexedListSpan {
    override fun setMargin(value: Int) {
        width = value
    }

    override val type = "decimal"
    override fun getMargin() = width
    private var width = 0
    /**
     * Example: indentWidth 30, baseMargin 23 and clampedLevel 1 give 53 px.
     */
    val leadingWidth: Int
        get() = indentWidth * clampedLevel + baseMargin

    override fun getLeadingMargin(first: Boolean): Int = leadingWidth

    override fun copy(): IndexedListSpan {
        return DecimalListSpan(level, index)
    }

    @Suppress("detekt:LongParameterList")
    override fun drawLeadingMargin(
        c: Canvas,
        p: Paint,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?,
    ) {
        // Only the first line shows the number, for example "3." for index 3, drawn on the line's
        // baseline so it lines up with the text.
        if (first.not()) return
        val size = p.textSize
        val colorOrigin = p.color
        p.textSize = DecimalListSpan.textSize
        p.color = markerColor
        // The x offset is leadingWidth minus baseMargin, which is just the level indent, so the
        // number fills the baseMargin slot before the text.
        c.drawText(
            "$index.",
            (x + (leadingWidth - baseMargin) * dir).toFloat(),
            baseline.toFloat(),
            p
        )
        // Text size and colour are restored because the same Paint also draws the paragraph text.
        p.color = colorOrigin
        p.textSize = size
    }

    private val clampedLevel: Int
        get() = level.coerceAtMost(maxLevel)

    // Deepest level whose indent still fits into the available margin
    private val maxLevel: Int
        get() = ((getMargin() - baseMargin) / indentWidth - 2).coerceAtLeast(0)

    companion object {
        var indentWidth = 30
        var baseMargin = 23
        var textSize = 15f

        @ColorInt
        var markerColor = Color.DKGRAY

        fun apply(assign: DecimalListSpan.Companion.() -> Unit) {
            assign(this)
        }
    }
}
