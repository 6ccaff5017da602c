/*
 * Wraps a chat component and exposes the message list returned by the model at construction.
 * Reassigning this field does not change the model.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.ChatComponent
import document.subcomponent.MessageSubComponent

abstract class SEChatViewModel(
    editorKey: EditorKey,
    model: ChatComponent,
) : SEBaseViewModel<ChatComponent>(editorKey, model) {

    var messages: ArrayList<MessageSubComponent> = model.messages
}
