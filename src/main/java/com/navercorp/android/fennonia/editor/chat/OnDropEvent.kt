package com.navercorp.android.fennonia.editor.chat

import dragdrop.MoveMessageRequest

/**
 * Carries the drag-and-drop request to collectors unchanged.
 */
data class OnDropEvent(val dndInfo: MoveMessageRequest) : ChatEditorEvent()
