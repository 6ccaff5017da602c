/*
 * Stores one autosaved editor state as a Room row, keyed by the config and instance parts of an
 * EditorKey. Each row holds the document JSON, the focus position, the selection, optional
 * metadata and a save time. The JsonObject and SelectionState columns require Room type converters
 * to be persisted.
 */
package com.navercorp.android.fennonia.editor.autosave

import androidx.recyclerview.widget.RecyclerView
import androidx.room.ColumnInfo
import androidx.room.Entity
import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.type.SelectionSaveHandler.SelectionState
import java.util.Calendar

/**
 * A row is identified by the pair of keys, so two keys with the same config but different
 * instances are separate rows.
 */
@Entity(
    tableName = "auto_save_document",
    primaryKeys = [
        "config_key",
        "instance_key"
    ]
)
data class SEAutoSaveDocument(
    @ColumnInfo(name = "config_key") val configKey: String,
    @ColumnInfo(name = "instance_key") val instanceKey: String,
    @ColumnInfo(name = "document") val document: JsonObject,
    @ColumnInfo(name = "focus_position") val focusPosition: Int,
    @ColumnInfo(name = "selection_info") val selectionInfo: SelectionState?,
    @ColumnInfo(name = "meta_data") val metaData: JsonObject?,
    @ColumnInfo(name = "save_date") val saveDate: Long,
) {

    companion object {
        /**
         * This builds an empty placeholder: an empty JSON document, RecyclerView.NO_POSITION (-1)
         * as focus, no selection or metadata, and saveDate 0, which is earlier than any timestamp
         * that create produces.
         */
        fun createDefault(key: EditorKey) = SEAutoSaveDocument(
            configKey = key.config,
            instanceKey = key.instance,
            document = JsonObject(),
            focusPosition = RecyclerView.NO_POSITION,
            selectionInfo = null,
            metaData = null,
            saveDate = 0,
        )

        /**
         * The caller's values are stored as given. saveDate is taken from
         * Calendar.getInstance().timeInMillis, which is milliseconds since the epoch at the time
         * of the call.
         */
        fun create(
            key: EditorKey,
            document: JsonObject,
            focusPosition: Int,
            selectionState: SelectionState?,
            metaData: JsonObject?,
        ) = SEAutoSaveDocument(
            configKey = key.config,
            instanceKey = key.instance,
            document = document,
            focusPosition = focusPosition,
            selectionInfo = selectionState,
            metaData = metaData,
            saveDate = Calendar.getInstance().timeInMillis,
        )
    }
}
