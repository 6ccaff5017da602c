/*
 * Result callback for a place search, receiving either the selected place or the failure.
 */
package com.navercorp.android.fennonia.editor.placesmap;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem;

public interface PlaceSearchCallback {
    void onPlaceSelected(@NonNull SESearchResultItem result);
    void onFailure(@NonNull Throwable throwable);
}
