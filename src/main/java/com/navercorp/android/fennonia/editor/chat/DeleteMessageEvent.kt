/*
 * Chat editor event carrying only the id of one message.
 */
package com.navercorp.android.fennonia.editor.chat

internal data class DeleteMessageEvent(
    val messageId: String

) : ChatEditorEvent()
