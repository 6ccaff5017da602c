/*
 * Chat editor event pairing a writer id with a new name.
 */
package com.navercorp.android.fennonia.editor.chat

internal data class EditWriterEvent(
    val id: String,
    val newName: String

) : ChatEditorEvent()
