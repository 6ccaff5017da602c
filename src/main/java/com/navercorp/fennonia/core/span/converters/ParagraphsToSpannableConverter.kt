/*
 * Turns a list of document paragraphs into a Spannable whose text and spans mirror them.
 * buildConvertedText walks each paragraph's nodes. It writes text nodes as their value and image
 * or unknown nodes as one object replacement character. For each node, and then for each
 * paragraph, it records a StyledRange that pairs offsets with the spans made by the asListOfSpan
 * overloads. toSpannable then sets those spans on a SpannableString, cutting links at the first
 * newline and placing IdSpans specially, and last attaches a SpanCacheWatcher over the whole text.
 */
package com.navercorp.fennonia.core.span.converters

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import com.navercorp.android.fennonia.commons.extfunc.parseColorOrDefault
import com.navercorp.fennonia.core.customspec.SEConfigs
import com.navercorp.fennonia.core.customspec.rules.ThumbnailSettings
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
import com.navercorp.fennonia.core.span.StyledSpanValue
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.utils.applySpanToRange
import document.subcomponent.ImageNodeSubComponent
import document.subcomponent.NodeSubComponent
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.TextNodeSubComponent
import document.subcomponent.UnknownNodeSubComponent
import com.navercorp.fennonia.core.customspec.SECustomSpecs
import app.document.style.NodeStyle
import app.document.style.ParagraphStyle
import fieldspan.CharUndefinedFieldSpan
import fieldspan.NodeCtypeSpan
import fieldspan.NodeUndefinedFieldSpan
import fieldspan.ParagraphStyleUndefinedFieldSpan
import fieldspan.ParagraphUndefinedFieldSpan

/**
 * Any non-text node is written as this one character, so it takes exactly one offset in the text.
 */
internal const val OBJECT_REPLACEMENT_CHAR = '\uFFFC'
internal const val OBJECT_REPLACEMENT = OBJECT_REPLACEMENT_CHAR.toString()

private fun buildConvertedText(
    paragraphs: List<ParagraphSubComponent>,
    thumbnailSettings: ThumbnailSettings?,
    supportRepresentative: Boolean,
    holdCache: Boolean,
    resolveFontSizeCode: (String) -> Int,
    resolveFont: (String) -> Typeface,
): StyledText {
    // Ranges are collected in build order: the ranges of a paragraph's nodes first, then that
    // paragraph's own range, and toSpannable applies spans in this same order.
    val textSplitOffsets = mutableListOf<StyledRange>()
    // This is only a capacity hint. Each text node counts its length, each other node one, and
    // each paragraph one more for a newline. For example, nodes "ab" plus an image give 2 + 1 + 1
    // = 4, though the last paragraph usually gets no newline.
    val textLength = paragraphs
        .sumOf { paragraph: ParagraphSubComponent ->
            paragraph.nodes.sumOf { node: NodeSubComponent ->
                if (node is TextNodeSubComponent) node.value.length
                else OBJECT_REPLACEMENT.length
            } + 1
        }

    val resultText = paragraphs
        .foldIndexed(StringBuilder(textLength)) { paragraphIndex: Int, textBuilder: StringBuilder, paragraph: ParagraphSubComponent ->
            val prevTextAndParagraphLength = textBuilder.length
            val paragraphTextBuilder = paragraph.nodes
                .foldIndexed(StringBuilder()) { textNodeIndex: Int, paragraphBuilder: StringBuilder, node: NodeSubComponent ->
                    val rawText = when (node) {
                        is ImageNodeSubComponent, is UnknownNodeSubComponent -> OBJECT_REPLACEMENT
                        is TextNodeSubComponent -> {
                            // When the last paragraph is a list item and its final text node is
                            // empty, that node is written as a newline instead of nothing. The
                            // paragraph's range then holds one character rather than none.
                            if (paragraph.style?.list != null && node.value.isEmpty() && paragraphIndex == paragraphs.lastIndex && textNodeIndex == paragraph.nodes.lastIndex) "\n"
                            else node.value
                        }
                    }

                    // add newline at end of paragraph
                    val text = if (paragraphIndex < paragraphs.lastIndex && textNodeIndex == paragraph.nodes.lastIndex) "$rawText\n" else rawText

                    // The range runs from the node's start to one past its last character, and
                    // toSpannable reads range.last as an exclusive end. For example, a paragraph
                    // starting at 10 whose first node writes "hi\n" gets 10..13.
                    textSplitOffsets.add(
                        StyledRange(
                            range = prevTextAndParagraphLength + paragraphBuilder.length
                                ..prevTextAndParagraphLength + paragraphBuilder.length + text.length,
                            spans = node.asListOfSpan(
                                thumbnailSettings = thumbnailSettings,
                                supportRepresentative = supportRepresentative,
                                holdCache = holdCache,
                                resolveFontSizeCode = resolveFontSizeCode,
                                resolveFont = resolveFont
                            )
                        )
                    )
                    // The appended builder is also returned as the fold accumulator for the next
                    // node.
                    paragraphBuilder.append(text)
                    paragraphBuilder
                }
            // The range covers the paragraph's text including any trailing newline. A paragraph
            // with no nodes gets an empty range such as 5..5.
            val paragraphRange = prevTextAndParagraphLength..prevTextAndParagraphLength + paragraphTextBuilder.length
            textSplitOffsets.add(
                StyledRange(
                    range = paragraphRange,
                    spans = paragraph.asListOfSpan()
                )
            )
            // append returns the same builder, which serves as the fold's next accumulator.
            textBuilder.append(paragraphTextBuilder)
        }
    return StyledText(
        text = resultText,
        spans = textSplitOffsets
    )
}

