/*
 * Bundles the editor key, writers, messages and adapter position into one Parcelable value for
 * Intent extras.
 */
package com.navercorp.android.fennonia.editor.chat

import android.os.Parcelable

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.chat.model.Message
import com.navercorp.android.fennonia.editor.chat.model.Writer

import kotlinx.parcelize.Parcelize

@Parcelize
class SEChatEditorConfigurations(
    val editorKey: EditorKey,
    val writers: List<Writer> = listOf(),
    val messages: List<Message> = listOf(),
    val chatComponentAdapterPosition: Int = -1,
) : Parcelable
