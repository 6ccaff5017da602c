/*
 * Handles sticker alignment clicks from the event bus by advancing the sticker's alignment one
 * step, redrawing the document row and refreshing the component toolbar. Only
 * SEEditorStickerViewModel targets are changed, and the next alignment is chosen from the event's
 * current alignType value.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.event.document.SEAlignComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarController
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.utils.SEAlignment

/**
 * @suppress
 */
class SEStickerToolbarHandler(
    private val documentAdapter: SEEditorDocumentAdapter,
    private val toolbarController: SEToolbarController?,
    eventBus: SEEventBus
) : SEBaseEventHandler(eventBus) {

    @Subscribe(targetEvent = SEAlignComponentEvent::class)
    fun onClickToolbarAlignItem(event: SEAlignComponentEvent) {
        val targetItem = event.targetViewModel
        // Targets that are not stickers are ignored, so nothing is redrawn or refreshed for them.
        val targetView = (targetItem as? SEEditorStickerViewModel) ?: return
        // Cycles LEFT -> CENTER -> RIGHT -> LEFT
        val alignment = when (event.alignType.value) {
            // An alignType value outside LEFT, CENTER and RIGHT falls to the else branch and
            // becomes CENTER.
            SEAlignment.LEFT.value -> SEAlignment.CENTER
            SEAlignment.CENTER.value -> SEAlignment.RIGHT
            SEAlignment.RIGHT.value -> SEAlignment.LEFT
            else -> SEAlignment.CENTER
        }
        targetView.setAlignment(alignment.value, false)
        // The row redrawn is the adapter's currentPosition, not a position taken from the event.
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        // When no toolbar controller was supplied, only the view model and the row are updated.
        toolbarController?.changeComponentToolbarStatus(targetView)
    }
}
