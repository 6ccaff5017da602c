package com.navercorp.android.fennonia.editor.placesmap.executor.api.autocomplete;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.placesmap.model.PlaceSearchKeyword;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 자동완성 추천 API 인터페이스
 */
public interface AutocompleteApi {

    /**
     * 추천 검색어 가져오기
     *
     * @param query 검색어
     * @return 추천 장소 리스트
     */
    @Nullable
    Object fetchSuggestions(@NonNull String query, @NonNull Continuation<? super List<PlaceSearchKeyword>> continuation);
}
