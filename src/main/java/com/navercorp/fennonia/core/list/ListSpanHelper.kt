/*
 * Keeps numbered list spans in a Spannable aligned to whole lines and numbered in sequence.
 * renumberListSpans walks IndexedListSpan objects by start offset and uses findLineStart and
 * findLineEnd to snap each one to a single paragraph. It removes overlapping or empty spans and
 * numbers the rest per nesting level through LevelIndexer. renumberOnLayout runs that pass, with
 * the layout width as margin, once the TextView has a layout.
 */
@file:JvmName("ListSpanHelper")

package com.navercorp.fennonia.core.list

import android.text.Spannable
import android.view.ViewTreeObserver
import android.widget.TextView
import com.navercorp.fennonia.core.span.list.IndexedListSpan
import com.navercorp.fennonia.core.span.list.SEListSpan

/**
 * Returns the offset just past the first '\n' at or after index, or the text length; for example,
 * in "ab\ncd" index 0 or 2 gives 3 and index 3 gives 5.
 */
fun findLineEnd(
    sequence: CharSequence,
    index: Int,
): Int {
    if (sequence.isEmpty()) {
        return 0
    }

    if (index >= sequence.length) {
        return sequence.length
    }

    // Add 1 because setSpan's end is exclusive but 'sequence' index is inclusive.
    return (index + 1..sequence.length).firstOrNull { sequence[it - 1] == '\n' }
        ?: sequence.length
}

/**
 * Returns the offset just after the nearest '\n' before index, or 0; for example, in "ab\ncd"
 * index 3 or 4 gives 3 and index 2 gives 0. index must not exceed the length, since sequence[index
 * - 1] is read.
 */
fun findLineStart(
    sequence: CharSequence,
    index: Int,
): Int {
    if (index < 1 || sequence.isEmpty()) {
        return 0
    }

    return (index downTo 1).firstOrNull { sequence[it - 1] == '\n' }
        ?: 0
}

fun renumberListSpans(
    spannable: Spannable?,
    margin: Int?,
) {
    if (spannable == null) {
        return
    }

    val spans = spannable.getSpans(0, spannable.length, IndexedListSpan::class.java)
    if (spans.isEmpty()) {
        return
    }

    val indexer = LevelIndexer()
    // Holds the end offset of the last span kept, or -1 before the first; a span starting exactly
    // here continues the same list.
    var lastIndexedLine = -1

    spans.filterNotNull()
        .map { span ->
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)

            Triple(span, start, end)
        }
        .sortedBy { it.second }
        .forEach { (currentSpanOriginal, start, end) ->
            var currentSpan = currentSpanOriginal
            var statusChanged = false
            var currentSpanStart = start
            var currentSpanEnd = end

            // A span starting inside the previous one is removed if it also ends there; otherwise
            // its start is clipped to the previous end.
            if (currentSpanStart < lastIndexedLine) {
                if (currentSpanEnd <= lastIndexedLine) {
                    runCatching { spannable.removeSpan(currentSpan) }
                    return@forEach
                }

                currentSpanStart = lastIndexedLine
                statusChanged = true
            } else if (currentSpanStart > lastIndexedLine &&
                currentSpanStart != findLineStart(spannable, currentSpanStart)
            ) {
                currentSpanStart = findLineStart(spannable, currentSpanStart)
                statusChanged = true
            }

            // The end always snaps to the end of the line holding the start, so each span covers
            // exactly one paragraph.
            val nextLineEnd = findLineEnd(spannable, currentSpanStart)

            if (currentSpanEnd != nextLineEnd) {
                currentSpanEnd = nextLineEnd
                statusChanged = true
            }

            if (lastIndexedLine == currentSpanEnd || currentSpanStart == currentSpanEnd) {
                try {
                    spannable.removeSpan(currentSpan)
                } catch (e: IndexOutOfBoundsException) {
                    // ignored
                }
                lastIndexedLine = currentSpanEnd
                return@forEach
            }

            // A gap since the previous span starts a new list, so the per-level counters are
            // reset.
            if (lastIndexedLine != currentSpanStart) {
                if (currentSpan.index != 1) {
                    currentSpan.index = 1
                    statusChanged = true
                }

                indexer.clear()
            }

            val levelInfo = indexer.get(currentSpan.level)
            val lastIndexType = levelInfo.first
            val lastIndexNumber = levelInfo.second

            // A span whose type differs from the earlier one at its level is replaced by a new
            // span of that type.
            if (lastIndexType != null && currentSpan.type != lastIndexType) {
                spannable.removeSpan(currentSpan)
                currentSpan = SEListSpan.create(lastIndexType, currentSpan.level)
                statusChanged = true
            }

            // Numbers count on from the last one at the same level; levels 0, 0, 1, 0, 1 give 1,
            // 2, 1, 3, 1, because storing level 0 drops the level 1 counter.
            if (currentSpan.index != lastIndexNumber + 1) {
                currentSpan.index = lastIndexNumber + 1
                statusChanged = true
            }

            indexer.put(currentSpan.level, Pair(currentSpan.type, currentSpan.index))

            var marginChanged = false
            if (margin != null) {
                marginChanged = (currentSpan.getMargin() == margin).not()
                if (marginChanged) {
                    currentSpan.setMargin(margin)
                }
            }

            if (statusChanged || marginChanged) {
                spannable.removeSpan(currentSpan)

                // SPAN_PARAGRAPH spans must begin and end on paragraph boundaries, which the
                // snapping above provides; an empty range is not re-added.
                if (currentSpanStart < currentSpanEnd) {
                    spannable.setSpan(
                        currentSpan,
                        currentSpanStart,
                        currentSpanEnd,
                        Spannable.SPAN_PARAGRAPH,
                    )
                }
            }

            lastIndexedLine = currentSpanEnd
        }
}

/**
 * Renumbers list spans of a TextView.
 *
 * If the TextView has no layout yet, numbering is deferred until the next global layout pass.
 */
fun renumberOnLayout(
    textView: TextView,
) {
    if (textView.text == null) return

    textView.layout?.width
        .let { width ->
            if (width == null) {
                textView.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            renumberListSpans(textView.text as? Spannable, textView.layout?.width)
                            textView.requestLayout()
                            // The listener unregisters itself, so renumbering runs on one layout
                            // pass only; if the layout is still missing, margins are left
                            // unchanged.
                            textView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                    },
                )
            } else {
                renumberListSpans(textView.text as? Spannable, width)
                textView.requestLayout()
            }
        }
}
