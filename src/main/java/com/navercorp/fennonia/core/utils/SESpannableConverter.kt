/*
 * Converts an editor document between its JSON form and an Android Spannable, in both directions.
 * fromJson walks the paragraph and node objects, appends their text to a SpannableStringBuilder
 * and records each style in a position-keyed SparseArray of pending spans, then turns those
 * records into SE spans in one pass at the end. toJson cuts the text at every newline and, for
 * each paragraph, collects SE span boundaries into a second position-keyed SparseArray. It then
 * walks those boundaries in order, toggling a running style, to emit one node per run of identical
 * style. Fields and styles the converter does not model are kept as SEUndefined* spans and written
 * back out as raw JSON.
 */
package com.navercorp.fennonia.core.utils

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ParagraphStyle
import android.util.Size
import android.util.SparseArray
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableConverter
import document.subcomponent.UrlLinkSubComponent
import com.navercorp.android.fennonia.document.utils.generateId
import com.navercorp.fennonia.core.ContextHolder
import com.navercorp.fennonia.core.R
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource
import com.navercorp.fennonia.core.customspec.resource.SEFontSizeResource
import com.navercorp.fennonia.core.span.SEAlignmentSpan
import com.navercorp.fennonia.core.span.SEBackgroundColorSpan
import com.navercorp.fennonia.core.span.SEBoldSpan
import com.navercorp.fennonia.core.span.SEDropCapSpan
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.span.SEFontFamilySpan
import com.navercorp.fennonia.core.span.SEFontSizeSpan
import com.navercorp.fennonia.core.span.SEHideSpan
import com.navercorp.fennonia.core.span.SEImageNodeSpan
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.android.fennonia.document.component.base.plainGson
import document.subcomponent.ImageNodeSubComponent
import com.navercorp.fennonia.core.span.SEItalicSpan
import com.navercorp.fennonia.core.span.SELinkSpan
import com.navercorp.fennonia.core.span.SEParagraphIdSpan
import com.navercorp.fennonia.core.span.SESpan
import com.navercorp.fennonia.core.span.SEStrikethroughSpan
import com.navercorp.fennonia.core.span.SESubscriptSpan
import com.navercorp.fennonia.core.span.SESuperscriptSpan
import com.navercorp.fennonia.core.span.SEUnderlineSpan
import com.navercorp.fennonia.core.span.list.SEListSpan
import com.navercorp.fennonia.core.span.undefined.SEUndefinedNodeFieldSpan
import com.navercorp.fennonia.core.span.undefined.SEUndefinedNodeSpan
import com.navercorp.fennonia.core.span.undefined.SEUndefinedNodeStyleSpan
import com.navercorp.fennonia.core.span.undefined.SEUndefinedParagraphFieldSpan
import com.navercorp.fennonia.core.span.undefined.SEUndefinedParagraphStyleSpan
import com.navercorp.fennonia.core.view.tableview.SETableUtils
import java.lang.ref.WeakReference
import org.json.JSONArray
import org.json.JSONObject

/**
 * The font size and font family resources are only used when fontSizeCode and fontFamily spans are
 * built in fromJson. thumbnailType is mutable and is read each time an image node span is created,
 * so changing it affects only later conversions.
 */
