/*
 * Reacts to two code-component events on the shared event bus. A toolbar text event stores its
 * text as the layout of the selected code view model, redraws that row in the adapter and rebinds
 * the view model to the fragment. A code edit-text focus event looks up the view model at the
 * document view's focused position and hands it to the focus action.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.event.text.SECodeEditTextFocusedChangedEvent
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import app.editor.event.ToolbarTextEvent

class CodeComponentEventHandler(
    private val fragment: SEBaseFragment,
    private val documentAdapter: SEEditorDocumentAdapter,
    private val documentView: SEEditorDocumentView,
    private val focusAction: SEFocusAction,
    eventBus: SEEventBus,
) : SEBaseEventHandler(eventBus) {

    @Subscribe(targetEvent = ToolbarTextEvent::class)
    fun changeCodeComponentLayout(event: ToolbarTextEvent) {
        val viewModel = documentAdapter.currentViewModel ?: return
        val codeViewModel = viewModel as? SEEditorCodeViewModel ?: return

        // Returns when the layout already matches, so a repeated event causes no row redraw and no
        // rebind.
        if (codeViewModel.layout == event.text) return

        codeViewModel.layout = event.text
        // Redraws the row at currentPosition, which is taken to hold the current view model.
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        bindFragmentViewModel(fragment, codeViewModel)
    }

    @Subscribe(targetEvent = SECodeEditTextFocusedChangedEvent::class)
    fun onSECodeEditFocusChanged(event: SECodeEditTextFocusedChangedEvent) {
        val component = documentAdapter.getViewModel(documentView.focusedChildAdapterPosition)
        // The event's flag only counts when no component is at the focused position
        val hasFocus = (if (component == null) event.hasFocus else null) ?: true
        // In this call hasKeyboard is passed as true, and when a component is found hasFocus is
        // also true, whatever the event says.
        focusAction.onFocusChanged(
            hasKeyboard = true,
            hasFocus = hasFocus,
            target = component
        )
    }
}
