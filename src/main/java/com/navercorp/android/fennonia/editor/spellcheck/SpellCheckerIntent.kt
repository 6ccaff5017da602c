/*
 * Builds the intents to and from SpellCheckerActivity. The editor key and focus position travel as
 * extras, while the document and result JSON stay in shared maps keyed by that editor key. Reader
 * resolves each value lazily on first access. So build or buildResult must have stored the JSON
 * before the matching Reader property is first read.
 */
package com.navercorp.android.fennonia.editor.spellcheck

import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.commons.EditorKey

object SpellCheckerIntent {
    private const val KEY_LAST_FOCUS_POSITION = "focus_position"

    // JSON payloads are kept here by editor key instead of being put into the intent extras
    internal val documentHolder = mutableMapOf<EditorKey, String>()
    internal val resultHolder = mutableMapOf<EditorKey, String>()

    fun build(
        context: Context,
        editorKey: EditorKey,
        documentJson: String,
        focusPosition: Int = -1,
    ): Intent = Intent(context, SpellCheckerActivity::class.java).apply {
        documentHolder[editorKey] = documentJson
        putExtra("se_editor_key", editorKey)
        putExtra(KEY_LAST_FOCUS_POSITION, focusPosition)
    }

    fun buildResult(editorKey: EditorKey, focusPosition: Int, resultJson: String): Intent = Intent().apply {
        putExtra("se_editor_key", editorKey)
        putExtra(KEY_LAST_FOCUS_POSITION, focusPosition)
        resultHolder[editorKey] = resultJson
    }

    class Reader(intent: Intent) {
        val editorKey: EditorKey by lazy {
            // Throws if the intent has no editor key extra, because the non-null assertion fails.
            intent.getParcelableExtra<EditorKey>("se_editor_key")!!
        }

        val documentJson: JsonObject by lazy {
            val text = documentHolder[editorKey]
            // A missing entry gives an empty JsonObject instead of an error.
            text?.let { JsonParser.parseString(text).asJsonObject } ?: JsonObject()
        }

        val focusPosition: Int by lazy {
            // Defaults to -1, the same value build uses when no focus position is given.
            intent.getIntExtra(KEY_LAST_FOCUS_POSITION, -1)
        }

        val resultJson: JsonObject by lazy {
            val text = resultHolder[editorKey]
            text?.let { JsonParser.parseString(text).asJsonObject } ?: JsonObject()
        }
    }
}
