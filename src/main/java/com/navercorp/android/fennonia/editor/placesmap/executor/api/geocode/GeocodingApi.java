/*
 * Coroutine-style interface for fetching one place's details by id. Each call takes a Continuation
 * and returns Object. DefaultArgs supplies the value of placeSource when a caller leaves it out.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.geocode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem;

import kotlin.coroutines.Continuation;

/**
 * 지오코딩 API 인터페이스
 */
public interface GeocodingApi {

    /**
     * placeId로 상세 정보 가져오기
     *
     * @param placeId 장소 ID
     * @param placeSource 장소 소스
     * @return 장소 상세 정보
     */
    @Nullable
    Object getPlaceDetails(@NonNull String placeId, @Nullable String placeSource, @NonNull Continuation<? super SESearchResultItem> continuation);

    final class DefaultArgs {
        /**
         * Bit 2 of defaultsMask marks placeSource, the second parameter, as omitted, and it then
         * becomes null. For example, mask 2 calls getPlaceDetails(id, null, cont), while mask 0
         * keeps the passed value. A non-null superCall is rejected.
         */
        public static Object getPlaceDetails(GeocodingApi api, String placeId, String placeSource, Continuation continuation, int defaultsMask, Object superCall) {
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPlaceDetails");
            }
            if ((defaultsMask & 2) != 0) {
                placeSource = null;
            }
            return api.getPlaceDetails(placeId, placeSource, continuation);
        }
    }
}
