/*
 * Handles two event-bus events for the document's current item when it is an oEmbed view model. An
 * align event sets a new alignment worked out from the event's own alignment, and a content-mode
 * event switches the content mode. Both handlers return without effect unless the adapter has a
 * current view model of that type. Both then refresh the optional toolbar controller.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.event.document.SEAlignComponentEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarOEmbedVideoComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarController
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.utils.SEAlignment

internal class SEOembedToolbarHandler(private val documentAdapter: SEEditorDocumentAdapter,
                                      private val toolbarController: SEToolbarController?,
                                      eventBus: SEEventBus): SEBaseEventHandler(eventBus) {

    @Subscribe(targetEvent = SEAlignComponentEvent::class)
    fun changeOembedAlign(event: SEAlignComponentEvent) {
        val viewModel = documentAdapter.currentViewModel ?: return
        val oembedViewModel = viewModel as? SEEditorOEmbedViewModel ?: return

        // Cycles LEFT -> CENTER -> RIGHT -> LEFT
        val willChangeAlignment = when(event.alignType.value) {
            // The next alignment comes from the alignment the event carries, not from the view
            // model. For example, an event holding RIGHT sets LEFT, and any unlisted value sets
            // CENTER.
            SEAlignment.LEFT.value -> SEAlignment.CENTER
            SEAlignment.CENTER.value -> SEAlignment.RIGHT
            SEAlignment.RIGHT.value -> SEAlignment.LEFT
            else -> SEAlignment.CENTER
        }

        // No adapter notification follows here, unlike the content-mode path below.
        oembedViewModel.setAlignment(willChangeAlignment.value, animate = false)
        toolbarController?.changeComponentToolbarStatus(oembedViewModel)
    }

    @Subscribe(targetEvent = SEToolbarOEmbedVideoComponentEvent::class)
    fun changeOembedContentsMode(event: SEToolbarOEmbedVideoComponentEvent) {
        val viewModel = documentAdapter.currentViewModel ?: return
        val oEmbedViewModel = viewModel as? SEEditorOEmbedViewModel ?: return

        // An unchanged mode returns early, so the row is not rebound and the toolbar is not
        // refreshed.
        if(oEmbedViewModel.contentMode == event.contentMode) {
            return
        }

        oEmbedViewModel.contentMode = event.contentMode
        // The row at the adapter's current position is rebound so the new content mode is shown.
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        toolbarController?.changeComponentToolbarStatus(oEmbedViewModel)
    }
}
