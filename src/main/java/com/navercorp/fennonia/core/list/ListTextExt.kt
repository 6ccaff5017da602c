/*
 * Keeps list spans in editable text consistent: one span per line, on line boundaries, numbered
 * after the last item recorded for its level, matching that item's type, with a margin tied to the
 * view width. The TextView entry point waits for a first layout when no width exists yet, then
 * runs the Editable pass.
 */
package com.navercorp.fennonia.core.list

import android.text.Editable
import android.text.Spannable
import android.view.ViewTreeObserver
import android.widget.TextView
import com.navercorp.fennonia.core.span.list.IndexedListSpan
import com.navercorp.fennonia.core.span.list.SEListSpan

/**
 * Returns the index just past the next newline at or after index. For example, "ab\ncd" with index
 * 0 gives 3; with no newline, or index ≥ length, it gives length.
 */
fun CharSequence.findLineEnd(index: Int): Int {
    return if (this.isEmpty()) 0 else if (index < this.length) {
        (index + 1..this.length).firstOrNull() { this[it - 1] == '\n' } ?: this.length
    } else {
        this.length
    }
}

/**
 * Returns the index just after the nearest newline before index. For example, "ab\ncd" with index
 * 4 gives 3; it gives 0 when there is none.
 */
fun CharSequence.findLineStart(index: Int): Int {
    return if (index < 1 || this.isEmpty()) 0 else {
        (index downTo 1).firstOrNull() { this[it - 1] == '\n' } ?: 0
    }
}

/**
 * This method must set after [android.widget.TextView.setText] call.
 */
fun TextView.verifyList() {
    if (text == null) {
        return
    }
    val width = layout?.width
    if (width == null) {
        // Without a layout the width is unknown, so the pass runs once after the next global
        // layout, then relayouts for the changed margins.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                editableText.verifyList(layout?.width)
                requestLayout()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    } else {
        editableText.verifyList(width)
    }
}

fun Editable?.verifyList(viewWidth: Int?) {
    if (this == null) {
        return
    }

    val listSpans = getSpans(0, length, IndexedListSpan::class.java)

    if (listSpans.isEmpty()) {
        return
    }

    val levelIndexer = LevelIndexer()
    var prevSpanEnd = -1

    listSpans.filterNotNull()
        .map {
            Triple(it, getSpanStart(it), getSpanEnd(it))
        }
        .sortedBy { (_, spanStart, _) ->
            spanStart
        }
        .forEach {
            var listSpan = it.first
            var spanStart = it.second
            var spanEnd = it.third
            var shouldReset = false

            // Align span start to the line start
            if (spanStart < prevSpanEnd) {
                // An overlapping span starts where the previous one ended; the others snap back to
                // their line start.
                spanStart = prevSpanEnd
                shouldReset = true
            } else if (spanStart > prevSpanEnd && spanStart != findLineStart(spanStart)) {
                spanStart = findLineStart(spanStart)
                shouldReset = true
            }

            // Align span end to the line end
            findLineEnd(spanStart).let { lineEnd ->
                if (lineEnd != spanEnd) {
                    shouldReset = true
                    spanEnd = lineEnd
                }
            }

            // Handling for end or orphan
            if (prevSpanEnd != spanEnd && spanStart != spanEnd) {
                // A gap after the previous span starts a new list, so numbering restarts at 1.
                if (prevSpanEnd != spanStart) {
                    if (listSpan.index != 1) {
                        listSpan.index = 1
                        shouldReset = true
                    }
                    levelIndexer.clear()
                }

                val (prevType: String?, prevIndex: Int) = levelIndexer[listSpan.level]!!
                // A span whose type differs from the earlier item at this level is replaced by a
                // new span of that type.
                if (prevType != null && listSpan.type != prevType) {
                    removeSpan(listSpan)
                    listSpan = SEListSpan.create(prevType, listSpan.level)
                    shouldReset = true
                }

                if (listSpan.index != (prevIndex + 1)) {
                    listSpan.index = prevIndex + 1
                    shouldReset = true
                }

                levelIndexer[listSpan.level] = listSpan.type to listSpan.index

                if (viewWidth != null && listSpan.getMargin() != viewWidth) {
                    listSpan.setMargin(viewWidth)
                    shouldReset = true
                }

                // Ready to reset span.
                if (shouldReset) {
                    // SPAN_PARAGRAPH requires line-boundary positions, which the alignment above
                    // provides.
                    removeSpan(listSpan)
                    if (spanStart < spanEnd) {
                        setSpan(listSpan, spanStart, spanEnd, Spannable.SPAN_PARAGRAPH)
                    }
                }
            } else {
                try {
                    removeSpan(listSpan)
                } catch (ignore: IndexOutOfBoundsException) {
                }
            }

            // It is updated even for dropped spans, so later spans compare against this line end.
            prevSpanEnd = spanEnd
        }
}
