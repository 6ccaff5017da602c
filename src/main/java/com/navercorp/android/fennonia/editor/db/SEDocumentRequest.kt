package com.navercorp.android.fennonia.editor.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.JsonObject

/**
 * A document handed to another screen (template, spell check) or its result, one row per EditorKey,
 * target and type.
 */
@Entity(
    tableName = "document_request",
    primaryKeys = [
        "config_key",
        "instance_key",
        "target",
        "type"
    ]
)
data class SEDocumentRequest(
    @ColumnInfo(name = "config_key") val configKey: String,
    @ColumnInfo(name = "instance_key") val instanceKey: String,
    @ColumnInfo(name = "target") val target: Target,
    @ColumnInfo(name = "type") val type: Type,
    @ColumnInfo(name = "document") val document: JsonObject,
    @ColumnInfo(name = "save_date") val saveDate: Long,
) {
    enum class Target(val column: String) {
        TEMPLATE("template"),
        SPELLCHECK("spellcheck"),
    }

    enum class Type(val column: String) {
        REQUEST("request"),
        RESULT("result"),
    }
}
