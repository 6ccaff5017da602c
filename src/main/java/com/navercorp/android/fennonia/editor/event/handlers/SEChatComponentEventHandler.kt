/*
 * Connects the chat editor screen to the document. A toolbar edit event opens the editor for the
 * focused chat item, passing its adapter position along. The returned result carries that position
 * back, so the edited item can be found again. A result either adds a new chat component or
 * updates the existing item, depending on the request code. Results reach this handler only
 * through onActivityResult, for example via SEActivityResultHandler.deliverResult.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.navercorp.android.fennonia.commons.EditorKey
import app.document.component.ChatComponent
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SERequestCodes
import com.navercorp.android.fennonia.editor.chat.SEChatEditor
import com.navercorp.android.fennonia.editor.chat.model.ChatEditorResult
import com.navercorp.android.fennonia.editor.event.document.SEAddComponentEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarChatEditEvent
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorChatViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

class SEChatComponentEventHandler(
        private val editorKey: EditorKey,
        private val fragment: Fragment,
        private val documentAdapter: SEEditorDocumentAdapter,
        eventBus: SEEventBus
) : SEBaseEventHandler(eventBus), SEActivityResultHandler {
    @Subscribe(targetEvent = SEToolbarChatEditEvent::class)
    fun editChatRequested(event: SEToolbarChatEditEvent) {
        val viewModel =
                documentAdapter.currentViewModel ?: return

        // Only a focused chat item can be edited; if nothing is focused or the item is another
        // type, the method ends silently.
        val chatViewModel = viewModel as? SEEditorChatViewModel
                ?: return

        SEChatEditor(editorKey)
                .setFromChatComponent(
                        chatViewModel.component as ChatComponent,
                        documentAdapter.getPosition(viewModel)
                )
                .forResult(SERequestCodes.EDIT_CHAT)
                .start(fragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled results, a missing intent or a missing parcelable extra are all ignored
        // without any change.
        if (resultCode != Activity.RESULT_OK) return

        data ?: return
        val result = data.getParcelableExtra<ChatEditorResult>(
                "com.navercorp.fennonia.chateditor.result"
        ) ?: return
        val component = result.toChatComponent()

        when (requestCode) {
            SERequestCodes.NEW_CHAT -> {
                // -3: 현재 포커스 위치에 추가
                eventBus.post(SEAddComponentEvent(-3, component))
            }
            SERequestCodes.EDIT_CHAT -> {
                // If the item at the returned position is not a chat view model, the edit is
                // dropped.
                val chatViewModel =
                        documentAdapter.getViewModel(result.adapterPosition) as? SEEditorChatViewModel
                                ?: return
                // The view model is updated before notifyItemChanged, so the rebind shows the new
                // chat data.
                chatViewModel.applyChatData(component)
                documentAdapter.notifyItemChanged(result.adapterPosition)
            }
        }
    }
}
