package com.navercorp.android.fennonia.editor.placesmap.executor.api.nearby;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * 주변 장소 검색 API 인터페이스
 */
public interface NearbyApi {

    /**
     * API 사용 가능 여부 확인
     */
    boolean isAvailable();

    /**
     * 주변 장소 목록 가져오기
     * @return 주변 장소 목록
     */
    @Nullable
    Object fetchNearbyPlaces(@NonNull Continuation<? super List<SESearchResultItem>> continuation);

    /**
     * 주변 장소 검색
     * @param latitude 위도
     * @param longitude 경도
     * @return 주변 장소 목록
     */
    @Nullable
    Object searchNearbyPlaces(double latitude, double longitude, @NonNull Continuation<? super List<SESearchResultItem>> continuation);

    /**
     * 위치 주소 가져오기
     * @param latitude 위도
     * @param longitude 경도
     * @return 위치 주소
     */
    @Nullable
    Object fetchAddress(double latitude, double longitude, @NonNull Continuation<? super String> continuation);
}
