/*
 * Reads a list of table cells, giving each cell's spannable conversion its share of the summed
 * width and the cell count; writing goes unchanged through the list delegate. Each element is
 * built by the element delegate, its spannable fields converted, and its leftover JSON passed to
 * verifyAndSaveUndefinedFields.
 */
package com.navercorp.android.fennonia.document.component.base

import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableConverter
import com.navercorp.android.fennonia.document.component.sub.TableCellSubComponent

class TableCellListTypeAdapter(
    private val delegateAdapter: TypeAdapter<ArrayList<TableCellSubComponent>>,
    private val delegateElementAdapter: TypeAdapter<TableCellSubComponent>,
    private val converter: SpannableConverter,
    private val usedIds: MutableSet<String>?,
) : TypeAdapter<ArrayList<TableCellSubComponent>>() {

    override fun read(reader: JsonReader): ArrayList<TableCellSubComponent>? {
        val jsonArray = JsonParser.parseReader(reader)?.takeUnless { it.isJsonNull }?.asJsonArray

        jsonArray ?: return run { null }

        // First pass sums every cell's width member so each cell can be expressed as a percentage.
        var totalWidth = 0.0
        jsonArray.forEach {
            totalWidth += it.asJsonObject.getAsJsonPrimitive("width").asDouble
        }
        val size = jsonArray.size()
        val tableCellSubComponents = arrayListOf<TableCellSubComponent>()
        jsonArray.forEach { jsonElement ->

            val tableCellSubComponent = delegateElementAdapter.fromJsonTree(jsonElement) as TableCellSubComponent
            val jsonObject = jsonElement.asJsonObject
            // Percentage of the total, e.g. widths 30 and 70 give 30f and 70f; widths 1 and 3 give
            // 25f and 75f.
            val tableCellWidth = (tableCellSubComponent.width.toFloat() * 100 / totalWidth).toFloat()

            tableCellSubComponent.getSpannableFieldNames().forEach { spannableFieldName ->
                val spannableJsonArray = runCatching {
                    jsonObject.get(spannableFieldName)?.asJsonArray ?: return@runCatching null
                }.getOrNull() ?: return@forEach

                tableCellSubComponent.setSpannable(
                    spannableFieldName,
                    converter.fromJson(
                        tableCellSubComponent.ctype,
                        spannableJsonArray,
                        usedIds,
                        tableCellWidth,
                        size,
                    ),
                )
            }
            tableCellSubComponent.verifyAndSaveUndefinedFields(jsonObject)
            tableCellSubComponents.add(tableCellSubComponent)
        }
        return ArrayList(tableCellSubComponents)
    }

    override fun write(writer: JsonWriter, value: ArrayList<TableCellSubComponent>) {
        delegateAdapter.write(writer, value)
    }
}
