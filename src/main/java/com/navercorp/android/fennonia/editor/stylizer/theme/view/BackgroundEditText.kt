/*
 * An EditText that paints extra layers under its normal text drawing: one filled rectangle behind
 * the hint or behind each text line, and an optional underline under each line. The init block
 * reads all styling once from the BackgroundTextView styleable. onDraw picks the hint background
 * or the text background, then draws underlines, then lets the superclass draw the text on top.
 * Both background paths share one Rect and Paint. They place rectangles horizontally through
 * computeAlignedX, which depends on measuredWidth, so the results only make sense after the view
 * has been measured.
 */
package com.navercorp.android.fennonia.editor.stylizer.theme.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.android.fennonia.editor.view.SEEditText
import kotlin.math.roundToInt

class BackgroundEditText(context: Context, attrs: AttributeSet?) : SEEditText(context, attrs) {
    private val backgroundRect = Rect()
    private val backgroundPaint = Paint()
    private val underlineBounds = Rect()
    private val underlinePaint = Paint(Color.BLACK)
    /**
     * The four text-background paddings are pixel offsets that grow each background rectangle
     * beyond the measured text on that side. Each defaults to 0.
     */
    var textBgPaddingLeft: Int = 0
    var textBgPaddingRight: Int = 0
    var textBgPaddingTop: Int = 0
    var textBgPaddingBottom: Int = 0

    /**
     * When this is null, no text background is drawn.
     */
    var textBackgroundColor: Int? = null

    /**
     * When this is null, no hint background is drawn.
     */
    var hintBackgroundColor: Int? = null

    /**
     * Underlines are drawn only when both this and underlineColorHint are non-null.
     */
    var underlineColor: Int? = null

    var underlineColorHint: Int? = null

