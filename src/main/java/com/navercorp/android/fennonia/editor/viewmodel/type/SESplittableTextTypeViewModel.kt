/*
 * Splits a view model's spannable text into two at a position, dropping one line break at the cut.
 * The second part gets SESpan spans rebuilt from copy(), set at the same ranges and flags.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import android.text.Spannable
import com.navercorp.fennonia.core.span.SESpan
import kotlin.math.min

/**
 * [SESplittableTextTypeViewModel] 을 구현한 ViewModel은 반드시 아래 두가지를 충족해야한다.
 * 1) 용도에 따라 Text 분리가 가능하다.
 * 2) Text 분리시 원본에 있던 Span 정보를 유지한다.
 */
interface SESplittableTextTypeViewModel {

    fun getSelEnd(): Int
    fun setSelEnd(selEnd: Int)

    fun getSpannable(): Spannable

    fun split(pos: Int): MutableList<Spannable> {
        val spannable = getSpannable()
        val len = spannable.length
        // A negative pos means split at the current selection end, and the position is capped at
        // the text length, so pos 10 on a 6-character text splits at 6.
        val splitPos = min(len, if (pos >= 0) pos else getSelEnd())

        val spannableList = mutableListOf<Spannable>()
        spannableList.add(
            if (splitPos > 0 && spannable[splitPos - 1] == '\n') {
                // The casts assume subSequence of this spannable returns a Spannable; otherwise
                // they throw ClassCastException.
                spannable.subSequence(0, splitPos - 1) as Spannable
            } else {
                spannable.subSequence(0, splitPos) as Spannable
            }
        )

        // A line break right at the cut is likewise skipped in the second part; the result always
        // holds exactly two entries, either of which may be empty.
        val startIndex = if (splitPos < len && spannable[splitPos] == '\n') {
            (splitPos + 1).coerceAtMost(len)
        } else {
            splitPos
        }

        val newSpannable = spannable.subSequence(startIndex, len) as Spannable

        // Each SESpan in the second part is removed and a copy() of it is set back at the same
        // start, end and flags.
        val spans = newSpannable.getSpans(0, newSpannable.length, SESpan::class.java)
        for (span in spans) {
            val s = newSpannable.getSpanStart(span)
            val e = newSpannable.getSpanEnd(span)
            val flags = newSpannable.getSpanFlags(span)

            newSpannable.removeSpan(span)
            newSpannable.setSpan(span.copy(), s, e, flags)
        }
        spannableList.add(newSpannable)

        return spannableList
    }

}
