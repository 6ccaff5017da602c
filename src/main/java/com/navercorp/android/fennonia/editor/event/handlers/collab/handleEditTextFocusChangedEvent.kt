package com.navercorp.android.fennonia.editor.event.handlers.collab

import app.state.FlagCountHolder

internal suspend fun SECollabEventHandler.handleEditTextFocusChangedEvent(event: FlagCountHolder) {
    when {
        // Losing focus clears the collab focus instead of moving it.
        event.flag -> focusEditor()
        else -> collabViewModel.updateFocus(null)
    }
}
