/*
 * Supplies a stateless function object, visible only inside this module, that turns an editor key
 * and a chat component into a new chat view model.
 */
package com.navercorp.android.fennonia.editor.viewmodel.factory

import app.document.component.ChatComponent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel

internal object ChatViewModelCreator : (EditorKey, ChatComponent) -> SEEditorChatViewModel {
    override operator fun invoke(key: EditorKey, component: ChatComponent): SEEditorChatViewModel {
        return SEEditorChatViewModel(key, component)
    }
}
