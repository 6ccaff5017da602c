/*
 * Handles events for code components. A layout chosen on the toolbar is applied to the focused
 * code view model. The adapter then rebinds the current row, and the toolbar, if there is one,
 * refreshes its status for that view model. A focus change in a code text field is passed on to
 * the focus action.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SEEditorDocumentView
import com.navercorp.android.fennonia.editor.event.action.SEFocusAction
import com.navercorp.android.fennonia.editor.event.text.SECodeEditTextFocusedChangedEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarCodeComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarController
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorCodeViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

class SECodeComponentEventHandler(
        private val documentAdapter: SEEditorDocumentAdapter,
        private val documentView: SEEditorDocumentView,
        private val toolbarController: SEToolbarController?,
        private val focusAction: SEFocusAction,
        eventBus: SEEventBus
) : SEBaseEventHandler(eventBus) {
    @Subscribe(targetEvent = SEToolbarCodeComponentEvent::class)
    fun changeCodeComponentLayout(event: SEToolbarCodeComponentEvent) {
        val model = documentAdapter.currentViewModel ?: return

        val viewModel = model as? SEEditorCodeViewModel ?: return

        // Choosing the layout the item already has does nothing, so no rebind or toolbar refresh
        // happens.
        if (viewModel.layout == event.layout) {
            return
        }

        viewModel.layout = event.layout
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        toolbarController?.changeComponentToolbarStatus(viewModel)
    }

    @Subscribe(targetEvent = SECodeEditTextFocusedChangedEvent::class)
    fun onSECodeEditFocusChanged(event: SECodeEditTextFocusedChangedEvent) {
        // The view model is looked up from the focused child's position in the document view and
        // may be null. It is passed on as is together with the constant true.
        val viewModel: SEBaseViewModel<*>? =
                documentAdapter.getViewModel(documentView.focusedChildAdapterPosition)

        focusAction.onFocusChanged(true, event.hasFocus, viewModel)
    }
}
