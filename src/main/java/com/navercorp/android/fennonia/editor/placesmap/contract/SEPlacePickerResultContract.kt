package com.navercorp.android.fennonia.editor.placesmap.contract

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.IntentCompat
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.model.LatLng
import com.navercorp.android.fennonia.document.component.PlacesMapComponent
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.config.SEPlacePickerPickerThumbnail
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import kotlinx.parcelize.Parcelize
import document.subcomponent.PlaceSubComponent

/**
 * 장소 첨부를 위한 장소 선택 화면({@link PlacesMapSearchActivity})을 실행하고 장소 첨부에 필요한 결과를 받아오기 위한 ActivityResultContract를 구현한다.
 *
 * 장소 선택 화면에서 선택된 장소와 썸네일 이미지 정보를 결과로 받는다.
 *
 * Activity 실행을 위해 장소 선택 화면으로 넘겨줘야하는 파라메터 정보는{@link Param}을 이용하면 되며,
 * 실행 결과는 {@link Result} 을 이용하여 받아오면 된다.
 *
 * * ActivityResultContract Parameter
 *      - input :{@link Param}
 *      - output: {@link Result} 장소 선택 화면에서 반환한 결과. 결과가 없으면 null.
 *
 */
@StabilityInferred(parameters = 1)
internal class SEPlacePickerResultContract : ActivityResultContract<SEPlacePickerResultContract.Param, SEPlacePickerResultContract.Result?>() {
    override fun createIntent(context: Context, input: Param): Intent =
        Intent(context, PlacesMapSearchActivity::class.java).apply {
            // Param is Parcelable, so every field must stay parcelable for this extra to be
            // written.
            putExtra(EXTRA_PARAM_PLACE_PICKER, input)
        }

    /**
     * The result code is not checked. Null is returned only when the intent is null or lacks the
     * result extra, so a canceled launch that still returns a result intent is parsed as well.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Result? =
        intent?.let { IntentCompat.getParcelableExtra(it, EXTRA_RESULT_PLACE_PICKER, Result::class.java) }

    /**
     * 장소 선택 화면으로 넘겨줘야하는 파라메터 정보
     *
     * Note: [createParam] 을 이용하면 searchProviders 와 useNearbySearch 가 placesMapRules 에 맞게 채워진다.
     *
     * @param editorKey 현재 활성화된 문서 에디터의 키
     * @param initialItems {@link List<SESearchResultItem>} 이전 단계에서 첨부되어 있던 장소 정보입니다.
     * @param thumbnail {@link SEPlacePickerPickerThumbnail} 첨부된 썸네일 이미지 정보입니다.
     * @param searchProviders {@link List<PlacesMapSearchActivity.PlaceSearchProvider>} 장소 검색을 위해 사용할 Search Provider
     * @param potentialLocations {@link List<LatLng>} 검색 가능한 장소의 위치 범위
     * @param tel {@link String} 전화번호
     * @param bookingUrl {@link String} 예약 URL
     * @param multipleMarkerUrls {@link List<String>} 복수 장소 마커(Pin Icon) URL 목록
     * @param singleMarkerUrl {@link String} 장소 1개에 대한 마커(Pin Icon) URL
     * @param attachableCount 장소 첨부 허용 개수
     * @param previewForSinglePlaceEnabled {@link Boolean} true 지정한 경우 단일 장소 카드 Preview 화면 적용
     * @param placeComponentAdapterPosition {@link Int} place 수정 시 필요한 위치 인덱스
     * @param useNearbySearch geolocation 정책을 사용하는지 여부
     */
    @StabilityInferred(parameters = 0)
    @Parcelize
    data class Param(
        val editorKey: EditorKey,
        val initialItems: List<SESearchResultItem>,
        val thumbnail: SEPlacePickerPickerThumbnail?,
        val searchProviders: List<PlacesMapSearchActivity.PlaceSearchProvider>,
        val potentialLocations: List<LatLng>,
        val tel: String?,
        val bookingUrl: String?,
        val multipleMarkerUrls: List<String>,
        val singleMarkerUrl: String?,
        val attachableCount: Int,
        val previewForSinglePlaceEnabled: Boolean,
        val placeComponentAdapterPosition: Int,
        val useNearbySearch: Boolean
    ) : Parcelable {
        companion object {
            /**
             * This is the default attachableCount used by createParam when the caller gives none.
             */
            const val ATTACHABLE_COUNT = 5

            fun toSearchResultItems(
                subcomponents: List<PlaceSubComponent>,
                provider: PlacesMapSearchActivity.PlaceSearchProvider
            ): List<SESearchResultItem> {
                // Each subcomponent becomes exactly one item in the same order, and every item
                // gets the single provider passed in.
                return subcomponents.map {
                    SESearchResultItem(
                        placeSearchProvider = provider,
                        title = it.name,
                        address = it.address,
                        lat = it.latlng.latitude,
                        lng = it.latlng.longitude,
                        placeId = it.placeId,
                        searchType = it.searchType,
                        tel = it.tel,
                        bookingUrl = it.bookingUrl
                    )
                }
            }

            fun fromComponent(component: PlacesMapComponent): List<SESearchResultItem> {
                // Any engine type other than NAVER is treated as GOOGLE, and all converted items
                // share this one provider.
                val searchProvider = if (component.getSearchEngineType() == PlacesMapComponent.SearchEngineType.NAVER) {
                    PlacesMapSearchActivity.PlaceSearchProvider.NAVER
                } else {
                    PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE
                }

                return toSearchResultItems(
                    subcomponents = component.places,
                    provider = searchProvider
                )                }
        }
    }

