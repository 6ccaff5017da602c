/*
 * Helpers that edit the spans of editor text built from SpanValue spans. They remove, cut and
 * merge spans over a range, keep IdSpan block markers on line breaks, join and split spannables,
 * and collect the span values that cover a range into a SpanInfo. Several removal paths go through
 * removeSpanKeepingOutside, which takes a span out of a range and puts copies back on the parts
 * outside it. applySpanToRange and mergeAndSetSpan build on it to merge neighbours that hold the
 * same value. The class sets near the end list which span classes are permitted, which are
 * image-related, and which concatSpannables cuts back at a join.
 */
package com.navercorp.fennonia.core.utils

import android.text.Annotation
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.CharacterStyle
import android.text.style.ParagraphStyle
import android.util.SparseIntArray
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.document.utils.ComponentIdGenerator
import com.navercorp.fennonia.core.list.findLineStart
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.DropCapSpan
import com.navercorp.fennonia.core.span.EditableSpanValue
import com.navercorp.fennonia.core.span.FontFamilySpan
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.span.IdSpan
import com.navercorp.fennonia.core.span.ItalicSpan
import com.navercorp.fennonia.core.span.LineHeightSpan2
import com.navercorp.fennonia.core.span.SEAiSpan
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEBackgroundColorSpan
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.span.SEImageNodeSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.SEStrikethroughSpan
import com.navercorp.fennonia.core.span.SESubscriptSpan
import com.navercorp.fennonia.core.span.SESuperscriptSpan
import com.navercorp.fennonia.core.span.SEUnderlineSpan
import com.navercorp.fennonia.core.span.list.IndexedListSpan
import com.navercorp.fennonia.core.span.list.SEListSpan
import fieldspan.CharUndefinedFieldSpan
import fieldspan.NodeCtypeSpan
import fieldspan.NodeUndefinedFieldSpan
import fieldspan.ParagraphStyleUndefinedFieldSpan
import fieldspan.ParagraphUndefinedFieldSpan
import java.util.regex.Pattern

/**
 * 빈 span 제거
 */
fun Spannable.removeEmptySpans(start: Int, end: Int) {
    // start and end may arrive in either order, so the smaller one is always used as the start of
    // the query.
    val minIdx = minOf(start, end)
    val maxIdx = maxOf(end, start)

    val spans = this.getSpans(minIdx, maxIdx, SpanValue::class.java)
    for (span in spans) {
        val flags = this.getSpanFlags(span)
        val spanStart = this.getSpanStart(span)
        val spanEnd = this.getSpanEnd(span)
        // A span counts as empty only while it is attached (neither bound is -1) and covers zero
        // characters.
        val isEmpty = spanStart != -1 && spanEnd != -1 && spanStart == spanEnd
        // The platform flag values are EXCLUSIVE_INCLUSIVE 0x22, INCLUSIVE_EXCLUSIVE 0x11 and
        // PARAGRAPH 0x33. These masked tests therefore match empty spans flagged 0x22, 0x11 or
        // 0x33, and empty INCLUSIVE_INCLUSIVE (0x12) and EXCLUSIVE_EXCLUSIVE (0x21) spans are left
        // in place. Errors from removeSpan are swallowed.
        if (isEmpty && (flags and Spannable.SPAN_EXCLUSIVE_INCLUSIVE) == Spannable.SPAN_EXCLUSIVE_INCLUSIVE) {
            try {
                this.removeSpan(span)
            } catch (e: Throwable) {
                // ignore
            }
        } else if (isEmpty && (flags and Spannable.SPAN_INCLUSIVE_EXCLUSIVE) == Spannable.SPAN_INCLUSIVE_EXCLUSIVE) {
            try {
                this.removeSpan(span)
            } catch (e: Throwable) {
                // ignore
            }
        }
    }
}

/**
 * 특정 클래스의 span을 범위로 제거
 */
fun Spannable.removeSpansInRange(
    clazz: Class<out SpanValue<*>>,
    start: Int,
    end: Int
) {
    val minIdx = minOf(start, end)
    val maxIdx = maxOf(start, end)

    // Each span of clazz found in the range is cut, not dropped: only its part inside
    // minIdx..maxIdx goes, and any part outside comes back as a copy.
    for (span in this.getSpans(minIdx, maxIdx, clazz)) {
        removeSpanKeepingOutside(span, minIdx, maxIdx)
    }
}

/**
 * 범위 바깥 부분의 span 유지
 */
