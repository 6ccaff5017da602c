/*
 * Reads and writes one component whose text fields are Spannables, wrapping a delegate adapter for
 * the plain fields. On read, the delegate builds the component from the parsed tree, then each
 * spannable field's JSON array becomes a Spannable through the converter and leftover fields go to
 * verifyAndSaveUndefinedFields. On write, the tree from toMergedJsonTree2 has its spannable
 * entries replaced by the converter's JSON. The usedIds set, possibly null, is passed to every
 * conversion.
 */
package com.navercorp.android.fennonia.document.component.base

import android.text.Spannable
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableComponentBase
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableConverter

class SpannableComponentTypeAdapter<T>(
    private val gson: Gson,
    private val delegateAdapter: TypeAdapter<T>,
    private val converter: SpannableConverter,
    private val usedIds: MutableSet<String>?,
) : TypeAdapter<T>() {
    override fun read(reader: JsonReader): T? {
        val jsonElement = JsonParser.parseReader(reader)

        if (jsonElement == null || jsonElement is JsonNull) {
            return null
        }

        val component = delegateAdapter.fromJsonTree(jsonElement)
        // The value must be both SpannableComponentBase and ComponentBase; other types fail these
        // casts with ClassCastException.
        convertJsonToSpannable(component as SpannableComponentBase, jsonElement.asJsonObject)

        (component as ComponentBase).verifyAndSaveUndefinedFields(jsonElement.asJsonObject)

        return component
    }

    override fun write(writer: JsonWriter, value: T?) {
        if (value == null) {
            writer.nullValue()
            return
        }
        val component = (value as ComponentBase)
        val json = toMergedJsonTree2(value, delegateAdapter)
        convertSpannableToJson(json, component as SpannableComponentBase)

        gson.toJson(json, writer)
    }

    private fun convertJsonToSpannable(spannableComponent: SpannableComponentBase, srcJson: JsonObject) {
        for (spannableFieldName in spannableComponent.getSpannableFieldNames()) {
            val spannableFieldJson = srcJson.get(spannableFieldName)

            // A missing or non-array entry leaves that field as the delegate set it.
            if (spannableFieldJson == null || !spannableFieldJson.isJsonArray) continue

            val cType = spannableComponent.ctype
            // Table cells pass their own width member; every other ctype passes 100, e.g. a cell
            // with width 40 gives 40f.
            val tableCellWidth: Float = if (CTYPE_TABLECELL == cType) {
                srcJson.getAsJsonPrimitive("width").asFloat
            } else {
                100f
            }

            spannableComponent.setSpannable(
                spannableFieldName,
                converter.fromJson(
                    cType,
                    spannableFieldJson.asJsonArray,
                    usedIds,
                    tableCellWidth,
                ),
            )
        }
    }

    private fun convertSpannableToJson(destJson: JsonObject, spannableComponent: SpannableComponentBase) {
        for (spannableFieldName in spannableComponent.getSpannableFieldNames()) {
            val spannable = spannableComponent.getSpannable(spannableFieldName)
            // Removed first so the key stays absent when nothing is added back, e.g. an empty
            // spannable on a non-required field is dropped.
            destJson.remove(spannableFieldName)
            if (spannable != null && isFieldAvailableToConvert(spannable, spannableFieldName, spannableComponent)) {
                destJson.add(spannableFieldName, converter.toJson(spannableComponent.ctype, spannable, usedIds))
            }
        }
    }

    private fun isFieldAvailableToConvert(
        spannable: Spannable,
        spannableFieldName: String,
        spanComponent: SpannableComponentBase,
    ): Boolean {
        // Required fields are written even when empty; optional ones only when non-empty.
        return spanComponent.isSpannableFieldRequired(spannableFieldName) || spannable.isNotEmpty()
    }

    companion object {
        private const val CTYPE_TABLECELL = "tableCell"
    }
}
