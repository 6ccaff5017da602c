/*
 * Paints a background rectangle behind a span's text one layout line at a time, since
 * updateDrawState does nothing. drawBackground finds the span's range in the TextView's text and
 * cuts it into one range per line, at line changes and newline characters. drawRange restyles a
 * shared paint from the SpanSource spans at each range's last character and measures the
 * rectangle. It lowers the bottom edge when a subscript span overlaps. The paint, bounds and
 * BreakIterator fields are shared state reused by every call.
 */
package com.navercorp.fennonia.core.span

import android.graphics.Canvas
import android.graphics.Rect
import android.text.Layout
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.style.BackgroundColorSpan
import android.widget.TextView
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.fennonia.core.customspec.resource.SEDarkModeColorMapper
import com.navercorp.fennonia.core.span.helpers.SpanSource
import java.text.BreakIterator

/**
 * Draws its background line by line through [drawBackground] instead of [updateDrawState].
 */
internal class SEBackgroundColorSpan(val color: Int) :
    BackgroundColorSpan(SEDarkModeColorMapper.mapBackgroundColor(color)),
    StyledSpanValue<Int>{

    /**
     * Reset on each drawRange call: copied from the TextView paint, then given the mapped
     * background color.
     */
    private val paint = TextPaint()
    private val bounds = Rect()
    private val characterIterator = BreakIterator.getCharacterInstance()

    override fun updateDrawState(ds: TextPaint) {
        logPass()
    }

    fun drawBackground(canvas: Canvas, textView: TextView) {
        // The editable text is used when present, so span offsets match the content being edited;
        // with no text at all nothing is drawn.
        val text: Spanned =
            textView.editableText ?: (textView.text?.let { SpannedString.valueOf(it) } ?: return)
        // Drawing also needs the view to be a SpanSource and to have a layout; otherwise it
        // returns without drawing.
        val source = (textView as? SpanSource) ?: return
        val layout = textView.layout ?: return

        val start = text.getSpanStart(this)
        val end = text.getSpanEnd(this)
        var currentStartRowNumber = layout.getLineForOffset(start)
        val endRowNumber = layout.getLineForOffset(end)

        // On a single line, end - 1 turns the exclusive span end into an inclusive last index.
        if (currentStartRowNumber == endRowNumber) {
            drawRange(start, end - 1, currentStartRowNumber, canvas, text, layout, textView, source)
        } else {
            var currentStartIndex = start

            for (i in start..end) {
                // 마지막 글자 다음의 줄이거나, 한글자 색칠할 경우 종료 지점 까지 그린다.
                if (layout.getLineForOffset(i) != currentStartRowNumber ||
                    (text.getOrNull(i) == NEWLINE || i == end)
                ) {

                    // A range that begins on the newline which closed the previous one skips that
                    // newline.
                    drawRange(
                        if (text.getOrNull(currentStartIndex) == NEWLINE) currentStartIndex + 1 else currentStartIndex,
                        i - 1,
                        currentStartRowNumber,
                        canvas,
                        text,
                        layout,
                        textView,
                        source
                    )

                    // Each closed range moves the row forward by exactly one.
                    currentStartRowNumber += 1
                    currentStartIndex = i
                }
            }
        }
    }

    private fun drawRange(
        startIndex: Int,
        endIndexInclusive: Int,
        rowNumber: Int,
        canvas: Canvas,
        text: Spanned,
        layout: Layout,
        textView: TextView,
        source: SpanSource,
    ) {
        val dx = textView.paddingLeft

        textView.paint?.let(paint::set)
        paint.color = SEDarkModeColorMapper.mapBackgroundColor(color)

        // A range with no characters, such as one holding only a newline, draws nothing.
        if (endIndexInclusive < startIndex) {
            return
        }

        // Only spans covering the last character restyle the paint, because only that character's
        // width is measured below.
        source.spans.forEach {
            if (it.overlaps(endIndexInclusive, endIndexInclusive + 1)) {
                applySpanStyle(it.span)
            }
        }

        val lastCharacter = text.getOrNull(endIndexInclusive)
        // getPrimaryHorizontal gives a character's leading edge, so the last character's width is
        // added. It is not added for a newline, an object replacement character, or a character
        // that ends a multi-char grapheme.
        val extraWidth = lastCharacter?.takeIf { last ->
            last != NEWLINE &&
                last != '\uFFFC' &&
                !isSplitGrapheme(text.subSequence(startIndex, endIndexInclusive + 1).toString())
        }?.toString()?.let { last ->
            paint.measureText(last)
        } ?: 0f

        val right = dx + layout.getPrimaryHorizontal(endIndexInclusive) + extraWidth
        val left = dx + layout.getPrimaryHorizontal(startIndex)

        val subScript = source
            .spans
            .any {
                val spanValue = it.span

                it.overlaps(startIndex, endIndexInclusive + 1) && spanValue is SESubscriptSpan
            }
        val baseline = textView.getLineBounds(rowNumber, bounds)
        // The bottom edge is the line baseline plus descent. Ascent is negative, so with an
        // overlapping subscript, subtracting half of it moves the edge lower.
        val top = paint.descent() + baseline - if (subScript) paint.ascent() / 2 else 0f

        canvas.drawRect(left, bounds.top.toFloat(), right, top, paint)
    }

    override val value = color
    override val key: String = ATTR
    override fun copy(): SpanValue<*> = SEBackgroundColorSpan(color)
    /**
     * Exclusive start and inclusive end: text typed right after the span extends the background.
     */
    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_INCLUSIVE

    /**
     * Returns true if the last character of the string does not form exactly one grapheme
     */
    @Suppress("DEPRECATION")
    private fun isSplitGrapheme(str: String): Boolean {
        // Example: for "a" plus an emoji made of a surrogate pair, both counts are 2. The
        // difference is 0, so the string counts as split.
        val count = countCharacters(str)
        val lengthSubOne = countCharacters(str.dropLast(1))
        val difference = count - lengthSubOne
        return difference != 1
    }

    private fun countCharacters(str: String): Int {
        // Each call resets the shared iterator; next() is counted once per boundary after the
        // start, one per grapheme.
        characterIterator.setText(str)
        var count = 0
        while (characterIterator.next() != BreakIterator.DONE) {
            count++
        }
        return count
    }

    private fun applySpanStyle(span: Any?) {
        when (span) {
            is FontFamilySpan -> {
                paint.typeface = span.typeface
            }
            is FontSizeSpan -> {
                // The span's size is multiplied by the paint density to get pixels.
                paint.textSize = span.size * paint.density
            }
            else -> {
                logPass()
            }
        }
    }

    companion object {
        private const val NEWLINE = '\n'
        internal const val ATTR = "backgroundColor"
    }
}