    /**
     * 장소 선택 화면에서 반환하는 결과 정보
     *
     * @param places 사용자가 장소 선택 화면에서 선택한 장소 정보
     * @param thumbnail 사용자가 장소 선택 화면에서 등록/수정한 썸네일 정보
     */
    @StabilityInferred(parameters = 0)
    @Parcelize
    data class Result(
        val places: List<SESearchResultItem> = emptyList(),
        val thumbnail: SEPlacePickerPickerThumbnail? = null,
        val adapterPosition: Int = -1
    ) : Parcelable {
        fun toPlaceResults(): List<PlaceSubComponent> {
            return places.filter { it.hasCoordinates }.map {
                it.toPlaceModel()
            }
        }

        fun toPlacesMapComponent(): PlacesMapComponent {
            return PlacesMapComponent().also {
                // The engine is decided by the first place alone. An empty list, or any first
                // provider other than GOOGLE, yields NAVER. This mirrors fromComponent, where
                // every non-NAVER engine maps to GOOGLE.
                val searchProvider =
                    if (places.firstOrNull()?.placeSearchProvider == PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE) {
                        PlacesMapComponent.SearchEngineType.GOOGLE
                    } else {
                        PlacesMapComponent.SearchEngineType.NAVER
                    }
                it.setSearchEngine(searchProvider)
                // Items are appended in the same order as places, one PlaceSubComponent per item
                // that has both coordinates.
                it.places.addAll(toPlaceResults())
                // Without a thumbnail, src becomes an empty string while height and width become
                // null.
                it.thumbnail.src = thumbnail?.src ?: ""
                it.thumbnail.height = thumbnail?.height
                it.thumbnail.width = thumbnail?.width
            }
        }
    }

