/*
 * Resolves a place id to an address and coordinates through LocationApi.geocode on the IO
 * dispatcher. The result is wrapped as a Google-sourced SESearchResultItem carrying the caller's
 * title and the same place id, and only the first geocode result is used.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.geocode

import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlinx.coroutines.withContext

class GoogleGeocodeApi(
    private val locationApi: LocationApi
) : GeocodingApi {
    override suspend fun getPlaceDetails(placeId: String, title: String?): SESearchResultItem = withContext(SeDispatchers.ioDispatcher){
        val geocodeResponse = locationApi.geocode(placeId)
        // A null or empty result list throws a plain Throwable, while missing geometry just leaves
        // lat and lng null.
        val in1stGoogleGeocodeResultItem = geocodeResponse.results?.firstOrNull() ?: throw Throwable("No result")
        SESearchResultItem(
            placeSearchProvider = PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE,
            title = title,
            address = in1stGoogleGeocodeResultItem.formattedAddress,
            lat = in1stGoogleGeocodeResultItem.geometry?.location?.lat,
            lng = in1stGoogleGeocodeResultItem.geometry?.location?.lng,
            placeId = placeId
        )
    }
}
