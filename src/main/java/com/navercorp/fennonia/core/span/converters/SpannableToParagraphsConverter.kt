/*
 * Turns a Spannable's text and spans into a list of ParagraphSubComponent. toParagraphs splits the
 * text into ranges ending at each newline, builds each paragraph's style from the
 * EditableSpanValue spans attached there, and gives it an id taken from an IdSpan or freshly
 * generated. toNodes then cuts each paragraph range at the boundaries of node spans, turns the
 * StyledSpanValue spans covering each segment into one node, and merges neighbouring text nodes
 * that share a style and link. The finished list is cached in a SpanCacheWatcher spanning the
 * whole text and is returned as is while that watcher holds a non-null list.
 */
package com.navercorp.fennonia.core.span.converters

import fieldspan.CharUndefinedFieldSpan
import fieldspan.NodeCtypeSpan
import fieldspan.NodeUndefinedFieldSpan
import fieldspan.ParagraphStyleUndefinedFieldSpan
import fieldspan.ParagraphUndefinedFieldSpan
import app.document.style.NodeStyle
import app.document.style.ParagraphListStyle
import app.document.style.ParagraphStyle
import com.navercorp.android.fennonia.commons.extfunc.toHexString
import com.navercorp.android.fennonia.document.utils.generateId
import com.navercorp.fennonia.core.span.BoldSpan
import com.navercorp.fennonia.core.span.DropCapSpan
import com.navercorp.fennonia.core.span.EditableSpanValue
import com.navercorp.fennonia.core.span.FontFamilySpan
import com.navercorp.fennonia.core.span.FontSizeSpan
import com.navercorp.fennonia.core.span.IdSpan
import com.navercorp.fennonia.core.span.IdentifiedSpanValue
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
import com.navercorp.fennonia.core.span.SpanValueWrapper
import com.navercorp.fennonia.core.span.StyledSpanValue
import com.navercorp.fennonia.core.span.list.SEListSpan
import document.subcomponent.ImageNodeSubComponent
import document.subcomponent.NodeSubComponent
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.TextNodeSubComponent
import document.subcomponent.UnknownNodeSubComponent
import document.subcomponent.UrlLinkSubComponent
import android.text.Spannable
import android.text.Spanned

/**
 * Stripped from text node values in toNodes, together with newlines, U+FFFC and U+2060.
 */
const val NULL_CHAR = "\u0000"

/**
 * Sequence of [IntRange] representing the intersections of node spans within [range].
 */
private fun Spanned.findNodeSpanIntersectionsSorted(range: IntRange): Sequence<IntRange> {
    // Ranges of the non-identifier node spans, clipped to range.
    val nodeSpanRanges = this.findNodeSpanRanges(range.first, range.last)
    // All span boundaries plus the paragraph's own ends, deduplicated and sorted. For range 0..10
    // with spans 2..5 and 4..8, the points are 0,2,4,5,8,10, and pairing neighbours gives the
    // segments 0..2, 2..4, 4..5, 5..8 and 8..10.
    val sequence = (nodeSpanRanges + listOf(range))
        .flatMap { listOf(it.first, it.last) }
        .distinct()
        .sorted()
    val size = sequence.count()
    val intersections =
        sequence.mapIndexedNotNull { index, i ->
            when {
                // A single point happens when every boundary coincides, such as an empty paragraph
                // 5..5, which yields the one segment 5..5.
                size == 1 -> i.rangeTo(i)
                index < size - 1 -> i.rangeTo(sequence.elementAt(index + 1))
                else -> null
            }
        }

    // 노드 스팬의 시작과 종료위치가 같은 경우를 찾는다.
    val sameSpanSequence = nodeSpanRanges.filter { it.first == it.last }

    // Zero-length node spans such as 3..3 are never produced by pairing neighbouring points, so
    // they are added here. The list is then ordered by start and end, and duplicates are dropped.
    return (intersections + sameSpanSequence)
        .sortedWith(compareBy({ it.first }, { it.last }))
        .distinct()
}

/**
 * Find all [StyledSpanValue] from given [start], [end] range in this[Spanned].
 */
private fun Spanned.findNodeSpanRanges(start: Int, end: Int): Sequence<IntRange> = this
    .getSpans(start, end, StyledSpanValue::class.java)
    .asSequence()
    .filterNot { it is IdentifiedSpanValue }
    .map { span ->
        val spanStart = this.getSpanStart(span).coerceAtLeast(start)
        // Clipping keeps segments inside the requested range even when a span reaches beyond it.
        val spanEnd = this.getSpanEnd(span).coerceAtMost(end)

        // first and last are used as start and end offsets, not as an inclusive range.
        spanStart.rangeTo(spanEnd)
    }
    .distinct()