open class SESpannableConverter(
    context: Context,
    private val fontSizeResource: SEFontSizeResource,
    private val fontFamilyResource: SEFontFamilyResource,
    var thumbnailType: String? = "w1",
    private val supportRepresentativeImage: Boolean
) : SpannableConverter {

    private val tag = "SESpannableConverter"
    /**
     * Held weakly so the converter does not keep the Context alive; once it is collected,
     * appendNodeValue appends nothing for a node.
     */
    private val contextRef = WeakReference(context)
    
    companion object {
        private const val CTYPE_TEXTNODE = "textNode"
        private const val CTYPE_IMAGENODE = "imageNode"
        private const val CTYPE_NSTYLE = "nodeStyle"
        private const val CTYPE_PSTYLE = "paragraphStyle"
        private const val CTYPE_TABLECELL = "tableCell"
        private const val CTYPE_PARAGRAPH = "paragraph"
        private const val CTYPE_URL = "urlLink"
        private const val ATTR_ID = "id"
        private const val ATTR_CTYPE = "@ctype"
        private const val ATTR_START_POS = "start"
        private const val ATTR_SPAN_VALUE = "spanValue"
        private const val ATTR_VALUE = "value"
        private const val ATTR_STYLE = "style"
        private const val ATTR_NODES = "nodes"
        private const val ATTR_LINK = "link"
        // Paragraph separator in the Spannable text: fromJson appends it after the last node of
        // each paragraph, and toJson splits on it.
        private const val PARAGRAPH_DIVISION = "\n"
        // Prefix marking a node-level field that travels through the style pipeline, for example
        // "link" stored as "nodeField_link", and that putNodeStyle turns back into a plain node
        // field.
        private const val UNDEFINED_NODE_FIELD = "nodeField_"
        private const val UNDEFINED_NODE = "undefinedNode"
        private const val EMPTY_STRING = ""

        /**
         * color를 JSON value(#hex)로 변환
         */
        fun convertColorToString(color: Int): String {
            // Drops the alpha byte and writes six lowercase hex digits; for example 0xFF11AA33
            // becomes "#11aa33".
            return String.format("#%06x", color and 0xffffff)
        }

        /**
         * JSON value(#hex)를 CSS format에 맞는 color value로 변환
         * ex) #aa00aa / #af0
         */
        fun parseColor(colorString: String): Int {
            // Expands the three-digit CSS shorthand by doubling each digit, so "#af0" becomes
            // "#aaff00"; any other string goes straight to Color.parseColor, and an empty string
            // throws on the first index.
            return if (colorString[0] == '#' && colorString.length == 4) {
                val realString = "#" + colorString[1] + colorString[1] +
                        colorString[2] + colorString[2] + colorString[3] +
                        colorString[3]
                Color.parseColor(realString)
            } else Color.parseColor(colorString)
        }

    }

    /**
     * Appends a single leaf node to the builder: the literal text for a text node, or one U+FFFC
     * object character carrying an image or undefined-node span. In every case it consumes the
     * node's JSON, so the caller's later setUndefinedFieldSpan sees only fields that were not used
     * here.
     */
    private fun appendNodeValue(
        spannableBuilder: SpannableStringBuilder,
        nodeInfo: JSONObject,
        cType: String,
        containerWidth: Float = 100f,
        columnCount: Int? = null
    ) {
        // Without a Context nothing is appended, so the node contributes no characters and later
        // style ranges for it are empty.
        val context = contextRef.get() ?: return

        val startIndex = spannableBuilder.length
        val containerSize = getSpannableContainerSize(cType, containerWidth, columnCount)
        when (nodeInfo.getString(ATTR_CTYPE)) {
            CTYPE_TEXTNODE -> {
                // The value is removed as well as read, so it is not re-emitted as an undefined
                // node field; a non-string value makes the cast throw.
                spannableBuilder.append(nodeInfo.remove(ATTR_VALUE) as String)
            }

            CTYPE_IMAGENODE -> {
                // U+FFFC is the standard object replacement character, which gives the image one
                // character that its span can cover.
                spannableBuilder.append("\uFFFC")
                val jsonObject = JSONObject(nodeInfo.toString())
                spannableBuilder.setSpan(
                    SEImageNodeSpan(
                        plainGson.fromJson(jsonObject.toString(), ImageNodeSubComponent::class.java),
                        thumbnailType,
                        supportRepresentativeImage,
                        false,
                    ),
                    startIndex,
                    spannableBuilder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Emptying the node object keeps all of its fields inside the span and stops
                // setUndefinedFieldSpan from also attaching them as separate field spans.
                while (nodeInfo.length() > 0) {
                    nodeInfo.remove(nodeInfo.keys().next()!!)
                }
            }
            
            else -> {
                spannableBuilder.append("\uFFFC")
                // Copied before nodeInfo is emptied below, so the undefined span keeps the full
                // original object.
                val jsonObject = JSONObject(nodeInfo.toString())
                spannableBuilder.setSpan(
                    SEUndefinedNodeSpan(context, jsonObject),
                    startIndex,
                    spannableBuilder.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                while (nodeInfo.length() > 0) {
                    nodeInfo.remove(nodeInfo.keys().next()!!)
                }
            }
        }
    }

    /**
     * JSON value를 사용해 text 생성하고 style 정보 추출
     *
     * @param spannableBuilder spanString을 누적
     * @param inputObject json value
     * @param spanInfoList spanString의 style 정보
     */
    private fun appendTextAndExtractSpanInfo(
        spannableBuilder: SpannableStringBuilder,
        inputObject: JSONArray,
        spanInfoList: SparseArray<JSONObject>,
        cType: String,
        usedIds: MutableSet<String>?,
        containerWidth: Float = 100f,
        columnCount: Int? = null
    ) {
        // Recursive walk: the top-level array holds paragraphs, each with a "nodes" array of leaf
        // nodes. Every element is appended first, and its style is merged afterwards, because
        // mergeStyle needs the final [start, end) range the element occupies. Node styles are
        // therefore recorded before their paragraph's style.
        val length = inputObject.length()
        if (length > 0) {
            for (valueIndex in 0 until length) {
                val valueAny = inputObject.opt(valueIndex)
                // Entries that are not objects are skipped and add no text.
                if (valueAny !is JSONObject) continue

                // The style is taken out of the element so it is not also copied into an undefined
                // field span; an element without a style gets an empty object.
                val styleInfo: JSONObject =
                    valueAny.remove(ATTR_STYLE) as? JSONObject ?: JSONObject()

                val sectionStartPos = spannableBuilder.length
                if (!valueAny.has(ATTR_NODES)) {


                    // Moves a node's "link" into the style under "nodeField_link", using the "url"
                    // of a urlLink object or the raw value otherwise, so it becomes a link span. A
                    // link object of another @ctype stays on the node and ends up as an undefined
                    // field.
                    putNodeField(
                        styleInfo,
                        valueAny,
                        ATTR_LINK,
                        UNDEFINED_NODE_FIELD + ATTR_LINK,
                        CTYPE_URL,
                        "url"
                    )

                    appendNodeValue(spannableBuilder, valueAny, cType, containerWidth, columnCount)
                    // Only the final node of a paragraph ends with the newline, so the node range
                    // (and its style) includes the separator.
                    if (valueIndex == length - 1) spannableBuilder.append(PARAGRAPH_DIVISION)

                    // Whatever is left on the node (fields other than @ctype and id) is kept
                    // verbatim as node field spans over the node's range.
                    setUndefinedFieldSpan(
                        spannableBuilder, valueAny, sectionStartPos,
                        spannableBuilder.length, false
                    )

                } else {
                    // "nodes" is removed before the recursion so it is not stored again as an
                    // undefined paragraph field.
                    val nodes = valueAny.remove(ATTR_NODES) as JSONArray
                    appendTextAndExtractSpanInfo(
                        spannableBuilder,
                        nodes,
                        spanInfoList,
                        cType,
                        usedIds,
                        containerWidth,
                        columnCount
                    )
                    // For example, paragraphs "a" and "b" produce "a\nb\n", and the last newline
                    // is dropped to give "a\nb". A list paragraph keeps it, and the recorded style
                    // ends that now pass the text length are clamped later in setSpanInfoList.
                    if (valueIndex == length - 1 && !styleInfo.has("list")) {
                        // 리스트가 아닌 경우 개행 삭제
                        spannableBuilder.replace(
                            spannableBuilder.length - 1,
                            spannableBuilder.length,
                            ""
                        )
                    }

                    setUndefinedFieldSpan(
                        spannableBuilder, valueAny, sectionStartPos,
                        spannableBuilder.length, true
                    )

                    // Runs after the newline trim so the id span covers the paragraph's final
                    // range.
                    setParagraphIdSpan(
                        spannableBuilder,
                        valueAny,
                        sectionStartPos,
                        spannableBuilder.length,
                        usedIds
                    )
                }

                // Applies to both nodes and paragraphs; range ends are recorded as keys of
                // spanInfoList.
                mergeStyle(
                    spanInfoList,
                    spannableBuilder,
                    styleInfo,
                    sectionStartPos,
                    spannableBuilder.length
                )
            }
        }
    }

    /**
     * Spannable 내 Span 스타일 정보를 위치별로 추출
     */
    private fun getNodeStyleInfoList(
        spannableString: Spannable,
        start: Int,
        end: Int
    ): SparseArray<JSONObject> {
        // Records, for one paragraph range, the style changes at each boundary position: every SE
        // character span adds its attribute at its start and again at its end, both clipped to
        // [start, end). Errors are logged and whatever was collected so far is returned.
        val nodeStyleInfoList = SparseArray<JSONObject>()
        try {
            val spans: Array<CharacterStyle> =
                spannableString.getSpans(
                    start,
                    end,
                    CharacterStyle::class.java
                )

            if (spans.size > 1) {
                // SparseArray keeps keys sorted anyway; sorting by start fixes the order in which
                // spans sharing a position are folded by putSpanInfo.
                spans.sortBy { span -> spannableString.getSpanStart(span) }
            }

            for (span in spans) {
                val spanStart = spannableString.getSpanStart(span)
                val spanEnd = spannableString.getSpanEnd(span)

                // A negative position means the span is no longer attached to this text.
                if (spanStart < 0 || spanEnd < 0) continue
                if (span !is SESpan<*>) continue

                // For example, with start 5, end 10 and a bold span over [3, 7), the span records
                // bold at 5 and again at 7.
                putSpanInfoAt(
                    nodeStyleInfoList, start.coerceAtLeast(spanStart), span, spannableString.getSpanFlags(span)
                )
                putSpanInfoAt(
                    nodeStyleInfoList, end.coerceAtMost(spanEnd), span, spannableString.getSpanFlags(span)
                )
            }
        } catch (e: Exception) {
            SELog.e("$tag.getNodeStyleInfoList", e.message, e, true)
        }
        return nodeStyleInfoList
    }

    private fun getParagraph(
        spannableString: Spannable,
        pStart: Int,
        pEnd: Int,
        rString: String,
        usedIds: MutableSet<String>?
    ): JSONObject {

        // Builds one paragraph object in this order: paragraph style, node array, id. putID runs
        // last so that an id already placed by an undefined paragraph field is not overwritten.
        val jsonObject = JSONObject()
        jsonObject.put(ATTR_CTYPE, CTYPE_PARAGRAPH)

        //paragraph style
        try {

            val paragraphStyles: Array<ParagraphStyle> =
                spannableString.getSpans(
                    pStart,
                    pEnd,
                    ParagraphStyle::class.java
                )
            // Character styles are excluded here because getSpans is filtered to ParagraphStyle;
            // they are handled per node.
            putParagraphStyle(jsonObject, paragraphStyles)
        } catch (e: Exception) {
            SELog.e("$tag.getParagraph", e.message, e, true)
        }

        // Text Node
        putNodeArray(
            jsonObject,
            rString,
            getNodeStyleInfoList(spannableString, pStart, pEnd),
            pStart,
            pEnd,
            usedIds
        )

        //paragraph id
        val idSpan = getParagraphIdSpan(spannableString, pStart, pEnd)
        // Reuses the id from an SEParagraphIdSpan that exactly spans this paragraph, otherwise
        // generates one.
        putID(jsonObject, usedIds, idSpan)

        return jsonObject
    }

    private fun getParagraphIdSpan(spannableString: Spannable, start: Int, end: Int): SEParagraphIdSpan? {
        try {
            val spans: Array<SEParagraphIdSpan> = spannableString.getSpans(start, end, SEParagraphIdSpan::class.java)
            // A span that only overlaps the paragraph belongs to another range and is ignored.
            return spans.firstOrNull {
                spannableString.getSpanStart(it) == start && spannableString.getSpanEnd(it) == end
            }
        } catch (e: Exception) {
            SELog.e("$tag.getParagraphIdSpan", e.message, e, true)
        }
        return null
    }

    private fun getSpannableContainerSize(
        cType: String,
        containerWidth: Float = 100f,
        columnCount: Int? = null
    ): Size {
        // For a table cell the width is the full table width scaled by containerWidth percent,
        // minus both horizontal paddings and one border. For example, a cell width of 300 with 2
        // columns at 50 gives 600 * 50 / 100 = 300 before the deductions. Other types use the
        // screen width minus two text paddings.
        val columns = columnCount ?: 1
        val widthPixels =
            if (cType == CTYPE_TABLECELL) {
                val spanWidth =
                    SETableUtils.getCellWidth(columns) * columns
                val widthForContainer = spanWidth * containerWidth / 100
                val padding = ContextHolder.getDimen(R.dimen.se_table_cell_padding_horizontal) * 2
                val borderWidth = ContextHolder.getDimen(R.dimen.se_table_cell_border_width)
                widthForContainer - padding - borderWidth
            } else ScreenUtils.screenSize.widthPixels - ContextHolder.getDimen(R.dimen.se_text_padding_horizontal) * 2


        val heightPixels = ScreenUtils.screenSize.heightPixels

        return Size(widthPixels.toInt(), heightPixels.toInt())
    }

    /**
     * Cuts [start, end) out of the paragraph text and drops line breaks and NUL characters, so the
     * paragraph's trailing newline never appears in a node value.
     */
    private fun getSubStringForJSON(text: String, start: Int, end: Int): String =
        text.substring(start, end)
            .replace("\n", EMPTY_STRING)
            .replace("\"".toRegex(), "\\\"")
            .replace("\u0000".toRegex(), EMPTY_STRING)


    /**
     * Object#equal() 검사 시 같지 않은 요소들 toString() 의 값으로 검사합니다.
     */
    /** A JSON null carries no style, so no span is made for it. */
    private fun isValidSpanValue(value: Any): Boolean = value != JSONObject.NULL

    /**
     * Also treats values with equal text as equal, so JSON copies with the same content, or 1 and
     * "1", count as the same style.
     */
    private fun isSameAs(obj1: Any?, obj2: Any?): Boolean =
        obj1 == obj2 || obj1.toString() == obj2.toString()

    private fun isUndefinedStyle(ctype: String, attr: String): Boolean {

        // The attributes accepted here are exactly those that setSpanInfo can turn into spans; any
        // other attribute goes to an undefined style span. A key added to one of the two lists
        // must be added to the other as well.
        if (ctype == CTYPE_NSTYLE) {
            when (attr) {
                "fontColor",
                "fontFamily",
                "italic",
                "superscript",
                "underline",
                "nodeField_link",
                "fontSizeCode",
                "bold",
                "subscript",
                "strikeThrough",
                "backgroundColor" -> {
                    return false
                }
            }
        } else {
            when (attr) {
                "list",
                "align",
                "dropCap" -> {
                    return false
                }
            }
        }

        return true
    }

    private fun mergeStyle(
        spanInfoList: SparseArray<JSONObject>, spannable: Spannable,
        currentStyleInfo: JSONObject, start: Int, end: Int
    ) {
        // Records each style attribute as {spanValue, start} under the key of its end position. If
        // the same attribute and value already ended at this start, that entry is moved forward
        // instead, so adjacent runs join into one span.
        val ctype = currentStyleInfo.remove(ATTR_CTYPE) as? String
        val attrs = currentStyleInfo.keys()
        while (attrs.hasNext()) {
            val attr = attrs.next()
            val value = currentStyleInfo.opt(attr) ?: continue
            if (ctype != null && isUndefinedStyle(ctype, attr)) {
                setUndefinedStyleSpan(spannable, ctype, attr, value, start, end)
                continue
            }
            // A drop cap covers only the first character of the paragraph.
            val startSpanEnd = if (attr == "dropCap") start + 1 else end
            val startStyleInfoList = spanInfoList.get(start)
            if (!isValidSpanValue(value)) continue
            // For example, bold true on [0, 2) is stored at key 2 with start 0. Bold true on [2,
            // 4) then finds it at key 2, removes it there and stores it at key 4, still with start
            // 0, giving one bold span over [0, 4). List styles never join, so each list paragraph
            // keeps its own span.
            val startStyle =
                if (startStyleInfoList != null && attr != "list" &&
                    startStyleInfoList.has(attr) &&
                    isSameAs(
                        startStyleInfoList.getJSONObject(attr)[ATTR_SPAN_VALUE],
                        value
                    )
                )
                // 이전 위치에서 가져온 style과 같은 style인 경우 삭제하고 이어서 사용
                    startStyleInfoList.remove(attr) as JSONObject
                else // Tag START (새로 시작하는 블럭 태그)
                    JSONObject().apply {
                    put(ATTR_SPAN_VALUE, value)
                    put(ATTR_START_POS, start)
                }

            // Several attributes can end at the same position, so they share one object per key.
            if (spanInfoList.get(startSpanEnd) == null) {
                spanInfoList.put(startSpanEnd, JSONObject())
            }
            spanInfoList[startSpanEnd].put(attr, startStyle)
        }
    }

    private fun putID(nodeInfo: JSONObject, usedIds: MutableSet<String>?, idSpan: SEParagraphIdSpan? = null) {
        // An existing id always wins. Otherwise the id span's value or a fresh id is used, and
        // with a usedIds set, new ids are drawn until one is unused and that id is then recorded.
        // This also replaces a span id that is already taken.
        if (nodeInfo.opt(ATTR_ID) != null) {
            return
        }

        var newId = idSpan?.value ?: generateId()
        if (usedIds != null) {
            while (usedIds.contains(newId)) {
                newId = generateId()
            }
            usedIds.add(newId)
        }
        nodeInfo.put(ATTR_ID, newId)
    }

    private fun putNode(
        nodeArray: JSONArray,
        nodeStyleInfo: JSONObject,
        spannedText: String,
        usedIds: MutableSet<String>?
    ) {
        // An image or undefined-node entry in the running style becomes the node object itself;
        // otherwise a text node is built from the substring.
        val nodeInfo: JSONObject = when {
            nodeStyleInfo.has(UNDEFINED_NODE) -> nodeStyleInfo.optJSONObject(UNDEFINED_NODE)
            nodeStyleInfo.has(CTYPE_IMAGENODE) -> nodeStyleInfo.optJSONObject(CTYPE_IMAGENODE)
            else -> JSONObject().apply {
                put(ATTR_VALUE, spannedText)
                put(ATTR_CTYPE, CTYPE_TEXTNODE)
            }
        }

        putNodeStyle(nodeInfo, nodeStyleInfo)
        putID(nodeInfo, usedIds)

        nodeArray.put(nodeInfo)
    }

    private fun putNodeArray(
        paragraphInfo: JSONObject,
        rString: String,
        nodeStyleInfo: SparseArray<JSONObject>,
        pStart: Int,
        pEnd: Int,
        usedIds: MutableSet<String>?
    ) {
        // Walks the boundary positions in ascending order and emits a node for every gap, using
        // the style in effect before that boundary. For example, "abcd\n" on [0, 5) with bold on
        // [1, 3) gives the boundaries {1: bold, 3: bold}. That yields "a" without style, "bc"
        // bold, and then "d" plain after bold toggles off at 3.
        val nodeArray = JSONArray()
        val currentStyleInfo = JSONObject()
        var start = pStart
        var end = pStart

        for (i in 0 until nodeStyleInfo.size()) {
            end = nodeStyleInfo.keyAt(i)
            if (start < end) {
                putNode(
                    nodeArray,
                    currentStyleInfo,
                    getSubStringForJSON(rString, start, end),
                    usedIds
                )
            }

            start = end
            val newNodeStyleInfo = nodeStyleInfo.valueAt(i)

            // Folds the changes at this boundary into the running style.
            update(currentStyleInfo, newNodeStyleInfo)
        }

        // The tail after the last boundary still needs a node, and an empty paragraph needs one
        // empty node so that its node array is never empty.
        if ((end < pEnd) || (pStart == pEnd)) {
            putNode(nodeArray, currentStyleInfo, getSubStringForJSON(rString, end, pEnd), usedIds)
        }

        paragraphInfo.put(ATTR_NODES, nodeArray)
    }

    private fun putNodeField(
        dst: JSONObject, src: JSONObject, srcAttr: String, dstAttr: String,
        ctype: String, valueName: String
    ) {
        // A missing field leaves both objects untouched.
        val fieldValue = src.opt(srcAttr) ?: return
        if (fieldValue is JSONObject) {
            val fieldCType = fieldValue.opt(ATTR_CTYPE)
            // A link object of another @ctype stays on the source.
            if (ctype != fieldCType)
                return

            dst.put(dstAttr, fieldValue.opt(valueName))
        } else dst.put(dstAttr, fieldValue)

        // Only a copied field is removed, so it is never written twice.
        src.remove(srcAttr)
    }

    private fun putNodeStyle(nodeInfo: JSONObject, nodeStyleInfo: JSONObject) {
        // Splits the running style: prefixed entries become node fields with the prefix stripped,
        // image and undefined-node entries are left out because they are the node itself, and the
        // rest forms a nodeStyle object, which is added only if non-empty.
        val newStyle = JSONObject()
        val keySet = nodeStyleInfo.keys()
        while (keySet.hasNext()) {
            val nodeFieldName = keySet.next()
            if (nodeFieldName.startsWith(UNDEFINED_NODE_FIELD)) {
                nodeInfo.put(nodeFieldName.substring(UNDEFINED_NODE_FIELD.length), nodeStyleInfo[nodeFieldName])
            } else if (nodeFieldName != CTYPE_IMAGENODE && nodeFieldName != UNDEFINED_NODE) newStyle.put(
                nodeFieldName,
                nodeStyleInfo[nodeFieldName]
            )
        }
        if (newStyle.length() > 0) {
            newStyle.put(ATTR_CTYPE, CTYPE_NSTYLE)
            nodeInfo.put(ATTR_STYLE, newStyle)
        }
    }

    private fun putParagraphStyle(
        objToSave: JSONObject,
        paragraphStyles: Array<ParagraphStyle>
    ) {
        val paragraphStyleObj = JSONObject()
        // Undefined paragraph fields go straight onto the paragraph object; every other SE
        // paragraph span becomes a style entry keyed by its attr.
        for (span in paragraphStyles) {
            if (span is SEUndefinedParagraphFieldSpan) {
                objToSave.put(span.attr, span.value)
            } else if (span is SESpan<*>) {
                paragraphStyleObj.put(span.attr, span.value)
            }
        }
        if (paragraphStyleObj.length() > 0) {
            paragraphStyleObj.put(ATTR_CTYPE, CTYPE_PSTYLE)
            objToSave.put(ATTR_STYLE, paragraphStyleObj)
        }
    }

    /**
     * json 파일에 저장되는 span 정보를 objToSave에 기록
     */
    private fun putSpanInfo(objToSave: JSONObject, spanInfo: SESpan<*>, flags: Int) {
        // A hidden span is written with the span it wraps, when it has one.
        val spanInfo =
            if (spanInfo is SEHideSpan) spanInfo.originSpan ?: spanInfo
            else spanInfo
        val spanAttr = spanInfo.key
        // Colors go out as "#rrggbb" and links as a urlLink object, which matches what setSpanInfo
        // parses back.
        val spanValue: Any? = when (spanInfo) {
            is SELinkSpan -> JSONObject(UrlLinkSubComponent(spanInfo.value).toString())
            is SEBackgroundColorSpan -> convertColorToString(spanInfo.value)
            is SEFontColorSpan -> convertColorToString(spanInfo.value)
            else -> spanInfo.value
        }

        // Image and undefined-node values are always recorded, so both the start and end
        // boundaries carry the object, and update toggles it on and then off.
        when (spanInfo) {
            is SEImageNodeSpan,
            is SEUndefinedNodeSpan -> {
                // SEImageNodeSpan과 SEUndefinedNodeSpan은 같은 Style 여부를 판별하지 않음
                objToSave.put(spanAttr, spanValue)
            }
            else -> {
                // A boundary where one span ends and another with the same value starts cancels
                // out, so no style change is recorded there. The exception is spans flagged
                // inclusive on both ends, where a repeat at the same position is kept once.
                if (flags and Spanned.SPAN_INCLUSIVE_INCLUSIVE == Spanned.SPAN_INCLUSIVE_INCLUSIVE) {
                    // 같은 Style이 이미 기록되어 있으면 그대로 유지
                    if (objToSave.has(spanAttr) && isSameAs(objToSave[spanAttr], spanValue)) {
                        return
                    }
                    objToSave.put(spanAttr, spanValue)
                } else if (objToSave.has(spanAttr) && isSameAs(objToSave[spanAttr], spanValue)
                ) {
                    // 같은 스타일인 경우 바로 삭제
                    objToSave.remove(spanAttr)
                } else {
                    // 같은 스타일이 아닌 경우 일단 기록에 삽입
                    objToSave.put(spanAttr, spanValue)
                }
            }
        }
    }

    private fun putSpanInfoAt(
        spanInfoList: SparseArray<JSONObject>,
        index: Int, spanInfo: SESpan<*>, flags: Int
    ) {
        // The object for a position is created on demand and dropped again if the folding left it
        // empty, so only positions with real changes become node boundaries.
        if (spanInfoList[index] == null) {
            spanInfoList.put(index, JSONObject())
        }
        putSpanInfo(spanInfoList[index], spanInfo, flags)
        if (!spanInfoList[index].keys().hasNext()) {
            spanInfoList.remove(index)
        }
    }

    private fun setParagraphIdSpan(
        toSpannable: Spannable, styleInfo: JSONObject, start: Int, end: Int,
        usedIds: MutableSet<String>?
    ) {
        val paragraphIdSpans: Array<SEParagraphIdSpan> =
            toSpannable.getSpans(start, end, SEParagraphIdSpan::class.java)

        // Skipped when an id span already covers exactly this range.
        val isParagraphIdSpanInRange = paragraphIdSpans.any {
            (toSpannable.getSpanStart(it) == start) && (toSpannable.getSpanEnd(it) == end)
        }
        if (isParagraphIdSpanInRange) return

        val id = styleInfo.opt(ATTR_ID) as? String

        // 유효성 검사 후, paragraph 범위에 걸쳐 paragraph id span 적용
        id?.takeIf {
            // An id is rejected when it is blank or already in usedIds; an accepted id is recorded
            // so later paragraphs cannot reuse it.
            var result = true
            if (it.isBlank()) result = false
            if (usedIds != null && usedIds.contains(it)) result = false
            result
        }?.also {
            usedIds?.add(it)

            // Android rejects zero-length spans flagged exclusive on both ends, so an empty
            // paragraph gets an inclusive span.
            if (start == end) {
                toSpannable.setSpan(
                    SEParagraphIdSpan(it),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
            } else {
                toSpannable.setSpan(
                    SEParagraphIdSpan(it),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

    private fun setSpanInfo(
        spannableText: Spannable,
        cType: String,
        spanInfoList: JSONObject,
        end: Int,
    ) {

        // Turns the attributes ending at one position into spans over [start, end). Unknown
        // attributes, and dropCap false, produce nothing.
        val iterator = spanInfoList.keys()
        while (iterator.hasNext()) {
            // The try block wraps each attribute separately, so a bad value, such as a wrong type
            // in a cast, is logged and the remaining attributes are still applied.
            try {
                val attr = iterator.next()
                val spanInfo = spanInfoList.getJSONObject(attr)
                val start = spanInfo.getInt(ATTR_START_POS)
                val value = spanInfo.get(ATTR_SPAN_VALUE)
                val span: SpanValue<*>? = when (attr) {
                    "fontColor" -> {
                        val color = parseColor(value as String)
                        SEFontColorSpan(color)
                    }
                    "fontFamily" -> SEFontFamilySpan(value as String, fontFamilyResource)
                    "italic" -> SEItalicSpan(value as Boolean)
                    "superscript" -> SESuperscriptSpan(value as Boolean)
                    "underline" -> SEUnderlineSpan(value as Boolean)
                    "nodeField_link" -> SELinkSpan(value as String)
                    "fontSizeCode" -> {
                        SEFontSizeSpan(value as String, fontSizeResource.getFontSize(cType, value))
                    }
                    "bold" -> SEBoldSpan(value as Boolean)
                    "list" -> SEListSpan.fromJson(value as JSONObject)
                    "align" -> SEAlignmentSpan(value as String)
                    "subscript" -> SESubscriptSpan(value as Boolean)
                    "strikeThrough" -> SEStrikethroughSpan(value as Boolean)
                    "backgroundColor" -> {
                        val color = parseColor(value as String)
                        SEBackgroundColorSpan(color)
                    }
                    "dropCap" -> {
                        if (value as Boolean) {
                            SEDropCapSpan()
                        } else {
                            null
                        }
                    }
                    else -> null
                }
                if (span != null) {
                    spannableText.applySpanToRange(span, start, end)
                }
            } catch (e: Throwable) {
                SELog.e("${tag}.setSpanInfo", e.message, e, true)
            }
        }
    }

    private fun setSpanInfoList(spannableText: Spannable, cType: String, spanInfoList: SparseArray<JSONObject>) {
        for (i in 0 until spanInfoList.size()) {
            // Ends recorded before the last paragraph's newline was trimmed can exceed the text by
            // one; for example "ab\n" recorded as 3 becomes 2 once the text is "ab".
            val end = spanInfoList.keyAt(i).coerceAtMost(spannableText.length)
            setSpanInfo(spannableText, cType, spanInfoList.valueAt(i), end)
        }
    }

    /**
     * support 되지 않는 필드 정보를 SE 관련 Span으로 적용
     */
    private fun setUndefinedFieldSpan(
        spannableText: Spannable, paragraphInfo: JSONObject,
        start: Int, end: Int, isParagraph: Boolean
    ) {
        // Stores each remaining field as its own span so toJson can write it back unchanged;
        // @ctype-prefixed keys and id are left to the regular handling.
        val keys = paragraphInfo.keys()
        while (keys.hasNext()) {
            val fieldKey = keys.next()
            if (fieldKey.startsWith(ATTR_CTYPE) || fieldKey == ATTR_ID) continue

            val value = paragraphInfo.get(fieldKey)
            val undefinedFieldSpan = if (isParagraph)
                SEUndefinedParagraphFieldSpan(fieldKey, value)
            else
                SEUndefinedNodeFieldSpan(fieldKey, value)

            spannableText.setSpan(undefinedFieldSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    private fun setUndefinedStyleSpan(spannableText: Spannable, ctype: String, attr: String, value: Any, start: Int, end: Int) {
        // A nodeStyle attribute becomes a node style span; attributes of any other style type
        // become paragraph style spans.
        val span = if (ctype == CTYPE_NSTYLE)
            SEUndefinedNodeStyleSpan(attr, value)
        else
            SEUndefinedParagraphStyleSpan(attr, value)
        spannableText.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Applies one boundary's changes to the running style. A new attribute turns on, an equal
     * value turns it off, and a different value replaces it. For a two-element array, the second
     * element is used when the first matches the current value, and the first element otherwise.
     */
    private fun update(oldNodeStyle: JSONObject, newNodeStyle: JSONObject) {
        val keys = newNodeStyle.keys()
        while (keys.hasNext()) {
            val nodeStyle = keys.next()
            val newStyle = newNodeStyle[nodeStyle]
            if (!oldNodeStyle.has(nodeStyle)) oldNodeStyle.put(nodeStyle, newStyle)
            else if (newStyle is JSONArray) {
                if (isSameAs(newStyle[0], oldNodeStyle[nodeStyle])) oldNodeStyle.put(
                    nodeStyle,
                    newStyle[1]
                )
                else oldNodeStyle.put(nodeStyle, newStyle[0])
            } else {
                val currentStyle = oldNodeStyle[nodeStyle]
                // This is how the end boundary of a span, which repeats the start value, ends the
                // style run.
                if (isSameAs(currentStyle, newStyle)) oldNodeStyle.remove(nodeStyle)
                else oldNodeStyle.put(nodeStyle, newStyle)
            }
        }
    }

    override fun fromJson(
        cType: String,
        json: JsonElement,
        usedIds: Set<String>?,
        containerWidth: Float,
        columnCount: Int?
    ): Spannable {
        // The JSON tree is converted into org.json objects, then all text is appended before any
        // span is set, because span ranges depend on the final positions.
        val builder = SpannableStringBuilder()
        val spanInfoList = SparseArray<JSONObject>()

        appendTextAndExtractSpanInfo(
            builder,
            JSONArray(Gson().toJson(json)),
            spanInfoList,
            cType,
            usedIds as? MutableSet<String>,
            containerWidth,
            columnCount
        )
        // Pending style records become spans only now, after all text and any newline trimming is
        // done.
        setSpanInfoList(builder, cType, spanInfoList)

        return builder
    }

    override fun toJson(cType: String, spannable: Spannable, usedIds: Set<String>?): JsonArray {
        // With a null set, ids are neither checked for duplicates nor recorded.
        val usedIds = usedIds as? MutableSet<String>
        val json = JsonArray()
        val spannableStringForModify = SpannableStringBuilder(spannable)

        // word joiner(U+2060) 제거
        var joinerIndex = 0
        // Each word joiner is deleted, and the search restarts at the same index because the
        // following text shifts left.
        while (spannableStringForModify.indexOf('\u2060', joinerIndex)
                .also { joinerIndex = it } > -1
        ) {
            spannableStringForModify.delete(joinerIndex, joinerIndex + 1)
        }

        val spannedText = spannableStringForModify.toString()
        var paragraphStart = 0
        var paragraphEnd: Int
        do {
            // The end index includes the newline; with no newline left, the paragraph runs to the
            // end of the text. Empty text therefore yields one paragraph over [0, 0).
            paragraphEnd = spannedText.indexOf(PARAGRAPH_DIVISION, paragraphStart) + 1
            if (paragraphEnd == 0) {
                paragraphEnd = spannedText.length
            }
            json.add(
                JsonParser.parseString(
                    getParagraph(
                        spannableStringForModify,
                        paragraphStart,
                        paragraphEnd,
                        spannedText,
                        usedIds
                    ).toString()
                )
            )
            paragraphStart = paragraphEnd
        } while (paragraphEnd < spannedText.length)

        // 마지막 paragraphEnd가 '\n'으로 끝나는 경우, 빈 paragraph 추가 생성
        if (spannedText.isNotEmpty() && spannedText.lastIndexOf(PARAGRAPH_DIVISION) == spannedText.length - 1) {
            // For "ab\n", the loop emits [0, 3), and this adds a paragraph over [2, 3) whose only
            // character is the newline, which becomes an empty node.
            getParagraph(
                spannableStringForModify,
                spannedText.length - 1,
                spannedText.length,
                spannedText,
                usedIds
            ).let {
                // The trailing paragraph overlaps the previous one's newline, so a list span there
                // would otherwise copy the list style into it.
                it.optJSONObject(ATTR_STYLE)?.remove("list")
                json.add(JsonParser.parseString(it.toString()))
            }
        }

        return json
    }

}
