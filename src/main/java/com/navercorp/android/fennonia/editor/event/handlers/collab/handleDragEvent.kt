/*
 * Sets the DRAGGING state when the event carries a view holder and clears it otherwise, then
 * clears collab focus and finishes the drag.
 */
package com.navercorp.android.fennonia.editor.event.handlers.collab

import app.editor.state.ViewHolderState

internal suspend fun SECollabEventHandler.handleDragEvent(event: ViewHolderState) {
    if (event.viewHolder != null) {
        states.add(SECollabEventHandler.State.DRAGGING)
    } else {
        states.remove(SECollabEventHandler.State.DRAGGING)
    }
    collabViewModel.updateFocus(null)
    finishDrag()
}
