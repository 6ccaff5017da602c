/*
 * Click handler that logs a done event and closes the picker, passing along the current selection.
 */
package com.navercorp.fennonia.gallerypicker.ui.view

import androidx.compose.runtime.State
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerViewModel
import com.navercorp.fennonia.gallerypicker.ui.model.GalleryAction
import com.navercorp.fennonia.logging.nlog.logClick

class DoneClick(
    private val onAction: (GalleryAction) -> Unit,
    private val uiState: State<GalleryPickerViewModel.UiState>,
) : () -> Unit {

    override fun invoke() {
        logClick("rli.done")
        // The selection is read from state on each click, so the latest selection is sent, not one
        // captured at construction.
        onAction(GalleryAction.Close(uiState.value.selectedItemsState.value))
    }
}