// The empty paragraph is indexed to two ranges.
// One is the regular paragraph AND the other is the last "extra" empty paragraph.
//
//|-----------------------------------|---|
// "한 문단의 내용입니다."                "" ""
//
// |-------------|--------------|------|--|
//  "첫 번째 문단"  "두 번째 문단"  ""    "" ""
//
private fun Spanned.findParagraphIndices(): Sequence<IntRange> = sequence {
    // Start offset of the paragraph being cut.
    var recentMarker = 0
    // With do-while, empty text still yields one range, 0..0.
    do {
        // The end offset includes the newline, so "ab\ncd" gives 0..3 and then 3..5.
        var endMarker = this@findParagraphIndices.indexOf("\n", recentMarker) + 1
        // The text has no further newline, so the paragraph runs to the end of the text.
        if (endMarker == 0) endMarker = this@findParagraphIndices.length
        yield(recentMarker.rangeTo(endMarker))

        recentMarker = endMarker
    } while (recentMarker < length)

    // Add an extra index, representing the last empty paragraph.
    if (this@findParagraphIndices.endsWith('\n')) {
        // "ab\n" yields 0..3 and then this empty 3..3.
        yield(this@findParagraphIndices.length.rangeTo(this@findParagraphIndices.length))
    }
}

/**
 * Adjacent text nodes are merged when their styles (a null style compared as empty) and their
 * links are equal. The earlier node's value is extended in place and the later node is removed.
 */
private fun Sequence<NodeSubComponent>.mergeTextNodes(): List<NodeSubComponent> {
    val mutableList = this.toMutableList()

    // Text노드를 돌면서 병합해야 하는 노드가 있는지 확인(같은 스타일 속성을 가지면 병합 대상)
    var i = 1
    while (i < mutableList.size) {
        val lastNode = mutableList[i - 1]
        val node = mutableList[i]
        if (lastNode is TextNodeSubComponent && node is TextNodeSubComponent) {
            // 둘다 텍스트 노드이면서 같은 스타일이면 합치자.
            if (NodeStyle.orEmpty(lastNode.style) == NodeStyle.orEmpty(node.style) && lastNode.link == node.link) {
                // Text합치기.
                lastNode.value += node.value

                mutableList.removeAt(i)
                // i is not advanced, so the grown node is compared with the next one too, and a
                // run of three or more collapses into one node.
                continue
            }
        }
        i++
    }

    return mutableList
}

/**
 * Picks the node kind first. The first image span's own value object becomes the node. Otherwise
 * any NodeCtypeSpan makes an unknown node, and otherwise a text node is made. The spans are then
 * applied in order, so later spans overwrite earlier values.
 */
private fun Sequence<StyledSpanValue<*>>.toNode(): NodeSubComponent {
    val imageNodeSpan = this.firstOrNull { it is SEImageNodeSpan } as? SEImageNodeSpan
    val nodeSpanWithCtype = this.firstOrNull { it is NodeCtypeSpan } as? NodeCtypeSpan

    val node = imageNodeSpan?.value
        ?: if (nodeSpanWithCtype != null) {
            // The ctype comes from the first NodeCtypeSpan in the sequence.
            UnknownNodeSubComponent().apply { this.nodeCtype = this@toNode.filterIsInstance<NodeCtypeSpan>().first().value }
        } else {
            TextNodeSubComponent()
        }

    var style: NodeStyle? = null
    // The style is created only when a style span is met, so a node without one keeps a null
    // style.
    fun ensureNodeStyle() = style ?: NodeStyle().also { style = it }

    this.forEach {
        // Wrapped spans are dispatched on their delegate.
        val span = (it as? SpanValueWrapper)?.delegate ?: it

        when (span) {
            is IdentifiedSpanValue -> {
                // Image nodes are not given an identifier span's value as their id.
                if (node !is ImageNodeSubComponent) {
                    node.id = span.value
                }
            }

            is SEFontColorSpan -> ensureNodeStyle().fontColor = span.value.toHexString()?.lowercase()
            is FontFamilySpan -> ensureNodeStyle().fontFamily = span.value
            is FontSizeSpan -> ensureNodeStyle().fontSizeCode = span.value
            is SEBackgroundColorSpan -> ensureNodeStyle().backgroundColor = span.value.toHexString()?.lowercase()
            is BoldSpan -> ensureNodeStyle().bold = span.value
            is ItalicSpan -> ensureNodeStyle().italic = span.value
            is SEUnderlineSpan -> ensureNodeStyle().underline = span.value
            is SEStrikethroughSpan -> ensureNodeStyle().strikeThrough = span.value
            is SESubscriptSpan -> ensureNodeStyle().`subscript` = span.value
            is SESuperscriptSpan -> ensureNodeStyle().`superscript` = span.value
            is CharUndefinedFieldSpan -> ensureNodeStyle().undefinedFields.add(span.key, span.value)
            is NodeUndefinedFieldSpan -> node.undefinedFields.add(span.key, span.value)

            is SELinkSpan -> {
                val linkSubComponent = UrlLinkSubComponent()
                linkSubComponent.url = span.value
                node.link = linkSubComponent
            }

            is SEImageNodeSpan -> {
                // Fields are copied from the span value only when the node is an image node.
                if (node is ImageNodeSubComponent) {
                    node.link = span.value.link
                    node.src = span.value.src
                    node.internalResource = span.value.internalResource
                    node.represent = span.value.represent
                    node.path = span.value.path
                    node.domain = span.value.domain
                    node.width = span.value.width
                    node.height = span.value.height
                    node.fileSize = span.value.fileSize
                    node.fileName = span.value.fileName
                }
            }
            is SEAiSpan -> {
                ensureNodeStyle().ai = span.value
            }
        }
    }

    node.style = style

    return node
}

