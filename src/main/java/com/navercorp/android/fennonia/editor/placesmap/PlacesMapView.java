/*
 * Display contract for the place map screen. It shows category keywords, the query, results with
 * an optional map image, and errors flagged as retryable or not. It also recenters the map and
 * accepts the search provider to use.
 */
package com.navercorp.android.fennonia.editor.placesmap;

import androidx.annotation.NonNull;

import com.navercorp.android.fennonia.editor.placesmap.model.PlaceSearchKeyword;
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem;

import java.util.List;

public interface PlacesMapView {

    void showCategories(@NonNull List<PlaceSearchKeyword> categories);

    void showQuery(@NonNull String query);

    void showResults(@NonNull List<SESearchResultItem> results, boolean showMapImage);

    void showError(@NonNull Throwable throwable, boolean retryable);

    void moveMapCenter(double latitude, double longitude);

    void setSearchProvider(@NonNull PlacesMapSearchActivity.PlaceSearchProvider provider);
}
