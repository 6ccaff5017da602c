/*
 * Reacts to places-map toolbar button events for the current item when it is a places-map view
 * model. The location-edit button starts the place picker from the fragment. The request carries
 * the component, its adapter position and the marker icon URLs, under the request code that
 * SEPlacesMapComponentEventHandler treats as an edit. The text-only and image buttons each send a
 * click log. They then switch the view model's layout to the one the button type carries, rebind
 * the row and refresh the optional toolbar controller. Other button types are ignored.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import androidx.fragment.app.Fragment
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.SERequestCodes
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarPlacesMapComponentEvent
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarPlacesMapComponentEvent.ButtonType.IMAGE_TYPE
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarPlacesMapComponentEvent.ButtonType.LOCATION_EDIT
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarPlacesMapComponentEvent.ButtonType.TEXT_ONLY_TYPE
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.editor.placesmap.GoogleStaticMapMarkerIconStore
import com.navercorp.android.fennonia.editor.placesmap.SEPlacePicker
import com.navercorp.android.fennonia.editor.toolbar.SEToolbarController
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe

internal class SEPlacesMapToolbarHandler(
    private val fragment: Fragment,
    private val documentAdapter: SEEditorDocumentAdapter,
    private val toolbarController: SEToolbarController?,
    private val markerIconStore: GoogleStaticMapMarkerIconStore,
    private val editorKey: EditorKey,
    eventBus: SEEventBus
): SEBaseEventHandler(eventBus) {

    @Subscribe(targetEvent = SEToolbarPlacesMapComponentEvent::class)
    fun changePlacesMapLayout(event: SEToolbarPlacesMapComponentEvent) {
        val viewModel = documentAdapter.currentViewModel ?: return
        val placesMapViewModel = (viewModel as? SEEditorPlacesMapViewModel) ?: return
        when(event.buttonType) {
            LOCATION_EDIT -> {
                val placesMapComponent = placesMapViewModel.component as PlacesMapComponent
                // The position is looked up from the view model itself and goes into the picker
                // request. On an edit result, SEPlacesMapComponentEventHandler updates the view
                // model at placePickerResult.adapterPosition.
                val adapterPosition = documentAdapter.getPosition(placesMapViewModel)
                SEPlacePicker(editorKey)
                    .setFromPlacesMapComponent(placesMapComponent, adapterPosition)
                    .setMultipleMarkerUrls(markerIconStore.markerIconUrls)
                    .setSingleMarkerUrl(markerIconStore.singleMarkerIconUrl)
                    .forResult(SERequestCodes.EDIT_PLACES_MAP)
                    .start(fragment)

                // The edit click is logged right after the picker is started, whatever its
                // outcome.
                SENClicks.send("rpp.edit")
            }
            TEXT_ONLY_TYPE, IMAGE_TYPE -> {
                val action = when(event.buttonType) {
                    TEXT_ONLY_TYPE -> "rpp.textmode"
                    else -> "rpp.imagemode"
                }
                // The log is sent before the equality check, so tapping the layout that is already
                // active is still logged.
                SENClicks.send(action)

                // An unchanged layout returns here, which skips the rebind and the toolbar
                // refresh.
                if (placesMapViewModel.layout == event.buttonType.layout) {
                    return
                }
                placesMapViewModel.layout = event.buttonType.layout
                documentAdapter.notifyItemChanged(documentAdapter.currentPosition)
                toolbarController?.changeComponentToolbarStatus(placesMapViewModel)
            }
            else -> {}
        }
    }

}
