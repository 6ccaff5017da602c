/*
 * Wraps the chat editor's messages, writers and adapter position as a Parcelable and converts them
 * into a ChatComponent, copying each message's text and its writer's name and owner into a
 * MessageSubComponent.
 */
package com.navercorp.android.fennonia.editor.chat.model

import android.os.Parcelable

import app.document.component.ChatComponent
import document.subcomponent.MessageSubComponent

import kotlinx.parcelize.Parcelize

/**
 * Result from the chat editor - to be converted into ChatComponent.
 */
@Parcelize
data class ChatEditorResult(
    val messages: List<Message> = emptyList(),
    val writers: List<Writer> = emptyList(),
    val adapterPosition : Int = -1
) : Parcelable {
    fun toChatComponent(): ChatComponent {
        val component = ChatComponent()

        component.messages.addAll(messages.map {
            MessageSubComponent().apply {
                this.text = it.text
                this.name = it.writer.name
                this.owner = it.writer.owner
            }
        })
        // Duplicate names are dropped, keeping first occurrences, so writers A, B, A add A and B;
        // nothing is added if the component's writers list is null.
        component.writers?.addAll(writers.map { it.name }.distinct())
        return component
    }
}
