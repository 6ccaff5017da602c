/*
 * Room type converters that store JsonObject and SelectionState values as JSON text, and the Type
 * and Target enums of SEDocumentRequest as their column string. Room picks each converter by its
 * parameter and return type when it writes or reads a column, so each pair here must round-trip.
 */
package com.navercorp.android.fennonia.editor.db

import androidx.room.TypeConverter
import com.google.gson.JsonParser
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.defaultGson
import com.navercorp.android.fennonia.editor.viewmodel.type.SelectionSaveHandler.SelectionState

class DatabaseConverters {

    @TypeConverter
    fun jsonStringToElement(json: String?): JsonObject? {
        return json?.run {
            // JsonParser throws on malformed text, and asJsonObject throws when the stored JSON is
            // not an object, so a bad column fails the read.
            JsonParser.parseString(json)?.asJsonObject
        }
    }

    @TypeConverter
    fun jsonElementToString(element: JsonObject?): String? {
        return element?.toString()
    }

    @TypeConverter
    fun jsonStringToType(json: String?): SelectionState? {
        return json?.run {
            defaultGson.fromJson(json, SelectionState::class.java)
        }
    }

    @TypeConverter
    fun typeToJson(selectionState: SelectionState?): String? {
        return defaultGson.toJson(selectionState)
    }

    @TypeConverter
    fun typeToColumn(type: SEDocumentRequest.Type): String {
        return type.column
    }

    @TypeConverter
    fun columnToType(column: String): SEDocumentRequest.Type {
        // An unknown stored string makes first throw NoSuchElementException rather than return a
        // default.
        return SEDocumentRequest.Type.entries.first { it.column == column }
    }

    @TypeConverter
    fun targetToColumn(target: SEDocumentRequest.Target): String {
        return target.column
    }

    @TypeConverter
    fun columnToTarget(column: String): SEDocumentRequest.Target {
        return SEDocumentRequest.Target.entries.first { it.column == column }
    }
}
