/*
 * Applies toolbar changes to the focused horizontal line. A layout choice is copied from the
 * button type onto its view model. An align event moves the alignment one step along a fixed
 * cycle. Both paths rebind the adapter's current row and ask the toolbar, if there is one, to
 * refresh for that view model.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.event.document.SEAlignComponentEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarLineComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarController
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.utils.SEAlignment

class SEHorizontalLineToolbarHandler(
        private val documentAdapter: SEEditorDocumentAdapter,
        private val toolbarController: SEToolbarController?,
        eventBus: SEEventBus
) : SEBaseEventHandler(eventBus) {


    @Subscribe(targetEvent = SEToolbarLineComponentEvent::class)
    fun changeHorizontalLineLayout(event: SEToolbarLineComponentEvent) {
        val model = documentAdapter.currentViewModel ?: return

        val viewModel = model as? SEEditorHorizontalLineViewModel ?: return
        // Picking the same layout returns early, so neither the rebind nor the toolbar refresh
        // runs.
        if (viewModel.layout == event.buttonType.layout) {
            return
        }

        viewModel.layout = event.buttonType.layout
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        toolbarController?.changeComponentToolbarStatus(viewModel)
    }

    @Subscribe(targetEvent = SEAlignComponentEvent::class)
    fun onClickToolbarDocumentAlignmentEvent(event: SEAlignComponentEvent) {
        val targetViewModel = event.targetViewModel

        // Align events whose target is not a horizontal line are ignored here.
        val viewModel = targetViewModel as? SEEditorHorizontalLineViewModel
                ?: return


        // 왼쪽 -> 가운데 -> 오른쪽 -> 왼쪽 순으로 정렬을 바꿈
        val alignType = when (event.alignType.value) {
            // The new value is derived from the event's current value: an event carrying LEFT
            // yields CENTER, RIGHT wraps to LEFT, and any unknown value falls back to CENTER.
            SEAlignment.LEFT.value -> {
                SEAlignment.CENTER
            }
            SEAlignment.CENTER.value -> {
                SEAlignment.RIGHT
            }
            SEAlignment.RIGHT.value -> {
                SEAlignment.LEFT
            }
            else -> {
                SEAlignment.CENTER
            }
        }

        viewModel.setAlignment(alignType.value, false)

        // Only the adapter's current row is rebound, not a row looked up from the event's target
        // view model.
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        toolbarController?.changeComponentToolbarStatus(viewModel)
    }
}
