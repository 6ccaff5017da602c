/*
 * Runs Google text searches for places through LocationApi and pages through the results with a
 * page token returned by the server. searchNearby starts a fresh search, and fetchPlaces asks for
 * the next page of the same query and coordinates. Both go through createQuerySearchApi, which
 * stores the search parameters, waits before any token request and passes the response to
 * toSearchResults. The stored token is the shared state: isAvailable reports whether one remains,
 * and a failed request calls release, which clears it along with the query.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.query

import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.network.apis.LocationApi
import java.util.Locale
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import com.navercorp.android.fennonia.network.model.location.GProxyMapSearchTextResult

class GoogleQuerySearchApi(
    private val locationApi: LocationApi,
    private val delaySeconds: Int? = null,
) : PlaceSearchApi {

    /**
     * Held between calls so fetchPlaces can repeat the last search; while it is empty, fetchPlaces
     * returns null.
     */
    private var query: String = ""
    private var nextPageToken: String? = null
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    /**
     * Time of the last successful response, sent with every request; release does not reset it.
     */
    private var lastRequestTime: Long = 0L

    override suspend fun fetchPlaces(): List<SESearchResultItem>? {
        if (query.isEmpty() || nextPageToken.isNullOrEmpty()) return null
        val token = nextPageToken
        // The token is cleared before the request, so a second fetchPlaces call made while this
        // one is suspended returns null instead of requesting the same page again.
        nextPageToken = null
        return createQuerySearchApi(query, latitude, longitude, Locale.getDefault().language, token)
    }

    override fun isAvailable(): Boolean {
        return !nextPageToken.isNullOrEmpty()
    }

    override suspend fun searchNearby(
        query: String,
        latitude: Double,
        longitude: Double,
    ): List<SESearchResultItem> {
        nextPageToken = null
        return createQuerySearchApi(query, latitude, longitude, language = Locale.getDefault().language, pageToken = null)
    }

    override fun release() {
        query = ""
        nextPageToken = null
        latitude = 0.0
        longitude = 0.0
    }

    private fun toSearchResults(response: GProxyMapSearchTextResult): List<SESearchResultItem> {
        val results = mutableListOf<SESearchResultItem>()
        lastRequestTime = System.currentTimeMillis()
        nextPageToken = response.nextPageToken
        response.results?.forEach {
            val searchResultItem = SESearchResultItem(
                placeSearchProvider = PlacesMapSearchActivity.PlaceSearchProvider.GOOGLE,
                title = it.name,
                address = it.formattedAddress,
                lat = it.geometry?.location?.lat,
                lng = it.geometry?.location?.lng,
                placeId = it.placeId
            )
            results.add(searchResultItem)
        }
        return results
    }

    private suspend fun createQuerySearchApi(
        query: String,
        latitude: Double,
        longitude: Double,
        language: String,
        pageToken: String?,
    ): List<SESearchResultItem> {
        this.query = query
        this.latitude = latitude
        this.longitude = longitude
        // A page token only becomes valid some time after the previous request
        if (!pageToken.isNullOrEmpty()) {
            delay(getDelayMillis())
        }
        val result = try {
            Result.success(locationApi.searchText(query, language, pageToken, latitude, longitude, lastRequestTime))
        } catch (e: Throwable) {
            // Cancellation is rethrown instead of being reported as a failed search
            coroutineContext.ensureActive()
            Result.failure(e)
        }
        result.onSuccess {
            nextPageToken = it.nextPageToken
        }
        result.onFailure {
            SEOneLogger.errorThrowable("GoogleQuerySearchApi", it, true)
            // On failure the query and token are cleared, which stops paging, and getOrThrow below
            // then rethrows the error to the caller.
            release()
        }
        return toSearchResults(result.getOrThrow())
    }

    private fun getDelayMillis(): Long {
        val delaySeconds = delaySeconds
        // For example, delaySeconds 3 gives 3000 ms, while null, 0 or a negative value falls back
        // to 2000 ms.
        return if (delaySeconds != null && delaySeconds > 0) {
            delaySeconds * 1000L
        } else {
            2000L
        }
    }
}
