package com.navercorp.android.fennonia.editor.placesmap.executor.api.autocomplete

import com.navercorp.android.fennonia.editor.placesmap.model.SEAutoCompleteResultItem

import io.reactivex.Flowable

/**
 * Each call takes a single query and yields autocomplete items for it.
 */
interface AutoCompleteApi {
    /**
     * 주어진 쿼리로 오토컴플리트 검색을 수행합니다.
     *
     * @param query 검색 쿼리
     * @return 오토컴플리트 결과
     */
    fun createAutoCompleteApi(query: String): Flowable<List<SEAutoCompleteResultItem>>
}