private fun Spannable.removeSpanKeepingOutside(
    span: SpanValue<*>,
    rangeStart: Int,
    rangeEnd: Int
) {
    // The bounds are read before removeSpan, because a detached span reports -1 for both.
    val spanStart = this.getSpanStart(span)
    val spanEnd = this.getSpanEnd(span)

    try {
        this.removeSpan(span)
    } catch (e: Throwable) {
        // ignore
    }

    // Worked example: a span on 2..10 cut by the range 4..6 leaves two fresh copies, on 2..4 and
    // 6..10, flagged with the span's spanType. A span lying wholly inside the range gets no copy
    // back. The original object stays detached.
    if (spanStart < rangeStart) {
        this.setSpan(span.copy(), spanStart, rangeStart, span.spanType)
    }

    if (rangeEnd < spanEnd) {
        this.setSpan(span.copy(), rangeEnd, spanEnd, span.spanType)
    }
}

/**
 * 동일한 값(value)을 가진 span만 제거
 */
fun <T> Spannable.removeSpansWithValue(
    clazz: Class<out SpanValue<T>>,
    value: T,
    start: Int,
    end: Int
) {
    val minIdx = minOf(start, end)
    val maxIdx = maxOf(start, end)

    for (span in this.getSpans(minIdx, maxIdx, clazz)) {
        // Values are compared with equals, so spans of the same class with other values keep their
        // full range.
        if (span.value == value) {
            removeSpanKeepingOutside(span, minIdx, maxIdx)
        }
    }
}

/**
 * AI span 처리
 */
fun Spannable.restoreAiSpans(rangeStart: Int, rangeEnd: Int, shouldRestore: Boolean) {
    this.getSpans(rangeStart, rangeEnd, Annotation::class.java)
        .asSequence()
        .filter { it.key == "ai" }
        .forEach { annotation ->
            if (shouldRestore) {
                applySpanToRange(
                    span = SEAiSpan.fromAnnotation(annotation),
                    start = this.getSpanStart(annotation),
                    end = this.getSpanEnd(annotation)
                )
            }

            this.removeSpan(annotation)
        }
}

/**
 * Puts an "ai" [Annotation] over each [SEAiSpan] in rangeStart..rangeEnd. Text copied out of the
 * editor keeps only parcelable spans, and [SEAiSpan] is not one: the annotation is what a later
 * paste turns back into the span ([restoreAiSpans]). Returns the annotations added, for the caller
 * to remove once the text is copied.
 */
