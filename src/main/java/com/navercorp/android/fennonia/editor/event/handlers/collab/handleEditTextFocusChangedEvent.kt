/*
 * Focuses the editor when the edit text gains focus; when it loses focus, clears the collab focus
 * by passing null.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import com.navercorp.android.fennonia.editor.event.text.SEEditTextFocusChangedEvent

internal suspend fun SECollabEventHandler.handleEditTextFocusChangedEvent(event: SEEditTextFocusChangedEvent) {
    when {
        event.focus -> focusEditor()
        else -> collabViewModel.updateFocus(null)
    }
}
