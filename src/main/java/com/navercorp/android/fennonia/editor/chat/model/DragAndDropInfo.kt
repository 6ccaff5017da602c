package com.navercorp.android.fennonia.editor.chat.model

//
// Values used for DragAndDrop state
//

/** No drop position set. */
const val DROP_POSITION_NONE = -2

/** Drop at the beginning. */
const val DROP_POSITION_FIRST = -1

/**
 * DnD information for a specific item.
 */
data class DragAndDropInfo(val draggingItemPosition: Int, val dropPosition: Int)