/**
 * 이 목록을 [Spannable] 객체로 변환한다.
 * */
fun List<ParagraphSubComponent>?.toSpannable(
    thumbnailSettings: ThumbnailSettings?,
    supportRepresentative: Boolean,
    holdCache: Boolean,
    resolveFontSizeCode: (String) -> Int,
    resolveFont: (String) -> Typeface,
): Spannable {
    // Null input yields empty text with no spans, not even the cache watcher.
    if (this == null) {
        return SpannableString("")
    }

    val styledText = buildConvertedText(
        paragraphs = this,
        thumbnailSettings = thumbnailSettings,
        supportRepresentative = supportRepresentative,
        holdCache = holdCache,
        resolveFontSizeCode = resolveFontSizeCode,
        resolveFont = resolveFont,
    )
    // Every recorded range indexes into this same string, so spans can be set directly with those
    // offsets.
    val sp = SpannableString(styledText.text)

    // Spans are applied per range in collection order, so a paragraph's spans go on after its
    // nodes' spans.
    for (pair in styledText.spans) {
        for (span in pair.spans) {
            // Link는 줄바꿈으로 분리되면 안되므로 줄바꿈 전까지만 링크 span을 걸도록 한다.
            val linkOffsetTo = if (span is SELinkSpan) {
                // Only the range itself is searched, with last used as the exclusive end. For
                // example, a link node writing "ab\ncd\n" at 0..6 finds a newline at index 2, so
                // the link ends at 0 + 2 = 2.
                val firstNewlineIndex = sp.subSequence(pair.range.first, pair.range.last)
                    .indexOfFirst { ch -> ch == '\n' }
                    .takeIf { index -> index != -1 }
                if (firstNewlineIndex == null) pair.range.last
                else pair.range.first + firstNewlineIndex
            } else {
                pair.range.last
            }

            // An IdSpan whose range starts at 0 is replaced by an IdSpan built with true that
            // spans the whole text. Any other IdSpan goes on the single character just before its
            // range. For a paragraph that follows one with nodes, that character is the earlier
            // paragraph's trailing newline.
            if (span is IdSpan) {
                if (pair.range.first == 0) {
                    val extendedSpan = IdSpan(span.value, true)
                    sp.setSpan(extendedSpan, 0, sp.length, extendedSpan.spanType)
                } else {
                    sp.setSpan(
                        span,
                        pair.range.first - 1,
                        pair.range.first,
                        span.spanType
                    )
                }
            } else {
                // All other spans go through applySpanToRange. For links, the end is the cut-off
                // point computed above.
                sp.applySpanToRange(span, pair.range.first, linkOffsetTo)
            }
        }
    }
    // Covers the whole text and holds these paragraphs, so toParagraphs gives them back until the
    // text or its spans change. Inclusive on both ends, so text inserted at either edge is still
    // covered.
    sp.setSpan(SpanCacheWatcher(this), 0, sp.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    return sp
}

/**
 * Fills in toSpannable's arguments from the specs and configs. The image spec becomes the
 * thumbnail settings. Representative images are allowed only when both the config and the caller
 * allow them. Font size codes are resolved for this ctype, and font ids through the font family
 * resource.
 */
fun List<ParagraphSubComponent>?.toSpannableWithSpecs(
    ctype: String,
    customSpecs: SECustomSpecs,
    configs: SEConfigs,
    holdCache: Boolean,
    supportRepresentative: Boolean = false,
) = this.toSpannable(
    thumbnailSettings = customSpecs.imageSpec,
    supportRepresentative = configs.supportRepresentativeImage && supportRepresentative,
    holdCache = holdCache,
    resolveFontSizeCode = { fontSizeCode -> customSpecs.fontSizeResource.getFontSize(ctype, fontSizeCode) },
    resolveFont = { fontId -> customSpecs.fontFamilyResource.getFontFamily(fontId).typeface },
)

/**
 * [NodeStyle]을 [List]<[StyledSpanValue]>로 변환한다.
 * */
fun NodeStyle?.asListOfSpan(
    resolveFontSizeCode: (String) -> Int,
    resolveFont: (String) -> Typeface,
): List<StyledSpanValue<*>> {
    // A null style adds nothing, so a node without style keeps only its id, link, node-specific
    // spans and undefined fields.
    if (this == null) {
        return emptyList()
    }
    return buildList<StyledSpanValue<*>> {
        // Blank color strings add no span, and colors that fail to parse fall back to 0.
        fontColor?.takeIf(String::isNotBlank)?.let { fontColor ->
            add(SEFontColorSpan(fontColor.parseColorOrDefault(0)))
        }
        fontFamily?.takeIf(String::isNotBlank)?.let { fontFamily ->
            add(FontFamilySpan(fontFamily, resolveFont(fontFamily)))
        }
        fontSizeCode?.takeIf(String::isNotBlank)?.let { fontSizeCode ->
            add(FontSizeSpan(fontSizeCode, resolveFontSizeCode(fontSizeCode)))
        }
        backgroundColor?.takeIf(String::isNotBlank)?.let { backgroundColor ->
            add(SEBackgroundColorSpan(backgroundColor.parseColorOrDefault(0)))
        }
        // Each of these flags adds a span whenever it is non-null, whatever its value, so an
        // explicit off is kept apart from an absent value.
        bold?.let { bold -> add(BoldSpan(bold)) }
        italic?.let { italic -> add(ItalicSpan(italic)) }
        underline?.let { underline -> add(SEUnderlineSpan(underline)) }
        strikeThrough?.let { strikeThrough -> add(SEStrikethroughSpan(strikeThrough)) }
        subscript?.let { subscript -> add(SESubscriptSpan(subscript)) }
        superscript?.let { superscript -> add(SESuperscriptSpan(superscript)) }
        ai?.let { ai -> add(SEAiSpan(ai)) }
        val undefinedFields = this@asListOfSpan.undefinedFields
        // Every undefined field key becomes its own span, holding the key and
        // undefinedFields.get(key).
        for (key in undefinedFields.keySet()) {
            // Each key becomes its own span together with its value, added after all named style
            // spans.
            add(CharUndefinedFieldSpan(key, undefinedFields.get(key)))
        }
    }
}

fun ParagraphStyle?.asListOfSpan(): List<EditableSpanValue<*>> {
    if (this == null) {
        return emptyList()
    }

    return buildList<EditableSpanValue<*>> {
        // A blank alignment is dropped like an absent one.
        align?.takeIf(String::isNotBlank)?.let { align ->
            add(SEAlignmentSpan(align))
        }
        lineHeight?.toDouble()?.let { lineHeight ->
            add(LineHeightSpan2(lineHeight))
        }
        dropCap?.let { dropCap ->
            add(DropCapSpan(dropCap))
        }
        // A list style becomes an SEListSpan built from its type and level.
        this@asListOfSpan.list?.let { listStyle ->
            add(SEListSpan.create(listStyle.type, listStyle.level))
        }
        val undefinedFields = this@asListOfSpan.undefinedFields
        for (key in undefinedFields.keySet()) {
            // Unknown paragraph style fields are kept as separate spans, one per key.
            add(ParagraphStyleUndefinedFieldSpan(key, undefinedFields.get(key)))
        }
    }
}

/**
 * 이 [NodeSubComponent]를 [List]<[StyledSpanValue]>로 변환한다.
 * */
fun <T : NodeSubComponent> T?.asListOfSpan(
    thumbnailSettings: ThumbnailSettings?,
    supportRepresentative: Boolean,
    holdCache: Boolean,
    resolveFontSizeCode: (String) -> Int,
    resolveFont: (String) -> Typeface,
): List<StyledSpanValue<*>> {
    if (this == null) {
        return emptyList()
    }

    return buildList<StyledSpanValue<*>> {
        // ImageNode는 IdSpan을 생성하면 안된다.
        if (!(this@asListOfSpan is ImageNodeSubComponent)) add(IdentifiedSpanValue(this@asListOfSpan.id))
        this@asListOfSpan.link?.let { urlLink -> add(SELinkSpan(urlLink.url)) }
        // An image node gets an SEImageNodeSpan only when thumbnail settings are given, and
        // without them it has no image span. Unknown nodes keep their ctype in a NodeCtypeSpan
        // instead.
        if (this@asListOfSpan is ImageNodeSubComponent && thumbnailSettings != null) {
            add(
                SEImageNodeSpan(
                    value = this@asListOfSpan,
                    resourceType = thumbnailSettings.thumbNailType,
                    allowRepresent = supportRepresentative,
                    useCacheLoader = holdCache,
                )
            )
        } else if (this@asListOfSpan is UnknownNodeSubComponent) {
            add(NodeCtypeSpan(this@asListOfSpan.nodeCtype))
        }
        // Character style spans follow the node's own spans and come before its undefined-field
        // spans.
        addAll(this@asListOfSpan.style.asListOfSpan(resolveFontSizeCode, resolveFont))
        val undefinedFields = this@asListOfSpan.undefinedFields
        for (key in undefinedFields.keySet()) {
            add(NodeUndefinedFieldSpan(key, undefinedFields.get(key)))
        }
    }
}

/**
 *  이 [ParagraphSubComponent]를 [List]<[EditableSpanValue]>로 변환한다.
 * */
fun ParagraphSubComponent?.asListOfSpan(): List<EditableSpanValue<*>> {
    if (this == null) {
        return emptyList()
    }
    return buildList<EditableSpanValue<*>> {
        // The paragraph's IdSpan comes first, then its undefined fields, then its style spans.
        // toSpannable handles the IdSpan specially and applies the rest over the paragraph's
        // range.
        add(IdSpan(this@asListOfSpan.id))
        val undefinedFields = this@asListOfSpan.undefinedFields
        for (key in undefinedFields.keySet()) {
            add(ParagraphUndefinedFieldSpan(key, undefinedFields.get(key)))
        }
        addAll(this@asListOfSpan.style.asListOfSpan())
    }
}
