package com.navercorp.android.fennonia.editor.placesmap.executor.api.query

import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem

import io.reactivex.Flowable

/**
 * Same paging contract as NearbySearchApi: the next page may be null. Callers invoke release when
 * searching is finished.
 */
interface QuerySearchApi {
    /**
     * 주어진 쿼리와 위치로 검색을 시작합니다.
     *
     * @param query 검색 쿼리
     * @param latitude 위도
     * @param longitude 경도
     * @return 검색 결과
     */
    fun createStartQuerySearchApi(
        query: String,
        latitude: Double,
        longitude: Double
    ): Flowable<List<SESearchResultItem>>

    /**
     * 다음 페이지에 대해 검색을 수행합니다.
     *
     * @return 검색 결과 또는 null
     */
    fun createSearchNextPage(): Flowable<List<SESearchResultItem>>?

    /**
     * 다음 페이지가 있는지 여부를 반환합니다.
     *
     * @return 다음 페이지 존재 여부
     */
    fun hasNextPage(): Boolean

    /**
     * 리소스들을 해제합니다.
     */
    fun release()
}
