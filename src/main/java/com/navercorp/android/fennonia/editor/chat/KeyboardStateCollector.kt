/*
 * Handles each keyboard state collected from the activity. Initial is only logged, while Active
 * hands the message list's current layout manager to dndCallback.
 */
package com.navercorp.android.fennonia.editor.chat

import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.chat.ChatEditorActivity.KeyboardState
import kotlinx.coroutines.flow.FlowCollector

class KeyboardStateCollector(
    private val activity: ChatEditorActivity
) : FlowCollector<KeyboardState> {
    override suspend fun emit(value: KeyboardState) = handleState(activity, value)
}

private suspend fun handleState(activity: ChatEditorActivity, state: KeyboardState) {
    when (state) {
        is KeyboardState.Initial -> logPass()
        is KeyboardState.Active -> with(activity) {
            // Focus is saved only when the keyboard hides; the layout manager update below runs
            // for either visibility.
            if (!state.isShowing) {
                saveFocused()
            }
            dndCallback.updateLayoutManager(binding.messageList.layoutManager)
        }
    }
}
