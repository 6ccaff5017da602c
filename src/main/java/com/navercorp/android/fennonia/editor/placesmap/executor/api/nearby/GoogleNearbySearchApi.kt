/*
 * Runs a paged nearby-place search through LocationApi and turns each response into
 * SESearchResultItem entries, and also resolves a coordinate to a formatted address.
 * searchNearbyPlaces stores the coordinates and clears the page token before the first request.
 * Every response then stores its next-page token, which isAvailable and fetchNearbyPlaces read to
 * request the following page for the same coordinates. Until a first search sets a token,
 * fetchNearbyPlaces returns null.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.nearby

import android.text.TextUtils
import com.navercorp.android.fennonia.network.model.location.GProxySearchNearbyResult
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.network.apis.LocationApi
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class GoogleNearbySearchApi(
    private val locationApi: LocationApi
): NearbyApi {

    private var latitude = 0.0
    private var longitude = 0.0
    /**
     * Null or empty means there is no further page; it is replaced by each response's token.
     */
    private var nextPageToken: String? = null

    override fun isAvailable(): Boolean {
        return TextUtils.isEmpty(nextPageToken).not()
    }

    override suspend fun searchNearbyPlaces(
        latitude: Double,
        longitude: Double
    ): List<SESearchResultItem>? {
        this.latitude = latitude
        this.longitude = longitude
        // Clearing the token first means a failed request leaves no token from an earlier search
        // behind.
        nextPageToken = null
        return searchNearby(latitude, longitude, null)
    }

    override suspend fun fetchNearbyPlaces(): List<SESearchResultItem>? {
        return if (TextUtils.isEmpty(nextPageToken).not()) {
            searchNearby(latitude, longitude, nextPageToken)
        } else {
            null
        }
    }

    override suspend fun fetchAddress(
        latitude: Double,
        longitude: Double
    ): String? {
        // A failure caused by cancellation is rethrown by ensureActive before logging
        val result = try {
            Result.success(locationApi.coordToAddress(latitude, longitude, Locale.getDefault().language))
        } catch (e: Throwable) {
            coroutineContext.ensureActive()
            Result.failure(e)
        }
        result.onFailure {
            SEOneLogger.errorThrowable(tag = "GoogleNearbySearchApi", it, true)
        }
        // getOrThrow rethrows the failure logged above; a response with no results gives an empty
        // string rather than null.
        return result.getOrThrow().results?.firstOrNull()?.formattedAddress ?: ""
    }

    private fun toSearchResults(response: GProxySearchNearbyResult): List<SESearchResultItem> {
        nextPageToken = response.nextPageToken
        val items = mutableListOf<SESearchResultItem>()
        response.results?.forEach {
            // A null or empty vicinity falls back to the place name as the shown address.
            val address = if (TextUtils.isEmpty(it.vicinity).not()) it.vicinity else it.name
            items.add(SESearchResultItem(
                PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE,
                it.name,
                address,
                it.geometry?.location?.lat,
                it.geometry?.location?.lng,
                it.placeId,
            ))
        }
        return items
    }

    private suspend fun searchNearby(
        latitude: Double,
        longitude: Double,
        next: String?
    ): List<SESearchResultItem> {
        // Exceptions from the request reach the caller; unlike fetchAddress, nothing is logged
        // here.
        return locationApi.searchNearby(latitude, longitude, next).let {
            nextPageToken = it.nextPageToken
            toSearchResults(it)
        }
    }

}
