package com.navercorp.android.fennonia.editor.placesmap;

import Nullability.NonNull2;

import com.navercorp.android.fennonia.editor.placesmap.model.PlaceSearchKeyword;
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem;

import java.util.List;

public interface PlacesMapView {

    void showCategories(@NonNull2 List<PlaceSearchKeyword> categories);

    void showQuery(@NonNull2 String query);

    /**
     * showMapImage says whether the results come with a map image.
     */
    void showResults(@NonNull2 List<SESearchResultItem> results, boolean showMapImage);

    /**
     * retryable says whether this error can be retried.
     */
    void showError(@NonNull2 Throwable throwable, boolean retryable);

    void moveMapCenter(double latitude, double longitude);

    void setSearchProvider(@NonNull2 PlacesMapSearchActivity.PlaceSearchProvider provider);
}
