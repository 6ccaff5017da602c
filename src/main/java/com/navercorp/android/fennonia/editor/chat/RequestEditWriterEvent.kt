/*
 * Chat editor event carrying a writer id but no name.
 */
package com.navercorp.android.fennonia.editor.chat

internal data class RequestEditWriterEvent(
    val id: String

) : ChatEditorEvent()
