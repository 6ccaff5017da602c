/*
 * Turns image-strip toolbar button events into content-mode changes on the current image-strip
 * item. Only CONTENT_FIT and CONTENT_EXTEND have an effect, and other button types are ignored.
 * updateImageStripModel applies a change only when the adapter's current view model is an
 * image-strip model. It refreshes the adapter item and rebinds the fragment only when the change
 * reports that something changed.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarImageStripComponentEvent
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorImageStripViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.utils.SEContentMode
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler

class SEImageStripComponentEventHandler(
    private val fragment: SEBaseFragment,
    private val documentAdapter: SEEditorDocumentAdapter,
    eventBus: SEEventBus
) : SEBaseEventHandler(eventBus) {

    @Subscribe(targetEvent = SEToolbarImageStripComponentEvent::class)
    fun onImageComponentToolbarEventInvoked(event: SEToolbarImageStripComponentEvent) {
        when (event.btnType) {
            SEToolbarImageStripComponentEvent.ButtonType.CONTENT_FIT -> {
                updateContentMode(SEContentMode.FIT)
            }

            SEToolbarImageStripComponentEvent.ButtonType.CONTENT_EXTEND -> {
                updateContentMode(SEContentMode.EXTEND)
            }

            else -> {}
        }
    }

    private fun updateContentMode(mode: SEContentMode) {
        updateImageStripModel { vm ->
            val contentMode = vm.getContentMode() != mode.value
            if (contentMode) {
                vm.setContentMode(mode.value)
            }
            contentMode
        }
    }

    /**
     * The callback must return true when it changed the model. That result alone decides whether
     * the item at currentPosition is redrawn and the fragment rebound.
     */
    fun updateImageStripModel(function: (SEEditorImageStripViewModel) -> Boolean) {
        val itemViewModel = documentAdapter.currentViewModel
        if (itemViewModel is SEEditorImageStripViewModel) {
            if (function(itemViewModel)) {
                // The item is redrawn first, and then bindFragmentViewModel is called with the
                // same view model.
                documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
                bindFragmentViewModel(fragment, itemViewModel)
            }
        }
    }

}
