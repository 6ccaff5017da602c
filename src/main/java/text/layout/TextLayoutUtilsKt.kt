/*
 * Provides helpers for text layout measurement. They pack two vertical amounts into one Long,
 * collect the largest negative extras from TrimmedLineHeightSpan, map an integer to a text
 * direction heuristic, measure font metrics for an empty last line, and find how far glyph bounds
 * overshoot the line ascent and descent. The LayoutParams extensions read the layout, text and
 * flags from the receiver, and they return emptyMetrics when both amounts are zero.
 */
package text.layout

import android.graphics.Paint
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import android.text.TextDirectionHeuristic
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import app.text.spans.TrimmedLineHeightSpan
import kotlin.math.abs

private val helper = LayoutHelper()

// Top value in the high 32 bits, bottom value in the low 32 bits.
fun pack(above: Int, below: Int): Long = (above.toLong() shl 32).or(below.toLong() and 0xffffffffL).toPaddingValue()

/**
 * This is the shared zero result, returned whenever both amounts are zero.
 */
private val emptyMetrics: Long = pack(0, 0)

private fun computeSpanMargins(spans: Array<TrimmedLineHeightSpan>): Long {
    var above = 0
    var below = 0
    // Only negative extras count, by their magnitude, and the largest one wins on each side. For
    // example, top extras -2 and -5 with a bottom extra of 3 give above 5 and below 0, so the
    // result is pack(5, 0).
    for (it in spans) {
        if (it.getTopExtra() < 0) {
            above = above.coerceAtLeast(abs(it.getTopExtra()))
        }
        if (it.getBottomExtra() < 0) {
            below = below.coerceAtLeast(abs(it.getBottomExtra()))
        }
    }
    return if (above != 0 || below != 0) pack(above, below) else emptyMetrics
}

private fun LayoutParams.getLineSpans(): Array<TrimmedLineHeightSpan>? {
    val str = text()
    if (str !is Spanned) {
        return null
    }
    // Text with no TrimmedLineHeightSpan gives null unless it is empty, and empty text still goes
    // on to getSpans.
    if (!str.hasSpan(TrimmedLineHeightSpan::class.java) && text().isNotEmpty()) {
        return null
    }
    return str.getSpans(0, text().length, TrimmedLineHeightSpan::class.java)
}

/**
 * Codes 0 to 5 map in order. Any other value, including negative ones, falls back to
 * FIRSTSTRONG_LTR, the same result as code 2.
 */
fun Int.toTextDirectionHeuristic(): TextDirectionHeuristic {
    return when (this) {
        0 -> {
            TextDirectionHeuristics.LTR
        }

        1 -> {
            TextDirectionHeuristics.RTL
        }

        2 -> {
            TextDirectionHeuristics.FIRSTSTRONG_LTR
        }

        3 -> {
            TextDirectionHeuristics.FIRSTSTRONG_RTL
        }

        4 -> {
            TextDirectionHeuristics.ANYRTL_LTR
        }

        5 -> {
            TextDirectionHeuristics.LOCALE
        }

        else -> TextDirectionHeuristics.FIRSTSTRONG_LTR
    }
}

// Measures an empty last line by laying out a zero-width space carrying the first span.
private fun LayoutParams.computeEmptyLineFontMetrics(
    paint: TextPaint,
    textDir: TextDirectionHeuristic,
    spans: Array<TrimmedLineHeightSpan>?,
): Paint.FontMetricsInt? {
    val lastLine = lineCount() - 1
    // This runs only when the last line has no characters, such as after a trailing newline, and
    // at least one span exists.
    return if (layout().getLineStart(lastLine) == layout().getLineEnd(lastLine) && spans != null && spans.isNotEmpty()) {
        val spanned = SpannableString("\u200B")
        val span = spans.first()
        // Trim-bottom is kept only when the empty line is also the first line. On any later line
        // it is forced off.
        spanned.setSpan(
            span.copyWithRange(0, spanned.length, if (lastLine != 0 && span.isTrimBottom()) false else span.isTrimBottom()),
            0,
            spanned.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val layout = StaticLayoutBuilder.create(
            spanned,
            paint,
            Int.MAX_VALUE,
            0,
            spanned.length,
            textDir,
            includePadding = includePadding(),
            useFallbackLineSpacing = fallbackLineSpacing(),
        )
        Paint.FontMetricsInt().also {
            it.ascent = layout.getLineAscent(0)
            it.descent = layout.getLineDescent(0)
            it.top = layout.getLineTop(0)
            it.bottom = layout.getLineBottom(0)
        }
    } else {
        null
    }
}

private fun LayoutParams.computeLinePadding(): Long {
    // When font padding is included or vertical padding is skipped, no extra amount is reported.
    if (includePadding() || skipsVerticalPadding()) {
        return emptyMetrics
    }
    val tp = layout().paint
    val str = layout().text
    var bounds = TextBounds.measure(tp, str, layout().getLineStart(0), layout().getLineEnd(0))
    val ascent = layout().getLineAscent(0)
    // Glyphs that rise above the ascent give the overshoot: an ascent of -20 and a bounds top of
    // -24 give above 4. Otherwise the layout's own topPadding is used.
    val above = if (bounds.top < ascent) ascent - bounds.top else layout().topPadding
    val lastLine = lineCount() - 1
    // A single-line layout reuses the first line's bounds for the bottom side.
    if (lineCount() != 1) {
        bounds = TextBounds.measure(tp, str, layout().getLineStart(lastLine), layout().getLineEnd(lastLine))
    }
    val descent = layout().getLineDescent(lineCount() - 1)
    // The bottom side works the same way: a descent of 5 and a bounds bottom of 8 give below 3.
    // Otherwise bottomPadding is used.
    val below = if (bounds.bottom > descent) bounds.bottom - descent else layout().bottomPadding
    return if (above != 0 || below != 0) pack(above, below) else emptyMetrics
}

fun Layout.hasEllipsis(line: Int): Boolean = getEllipsisCount(line) > 0
