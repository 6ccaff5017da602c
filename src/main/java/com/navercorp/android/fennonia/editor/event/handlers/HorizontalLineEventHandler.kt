/*
 * Handles horizontal-line components in two ways. A toolbar line event copies the pressed button
 * type's layout onto the selected horizontal-line view model, redraws its row and rebinds it to
 * the fragment. A view-model change event moves a horizontal-line view model carried by the event
 * to the next alignment and rebinds it. The safe casts drop events for any other view-model type.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.event.document.ViewModelChangeEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarLineComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorHorizontalLineViewModel
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler

class HorizontalLineEventHandler(private val fragment: SEBaseFragment) :
    SEBaseEventHandler(fragment.eventBus) {

    /**
     * Read once at construction, so this field keeps the adapter the fragment had at that time.
     */
    private val documentAdapter: SEEditorDocumentAdapter = fragment.documentAdapter

    @Subscribe(targetEvent = SEToolbarLineComponentEvent::class)
    fun changeHorizontalLineLayout(event: SEToolbarLineComponentEvent) {
        val viewModel = documentAdapter.currentViewModel ?: return
        val horizontalLineViewModel = viewModel as? SEEditorHorizontalLineViewModel ?: return

        // An unchanged layout returns early, which skips the redraw and the rebind.
        if (horizontalLineViewModel.layout == event.buttonType.layout) return

        horizontalLineViewModel.layout = event.buttonType.layout
        documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
        bindFragmentViewModel(fragment, horizontalLineViewModel)
    }

    @Subscribe(targetEvent = ViewModelChangeEvent::class)
    fun onClickToolbarDocumentAlignmentEvent(event: ViewModelChangeEvent) {
        // The view model comes from the event, not from the adapter's current selection.
        val horizontalViewModel =
            event.viewModel as? SEEditorHorizontalLineViewModel ?: return
        // Cycles LEFT -> CENTER -> RIGHT -> LEFT
        val alignment = when (event.alignment.value) {
            SEAlignment.LEFT.value -> SEAlignment.CENTER
            SEAlignment.CENTER.value -> SEAlignment.RIGHT
            SEAlignment.RIGHT.value -> SEAlignment.LEFT
            else -> SEAlignment.CENTER
        }
        // Unlike the layout handler, no adapter row is notified here, so the new alignment reaches
        // the fragment only through the rebind.
        horizontalViewModel.setAlignment(alignment.value, false)
        bindFragmentViewModel(fragment, horizontalViewModel)
    }
}
