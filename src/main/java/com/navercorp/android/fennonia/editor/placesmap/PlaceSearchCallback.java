package com.navercorp.android.fennonia.editor.placesmap;

import Nullability.NonNull2;

import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem;

/**
 * Receives either the selected place result or the failure.
 */
public interface PlaceSearchCallback {
    void onPlaceSelected(@NonNull2 SESearchResultItem result);
    void onFailure(@NonNull2 Throwable throwable);
}
