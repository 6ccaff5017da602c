/*
 * Receives place map errors and each search's query with its result count.
 */
package com.navercorp.android.fennonia.editor.placesmap;

import androidx.annotation.NonNull;

public interface PlacesMapListener {
    void onError(@NonNull Throwable throwable);
    void onSearchStatus(@NonNull String query, int resultCount);
}
