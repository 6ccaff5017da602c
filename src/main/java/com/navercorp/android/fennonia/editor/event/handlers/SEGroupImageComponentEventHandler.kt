/*
 * Reacts to the photo group toolbar by switching the focused group's content mode between fit and
 * extend. Each event is checked against the adapter's current view model, and the event is dropped
 * if that model is not an image group. Otherwise a changed mode is stored, the adapter item at the
 * current position is redrawn, and the fragment's toolbar view model is bound again so the toolbar
 * shows the new mode.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarGroupImageComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageGroupViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler

/**
 * Handles the photo group's component toolbar (SEToolbarGroupImageComponentEvent): the content
 * mode of the whole group. Acts only while a photo group has focus.
 */
class SEGroupImageComponentEventHandler(
    private val fragment: SEBaseFragment,
    private val documentAdapter: SEEditorDocumentAdapter,
    editorKey: EditorKey,
    eventBus: SEEventBus,
) : SEBaseEventHandler(eventBus) {

    @Subscribe(targetEvent = SEToolbarGroupImageComponentEvent::class)
    fun onGroupImageComponentToolbarEventInvoked(event: SEToolbarGroupImageComponentEvent) {
        val viewModel = documentAdapter.currentViewModel as? SEEditorImageGroupViewModel ?: return
        // Any other button carried by the same event type is ignored here.
        when (event.btnType) {
            SEToolbarGroupImageComponentEvent.ButtonType.GROUP_CONTENT_FIT -> updateContentMode(viewModel, SEContentMode.FIT)
            SEToolbarGroupImageComponentEvent.ButtonType.GROUP_CONTENT_EXTEND -> updateContentMode(viewModel, SEContentMode.EXTEND)
            else -> {}
        }
    }

    /**
     * The item is redrawn and the toolbar re-bound only when the mode changes.
     */
    private fun updateContentMode(viewModel: SEEditorImageGroupViewModel, mode: SEContentMode) {
        if (viewModel.getContentMode() == mode.value) return
        viewModel.setContentMode(mode.value)
        // Uses the current position, so the focused item must still be the one whose view model
        // was checked above.
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        bindFragmentViewModel(fragment, viewModel)
    }
}
