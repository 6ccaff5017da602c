/*
 * Applies and removes list paragraph spans on editable text. setList widens a selection to whole
 * lines and gives each line its own list span through applyListSpans. It then uses walkRange to
 * follow adjoining spans backward and forward, retyping same-level neighbours to the new type.
 * deleteListRange and removeListSpans clear list spans from a range. The reflective removal path
 * is shared through one file-level flag that turns off after its first failure.
 */
package com.navercorp.android.fennonia.editor.list

import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.fennonia.core.list.findLineEnd
import com.navercorp.fennonia.core.list.findLineStart
import com.navercorp.fennonia.core.span.list.IndexedListSpan
import com.navercorp.fennonia.core.span.list.SEListSpan

internal fun Editable.removeListSpans(start: Int, end: Int) {
    // Spans that only touch the range's edge lines are kept: one ending where the start line
    // begins, or one starting where the end line ends.
    val listSpans = getSpans(start, end, IndexedListSpan::class.java)
        .filter { getSpanEnd(it) != findLineStart(this, start) }
        .filter { getSpanStart(it) != findLineEnd(this, end) }
    listSpans.forEach { removeSpan(it) }
}

internal fun Spannable.deleteListRange(start: Int, length: Int) {
    if (length == 0) return
    val end = start + length
    val spans = getSpans(start, end, SEListSpan::class.java)
    // The first span in the range survives; with three overlapping spans, two are removed.
    val listSpans = spans.drop(1)
    if (reflectiveRemovalEnabled && listSpans.size > 10) {
        try {
            // Hidden SpannableStringBuilder.removeSpan(Object, int): all but the last removal are flagged as intermediate
            val removeSpanMethod = SpannableStringBuilder::class.java.getMethod(
                "removeSpan", Any::class.java, Int::class.javaPrimitiveType
            )
            // The last span goes through the public removeSpan, which closes the batch of flagged
            // removals.
            listSpans.dropLast(1).forEach {
                removeSpanMethod.invoke(this, it, Spanned.SPAN_INTERMEDIATE)
            }
            removeSpan(listSpans.last())
        } catch (e: Exception) {
            // After any failure, reflection stays off for every later call, and the spans are
            // removed one by one instead.
            reflectiveRemovalEnabled = false
            listSpans.forEach {
                removeSpan(it)
            }
            SEOneLogger.errorThrowable("ListSpanException", e, true)
        }
    } else {
        listSpans.forEach {
            removeSpan(it)
        }
    }
    // If the range held any list span, the span that begins exactly at end is also dropped.
    if (spans.isNotEmpty()) {
        getSpans(end, end, SEListSpan::class.java).find {
            getSpanStart(it) == end
        }?.let {
            removeSpan(it)
        }
    }
}

/**
 * Process-wide. It starts true, and once set false it is never set back.
 */
private var reflectiveRemovalEnabled = true

internal fun Editable.setList(
    currentStart: Int,
    currentEnd: Int,
    type: String,
    listLevel: Int,
    viewWidth: Int,
) {
    // The selection may run in either direction.
    val start = minOf(currentStart, currentEnd)
    val end = maxOf(currentStart, currentEnd)
    var lineStart = findLineStart(this, start)
    val endLineStart = findLineStart(this, end)
    var lineEnd = findLineEnd(this, end)
    // An empty last line gets a space appended and lineEnd grows by one, so that line's span is
    // not zero-length.
    if (endLineStart == lineEnd) {
        append(' ')
        lineEnd++
    }
    val listInfos = mutableListOf<ListInfo>()
    // listInfos receives one entry per line, in text order.
    applyListSpans(listLevel, type, viewWidth, lineStart, lineEnd, listInfos)

    // List span ending at the given offset
    val findPrevList: (Int) -> ListInfo? = { offset ->
        getSpans(offset, offset, IndexedListSpan::class.java).find {
            getSpanEnd(it) == offset
        }?.let {
            ListInfo(it, getSpanStart(it), offset)
        }
    }
    // List span starting at the given offset
    val findNextList: (Int) -> ListInfo? = { offset ->
        getSpans(offset, offset, IndexedListSpan::class.java).find {
            getSpanStart(it) == offset
        }?.let {
            ListInfo(it, offset, getSpanEnd(it))
        }
    }

    // Walks backward from each new span. Same-level neighbours are retyped and the walk goes on.
    // Deeper neighbours are skipped over. Returning 0 for a shallower neighbour ends the walk.
    listInfos.forEach { listInfo ->
        val listSpan = listInfo.listSpan
        walkRange(listInfo.start, 0, findPrevList) { info ->
            if (info.listSpan.level == listSpan.level) {
                if (info.listSpan.type != listSpan.type) {
                    removeSpan(info.listSpan)
                    val newSpan = SEListSpan.create(type, listSpan.level).apply { setMargin(viewWidth) }
                    setSpan(newSpan, info.start, info.end, Spanned.SPAN_PARAGRAPH)
                }
                info.start
            } else if (info.listSpan.level > listSpan.level) {
                info.start
            } else {
                0
            }
        }
    }
    // Mirror of the backward walk, moving forward toward the text length.
    listInfos.forEach { listInfo ->
        val listSpan = listInfo.listSpan
        walkRange(listInfo.end, length, findNextList) { info ->
            if (info.listSpan.level == listSpan.level) {
                if (info.listSpan.type != listSpan.type) {
                    removeSpan(info.listSpan)
                    val newSpan = SEListSpan.create(type, listSpan.level).apply { setMargin(viewWidth) }
                    setSpan(newSpan, info.start, info.end, Spanned.SPAN_PARAGRAPH)
                }
                info.end
            } else if (info.listSpan.level > listSpan.level) {
                info.end
            } else {
                length
            }
        }
    }
}

private fun Editable.applyListSpans(
    listLevel: Int,
    type: String,
    viewWidth: Int,
    start: Int,
    end: Int,
    listInfos: MutableList<ListInfo>,
) {
    var currentLineStart = start
    while (true) {
        val currentLineEnd = findLineEnd(this, currentLineStart)
        // Only a span starting at this line counts. Its level is reused so that retyping keeps the
        // indentation.
        val existingListSpan = getSpans(currentLineStart, currentLineEnd, IndexedListSpan::class.java)?.find {
            getSpanStart(it) == currentLineStart
        }
        val currentListLevel = if (existingListSpan != null) {
            removeSpan(existingListSpan)
            existingListSpan.level
        } else {
            listLevel
        }

        val listSpan = SEListSpan.create(type, currentListLevel).apply {
            setMargin(viewWidth)
        }
        setSpan(listSpan, currentLineStart, currentLineEnd, Spanned.SPAN_PARAGRAPH)
        listInfos.add(ListInfo(listSpan, currentLineStart, currentLineEnd))

        // The loop ends only when a line end equals end exactly.
        if (end == currentLineEnd) {
            break
        }
        currentLineStart = currentLineEnd
    }
}

private fun walkRange(
    start: Int,
    end: Int,
    offsetFindListSpan: (Int) -> ListInfo?,
    process: (ListInfo) -> Int,
) {
    var index = start
    // The walk stops when index reaches end or when no span adjoins index. process returns the
    // next offset to check.
    while (index != end) {
        val listInfo = offsetFindListSpan(index)
        index = if (listInfo != null) {
            process(listInfo)
        } else {
            break
        }
    }
}
