package com.navercorp.android.fennonia.editor.placesmap.executor.api.nearby

import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

import io.reactivex.Flowable

/**
 * Paging state lives in the implementation. createSearchNextPage may return null, so callers check
 * hasNextPage or handle null. Address lookup is independent of paging.
 */
interface NearbySearchApi {
    /**
     * 주어진 위치 근처 검색을 수행합니다.
     *
     * @param latitude 위도
     * @param longitude 경도
     * @return 근처 검색 결과
     */
    fun createStartNearbySearchApi(latitude: Double, longitude: Double): Flowable<List<SESearchResultItem>>

    /**
     * 다음 페이지에 대해 위치 근처 검색을 수행합니다.
     *
     * @return 근처 검색 결과 또는 null
     */
    fun createSearchNextPage(): Flowable<List<SESearchResultItem>>?

    /**
     * 주어진 좌표에 대한 주소를 조회합니다.
     *
     * @param latitude 위도
     * @param longitude 경도
     * @return 주소 문자열
     */
    fun createSearchAddressApi(
        latitude: Double,
        longitude: Double
    ): Flowable<String>

    /**
     * 다음 페이지가 있는지 여부를 반환합니다.
     *
     * @return 다음 페이지 존재 여부
     */
    fun hasNextPage() : Boolean
}