/**
 * Builds one node per segment from the StyledSpanValue spans that start at or before the segment's
 * start.
 */
private fun Spanned.toNodes(range: IntRange): List<NodeSubComponent> {
    var sequence = this.findNodeSpanIntersectionsSorted(range)

    // runningFold starts with null and passes each built node on as previous; the leading null is
    // dropped by filterNotNull below.
    val nodes = sequence.runningFold(null as NodeSubComponent?) { previous, textRange ->
        val nodeSpans = this
            .getSpans(
                textRange.first,
                textRange.last,
                StyledSpanValue::class.java,
            )
            .asSequence()
            .filter { this.getSpanStart(it) <= textRange.first }

        // Sorting by start means spans that start later are applied later and win in toNode.
        val spanComparator = Comparator<StyledSpanValue<*>> { lhs, rhs ->
            this.getSpanStart(lhs).compareTo(this.getSpanStart(rhs))
        }

        val sortedNodeSpans = nodeSpans.sortedWith(spanComparator)

        // In a zero-length segment image spans are skipped, so that segment does not become
        // another image node.
        val blockNodeSpans = sortedNodeSpans.filterNot { textRange.first == textRange.last && it is SEImageNodeSpan }

        blockNodeSpans.toNode().apply {
            if (this is TextNodeSubComponent) {
                // The segment's text, with line breaks and placeholder characters removed.
                this.value = this@toNodes.substring(textRange.first until textRange.last).replace("\n", "").replace(NULL_CHAR, "").replace("\ufffc", "").replace("\u2060", "")

                // An empty text node styled like the previous text node is replaced by a copy of
                // the previous node with an empty value.
                if (previous is TextNodeSubComponent && this.value.isEmpty() && previous.style == this.style) {
                    // 빈 텍스트 노드가 이전 텍스트 노드와 스타일이 같으면 이전 노드를 빈 값으로 복사한다.
                    return@runningFold previous.copy(
                        value = "",
                    )
                }
            }
        }
    }

    // Nodes with an empty id are dropped before merging.
    val subNodes = nodes.filterNotNull().filterNot { it.id.isEmpty() }.mergeTextNodes()

    // A paragraph with no surviving nodes still gets one empty text node.
    return if (subNodes.isEmpty()) {
        listOf(TextNodeSubComponent())
    } else {
        subNodes
    }
}

/**
 * Later spans overwrite earlier values; each SEListSpan replaces the whole list style. Spans of
 * other types are ignored.
 */
