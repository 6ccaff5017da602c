/*
 * Wraps the delegate adapter of each document type with extra steps around binding. On write it
 * stamps a Document's version and, under the publish flag, replaces blank captions and quotation
 * parts with null. It then builds a merged tree and, for a Document, merges wrapping paragraphs
 * and, when verifyComponents is set, sequential text components. On read it parses the whole tree,
 * validates a Document's version and binds through the delegate. Collab reads then fill
 * componentType; other reads store the unmapped keys.
 */
package com.navercorp.android.fennonia.document.component.base

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import app.document.component.ImageComponent
import app.document.component.ImageGroupComponent
import app.document.component.ImageStripComponent
import app.document.component.QuotationComponent
import app.document.component.VideoComponent
import document.subcomponent.ParagraphSubComponent

@Suppress("UNCHECKED_CAST")
internal class DocumentTypeAdapter<T>(
    private val typeToken: TypeToken<T>,
    private val gson: Gson,
    private val delegate: TypeAdapter<T>,
    private val isForCollab: Boolean,
    private val isForPublish: Boolean,
) : TypeAdapter<T>() {
    override fun write(
        out: JsonWriter,
        value: T?,
    ) {
        // Starts as the original and is replaced only when publishing needs a copy with blank
        // parts removed.
        var updatedValue: Any? = value
        when {
            value == null -> out.nullValue()
            // nothing is written for a SimpleComponent
            value is SimpleComponent -> return
            else -> {
                // 저장시 버전을 갱신한다
                if (value is Document) {
                    // The passed object itself is changed, so the caller's Document keeps the new
                    // version.
                    value.version = Document.getSupportVersion().value
                }
                if (isForPublish) {
                    updatedValue =
                        when (value) {
                            is ImageComponent -> {
                                if (!ParagraphSubComponent.isBlankParagraphs(value.caption)) updatedValue
                                else value.copy(caption = null)
                            }
                            is ImageStripComponent -> {
                                if (!ParagraphSubComponent.isBlankParagraphs(value.caption)) updatedValue
                                else value.copy(caption = null)
                            }
                            is ImageGroupComponent -> {
                                if (!ParagraphSubComponent.isBlankParagraphs(value.caption)) updatedValue
                                else value.copy(caption = null)
                            }
                            is VideoComponent -> {
                                if (!ParagraphSubComponent.isBlankParagraphs(value.caption)) updatedValue
                                else value.copy(caption = null)
                            }
                            is QuotationComponent -> {
                                // If either part is blank, each blank part becomes null and a
                                // non-blank one is kept. For example, a blank value with a
                                // non-blank source gives value = null with the source unchanged.
                                if (ParagraphSubComponent.isBlankParagraphs(value.source) || ParagraphSubComponent.isBlankParagraphs(value.value)) {
                                    val componentValue = value.value.takeUnless { ParagraphSubComponent.isBlankParagraphs(it) }
                                    val componentSource = value.source.takeUnless { ParagraphSubComponent.isBlankParagraphs(it) }

                                    value.copy(value = componentValue, source = componentSource)
                                } else {
                                    updatedValue
                                }
                            }
                            else -> updatedValue
                        }
                    (updatedValue as DocumentBase).undefinedJsonFields = (value as DocumentBase).undefinedJsonFields
                }

                // The tree is built from updatedValue, so the publish copy, not the original, is
                // what gets written.
                val merged = toMergedJsonTree2(updatedValue as T, delegate)
                if (updatedValue is Document) {
                    // with(updatedValue) lets the merge calls resolve against the Document being
                    // written. Wrapping paragraphs are always merged; sequential text components
                    // are merged only when verifyComponents is true.
                    with(updatedValue) {
                        merged.mergeWrappingParagraph()
                        if (verifyComponents) {
                            merged.mergeSequentialTextComp()
                        }
                    }
                }
                gson.toJson(merged, out)
            }
        }
    }

    override fun read(reader: JsonReader): T? {
        // The whole value is parsed into a tree first, so it can be checked before binding and
        // passed again for saving undefined fields.
        val json = JsonParser.parseReader(reader)

        return when {
            json == null || json.isJsonNull -> null
            else -> {
                // The version is checked on the raw tree before any field is bound, so the delegate
                // only sees a supported shape.
                if (Document::class.java.isAssignableFrom(typeToken.rawType)) {
                    /**
                     * 버전별 전환이 필요한 부분 처리=>
                     * json 입력 후 -> 객체 생성 전
                     */
                    Document.validateVersion(json.asJsonObject)
                }
                val parsed = delegate.fromJsonTree(json)

                if (isForCollab) {
                    (parsed as? ComponentBase)?.let {
                        // The inner it is the ctype; for example, ctype "quotation" sets
                        // componentType to "quotation", while ctype "unknown" keeps the existing
                        // componentType.
                        val componentType = it.ctype.takeUnless { it == "unknown" } ?: it.componentType
                        it.componentType = componentType
                    }
                } else {
                    // Only non-collab reads store undefined fields and run the
                    // afterUndefinedFieldsSaved hook; this path requires the parsed tree to be a
                    // JSON object.
                    parsed?.let { (it as DocumentBase).verifyAndSaveUndefinedFields(json.asJsonObject) }
                }
                parsed
            }
        }
    }
}
