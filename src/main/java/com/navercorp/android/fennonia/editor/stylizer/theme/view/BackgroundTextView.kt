/*
 * A TextView that fills a rectangle behind each laid-out line of text before the normal text
 * drawing. The paddings and color are read once in init from the BackgroundTextView styleable. The
 * rectangle's height is based on textSize rather than on font metrics, and there is no hint
 * background or underline.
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
import androidx.annotation.ColorInt
import androidx.annotation.Dimension
import com.navercorp.android.fennonia.editor.EditorResources
import com.navercorp.fennonia.core.view.SETextView
import kotlin.math.roundToInt

internal class BackgroundTextView(context: Context, set: AttributeSet? = null) : SETextView(context, set) {
    private val backgroundPaint = Paint()
    private val backgroundRect = Rect()

    @Dimension
    var textBgPaddingLeft: Int = 0

    @Dimension
    var textBgPaddingRight: Int = 0

    @Dimension
    var textBgPaddingTop: Int = 0

    @Dimension
    var textBgPaddingBottom: Int = 0

    /**
     * The default is transparent, so drawBackground still runs on every draw, but it paints
     * nothing visible until a color is set.
     */
    @ColorInt
    var textBackgroundColor: Int = Color.TRANSPARENT

    init {
        context.theme.obtainStyledAttributes(
            set,
            EditorResources.styleable.BackgroundTextView,
            0,
            0
        ).apply {
            try {
                textBgPaddingLeft = getDimensionPixelSize(
                    EditorResources.styleable.BackgroundTextView_text_paddingLeft,
                    0
                )
                textBgPaddingRight = getDimensionPixelSize(
                    EditorResources.styleable.BackgroundTextView_text_paddingRight,
                    0
                )
                textBgPaddingTop = getDimensionPixelSize(
                    EditorResources.styleable.BackgroundTextView_text_paddingTop,
                    0
                )
                textBgPaddingBottom = getDimensionPixelSize(
                    EditorResources.styleable.BackgroundTextView_text_paddingBottom,
                    0
                )
                textBackgroundColor = getColor(
                    EditorResources.styleable.BackgroundTextView_text_backgroundColor,
                    Color.TRANSPARENT
                )
            } finally {
                // Recycling inside finally returns the TypedArray even if a read fails.
                recycle()
            }
        }
    }

    private fun drawBackground(canvas: Canvas) {
        backgroundPaint.color = textBackgroundColor

        // This holds the start index of the current line. Each rectangle's width comes only from
        // the text between the previous line's end and this one's.
        var startPosition = 0
        for (repeatCount in 0 until lineCount) {
            val end = layout.getLineEnd(repeatCount)

            val lineTop =
                layout.getLineTop(repeatCount) + paddingTop + additionalVerticalPadding
            val top = lineTop - textBgPaddingTop
            val textWidth =
                paint.measureText(getText(), startPosition, end).roundToInt()
            val x = computeAlignedX(textWidth)
            // The height is textSize plus both vertical paddings. For example, top 6,
            // textBgPaddingTop 4, textSize 42 and textBgPaddingBottom 4 give a bottom of 56, which
            // the code then rounds to an integer.
            val bottom =
                top + textBgPaddingTop + textSize + textBgPaddingBottom
            backgroundRect.set(
                x - textBgPaddingLeft,
                top,
                x + textWidth + textBgPaddingRight,
                bottom.roundToInt()
            )
            canvas.drawRect(backgroundRect, backgroundPaint)

            startPosition = end
        }
    }

    // Left edge of a text run of the given width for the current alignment and gravity.
    @SuppressLint("RtlHardcoded")
    private fun computeAlignedX(textWidth: Int): Int {
        // Centering ignores padding, and end or right placement subtracts paddingRight. Every
        // other case starts at paddingLeft.
        val width = measuredWidth
        return when (textAlignment) {
            TEXT_ALIGNMENT_GRAVITY -> {
                when (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) {
                    Gravity.CENTER_HORIZONTAL -> {
                        (width - textWidth) / 2
                    }
                    Gravity.RIGHT,
                    Gravity.END -> {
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
                paddingLeft
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        // The background is painted first so the text drawn by super.onDraw ends up above it.
        drawBackground(canvas)
        super.onDraw(canvas)
    }
}
