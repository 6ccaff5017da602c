package com.navercorp.android.fennonia.editor.viewmodel.type

import android.text.Selection
import android.text.Spannable
import com.navercorp.fennonia.core.span.SpanValue

interface SplittableText {

    var text: Spannable

    /**
     * Splits the text into a list of Spannables at the given position.
     * A line break directly at the split position is dropped.
     *
     * @param splitPosition Position to split at (negative: uses selection end position)
     * @return List of Spannables: before position, after position
     */
    fun splitAt(splitPosition: Int): List<Spannable> {
        val text = this.text
        val textLength = text.length
        // A negative value means the selection end, or the text length when there is no selection.
        // Any position is capped at the length.
        val position = if (splitPosition < 0) {
            Selection.getSelectionEnd(text).takeIf { it >= 0 } ?: textLength
        } else {
            splitPosition
        }.coerceAtMost(textLength)

        val textList = mutableListOf<Spannable>()
        // A newline right before or after the split is dropped: "ab\ncd" split at 2 or 3 gives
        // "ab" and "cd".
        val firstText = if (position > 0 && text[position - 1] == '\n') {
            text.subSequence(0, position - 1) as Spannable
        } else {
            text.subSequence(0, position) as Spannable
        }
        textList.add(firstText)

        val secondStart = if (position < textLength && text[position] == '\n') {
            (position + 1).coerceAtMost(textLength)
        } else {
            position
        }
        val secondText = text.subSequence(secondStart, textLength) as Spannable
        val spans = secondText.getSpans(0, secondText.length, SpanValue::class.java)
        // This gives the second part its own span objects, so changing them leaves the first
        // part's spans untouched.
        spans.forEach { span ->
            val start = secondText.getSpanStart(span)
            val end = secondText.getSpanEnd(span)
            val flags = secondText.getSpanFlags(span)

            // Replace the span in the second part with its own copy
            secondText.removeSpan(span)
            val newSpan = span.copy()
            secondText.setSpan(newSpan, start, end, flags)
        }
        textList.add(secondText)
        return textList
    }
}
