package com.navercorp.android.fennonia.editor.placesmap;

import Nullability.NonNull2;

public interface PlacesMapListener {
    void onError(@NonNull2 Throwable throwable);
    /**
     * resultCount is the number of results for query.
     */
    void onSearchStatus(@NonNull2 String query, int resultCount);
}
