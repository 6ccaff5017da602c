/*
 * Holds a document as header fields plus an ordered component list, and converts wrapping
 * paragraphs between a nested JSON form and a flat in-memory form. When a document is expanded or
 * components are added or set, each WrappingParagraphComponent becomes its wrapped section
 * followed by a new TextComponent, and the original is recorded in a private list. When writing
 * JSON, mergeWrappingParagraph uses that list to fold each still-adjacent section/text pair back
 * into one wrapping-paragraph object, and mergeSequentialTextComp joins runs of "text" objects.
 * The version check compares only the major number with the supported "2.8.8". Two registries map
 * type names to component and node classes.
 */
package com.navercorp.android.fennonia.document.component.base

import app.document.component.AudioComponent
import app.document.component.ChatComponent
import app.document.component.CodeComponent
import app.document.component.CustomComponent
import app.document.component.DocumentTitleComponent
import app.document.component.FileComponent
import app.document.component.FooterComponent
import app.document.component.FormulaComponent
import app.document.component.HorizontalLineComponent
import app.document.component.ImageComponent
import app.document.component.ImageGroupComponent
import app.document.component.ImageStripComponent
import app.document.component.MaterialComponent
import app.document.component.OGLinkComponent
import app.document.component.OembedComponent
import app.document.component.QuotationComponent
import app.document.component.ScheduleComponent
import app.document.component.SectionTitleComponent
import app.document.component.StickerComponent
import app.document.component.TableComponent
import app.document.component.TextComponent
import app.document.component.VideoComponent
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import app.document.component.WrappingParagraphComponent
import app.document.style.NodeStyle
import app.document.style.ParagraphStyle
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import document.subcomponent.BackgroundSubComponent
import document.subcomponent.DateGroupSubComponent
import document.subcomponent.EveryMonthSubComponent
import document.subcomponent.EveryOtherWeekSubComponent
import document.subcomponent.EveryWeekSubComponent
import document.subcomponent.ImageNodeSubComponent
import document.subcomponent.ImageOriginSubComponent
import document.subcomponent.ItemSubComponent
import document.subcomponent.MediaMetaSubComponent
import document.subcomponent.MediaTagLinkSubComponent
import document.subcomponent.MessageSubComponent
import document.subcomponent.NotificationSubComponent
import document.subcomponent.ParagraphSubComponent
import document.subcomponent.PlaceSubComponent
import document.subcomponent.PointSubComponent
import document.subcomponent.PositionSubComponent
import document.subcomponent.RepetitionSubComponent
import document.subcomponent.ScrapDocDataSubComponent
import document.subcomponent.TableCellSubComponent
import document.subcomponent.TableRowSubComponent
import document.subcomponent.TextNodeSubComponent
import document.subcomponent.ThumbnailSubComponent
import document.subcomponent.UrlLinkSubComponent
import document.subcomponent.ValueSubComponent
import document.subcomponent.WeekDayGroupSubComponent
import schema.annotations.FieldMapping

/**
 * Only the constructor properties take part in equals, hashCode and copy, so a copy starts with an
 * empty wrapping-paragraph list and cannot fold pairs that were expanded in the source document.
 */
