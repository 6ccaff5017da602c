/*
 * Handles the place-map component's toolbar buttons and the round trip to the place picker screen.
 * The location-edit button builds a picker parameter from the component's current places, photo
 * coordinates and marker images, then launches it through a launcher registered when the handler
 * is built. The picker's result comes back through handleEditPlacesResult, which updates the
 * component at the adapter position named in the result. The text-only and image buttons instead
 * switch the item's layout in place. Each of the three handled buttons sends a click log.
 */
package com.navercorp.android.fennonia.editor.event.handlers

import androidx.activity.result.ActivityResultLauncher
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.model.LatLng
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.SEEditorDocumentAdapter
import com.navercorp.android.fennonia.editor.event.toolbar.component.SEToolbarPlacesMapComponentEvent
import com.navercorp.android.fennonia.editor.placesmap.contract.SEPlacePickerResultContract
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.editor.registerForActivityResultWithState
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.utils.imageutils.extractAllExifImages
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorPlacesMapViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler
import editor.placeholder.PlaceImageConfig

/**
 * - 장소 지도 컴포넌트 동작을 처리하는 핸들러.
 * - 위치 편집과 표시 모드(텍스트/이미지) 전환을 담당.
 */
class PlacesMapHandler(
    private val fragment: SEBaseFragment,
    private val documentAdapter: SEEditorDocumentAdapter,
    private val placeImageConfig: PlaceImageConfig,
    private val editorKey: EditorKey,
    bus: SEEventBus,
) : SEBaseEventHandler(bus) {

    /**
     * 장소 선택(SEPlacePickerResultContract) 호출 및 결과 처리.
     */
    private val launcher: ActivityResultLauncher<SEPlacePickerResultContract.Param> =
        fragment.registerForActivityResultWithState(contract = SEPlacePickerResultContract()) { result ->
            handleEditPlacesResult(result)
        }

    /**
     * 도구 모음 변경 시 처리
     *
     * @param event SEToolbarPlacesMapComponentEvent 이벤트 객체
     */
    @Suppress("unused")
    @Subscribe(targetEvent = SEToolbarPlacesMapComponentEvent::class)
    fun changePlacesMapLayout(event: SEToolbarPlacesMapComponentEvent) {
        val currentViewModel =
            documentAdapter.currentViewModel
                ?: return

        val targetViewModel =
            currentViewModel as? SEEditorPlacesMapViewModel
                ?: return

        // Only the three listed button types act; any other type falls through to the empty
        // branch.
        when (event.buttonType) {
            SEToolbarPlacesMapComponentEvent.ButtonType.LOCATION_EDIT -> {
                launchPlacePicker(targetViewModel)
            }
            SEToolbarPlacesMapComponentEvent.ButtonType.TEXT_ONLY_TYPE, SEToolbarPlacesMapComponentEvent.ButtonType.IMAGE_TYPE -> {
                // The click is logged before the equality check, so a tap on the mode that is
                // already active is still logged.
                ClickCodes.sendClickLog(if (event.buttonType == SEToolbarPlacesMapComponentEvent.ButtonType.TEXT_ONLY_TYPE) "rpp.textmode" else "rpp.imagemode")
                // The layout string comes from the button type itself. When the layout is
                // unchanged, the row and the binding are left untouched.
                if (targetViewModel.layout == event.buttonType.layout) return
                targetViewModel.layout = event.buttonType.layout
                documentAdapter.notifyItemChanged(
                    documentAdapter.currentPosition
                )
                bindFragmentViewModel(
                    targetViewModel = targetViewModel,
                    fragment = fragment,
                )
            }
            else -> {}
        }
    }

    private fun handleEditPlacesResult(result: SEPlacePickerResultContract.Result?) {
        // A null result leaves the document unchanged.
        if (result == null) return
        val placesData = result.toPlacesMapComponent()

        // The item is found by the position carried in the result, not by currentPosition. The
        // update is skipped if that position does not hold a place-map view model.
        val targetViewModel =
            documentAdapter.getViewModel(
                index = result.adapterPosition
            )
                as? SEEditorPlacesMapViewModel
                ?: return

        targetViewModel.updateComponent(placesData)
        documentAdapter.notifyItemChanged(result.adapterPosition)
    }

    private fun launchPlacePicker(model: SEEditorPlacesMapViewModel) {
        // Photo coordinates are gathered only when the editor config enables geolocation info.
        // Images whose location is null are dropped, so the list may be empty in either branch.
        val currentPhotoCoordinates: List<LatLng> =
            if (fragment.editorConfigs.useGeolocationInfo) {
                extractAllExifImages(documentAdapter)
                    .mapNotNull { image -> image.location }
                    .map {
                        LatLng(
                            latitude = it.latitude,
                            longitude = it.longitude,
                        )
                    }
            } else {
                emptyList()
            }

        // The picker starts from the places already in the component.
        val initialItems: List<SESearchResultItem> = SEPlacePickerResultContract.Param.fromComponent(model.component)

        // The item's adapter position goes into the parameter as placeComponentAdapterPosition.
        val positionValue = documentAdapter.getPosition(model)
        val markerUrl = placeImageConfig.markerUrl
        val param = SEPlacePickerResultContract.createParam(
            editorKey = editorKey,
            initialItems = initialItems,
            potentialLocations = currentPhotoCoordinates,
            multipleMarkerUrls = placeImageConfig.urls,
            singleMarkerUrl = markerUrl,
            placeComponentAdapterPosition = positionValue,
        )

        // The edit click is logged after the picker launch is requested.
        launcher.launch(param)
        ClickCodes.sendClickLog("rpp.edit")
    }
}
