/*
 * Runs Naver place searches through LocationApi using numbered pages of 30 results. searchNearby
 * restarts at page 1, and fetchPlaces advances the page for the stored query and coordinates. Both
 * call createQuerySearchApi, which records the parameters, requests the page, updates hasMorePages
 * from the reported total count and maps the places through toSearchResults. A failed request is
 * logged and calls release, which resets paging so no further page is offered.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.query

import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import com.navercorp.android.fennonia.network.model.location.NaverMapSearchPlaceResult

class NaverQuerySearchApi(
    private val locationApi: LocationApi,
) : PlaceSearchApi {

    private var query: String = ""
    private var hasMorePages: Boolean = false
    private var page: Int = 1
    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    private val pageSize: Int = 30

    override suspend fun fetchPlaces(): List<SESearchResultItem>? {
        if (query.isEmpty() || page < 0 || !hasMorePages) return null
        // The page is advanced before the request, so the call below fetches the following page.
        page += 1
        return createQuerySearchApi(query, latitude, longitude)
    }

    override fun isAvailable(): Boolean {
        return hasMorePages
    }

    override suspend fun searchNearby(
        query: String,
        latitude: Double,
        longitude: Double,
    ): List<SESearchResultItem> {
        page = 1
        hasMorePages = false
        return createQuerySearchApi(query, latitude, longitude)
    }

    override fun release() {
        page = 1
        hasMorePages = false
        this.query = ""
        this.latitude = 0.0
        this.longitude = 0.0
    }

    private fun toSearchResults(searchResult: NaverMapSearchPlaceResult.MessageResult.SearchResult?): List<SESearchResultItem> {
        val results = mutableListOf<SESearchResultItem>()
        searchResult?.list?.forEach {
            // A road address is used unless it is empty, then the plain address, then an empty
            // string. A non-empty virtual phone number is likewise preferred over tel.
            val searchResultItem = SESearchResultItem(
                placeSearchProvider = PlacesMapSearchActivity.PlaceSearchProvider.NAVER,
                title = it.name,
                address = it.roadAddress?.ifEmpty { null } ?: it.address ?: "",
                lat = it.y,
                lng = it.x,
                placeId = it.id,
                searchType = it.type,
                tel = it.virtualTel?.ifEmpty { null } ?: it.tel,
                bookingUrl = it.naverBookingUrl,
            )
            results.add(searchResultItem)
        }
        return results
    }

    private suspend fun createQuerySearchApi(
        query: String,
        latitude: Double,
        longitude: Double,
    ): List<SESearchResultItem> {
        this.query = query
        this.latitude = latitude
        this.longitude = longitude
        val result = try {
            Result.success(locationApi.naverSearchPlaceList(latitude, longitude, page, pageSize, query))
        } catch (e: Throwable) {
            // Cancellation is rethrown instead of being reported as a failed search
            coroutineContext.ensureActive()
            Result.failure(e)
        }
        result.onSuccess {
            // With 75 total results and 30 per page, more pages remain after page 1 (75 > 30) and
            // after page 2 (75 > 60), but not after page 3, since 75 > 90 is false. Without a
            // total count, the flag is left as it was.
            it.result?.place?.totalCount?.let { totalCount ->
                hasMorePages = totalCount.toInt() > page * pageSize
            }
        }
        result.onFailure {
            SEOneLogger.errorThrowable("NaverQuerySearchApi", it, true)
            // release resets page to 1, and getOrThrow then rethrows the error.
            release()
        }
        return toSearchResults(result.getOrThrow().result?.place)
    }
}