fun Spannable.annotateAiSpans(rangeStart: Int, rangeEnd: Int): List<Annotation> =
    this.getSpans(rangeStart, rangeEnd, SEAiSpan::class.java).map { span ->
        Annotation(span.key, span.value.toString()).also { annotation ->
            this.setSpan(annotation, this.getSpanStart(span), this.getSpanEnd(span), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

/**
 * position의 줄바꿈을 기준으로 IdSpan 위치 갱신
 */
fun Spannable.updateLineStartSpans(position: Int, start: Int, end: Int) {
    // The method acts only when start >= end, and only when position holds a newline.
    if(start < end) {
        return
    }

    val char = this.getOrNull(position)
    if (char == null || char != '\n') {
        return
    }

    // Position 0: every inline IdSpan is dropped. Then the first remaining IdSpan lying fully
    // inside 0..end gives its value to a new inline IdSpan that spans the whole text.
    if (position == 0) {
        this.getSpans(0, this.length, IdSpan::class.java)
            .filter { idSpan -> idSpan.inline }
            .forEach { inlineSpan -> this.removeSpan(inlineSpan) }

        this.getSpans(0, end, IdSpan::class.java).filter { idSpan ->
            val spanStart = this.getSpanStart(idSpan)
            val spanEnd = this.getSpanEnd(idSpan)
            val isValidRange = spanStart in 0..end && spanEnd in 0..end
            isValidRange
        }.take(1).forEach { target ->
            this.removeSpan(target)

            val newSpan = IdSpan(target.value, true)
            this.setSpan(newSpan, 0, this.length, newSpan.spanType)
        }
    } else {
        // Elsewhere, the method acts only on two newlines in a row. For "a\n\nb" with position 2,
        // the block marker on 2..3 moves to 1..2, replacing any block marker already on 1..2.
        val prevCharIndex = position - 1

        val prevChar = this.getOrNull(prevCharIndex)
        if (prevChar == null || prevChar != '\n') {
            return
        }

        val inlineSpanElement = this.getSpans(position, position + 1, IdSpan::class.java)
            .find { span -> !span.inline }

        if (inlineSpanElement != null) {
            this.removeSpan(inlineSpanElement)

            val prevInlineSpanElement =
                this.getSpans(prevCharIndex, position, IdSpan::class.java)
                    .find { span -> !span.inline }

            if (prevInlineSpanElement != null) {
                this.removeSpan(prevInlineSpanElement)
            }

            this.setSpan(
                inlineSpanElement,
                prevCharIndex,
                position,
                inlineSpanElement.spanType
            )
        }
    }
}

/**
 * mergeAndSetSpan skips these spans entirely: paragraph-typed spans and the five fieldspan classes
 * are neither merged into the new span nor cut by it.
 */
private fun isNonMergeableSpan(span: SpanValue<*>): Boolean {
    return span.spanType == Spannable.SPAN_PARAGRAPH ||
            span is ParagraphUndefinedFieldSpan ||
            span is ParagraphStyleUndefinedFieldSpan ||
            span is NodeCtypeSpan ||
            span is CharUndefinedFieldSpan ||
            span is NodeUndefinedFieldSpan
}

/**
 * The method does nothing for an empty range. It also does nothing when an "ai" annotation covers
 * exactly start..end. Otherwise every SEAiSpan touching the range is cut so that the range carries
 * none, and the parts outside survive as copies.
 */
fun Spannable.splitAiSpans(start: Int, end: Int) {
    if(start == end) {
        return
    }

    val containedInNewText = this.getSpans(start, end, Annotation::class.java)
        .asSequence()
        .filter { it.key == "ai" }
        .filter {
            this.getSpanStart(it) == start && this.getSpanEnd(it) == end
        }.toList()
    if(containedInNewText.isNotEmpty()) {
        return
    }

    this.getSpans(start, end, SEAiSpan::class.java)
        .forEach { span: SEAiSpan ->
            this.removeSpanKeepingOutside(span, start, end)
        }
}

/**
 * Ensures one IdSpan of the given inline kind sits exactly on start..end. When none does, one is
 * created with a freshly generated component id. When several do, all but the first are removed.
 * Same-kind IdSpans with other bounds are left untouched.
 */
private fun Spannable.setBlockMarker(start: Int, end: Int, inline: Boolean) {
    val existIdSpans = this.getSpans(start, end, IdSpan::class.java)
        .filter { span -> span.inline == inline }

    val targets = existIdSpans.filter {
        this.getSpanStart(it) == start && this.getSpanEnd(it) == end
    }

    if (targets.isEmpty()) {
        val docSpan = IdSpan(ComponentIdGenerator.createComponentId(), inline)
        this.setSpan(docSpan, start, end, docSpan.spanType)
        return
    }

    if (targets.size > 1) {
        targets.drop(1).forEach { this.removeSpan(it) }
    }
}

/**
 * Runs after count characters are inserted at start. It first handles text inserted at the start
 * of a line that itself contains a newline. The line's existing marker moves onto that first
 * newline: the whole-text inline marker when start is 0, otherwise the block marker on
 * start-1..start. The move happens only if the newline holds no block marker, and `all` is true
 * for an empty array. Example: inserting "x\n" at 0 moves the inline marker's value to a block
 * marker on 1..2.
 */
fun Spannable.updateSpansAfterEdit(start: Int, count: Int) {
    val end = start + count

    if (count > 0) {
        val prevChar = if (start == 0) null else this.getOrNull(start - 1)
        if (start == 0 || prevChar != null && prevChar == '\n') {
            val lineStart = this.indexOf('\n', start)
            if (start <= lineStart && lineStart < end) {
                val lineEnd = lineStart + 1

                val spans = this.getSpans(lineStart, lineEnd, IdSpan::class.java)
                val isInlineIdSpan = spans.all { span -> span.inline }

                if (isInlineIdSpan) {
                    val target = if (start == 0) {
                        this.getSpans(0, this.length, IdSpan::class.java)
                            .find { span -> span.inline }
                    } else {
                        this.getSpans(start - 1, start, IdSpan::class.java)
                            .find { span -> !span.inline }
                    }

                    if (target != null) {
                        this.removeSpan(target)

                        val before = IdSpan(target.value, false)
                        this.setSpan(
                            before,
                            lineStart,
                            lineEnd,
                            before.spanType
                        )
                    }
                }
            }
        }
    }

    // 블록 마커 처리
    if (start == 0) {
        // 시작 위치가 0이면 전체 범위의 인라인 마커 확인
        this.setBlockMarker(0, this.length, true)
    }

    // 범위 안의 줄바꿈마다 블록 마커 확인
    val searchStart = maxOf(start - 1, 0)
    // The walk begins one character before start, so the newline just before the edit is included.
    // It also includes a newline exactly at end. Example: start 5, count 3 checks the newlines
    // within 4..8. The first newline past end moves lastStart beyond end, and that ends the loop.
    var lastStart = searchStart
    while (lastStart in searchStart..end) {
        val newline = this.indexOf('\n', lastStart)
        if (newline <= -1) break

        if (lastStart <= newline && newline <= end) {
            this.setBlockMarker(newline, newline + 1, false)
        }
        lastStart = newline + 1
    }
}

/**
 * 값이 있으면 같은 값의 스팬과 범위를 병합해 설정하고, 값이 비어 있으면 범위 안의 같은 클래스 스팬을 제거
 */
fun Spannable.applySpanToRange(span: SpanValue<*>, start: Int, end: Int) {
    val minIdx = minOf(start, end)
    val maxIdx = maxOf(start, end)

    // isNonEmpty treats only null and a String equal to "" as empty. Such a value clears the
    // span's class from the range instead of setting it.
    if (span.value.isNonEmpty()) {
        this.mergeAndSetSpan(span, minIdx, maxIdx, span.spanType)
    } else {
        this.removeSpansInRange(span::class.java, minIdx, maxIdx)
    }
}

/**
 * The given span object itself is set on the merged range with the given flags. Existing spans of
 * its class that hold the same value are absorbed into that range and removed.
 */
private fun Spannable.mergeAndSetSpan(
    span: SpanValue<*>,
    start: Int,
    end: Int,
    flags: Int
) {
    val rangeMin = minOf(start, end)
    val rangeMax = maxOf(start, end)

    // 현재 spannable에서 같은 클래스의 스팬들 검색
    val windowStart = maxOf(start - 1, 0)
    val windowEnd = minOf(end + 1, this.length)
    val existingSpans = this.getSpans(windowStart, windowEnd, span::class.java)

    var mergedStart = rangeMin
    var mergedEnd = rangeMax

    for (existing in existingSpans) {
        if (isNonMergeableSpan(existing)) {
            continue
        }
        if (existing.value == span.value) {
            // 같은 값: 범위 병합
            mergedStart = minOf(mergedStart, this.getSpanStart(existing))
            mergedEnd = maxOf(mergedEnd, this.getSpanEnd(existing))
            // 기존 span 제거
            try {
                this.removeSpan(existing)
            } catch (e: Throwable) {
                //ignore
            }
        } else {
            // A span with a different value that overlaps start..end loses the overlapping part,
            // and its outside parts come back as copies.
            if (this.getSpanStart(existing) <= end && this.getSpanEnd(existing) >= start) {
                this.removeSpanKeepingOutside(existing, start, end)
            }
        }
    }

    // 병합된 범위로 새 span 설정
    this.setSpan(span, mergedStart, mergedEnd, flags)
}

/**
 * 두 Spannable을 이어 붙이고 경계의 스팬을 정리
 */
fun Spannable.concatSpannables(otherSpannable: Spannable): Spannable {
    // TextUtils.copySpansFrom puts the same span objects into the merged text. A span that ends at
    // prev's end may therefore be stretched by the append. When next has no span of that class at
    // offset 0, each such span is cut back to prev.length.
    fun Spannable.restoreInlineSpans(
        prev: Spannable,
        next: Spannable,
    ) {
        inlineSpanClassesToRestore.forEach { spanClass ->
            val prevSpans = prev.getSpans(prev.length, prev.length, spanClass)
            val nextStartSpans = next.getSpans(0, 0, spanClass)

            if (nextStartSpans.isEmpty()) {
                prevSpans.forEach { span ->
                    val prevSpanStart = prev.length
                    val prevSpanEnd = this.getSpanEnd(span)

                    // 기계적으로 선머지된 이전 span 제거 후 원래 prev 끝 기준으로 재설정
                    this.removeSpanKeepingOutside(span, prevSpanStart, prevSpanEnd)
                }
            }
        }
    }

    // The comparison covers only classes that have a value on both sides of the join, checked as
    // insertion points. Paragraph and editable span classes are skipped. For each equal pair,
    // prev's end span is re-set to run to prev.length plus the end of next's start span. Example:
    // bold on 0..3 in "abc" and bold on 0..2 in "de" become one bold span on 0..5.
    fun Spannable.mergeSpansAtJoin(
        prev: Spannable,
        next: Spannable,
    ) {
        // prev 끝 스팬과 next 시작 스팬을 키별로 매칭하기 위해 SpanInfo 활용
        val prevEndInfo = prev.collectSpanInfo(prev.length, prev.length)
        val nextStartInfo = next.collectSpanInfo(0, 0)

        val matchingKeys = prevEndInfo.keys.toMutableSet()
        matchingKeys.retainAll(nextStartInfo.keys)

        for (key in matchingKeys) {
            if (
                ParagraphStyle::class.java.isAssignableFrom(key) ||
                EditableSpanValue::class.java.isAssignableFrom(key)
            ) {
                continue
            }

            if (prevEndInfo.getSpanValue(key) == nextStartInfo.getSpanValue(key)) {
                val prevEndSpan = prev.getSpans(prev.length, prev.length, key)[0]
                val nextStartSpan = next.getSpans(0, 0, key)[0]

                this.mergeAndSetSpan(
                    prevEndSpan,
                    prev.getSpanStart(prevEndSpan),
                    prev.length + next.getSpanEnd(nextStartSpan),
                    prev.getSpanFlags(prevEndSpan)
                )
            }
        }
    }

    // 문단들 span 수습 - IdSpan, IndexedListSpan 제외하고는 다 지움
    fun Spannable.mergeParagraphSpans(
        prev: Spannable,
        next: Spannable,
    ) {
        // The joined text keeps prev's paragraph styling. Next's paragraph and editable spans are
        // removed, except IndexedListSpan and IdSpan. Each editable span of prev, with the same
        // two exceptions, is then stretched over the whole joined text.
        val nextSpans = next.getSpans(0, next.length, Any::class.java)
            .filter { span ->
                span is ParagraphStyle || span is EditableSpanValue<*>
            }
            .filterNot { span ->
                span is IndexedListSpan
            }
            .filterNot { span ->
                span is IdSpan
            }

        nextSpans.forEach { span ->
            this.removeSpan(span)
        }

        val prevSpans = prev.getSpans(0, prev.length, EditableSpanValue::class.java)
            .filterNot { span ->
                span is IndexedListSpan
            }
            .filterNot { span ->
                span is IdSpan
            }

        prevSpans.forEach { span: EditableSpanValue<*> ->
            val flags =
                if (span.spanType == Spannable.SPAN_PARAGRAPH) {
                    Spannable.SPAN_PARAGRAPH
                } else {
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                }

            this.mergeAndSetSpan(
                span,
                0,
                this.length,
                flags
            )
        }
    }

    val prevSpannable = this
    val nextSpannable = otherSpannable

    // Only SpanValue spans are copied, with their flags. Annotations and other spans do not reach
    // the result. The inline cut in step 3 runs before the join merge in step 4.
    val merged = SpannableStringBuilder()

    // 1. 텍스트 복사
    merged.append(prevSpannable.toString())
    TextUtils.copySpansFrom(
        prevSpannable,
        0,
        prevSpannable.length,
        SpanValue::class.java,
        merged,
        0
    )

    // 2. next 텍스트와 스팬 복사
    merged.append(nextSpannable.toString())
    TextUtils.copySpansFrom(
        nextSpannable,
        0,
        nextSpannable.length,
        SpanValue::class.java,
        merged,
        prevSpannable.length
    )

    // 3. 인라인 span 제어
    merged.restoreInlineSpans(prevSpannable, nextSpannable)

    // 4. 브릿지 span 수습
    merged.mergeSpansAtJoin(prevSpannable, nextSpannable)

    // 5. 문단 span 정리
    merged.mergeParagraphSpans(prevSpannable, nextSpannable)

    return merged
}

/**
 * Pieces never include their newline, and the cast works when subSequence returns a Spannable, as
 * SpannableString and SpannableStringBuilder do. The first piece always starts at 0, even when
 * rangeStart is later. Once no newline is found within rangeEnd, a piece runs to the text end.
 * Example: "ab\ncd" with 0..5 gives "ab" and "cd". "ab\n" with 0..3 gives "ab" and a trailing
 * empty piece.
 */
fun Spannable.splitIntoLines(rangeStart: Int, rangeEnd: Int): List<Spannable> {
    val lines = mutableListOf<Spannable>()
    var lineStart = 0
    val whole = this.toString()
    val wholeEnd = whole.length
    do {
        val startPos = maxOf(lineStart, rangeStart)
        val pos = whole.indexOf("\n", startPos)
        val lineEnd =
            if (pos != -1 && pos <= rangeEnd) {
                pos
            } else {
                wholeEnd
            }

        lines.add(this.subSequence(lineStart, lineEnd) as Spannable)
        lineStart = lineEnd + 1
    } while (lineStart < rangeEnd)

    // 남은 텍스트 처리
    if (lineStart <= wholeEnd) {
        lines.add(this.subSequence(lineStart, wholeEnd) as Spannable)
    }
    return lines
}

fun Spannable.splitByAlignment(): List<Spannable> {
    // SparseIntArray keeps its keys sorted, so pieces are cut in order of span start. Only
    // alignments other than LEFT are recorded. A later span with the same start replaces the
    // earlier end.
    val alignmentTable = SparseIntArray() // key: (startOffset) to value: endOffset
    val wholeEnd = this.length
    this.getSpans(0, wholeEnd, SEAlignmentSpan::class.java).forEach { span ->
        if (span.value != SEAlignment.LEFT.value) {
            alignmentTable.append(getSpanStart(span), getSpanEnd(span))
        }
    }

    val alignments = mutableListOf<Spannable>()
    var lineStart = 0
    // Each piece leaves out the character before the aligned span, and also the span's last
    // character unless the span reaches the text end. Example: "ab\ncd\nef" with a centre span on
    // 3..6 gives "ab", "cd" and "ef". A span that reaches the end leaves lineStart past length, so
    // no trailing piece is added.
    for (index in 0 until alignmentTable.size()) {
        val start = alignmentTable.keyAt(index)
        if (start > lineStart) {
            val trimLine = this.subSequence(lineStart, start - 1) as Spannable
            alignments.add(trimLine)
        }

        lineStart =
            if (alignmentTable.get(start) >= this.length) {
                this.length
            } else {
                alignmentTable.get(start) - 1
            }
        alignments.add(this.subSequence(start, lineStart) as Spannable)
        lineStart++
    }

    if (lineStart <= this.length) {
        alignments.add(this.subSequence(lineStart, this.length) as Spannable)
    }

    return alignments
}

/**
 * Looks back from endPos - 1. In "ab\ncd", endPos 5 and endPos 3 both give 3, and endPos 0 gives
 * 0.
 */
fun Spannable.findLineStart(endPos: Int): Int {
    val lastBreak = this.toString().lastIndexOf("\n", endPos - 1)
    return if (lastBreak < 0) 0 else lastBreak + 1
}

/**
 * Returns the index of the first newline, or the length when the text has none.
 */
fun Spannable.findLineEnd(): Int {
    val next = this.toString().indexOf("\n", 0)
    return if (next == -1 || next > this.length) {
        this.length
    } else {
        next
    }
}

/**
 * Same as findLineEnd, but the search starts at start.
 */
fun Spannable.findLineEndFrom(start: Int): Int {
    val next = this.toString().indexOf("\n", start)
    return if (next < 0 || next > this.length) {
        this.length
    } else {
        next
    }
}

const val newLine = "\n"

/** The empty text a missing caption reads as. */
val EMPTY_SPANNABLE_STRING: Spannable = android.text.SpannableString("")

@JvmField
val permittedSpanClasses: Set<Class<out SpanValue<*>>> =
    setOf(
        SEAlignmentSpan::class.java,
        SEBackgroundColorSpan::class.java,
        BoldSpan::class.java,
        DropCapSpan::class.java,
        SEFontColorSpan::class.java,
        FontFamilySpan::class.java,
        FontSizeSpan::class.java,
        ItalicSpan::class.java,
        LineHeightSpan2::class.java,
        SELinkSpan::class.java,
        SEStrikethroughSpan::class.java,
        SESubscriptSpan::class.java,
        SESuperscriptSpan::class.java,
        SEUnderlineSpan::class.java,
        SEListSpan::class.java,
        SEAiSpan::class.java,
    )

@JvmField
val imageSpanClasses: Set<Class<out SpanValue<*>>> =
    setOf(
        NodeUndefinedFieldSpan::class.java,
        NodeCtypeSpan::class.java,
        CharUndefinedFieldSpan::class.java,
        ParagraphUndefinedFieldSpan::class.java,
        ParagraphStyleUndefinedFieldSpan::class.java,

        SEImageNodeSpan::class.java,
    )

@JvmField
val inlineSpanClassesToRestore: Set<Class<out SpanValue<*>>> =
    setOf(
        FontSizeSpan::class.java,
        SEFontColorSpan::class.java,
        FontFamilySpan::class.java,
        SEAlignmentSpan::class.java,
        BoldSpan::class.java,
        ItalicSpan::class.java
    )

/**
 * Returns the union of the image and permitted sets minus the given classes. Passing a class that
 * is in neither set changes nothing.
 */
fun getSpanClassesExcept(vararg classesToFilter: Class<out SpanValue<*>>): Set<Class<out SpanValue<*>>> =
    (imageSpanClasses + permittedSpanClasses) - classesToFilter.toSet()

val imageSpanClassCount: Int
    get() = imageSpanClasses.size

fun plusImageSpanClasses(vararg moreClasses: Class<out SpanValue<*>>): Set<Class<out SpanValue<*>>> {
    return imageSpanClasses + moreClasses
}

fun Spanned.collectSpanValues(start: Int, end: Int): SpanInfo {
    val info = SpanInfo()
    // Every SpanValue touching the range is recorded whatever its flags, unlike
    // collectSpanInfo.
    for (span in getSpans(start, end, SpanValue::class.java)) {
        info.put(span.javaClass, span.value)
    }
    return info
}

/**
 * Used for a single insertion point, it records the classes whose flags would extend them over
 * text typed there. PARAGRAPH (0x33) is tested first because it contains every other mask bit.
 * Example: bold on 2..5 flagged EXCLUSIVE_INCLUSIVE is recorded at point 5 but not at point 2.
 * Used for a range, it records only spans that cover the whole range. SEListSpan is judged
 * separately, below.
 */
fun Spanned.collectSpanInfo(rangeStart: Int, rangeEnd: Int): SpanInfo {
    val start = minOf(rangeStart, rangeEnd)
    val end = maxOf(rangeStart, rangeEnd)
    val info = SpanInfo()
    for (span in getSpans(start, end, SpanValue::class.java)) {
        val s = getSpanStart(span)
        val e = getSpanEnd(span)
        val flag = getSpanFlags(span)
        val v = span.value
        if (start == end) {
            if ((flag and Spannable.SPAN_PARAGRAPH) == Spannable.SPAN_PARAGRAPH) {
                // A paragraph span also counts when it ends exactly at the point, unless the
                // character before the point is a newline, since typing there starts a new
                // paragraph.
                if (s <= start && (end < e || (end == e && end != 0 && this[end - 1] != '\n'))) {
                    info.put(span.javaClass, v)
                }
            } else if ((flag and Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) {
                if (s < start && end < e) {
                    info.put(span.javaClass, v)
                }
            } else if ((flag and Spannable.SPAN_INCLUSIVE_EXCLUSIVE) == Spannable.SPAN_INCLUSIVE_EXCLUSIVE) {
                if (s <= start && end < e) {
                    info.put(span.javaClass, v)
                }
            } else if ((flag and Spannable.SPAN_EXCLUSIVE_INCLUSIVE) == Spannable.SPAN_EXCLUSIVE_INCLUSIVE) {
                // At point 0, a span starting at 0 is accepted despite the exclusive start.
                if ((start == 0 && s == 0) || s < start) {
                    if (end <= e) {
                        info.put(span.javaClass, v)
                    }
                }
            } else {
                if (s <= start && end <= e) {
                    info.put(span.javaClass, v)
                }
            }
        } else {
            if (span is SEListSpan) continue
            if (s <= start && end <= e) {
                info.put(span.javaClass, v)
            }
        }
    }

    // 줄바꿈으로 분리된 리스트 아이템들이 연속이고 타입이 같으면 SEListSpan 값 유지
    if (start != end) {
        data class LastInfo(val end: Int, val type: String?)

        // List items must chain from start without gaps and share a type. Spans that end at the
        // line start of start are ignored. Example: range 0..10 with items on 0..5 and 5..11 of
        // one type keeps the SEListSpan value. Items on 0..5 and 6..11 drop it.
        val listSpans = getSpans(start, minOf(end + 1, length), SEListSpan::class.java)
            .filter { getSpanEnd(it) != findLineStart(this, start) }
            .sortedBy { getSpanStart(it) }

        var last = LastInfo(end = start, type = null)

        for (span in listSpans) {
            val s = getSpanStart(span)
            val e = getSpanEnd(span)

            if (s > last.end || (last.type != null && last.type != span.type)) {
                // 비연속이거나 이전 선언 값과 신규 선언값이 다르면 병합 불가능
                info.remove(SEListSpan::class.java)
                return info
            }

            info.put(SEListSpan::class.java, span.value)
            last = LastInfo(e, span.type)
        }

        // 끝까지 커버하지 못하면 병합 불가능
        if ((last.end < end) || (last.end == end && this[end - 1] == '\n')) {
            info.remove(SEListSpan::class.java)
        }
    }

    return info
}

fun Spannable.haveSameRange(a: SpanValue<*>, b: SpanValue<*>): Boolean {
    return this.getSpanStart(a) == this.getSpanStart(b) && this.getSpanEnd(a) == this.getSpanEnd(b)
}

/**
 * lines must not be empty, because last() throws on an empty list. A last line of "" or a single
 * newline counts as empty.
 */
fun isLastLineEmpty(lines: List<Spannable>): Boolean {
    val text = lines.last().toString()
    return text.isEmpty() || text == "\n"
}

fun List<Spannable>.hasTwoParts(): Boolean = this.size == 2
/**
 * A non-String value, even an empty CharSequence, counts as non-empty.
 */
fun Any?.isNonEmpty() = this != null && "" != this

fun Spannable.getImageNodeSpans(): Array<SEImageNodeSpan> =
    this.getSpans(0, this.length, SEImageNodeSpan::class.java)

/**
 * Classes are matched exactly, so a subclass of a permitted class is removed. Only CharacterStyle
 * and ParagraphStyle spans are candidates, and PreservedSpan instances always stay.
 */
fun Spannable.removeNotPermittedSpans(permittedSpanClasses: Set<Class<*>>) {
    var start = 0
    var end = this.length
    val spans = this.getSpans(start, end, Any::class.java)
    spans.asSequence()
        // 검사 중 예외가 나면 허용된 것으로 취급
        .filterNot { span -> runCatching { permittedSpanClasses.contains(span.javaClass) }.getOrDefault(true) }
        .filterNot { it is PreservedSpan }
        .filter { it is CharacterStyle || it is ParagraphStyle }
        .forEach {
            try {
                this.removeSpan(it)
            } catch (e: Throwable) {
                // ignore
            }
        }
}

/**
 * Keeps only the span most recently seen of each exact class. When a span has the same range as
 * that one, the earlier span is removed, whatever the values. Example: A on 0..3, B on 0..5 and C
 * on 0..3, in that order, keep all three, because C is compared only with B.
 */
fun Spannable.removeDuplicateSpans() {
    var start = 0
    var end = this.length

    val map = LinkedHashMap<Class<*>, SpanValue<*>>()
    val spans = this.getSpans(start, end, SpanValue::class.java)

    spans.forEach { span ->
        val existing = map[span::class.java]

        val spansToRemove =
            if (existing != null && this.haveSameRange(existing, span)) {
                existing
            } else {
                null
            }

        spansToRemove?.let {
            try {
                this.removeSpan(it)
            } catch (e: Throwable) {
                // ignore
            }
        }

        map[span::class.java] = span
    }
}

/**
 * Only spans touching offset 0 are considered, IdSpan excluded. Of these, only non-paragraph spans
 * whose flags hold the EXCLUSIVE_INCLUSIVE bits are changed, so that text typed at the very start
 * also gets them. Failures are logged, not thrown.
 */
fun Spannable.spreadExclusiveSpans() {
    val spreadExclusiveSpans =
        this.getSpans(0, 0, SpanValue::class.java)
            .filterNot { it is IdSpan }

    spreadExclusiveSpans.forEach {
        val spanFlags = this.getSpanFlags(it)
        val spanStart = this.getSpanStart(it)
        val spanEnd = this.getSpanEnd(it)

        val hasStart = spanStart != -1
        val hasEnd = spanEnd != -1
        val isNotParagraph = (Spannable.SPAN_PARAGRAPH and spanFlags) != Spannable.SPAN_PARAGRAPH
        val isExclusiveInclusive =
            (Spannable.SPAN_EXCLUSIVE_INCLUSIVE and spanFlags) == Spannable.SPAN_EXCLUSIVE_INCLUSIVE

        if (hasStart && hasEnd && isNotParagraph && isExclusiveInclusive) {
            try {
                // 시작 위치의 스팬을 INCLUSIVE_INCLUSIVE로 바꿔 앞쪽 입력에도 확장되게 함 (우선순위 비트 유지)
                this.setSpan(
                    /* what = */ it,
                    /* start = */ minOf(spanStart, this.length),
                    /* end = */ minOf(spanEnd, this.length),
                    /* flags = */ Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        or (spanFlags and 0x00FF0000),
                )
            } catch (exception: Exception) {
                SEOneLogger.debugThrowable(
                    "SpannableUtils.spreadExclusiveSpan",
                    exception,
                    true,
                )
            }
        }
    }
}

/**
 * If the span is already attached, setSpan moves it to the whole text.
 */
fun Spannable.applySpanToAll(span: SpanValue<*>) {
    this.setSpan(span, 0, this.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
}

fun Spannable.removeAllSpans() {
    val start = 0
    val end = this.length

    // Only SpanValue spans are removed; other spans stay.
    val spans = this.getSpans(start, end, SpanValue::class.java)
    spans.forEach { span ->
        try {
            this.removeSpan(span)
        } catch (e: Throwable) {
            // ignore
        }
    }
}

/**
 * Matching runs on the plain string. Each match becomes the replacement with its own spans, and
 * the text around matches keeps its spans through the builder's append. Example: "a1b2" with
 * pattern "\\d" and replacement "-" gives "a-b-". A zero-length match inserts the replacement
 * without removing anything.
 */
fun CharSequence.replaceMatches(pattern: String, replacement: CharSequence): Spannable {
    val result = SpannableStringBuilder()
    val matcher =
        Pattern.compile(pattern).matcher(this.toString())
    var lastIdx = 0
    while (matcher.find()) {
        // 전 불일치 텍스트 (스팬 복사됨)
        result.append(this.subSequence(lastIdx, matcher.start()))

        // 치환할 텍스트
        result.append(replacement)
        lastIdx = matcher.end()
    }

    // 남은 텍스트 (스팬 복사됨)
    result.append(this.subSequence(lastIdx, this.length))
    return result
}

/**
 * The list level of the text's first paragraph: 0 when it is no list item or a top-level one.
 */
fun indentLevel(text: Spanned): Int =
    text.getSpans(0, minOf(1, text.length), IndexedListSpan::class.java).firstOrNull()?.level ?: 0
