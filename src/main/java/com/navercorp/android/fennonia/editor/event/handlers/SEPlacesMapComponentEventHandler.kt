/*
 * Turns a place-picker activity result into a places-map component. onActivityResult drops results
 * that are not RESULT_OK or that carry no data. extractComponent then reads the parcelable picker
 * result, converts it, and passes the pair to a callback. The attach request code posts an
 * add-component event with the new component. The edit request code replaces the component in the
 * view model at the adapter position stored in the picker result. Results with any other request
 * code are still parsed but change nothing.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import android.app.Activity
import android.content.Intent
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SERequestCodes
import com.navercorp.android.fennonia.editor.event.document.SEAddComponentEvent
import com.navercorp.android.fennonia.editor.placesmap.model.SEPlacePickerResult
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus

internal class SEPlacesMapComponentEventHandler(private val documentAdapter: SEEditorDocumentAdapter,
                                                eventBus: SEEventBus
) : SEBaseEventHandler(eventBus), SEActivityResultHandler {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            resultCode != Activity.RESULT_OK -> { return }
            data == null -> { return }
            // The callback runs while this when condition is being evaluated, so the branch body
            // is empty. The condition is false only when the picker extra is missing, and then the
            // callback never runs.
            extractComponent(data, requestCode) { pair ->
                val (placePickerResult, placesMapComponent) = pair
                if (requestCode == SERequestCodes.ATTACH_PLACES_MAP) {
                    eventBus.post(SEAddComponentEvent(-3, placesMapComponent))
                } else if (requestCode == SERequestCodes.EDIT_PLACES_MAP) {
                    val viewModel = documentAdapter.getViewModel(placePickerResult.adapterPosition)
                    // This return leaves only the lambda. A position that does not hold a
                    // places-map view model is skipped without any update or notification.
                    val oldPlacesMapViewModel = (viewModel as? SEEditorPlacesMapViewModel)?: return@extractComponent
                    oldPlacesMapViewModel.updateComponent(placesMapComponent)
                    // Only that row is rebound, at the position carried in the picker result
                    // rather than the adapter's current position.
                    documentAdapter.notifyItemChanged(placePickerResult.adapterPosition)
                }
            } != null -> {}
        }
    }

    private fun extractComponent(data: Intent, requestCode: Int,
                                 onComponentCreated: (Pair<SEPlacePickerResult, PlacesMapComponent>) -> Unit
    ): Pair<SEPlacePickerResult, PlacesMapComponent>? {
        val placePickerResult = data.getParcelableExtra<SEPlacePickerResult>(
            "com.navercorp.fennonia.placepicker.result"
        ) ?: return null

        val placesMapComponent = placePickerResult.toPlacesMapComponent()

        // apply runs the callback on the pair before the pair is returned, so all updates finish
        // inside extractComponent.
        return Pair(placePickerResult, placesMapComponent).apply(onComponentCreated)
    }
}
