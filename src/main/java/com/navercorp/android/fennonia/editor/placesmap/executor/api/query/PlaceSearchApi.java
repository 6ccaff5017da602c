package com.navercorp.android.fennonia.editor.placesmap.executor.api.query;

import Cl.k_2;
import Cl.l_2;

import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface PlaceSearchApi {
    boolean isAvailable();

    /**
     * Kotlin suspend shape: the result list arrives through the Continuation, or is returned
     * directly when no suspension occurs.
     */
    @l_2
    Object fetchPlaces(@k_2 Continuation<? super List<SESearchResultItem>> continuation);

    @l_2
    Object searchNearby(@k_2 String query, double lat, double lng, @k_2 Continuation<? super List<SESearchResultItem>> continuation);

    void release();
}