data class Document(
    @FieldMapping(name = "docType", required = false)
    var docType: String? = null,

    @FieldMapping(name = "version", required = true)
    var version: String = SUPPORT_VERSION.value,

    @FieldMapping(name = "theme", required = true)
    var theme: String = "default",

    @FieldMapping(name = "language", required = true)
    var language: String = "ko-KR",

    @FieldMapping(name = "scrapDocData", required = false)
    var scrapDocData: ScrapDocDataSubComponent? = null,

    @FieldMapping(name = "components", required = true)
    var components: MutableList<Component> = mutableListOf()
) : DocumentBase() {
    /**
     * Holds wrapping paragraphs whose section/text pairs were put into components by safeAddAll,
     * safeSet or expandWrappingParagraphsIn; mergeWrappingParagraph reads it, and nothing in this
     * class removes entries.
     */
    private val _wrappingParagraphs = mutableListOf<WrappingParagraphComponent>()

    /**
     * Classes are matched exactly by runtime class, so a subclass of a listed class is skipped;
     * null keeps every ParagraphContainer, an empty list keeps none, and the result follows
     * component order.
     */
    fun getAllParagraphs(classFilter: List<Class<out ParagraphContainer>>?): List<ParagraphSubComponent> {
        return this.components
            .asSequence()
            .filterIsInstance<ParagraphContainer>()
            .filter { classFilter?.contains(it.javaClass) ?: true }
            .flatMap { it.getAllParagraphs().flatten() }
            .toList()
    }

    /**
     * Gson returns null for a missing member, so an object without "id" throws here.
     */
    private fun JsonObject.getId(): String {
        return this.get("id").asString
    }

    /**
     * 연속된 text -> text2.dropFirst()
     */
    internal fun JsonObject.mergeSequentialTextComp(): JsonObject {
        // Each element must be an object with "@ctype"; the array is changed in place and the same
        // object is returned.
        val originArr = this.get("components").asJsonArray
        // Walking backwards lets a run collapse into its first element: for text A, B, C, i=2
        // appends C's values to B and drops C, then i=1 appends B's (now B+C) values to A and
        // drops B.
        for (i in originArr.size() - 1 downTo 1) {
            val toBeRemove = originArr[i].asJsonObject
            val next = originArr[i - 1].asJsonObject
            val toBeRemoveCtype = toBeRemove.get("@ctype").asString
            val nextCtype = next.get("@ctype").asString
            if ("text" == toBeRemoveCtype &&
                toBeRemoveCtype == nextCtype
            ) {
                val nextValue = next.get("value").asJsonArray
                nextValue.addAll(toBeRemove.get("value").asJsonArray)
                next.add("value", nextValue)
                // Removing index i leaves every index below i unchanged, so the next step, at i-1,
                // still points at the right pair.
                originArr.remove(i)
            }
        }
        return this
    }

    /**
     * (SE-c6d45aba) -> (text:SE-1675fa2e, paragraphs:[]) 와 연속되어 있는 SE-1675fa2e를 병합해준다. <br>
     * (SE-c6d45aba) -> (SE-1675fa2e, paragraphs:[(text:SE-1675fa2e)]) <br>
     * -> remove: (text:SE-1675fa2e, paragraphs:[])<br>
     * -> replace (SE-c6d45aba) -> (SE-1675fa2e, paragraphs:[])
     */
    internal fun JsonObject.mergeWrappingParagraph() {
        // Works on a snapshot of the recorded wrapping paragraphs; the pairs are found in the
        // model list, not in the JSON.
        val list = this@Document._wrappingParagraphs.toList()
        val removeItems = mutableListOf<Pair<Int, Int>>()
        for (wrappingParagraphs in list) {
            val position =
                this@Document.components.indexOfFirst { it.id == wrappingParagraphs.wrappedSection.id }
            if (position > -1) {
                val textComponentPosition =
                    this@Document.components.indexOfFirst { it.id == wrappingParagraphs.textComponentId }
                // A pair is folded only if the text component sits directly after the section; if
                // anything was inserted between them or either was removed, the two stay separate.
                if (textComponentPosition == position + 1) {
                    removeItems.add(Pair(position, textComponentPosition))
                }
            }
        }

        // Indices found in components are used on this JSON array, so the array must list the
        // components in the same order with none added or dropped.
        val resultList: MutableList<JsonObject> =
            this.get("components").asJsonArray.map { it.asJsonObject }.toMutableList()

        // wrapping paragraphs 정보가 존재하고 있고, 병합 대상이 존재할 때,
        // 병합
        removeItems
            .sortedByDescending { it.first }
            .forEach {
                // Pairs are handled from the highest index down, so removing the text at first+1
                // never moves a section that is still waiting; the id check also skips a pair if
                // the JSON at that index holds some other component.
                val section = list.firstOrNull { wp -> wp.wrappedSection.id == resultList[it.first].getId() }
                if (section != null) {
                    // Example: JSON [X, S(id a), T(value v), Y] with a recorded paragraph for a
                    // becomes [X, W, Y], where W is the paragraph's own JSON with wrappedSection
                    // set to S and text set to v.
                    val target = section.toJson()
                    target.add("wrappedSection", resultList[it.first])
                    target.add("text", resultList[it.second].get("value"))
                    resultList.removeAt(it.second)
                    resultList[it.first] = target
                }
            }

        val array = JsonArray()
        resultList.forEach { array.add(it) }
        this.add("components", array)
    }

    /**
     * Inserts the expanded form at i, so adding [wrapping paragraph, image] inserts three
     * components; the callback gets the expanded list and the return value is how many positions
     * the list grew by.
     */
    fun safeAddAll(i: Int, elements: List<Component>, function: (List<Component>) -> Unit): Int {
        val expandedList = expandWrappingParagraphs(elements)
        _wrappingParagraphs.addAll(elements.filterIsInstance<WrappingParagraphComponent>())
        components.addAll(i, expandedList)
        function(expandedList)
        return expandedList.size
    }
    /**
     * Replaces the component at i with the expanded form of one component and returns how many
     * components now take its place.
     */
    fun safeSet(i: Int, component: Component, function: (List<Component>) -> Unit): Int {
        val expandedList = expandWrappingParagraphs(listOf(component))
        if (expandedList.isEmpty()) {
            function(expandedList)
            return 0
        }

        if (component is WrappingParagraphComponent) {
            _wrappingParagraphs.add(component)
        }

        // 해당 index의 컴포넌트를 새로운 컴포넌트로 교체
        components[i] = expandedList.first()

        // For a wrapping paragraph this puts the new text component at i+1, right after the
        // section, which is the adjacency mergeWrappingParagraph checks; for other components it
        // inserts nothing.
        components.addAll(i + 1, expandedList.drop(1))

        function(expandedList)
        return expandedList.size
    }

    companion object {
        /**
         * Also the default for the version field of a new Document.
         */
        private val SUPPORT_VERSION = SemanticVersion("2.8.8")

        /**
         * Check if the document version is supported.
         *
         * @param json The document JSON object to validate.
         * @throws NotSupportedVersionException if version is missing or unsupported.
         */
        fun validateVersion(json: JsonObject) {
            // A missing version is reported as NotSupportedVersionException.
            val version = json.get("version")?.asString
                ?: throw NotSupportedVersionException("No document version is included !!")

            // Only the major part decides: "2.9.0" passes and "3.0.0" fails; the string is parsed
            // as given, so it needs at least the major.minor.patch shape SemanticVersion reads.
            if (SemanticVersion(version).majorPart() != getSupportVersion().majorPart()) {
                throw NotSupportedVersionException("Document version $version is not supported !!")
            }
        }

        /**
         * With normalizeVersion, "10" becomes "10.0.0" and "v3.1" becomes "0.1.0", because a part
         * with no leading digits counts as 0; compareVersions then ranks "2.10.0" above "2.9.0" by
         * number, not by text.
         */
        fun getSupportVersion(): SemanticVersion = SUPPORT_VERSION

        /**
         * Brings a version to the "major.minor.patch" form that SemanticVersion reads: missing
         * parts count as 0 and each part keeps only its leading digits, so "2.5" gives "2.5.0"
         * and "2.8.8-beta" gives "2.8.8".
         */
        fun normalizeVersion(version: String): String =
            (version.split('.').take(3).map { part -> part.takeWhile(Char::isDigit).ifEmpty { "0" } } +
                List(3) { "0" }).take(3).joinToString(".")

        /**
         * Compares two versions part by part as numbers; both must be normalized.
         */
        fun compareVersions(version: String, other: String): Int =
            SemanticVersion(version).compareTo(SemanticVersion(other))

        /**
         * Works in place through a list iterator: set swaps the wrapping paragraph for its
         * section, and add puts the new text component after it and moves the cursor past it, so
         * the loop does not visit the inserted text.
         */
        fun expandWrappingParagraphsIn(it: Document) {
            val iter = it.components.listIterator()
            while (iter.hasNext()) {
                when (val c = iter.next()) {
                    is WrappingParagraphComponent -> {
                        // 자체 wrappedSection은 포함되고, 중간에 텍스트를 아무런 갭 없이 끊어내고, textComponent를 새롭게 만들어서, 붙인다.
                        iter.set(c.wrappedSection)
                        val tc = TextComponent()
                        tc.value = c.text
                        // Each call makes a new TextComponent, so textComponentId always refers to
                        // the latest expansion, and that id is what mergeWrappingParagraph looks
                        // for.
                        c.textComponentId = tc.id
                        iter.add(tc)
                        // Recorded in the given document's list so that document's later merge can
                        // fold the pair back.
                        it._wrappingParagraphs.add(c)
                    }
                }
            }
        }

        /**
         * Builds a new list and leaves the input list unchanged, but still rewrites each wrapping
         * paragraph's textComponentId; every input yields one component, or two for a wrapping
         * paragraph.
         */
        fun expandWrappingParagraphs(componentSet: List<Component>): MutableList<Component> {
            val result = mutableListOf<Component>()
            for (c in componentSet) {
                when (c) {
                    is WrappingParagraphComponent -> {
                        result.add(c.wrappedSection)
                        val tc = TextComponent()
                        tc.value = c.text
                        c.textComponentId = tc.id
                        result.add(tc)
                    }
                    else -> result.add(c)
                }
            }

            return result
        }
    }

    @JvmInline
    value class SemanticVersion(val value: String): Comparable<SemanticVersion> {
        /**
         * 버전 문자열을 파싱하여 각 부분(주, 부, 패치)을 분석
         * major, minor, patch 순서로 비교
         * 각 부분은 숫자로 변환되어 비교되며, major가 다르면 즉시 그 비교 결과를 반환
         * major가 같다면 minor를 비교, 그 다음으로 patch를 비교해서 최종 결과를 반환
         */
        override fun compareTo(other: SemanticVersion): Int {
            // Each comparison is kept only if nonzero, so "2.8.8" against "2.9.0" stops at minor 8
            // < 9 and gives a negative result.
            return majorPart().compareTo(other.majorPart()).takeIf { it != 0 }
                ?: minorPart().compareTo(other.minorPart()).takeIf { it != 0 }
                ?: patchPart().compareTo(other.patchPart())
        }

        /**
         * 버전 문자열에서 주 버전(Major)에 해당하는 부분을 추출하여 정수형으로 반환
         * 문자열의 첫 번째 점(.) 전까지의 부분을 추출하고, 이를 정수로 변환
         * 예: "1.2.3"에서 "1"을 추출하고 1로 반환
         */
        fun majorPart(): Int = value.substring(0 until value.indexOf('.')).toInt()

        /**
         * 버전 문자열에서 부 버전(Minor)에 해당하는 부분을 추출하여 정수형으로 반환
         * 첫 번째 점 다음에 오는 부분을 추출하여 다음 점 전까지의 부분을 추출
         * 예: "1.2.3"에서 "2"를 추출하고 2로 반환
         */
        fun minorPart(): Int = value.substring(value.indexOf('.') + 1 until value.lastIndexOf('.')).toInt()

        /**
         * 버전 문자열에서 패치 버전(Patch)에 해당하는 부분을 추출하여 정수형으로 반환
         * 마지막 점 이후의 부분을 추출하여 그 값을 숫자로 변환
         * 예: "1.2.3"에서 "3"을 추출하고 3으로 반환
         */
        fun patchPart(): Int = value.substring(value.lastIndexOf('.') + 1).toInt()
    }

    /**
     * Maps type names to component classes and can be extended while running.
     */
    object ComponentRegistry {
        @JvmField
        val componentTypes = mutableMapOf<String, Class<out Component>>(
            "audio" to AudioComponent::class.java,
            "chat" to ChatComponent::class.java,
            "code" to CodeComponent::class.java,
            "custom" to CustomComponent::class.java,
            "documentTitle" to DocumentTitleComponent::class.java,
            "file" to FileComponent::class.java,
            "view" to FooterComponent::class.java,
            "formula" to FormulaComponent::class.java,
            "horizontalLine" to HorizontalLineComponent::class.java,
            "image" to ImageComponent::class.java,
            "imageGroup" to ImageGroupComponent::class.java,
            "imageStrip" to ImageStripComponent::class.java,
            "material" to MaterialComponent::class.java,
            "oembed" to OembedComponent::class.java,
            "oglink" to OGLinkComponent::class.java,
            "placesMap" to PlacesMapComponent::class.java,
            "quotation" to QuotationComponent::class.java,
            "schedule" to ScheduleComponent::class.java,
            "sectionTitle" to SectionTitleComponent::class.java,
            "sticker" to StickerComponent::class.java,
            "table" to TableComponent::class.java,
            "text" to TextComponent::class.java,
            "video" to VideoComponent::class.java,
            "webtoon" to WebtoonComponent::class.java,
            "wrappingParagraph" to WrappingParagraphComponent::class.java
        )

        @JvmStatic
        fun register(name: String, componentClass: Class<out Component>) {
            // A name already present is overwritten, so registering an existing name such as
            // "text" replaces its class for every later lookup.
            componentTypes[name] = componentClass
        }

        @JvmStatic
        fun findComponentClass(name: String): Class<out Component>? {
            // Returns null for a name that is not registered.
            return componentTypes[name]
        }
    }

    /**
     * Unlike the component registry, this map is fixed at build time and has no register method.
     */
    object NodeRegistry {
        // 읽기 전용 컬렉션 선언
        @JvmField
        val nodeTypes: Map<String, Class<out BaseComponent>> = mapOf(
            "background" to BackgroundSubComponent::class.java,
            "item" to ItemSubComponent::class.java,
            "mediaMeta" to MediaMetaSubComponent::class.java,
            "mediaTagLink" to MediaTagLinkSubComponent::class.java,
            "message" to MessageSubComponent::class.java,
            "imageNode" to ImageNodeSubComponent::class.java,
            "textNode" to TextNodeSubComponent::class.java,
            "notification" to NotificationSubComponent::class.java,
            "imageOrigin" to ImageOriginSubComponent::class.java,
            "paragraph" to ParagraphSubComponent::class.java,
            "place" to PlaceSubComponent::class.java,
            "point" to PointSubComponent::class.java,
            "position" to PositionSubComponent::class.java,
            "repetition" to RepetitionSubComponent::class.java,
            "everyMonth" to EveryMonthSubComponent::class.java,
            "everyOtherWeek" to EveryOtherWeekSubComponent::class.java,
            "everyWeek" to EveryWeekSubComponent::class.java,
            "weekDayGroup" to WeekDayGroupSubComponent::class.java,
            "dateGroup" to DateGroupSubComponent::class.java,
            "scrapDocData" to ScrapDocDataSubComponent::class.java,
            "tableCell" to TableCellSubComponent::class.java,
            "tableRow" to TableRowSubComponent::class.java,
            "thumbnail" to ThumbnailSubComponent::class.java,
            "urlLink" to UrlLinkSubComponent::class.java,
            "value" to ValueSubComponent::class.java,
            "nodeStyle" to NodeStyle::class.java,
            "paragraphStyle" to ParagraphStyle::class.java
        )

        @JvmStatic
        fun findNodeClass(name: String): Class<out BaseComponent>? {
            // Returns null for a name that is not in the map.
            return nodeTypes[name]
        }
    }
}
