package com.navercorp.android.fennonia.editor.placesmap.executor.api.autocomplete

import com.navercorp.android.fennonia.editor.placesmap.model.PlaceSearchKeyword

/**
 * 자동완성 추천 API 인터페이스
 */
interface AutocompleteApi {

    /**
     * 추천 검색어 가져오기
     *
     * @param query 검색어
     * @return 추천 장소 리스트
     */
    suspend fun fetchSuggestions(query: String): List<PlaceSearchKeyword>
}