private fun Sequence<EditableSpanValue<*>>.toParagraph(): ParagraphSubComponent {
    val paragraph = ParagraphSubComponent()

    var paragraphStyle: ParagraphStyle? = null
    // Created only on demand, so a paragraph without style spans keeps a null style.
    fun ensureParagraphStyle() = paragraphStyle ?: ParagraphStyle().also { paragraphStyle = it }

    this.forEach {
        when (it) {
            is IdSpan -> paragraph.id = it.value
            is SEAlignmentSpan -> ensureParagraphStyle().align = it.value
            is LineHeightSpan2 -> ensureParagraphStyle().lineHeight = it.value
            is DropCapSpan -> ensureParagraphStyle().dropCap = it.value
            is SEListSpan -> ensureParagraphStyle().apply {
                this.list = ParagraphListStyle().also { style ->
                    style.type = it.type
                    style.level = it.level
                }
            }
            is ParagraphUndefinedFieldSpan -> paragraph.undefinedFields.add(it.key, it.value)
            is ParagraphStyleUndefinedFieldSpan -> ensureParagraphStyle().undefinedFields.add(it.key, it.value)
            else -> {}
        }
    }

    paragraph.style = paragraphStyle

    return paragraph
}

/**
 * [Spannable]에 추가된 [CharSequence]를 [ParagraphSubComponent]로 변환질한다.
 */
fun Spannable.toParagraphs(): List<ParagraphSubComponent> {
    // Cached result from an earlier call, if one is attached.
    val watcher = this.getSpans(0, this.length, SpanCacheWatcher::class.java).firstOrNull()
    // A non-null cached list is returned without recomputing.
    watcher?.spans?.let {
        return it
    }

    // A mutable set, so each IdSpan can be claimed by at most one paragraph.
    val ids = this.getSpans(0, this.length, IdSpan::class.java).toMutableSet()

    // Orders spans by their start offset, so later-starting spans override in toParagraph.
    val spanComparator = Comparator<EditableSpanValue<*>> { lhs, rhs ->
        val lhsStart = this.getSpanStart(lhs)
        val rhsStart = this.getSpanStart(rhs)
        lhsStart.compareTo(rhsStart)
    }

    val paragraphIndices = this.findParagraphIndices()
    val paragraphs = paragraphIndices.mapIndexed { index, range ->
        // 전체 문단 범위로 EditableSpan(자식 span포함)들을 가져온다.
        val paragraphSpanValues = this
            .getSpans(
                range.first,
                range.last,
                EditableSpanValue::class.java,
            )
            .asSequence()
            // IDSpan은 별도로 처리되어야 한다.
            .filterNot { it is IdSpan }
            // 잘못 붙어있는 노드가 새로운 문단에 붙지않도록 필터링한다.
            // FIXME 로직 기능개선 필요
            .filter {
                // List spans are matched more strictly than other paragraph spans.
                val isListSpan = it is SEListSpan

                // SPAN_INCLUSIVE_EXCLUSIVE때문에 해당문단에 포함되는 스팬들을 모두가져온다
                // 스팬인Span 경우 해당 문단에 포함되어서는 안되는데, 현재로직으로 해당문단에 모두 포함되는 스팬으로 인식하기때문에 추가된 로직.
                return@filter if (!isListSpan) {
                    // Non-list spans count only when they start at or before the paragraph start.
                    this.getSpanStart(it) <= range.first
                } else {
                    // List스팬(ul, ol)에 한해서
                    this.getSpanStart(it) == range.first && this.getSpanEnd(it) == range.last
                }
            }
            .sortedWith(spanComparator)

        // 문단스팬으로 문단을 만든다.
        val paragraph = paragraphSpanValues.toParagraph()

        // id부여
        val id = if (index == 0) {
            // 첫번째 문단은 첫번째 아이디스팬의 내부스팬이 아닌 문단스팬의 내부스팬에 저장하는 것을 규약으로 한다.
            ids.firstOrNull { it.inline }
        } else {
            // A later paragraph takes the IdSpan that ends exactly where the paragraph starts. In
            // "ab\ncd", the second paragraph starts at 3, so it takes an IdSpan ending at 3.
            ids.firstOrNull { this.getSpanEnd(it) == range.first }
        }

        id?.let {
            // The claimed IdSpan leaves the pool so no later paragraph reuses it.
            ids.remove(it)
        }

        // A paragraph without a matching IdSpan gets a newly generated id on each computation.
        paragraph.id = id?.value ?: generateId()
        // Nodes are built from the full paragraph range, including its trailing newline, which
        // toNodes strips from the text.
        paragraph.nodes = this.toNodes(range)

        paragraph
    }.toList()

    // The first call attaches a new watcher; later calls update the existing one.
    if (watcher == null) {
        // SPAN_INCLUSIVE_INCLUSIVE lets the watcher span grow with text inserted at either end.
        this.setSpan(SpanCacheWatcher(paragraphs), 0, this.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    } else {
        watcher.spans = paragraphs
    }

    return paragraphs
}