    companion object {
        /**
         * Both keys are shared between this contract and the picker screen, and changing either
         * one breaks the hand-off in that direction.
         */
        const val EXTRA_PARAM_PLACE_PICKER = "extra_param_place_picker"
        const val EXTRA_RESULT_PLACE_PICKER = "extra_result_place_picker"

        /**
         * 장소 선택 화면으로 넘겨줘야하는 파라메터 정보를 생성
         *
         * @param editorKey 현재 활성화된 문서 에디터의 키
         * @param initialItems {@link List<SESearchResultItem>} 이전 단계에서 첨부되어 있던 장소 정보입니다.
         * @param thumbnail {@link SEPlacePickerPickerThumbnail} 첨부된 썸네일 이미지 정보입니다.
         * @param searchProviders {@link List<PlacesMapSearchActivity.PlaceSearchProvider>} 장소 검색을 위해 사용할 Search Provider (null 이면 placesMapRules 의 searchProviders)
         * @param potentialLocations {@link List<LatLng>} 검색 가능한 장소의 위치 범위
         * @param tel {@link String} 전화번호
         * @param bookingUrl {@link String} 예약 URL
         * @param multipleMarkerUrls {@link List<String>} 복수 장소 마커(Pin Icon) URL 목록
         * @param singleMarkerUrl {@link String} 장소 1개에 대한 마커(Pin Icon) URL
         * @param attachableCount 장소 첨부 허용 개수
         * @param previewForSinglePlaceEnabled {@link Boolean} true 지정한 경우 단일 장소 카드 Preview 화면 적용
         * @param placeComponentAdapterPosition {@link Int} place 수정 시 필요한 위치 인덱스
         * @param useNearbySearch geolocation 정책을 사용하는지 여부 (null 이면 SEEditorRegistry.getEditorConfigs(editorKey).useGeolocationInfo, placesMapRules.useNearbySearch() 가 false 이면 항상 false)
         * @throws SEComponentConfigurationException placesMapRules 가 설정되지 않은 경우
         */
        @JvmStatic
        @JvmOverloads
        fun createParam(
            editorKey: EditorKey,
            initialItems: List<SESearchResultItem> = emptyList(),
            thumbnail: SEPlacePickerPickerThumbnail? = null,
            searchProviders: List<PlacesMapSearchActivity.PlaceSearchProvider>? = null,
            potentialLocations: List<LatLng> = emptyList(),
            tel: String? = null,
            bookingUrl: String? = null,
            multipleMarkerUrls: List<String> = emptyList(),
            singleMarkerUrl: String? = null,
            attachableCount: Int = Param.ATTACHABLE_COUNT,
            previewForSinglePlaceEnabled: Boolean = false,
            placeComponentAdapterPosition: Int = -1,
            useNearbySearch: Boolean? = null
        ): Param {
            // Fails before any Param is built when the editor has no placesMapRules, so callers
            // cannot open the picker without that configuration.
            val placesMapRules = SEEditorRegistry.getCustomSpecs(editorKey).placeMapRules ?: throw SEComponentConfigurationException("placesMap")

            // An explicit useNearbySearch value wins, and only null falls back to the editor
            // config's useGeolocationInfo. The result is then ANDed with the rules' useNearbySearch(),
            // so passing true while the rules turn nearby search off still stores false.
            return Param(
                editorKey = editorKey,
                initialItems = initialItems,
                thumbnail = thumbnail,
                searchProviders = searchProviders ?: placesMapRules.defaultProvider,
                potentialLocations = potentialLocations,
                tel = tel,
                bookingUrl = bookingUrl,
                multipleMarkerUrls = multipleMarkerUrls,
                singleMarkerUrl = singleMarkerUrl,
                attachableCount = attachableCount,
                previewForSinglePlaceEnabled = previewForSinglePlaceEnabled,
                placeComponentAdapterPosition = placeComponentAdapterPosition,
                useNearbySearch = (useNearbySearch ?: SEEditorRegistry.getEditorConfigs(editorKey).useGeolocationInfo) && placesMapRules.useNearbySearch(),
            )
        }

        /**
         * This builds the intent that parseResult reads back, so the picker screen should return
         * its result through it to keep the extra key and the Result type in sync.
         */
        fun createResultIntent(places: List<SESearchResultItem>, thumbnail: SEPlacePickerPickerThumbnail? = null, adapterPosition: Int): Intent =
            Intent().apply {
                // A default adapterPosition is not applied here, so callers must pass it. A value
                // of -1 matches the default used elsewhere.
                putExtra(EXTRA_RESULT_PLACE_PICKER, Result(places, thumbnail, adapterPosition))
            }
    }
}
