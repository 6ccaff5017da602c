/*
 * Place search source contract: fetchPlaces and searchNearby are Kotlin suspend functions as seen
 * from Java, each taking a Continuation and returning Object that is either the result list or the
 * suspension marker.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.query;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface PlaceSearchApi {
    boolean isAvailable();

    @Nullable
    Object fetchPlaces(@NonNull Continuation<? super List<SESearchResultItem>> continuation);

    @Nullable
    Object searchNearby(@NonNull String query, double lat, double lng, @NonNull Continuation<? super List<SESearchResultItem>> continuation);

    void release();
}
