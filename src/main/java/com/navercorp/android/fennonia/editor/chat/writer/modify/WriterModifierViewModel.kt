package com.navercorp.android.fennonia.editor.chat.writer.modify

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.chat.model.Writer
import com.navercorp.android.fennonia.editor.customspec.rules.ChatPreviewData
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException

class WriterModifierViewModel(key: EditorKey, writers: List<Writer>) : ViewModel() {
    /**
     * Resolved on first access. It throws SEComponentConfigurationException when the editor has no
     * chat preview data.
     */
    val chatRules: ChatPreviewData by lazy {
        SEEditorRegistry.get(key).chatPreviewData()
            ?: throw SEComponentConfigurationException("chat")
    }

    val editingWriterId = ObservableField<String>()

    /**
     * Each writer is copied, so edits here do not change the caller's Writer objects.
     */
    internal val writers = writers.map { it.copy() }.toMutableList()

    fun getWriters(): List<Writer> {
        // Returns a snapshot, so later adds or deletes do not change a list already handed out.
        return writers.toList()
    }

    fun addWriter() {
        val existingWriterNames = getWriters().map { it.name }
        // Takes the first sample name not yet used, then selfName. If all are taken, no writer is
        // added.
        chatRules.sampleNames.plus(chatRules.selfName).firstOrNull { it !in existingWriterNames }?.let {
            writers.add(Writer(it, false))
        }
    }

    fun deleteWriter(id: String) {
        writers.removeAll { it.id == id }
    }
}