    /**
     * Stroke width for the underline in pixels. When the attribute is absent it defaults to 1dp
     * converted to pixels.
     */
    var underlineWidth = 0f
    /**
     * Extra pixels added below the font descent when placing each underline. The init block does
     * not read it from attributes, so it stays 0 unless it is assigned.
     */
    var underlineMargin = 0

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            EditorResources.styleable.BackgroundTextView,
            0,
            0
        )

        try {
            textBgPaddingLeft =
                typedArray.getDimensionPixelSize(
                    EditorResources.styleable.BackgroundTextView_text_paddingLeft,
                    0
                )
            textBgPaddingRight =
                typedArray.getDimensionPixelSize(
                    EditorResources.styleable.BackgroundTextView_text_paddingRight,
                    0
                )
            textBgPaddingTop =
                typedArray.getDimensionPixelSize(
                    EditorResources.styleable.BackgroundTextView_text_paddingTop,
                    0
                )
            textBgPaddingBottom =
                typedArray.getDimensionPixelSize(
                    EditorResources.styleable.BackgroundTextView_text_paddingBottom,
                    0
                )
            // Each color is read only when its attribute is present. A missing attribute leaves
            // the property null, which turns off that drawing layer.
            if (typedArray.hasValue(EditorResources.styleable.BackgroundTextView_text_backgroundColor)) {
                textBackgroundColor =
                    typedArray.getColor(
                        EditorResources.styleable.BackgroundTextView_text_backgroundColor,
                        0
                    )
            }
            if (typedArray.hasValue(EditorResources.styleable.BackgroundTextView_hint_backgroundColor)) {
                hintBackgroundColor =
                    typedArray.getColor(
                        EditorResources.styleable.BackgroundTextView_hint_backgroundColor,
                        0
                    )
            }
            if (typedArray.hasValue(EditorResources.styleable.BackgroundTextView_seUnderlineColor)) {
                underlineColor =
                    typedArray.getColor(
                        EditorResources.styleable.BackgroundTextView_seUnderlineColor,
                        Color.BLACK
                    )
            }
            if (typedArray.hasValue(EditorResources.styleable.BackgroundTextView_seUnderlineColorHint)) {
                underlineColorHint =
                    typedArray.getColor(
                        EditorResources.styleable.BackgroundTextView_seUnderlineColorHint,
                        Color.parseColor("#cacaca")
                    )
            }
            // The width is read as a plain float, and strokeWidth uses it directly as pixels.
            underlineWidth =
                typedArray.getFloat(
                    EditorResources.styleable.BackgroundTextView_seUnderlineWidth,
                    DimensionUtils.dpToPx(1).toFloat()
                )
        } finally {
            // Recycling inside finally returns the TypedArray even if one of the reads throws.
            typedArray.recycle()
        }

        // Turns off extra font padding, so the line tops used as rectangle anchors are not pushed
        // beyond the font's ascent and descent.
        includeFontPadding = false
    }

    fun drawHintBackground(canvas: Canvas) {
        hintBackgroundColor?.let { hintBackgroundColor ->
            val backgroundPaint = backgroundPaint
            backgroundPaint.color = hintBackgroundColor

            val lineTop = layout.getLineTop(0) + paddingTop + additionalVerticalPadding
            val top = lineTop - textBgPaddingTop
            val textWidth = paint.measureText(hint.toString()).roundToInt()
            val x = computeAlignedX(textWidth)
            val bottom =
                top + textBgPaddingTop + paint.fontMetrics.descent - paint.fontMetrics.ascent + textBgPaddingBottom
            backgroundRect.set(
                x - textBgPaddingLeft,
                top,
                x + textWidth + textBgPaddingRight,
                bottom.roundToInt()
            )
            canvas.drawRect(backgroundRect, backgroundPaint)
        }
    }

    fun drawTextBackground(canvas: Canvas) {
        val text = text
        // With empty text there is nothing to back, so no rectangle is drawn even if a color is
        // set.
        if (text == null || text.isEmpty()) return

        textBackgroundColor?.let { textBackgroundColor ->
            backgroundPaint.color = textBackgroundColor

            val heightRequired = paint.fontMetrics.descent - paint.fontMetrics.ascent
            // Each line is measured from the previous line's end to its own end. Every line
            // therefore gets a rectangle sized and aligned to that line alone, rather than to the
            // widest line.
            var textStartIndex = 0
            for (lineNo in 0 until lineCount) {
                val textEndIndex = layout.getLineEnd(lineNo)

                val lineTop = layout.getLineTop(lineNo) + paddingTop + additionalVerticalPadding
                val top = lineTop - textBgPaddingTop
                val textWidth =
                    paint.measureText(getText(), textStartIndex, textEndIndex).roundToInt()

                val x = computeAlignedX(textWidth)
                // Each rectangle's height is the font height (descent minus ascent) plus both
                // vertical paddings, whatever the actual line height is.
                val bottom = top + textBgPaddingTop + heightRequired + textBgPaddingBottom
                backgroundRect.set(
                    x - textBgPaddingLeft,
                    top,
                    x + textWidth + textBgPaddingRight,
                    bottom.roundToInt()
                )
                canvas.drawRect(backgroundRect, backgroundPaint)
                textStartIndex = textEndIndex
            }
        }
    }

    fun drawUnderline(canvas: Canvas) {
        underlineColor?.let { underlineColor ->
            underlineColorHint?.let { underlineColorHint ->
                val text = text
                // An empty field draws its underlines in the hint color. Otherwise the regular
                // underline color is used.
                val isEmptyLine = text == null || text.isEmpty()
                underlinePaint.color = if (isEmptyLine) underlineColorHint else underlineColor
                underlinePaint.strokeWidth = underlineWidth

                val lineCount = lineCount
                // getLineBounds returns the line's baseline, so each underline sits at baseline
                // plus descent plus margin. For example, baseline 40, descent 6 and margin 2 put
                // the line at y 48. The line spans the full measured width and ignores horizontal
                // padding.
                val padding = paint.fontMetricsInt.descent + underlineMargin
                for (i in 0 until lineCount) {
                    val y = (getLineBounds(i, underlineBounds) + padding).toFloat()
                    canvas.drawLine(0f, y, measuredWidth.toFloat(), y, underlinePaint)
                }
            }
        }
    }

    // Left edge of a text run of the given width for the current alignment and gravity.
    @SuppressLint("RtlHardcoded")
    fun computeAlignedX(textWidth: Int): Int {
        val width = measuredWidth
        return when (textAlignment) {
            // Under gravity alignment only the horizontal gravity bits matter. Centering uses the
            // full measured width with no padding subtracted: width 300 and textWidth 100 give
            // 100.
            TEXT_ALIGNMENT_GRAVITY -> {
                when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.CENTER_HORIZONTAL -> {
                        (width - textWidth) / 2
                    }

                    Gravity.RIGHT,
                    Gravity.END -> {
                        // Right or end gravity aligns to the inner right edge. Width 300,
                        // paddingRight 20 and textWidth 100 give 180.
                        width - paddingRight - textWidth
                    }

                    else -> {
                        paddingLeft
                    }
                }
            }

            TEXT_ALIGNMENT_VIEW_END,
            TEXT_ALIGNMENT_TEXT_END -> {
                width - paddingRight - textWidth
            }

            TEXT_ALIGNMENT_CENTER -> {
                (width - textWidth) / 2
            }

            else -> {
                // Start alignments, and anything else not matched above, fall back to paddingLeft
                // whatever the layout direction.
                paddingLeft
            }
        }
    }

    /**
     * Every custom layer is drawn before super.onDraw, so the text is painted over it. The hint
     * background replaces the text background only when the text is empty and the hint is not.
     */
    override fun onDraw(canvas: Canvas) {
        val text = text
        val hint = hint
        if ((text == null || text.isEmpty()) && hint != null && hint.isNotEmpty()) {
            drawHintBackground(canvas)
        } else {
            drawTextBackground(canvas)
        }
        drawUnderline(canvas)
        super.onDraw(canvas)
    }
}
