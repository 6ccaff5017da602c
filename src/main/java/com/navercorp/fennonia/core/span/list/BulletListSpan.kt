/*
 * Draws a bullet marker in the leading margin of a list paragraph's first line and reserves an
 * indent that grows with nesting depth. The indent is capped through clampedLevel, which depends
 * on the width stored by setMargin, so a span reports only the base margin until that width is
 * set. The marker shape follows level modulo 3. Every instance shares the sizes and colour held in
 * the companion fields. Each draw helper changes the given Paint only for its own drawing and then
 * restores it.
 */
package com.navercorp.fennonia.core.span.list

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import androidx.annotation.ColorInt

/**
 * Shape and indent come from level and from the margin set through setMargin. Shared sizes and
 * colour live in the companion object.
 */
open class BulletListSpan(
    override val level: Int,
    override var index: Int
) : IndexedListSpan {
    /**
     * The stored width is not the drawn indent; it only limits how deep the indent can go, through
     * maxLevel.
     */
    override fun setMargin(value: Int) {
        width = value
    }

    override fun getMargin() = width

    override val type = "bullet"
    private var width = 0

    /**
     * Every line of the paragraph gets the same value: with the defaults and clampedLevel 2 it is
     * 60 * 2 + 30 = 150 px.
     */
    override fun getLeadingMargin(first: Boolean): Int = indentWidth * clampedLevel + baseMargin

    override fun copy(): IndexedListSpan {
        return BulletListSpan(level, index)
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
        // Only the paragraph's first line gets a marker, and a layout is needed to find which line
        // this is.
        if (first.not() || layout == null) return
        val lastLine = layout.getLineForOffset(start) == layout.lineCount - 1
        // On lines other than the last, the added spacing is subtracted and the multiplier divided
        // out, so the marker centres on the text height rather than on the spaced line.
        val lineHeight =
            if (lastLine) bottom - top.toFloat() else (bottom - top - layout.spacingAdd) / layout.spacingMultiplier
        val markerX = x + dir * indentWidth * clampedLevel
        val markerY = top + lineHeight / 2
        // The shape cycles with depth: levels 1 and 4 give a stroked circle, 2 and 5 a square, and
        // 0 and 3 a filled circle.
        when (level % 3) {
            1 -> drawStrokeCircle(c, p, markerX.toFloat(), markerY, dir)
            2 -> drawSolidRect(c, p, markerX.toFloat(), markerY, dir)
            else -> drawSolidCircle(c, p, markerX.toFloat(), markerY, dir)
        }
    }

    @Suppress("detekt:LongParameterList")
    private fun drawSolidCircle(c: Canvas, p: Paint, x: Float, y: Float, dir: Int) {
        val radius = bulletRadius
        // Style and colour are put back afterwards because the same Paint draws the paragraph's
        // text.
        val styleOrigin = p.style
        val colorOrigin = p.color
        p.style = Paint.Style.FILL
        p.color = markerColor
        c.drawCircle(x + dir * radius, y, radius, p)
        p.color = colorOrigin
        p.style = styleOrigin
    }

    @Suppress("detekt:LongParameterList")
    private fun drawSolidRect(c: Canvas, p: Paint, x: Float, y: Float, dir: Int) {
        // markerSize is half the side, so the square is 2 * markerSize wide and its near edge sits
        // at markerX.
        val halfSize = markerSize.toFloat()
        val centerX = x + dir * halfSize
        val styleOrigin = p.style
        val colorOrigin = p.color
        p.color = markerColor
        c.drawRect(
            centerX - halfSize,
            y - halfSize,
            centerX + halfSize,
            y + halfSize,
            p
        )
        p.color = colorOrigin
        p.style = styleOrigin
    }

    @Suppress("detekt:LongParameterList")
    private fun drawStrokeCircle(c: Canvas, p: Paint, x: Float, y: Float, dir: Int) {
        val radius = strokeCircleRadius
        val centerX = x + dir * radius
        val styleOrigin = p.style
        val colorOrigin = p.color
        val strokeWidthOrigin = p.strokeWidth
        p.style = Paint.Style.STROKE
        p.strokeWidth = strokeWidth
        p.color = markerColor
        c.drawCircle(centerX, y, radius, p)
        p.strokeWidth = strokeWidthOrigin
        p.color = colorOrigin
        p.style = styleOrigin
    }

    /**
     * With a margin of 300, baseMargin 30 and indentWidth 60, maxLevel is 270 / 60 - 2 = 2, so
     * level 5 is indented like level 2. Before setMargin runs, the margin is 0 and maxLevel is
     * coerced up to 0.
     */
    val clampedLevel: Int
        get() = level.coerceAtMost(maxLevel)

    // Deepest level whose indent still fits into the available margin
    val maxLevel: Int
        get() = ((getMargin() - baseMargin) / indentWidth - 2).coerceAtLeast(0)

    /**
     * These fields are read on each getLeadingMargin and draw call, so changing one affects every
     * bullet span.
     */
    companion object {
        var indentWidth = 60
        var baseMargin = 30
        var bulletRadius = 5f
        var strokeCircleRadius = 5f
        var strokeWidth = 2f
        var markerSize = 5

        @ColorInt
        var markerColor: Int = Color.DKGRAY

        // Runs the block with the companion as receiver, so several shared values can be set in
        // one call.
        fun apply(assign: BulletListSpan.Companion.() -> Unit) {
            assign(this)
        }
    }
}
