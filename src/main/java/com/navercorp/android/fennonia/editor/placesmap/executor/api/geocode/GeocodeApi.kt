package com.navercorp.android.fennonia.editor.placesmap.executor.api.geocode

import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

import io.reactivex.Flowable

/**
 * Unlike the search APIs, this yields a single item rather than a list. title may be omitted.
 */
interface GeocodeApi {
    /**
     * 주어진 PlaceId로 장소 상세 정보를 조회합니다.
     *
     * @param placeId 장소 ID
     * @param title 장소 이름 (선택적)
     * @return 장소 상세 정보
     */
    fun getPlaceDetails(
        placeId: String,
        title: String? = null
    ): Flowable<SESearchResultItem>
}
