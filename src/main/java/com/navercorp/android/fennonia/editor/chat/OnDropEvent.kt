/*
 * Event carrying the drag-and-drop info passed to onDropItem.
 */
package com.navercorp.android.fennonia.editor.chat

import com.navercorp.android.fennonia.editor.chat.model.DragAndDropInfo

data class OnDropEvent(val dndInfo: DragAndDropInfo) : ChatEditorEvent()
