/*
 * Reacts to two event-bus events on the document's current item, and acts only when that item is
 * an SEEditorOEmbedViewModel. An alignment event moves the item's alignment one step. A link event
 * copies the event's link into the item's contentMode and redraws that row. Both paths end by
 * passing the updated view model and the fragment to bindFragmentViewModel.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.event.document.ViewModelChangeEvent
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorOEmbedViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import app.editor.event.ToolbarLinkEvent

/**
 * Oembed 관련 핸들러
 *
 * 1. media content 의 contentMode 를 변경함.
 * 2. 정렬을 변경함.
 */
class OembedHandler(
    private val fragment: SEBaseFragment,
    private val documentAdapter: SEEditorDocumentAdapter,
    bus: SEEventBus,
) : SEBaseEventHandler(bus) {

    @Suppress("unused")
    @Subscribe(targetEvent = ViewModelChangeEvent::class)
    fun changeOembedAlign(event: ViewModelChangeEvent) {
        // Both handlers act on the adapter's current item, not on a view model carried by the
        // event. If there is no current item, or it is of another type, the event is ignored.
        val currentViewModel =
            documentAdapter.currentViewModel
                ?: return

        val targetViewModel =
            currentViewModel as? SEEditorOEmbedViewModel
                ?: return

        // 왼쪽 → 가운데 → 오른쪽 → 왼쪽 순으로 순환, 그 외에는 가운데
        val newAlignment =
            when (event.alignment.value) {
                // The next alignment is chosen by comparing the .value of each alignment. For
                // example, an event carrying RIGHT sets LEFT.
                SEAlignment.LEFT.value -> SEAlignment.CENTER
                SEAlignment.CENTER.value -> SEAlignment.RIGHT
                SEAlignment.RIGHT.value -> SEAlignment.LEFT
                else -> SEAlignment.CENTER
            }

        // There is no equality check and no notifyItemChanged here. The new alignment goes
        // straight to setAlignment with animation turned off.
        targetViewModel.setAlignment(
            align = newAlignment.value,
            animate = false
        )
        bindFragmentViewModel(
            targetViewModel = targetViewModel,
            fragment = fragment,
        )
    }

    @Suppress("unused")
    @Subscribe(targetEvent = ToolbarLinkEvent::class)
    fun changeOembedContentsMode(event: ToolbarLinkEvent) {
        val currentViewModel =
            documentAdapter.currentViewModel
                ?: return

        val targetViewModel =
            currentViewModel as? SEEditorOEmbedViewModel
                ?: return

        // Skipping an unchanged mode avoids redrawing the row and rebinding when the same link
        // event arrives again.
        if (targetViewModel.contentMode == event.link) return

        targetViewModel.contentMode = event.link
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        bindFragmentViewModel(
            targetViewModel = targetViewModel,
            fragment = fragment,
        )
    }
}
