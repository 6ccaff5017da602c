/*
 * Runs a paged nearby-place search through LocationApi using page numbers, turning each page into
 * SESearchResultItem entries, and resolves a coordinate to a formatted address. searchNearbyPlaces
 * resets to page 1 and stores the coordinates. fetchNearbyPlaces advances the page and repeats the
 * query while hasMore holds. Each successful response recomputes hasMore from its total count,
 * while a failure is logged, steps the page back and returns an empty list instead of throwing.
 */
package com.navercorp.android.fennonia.editor.placesmap.executor.api.nearby

import com.navercorp.android.fennonia.network.model.location.NaverMapSearchPlaceResult
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.editor.placesmap.PlacesMapSearchActivity
import com.navercorp.android.fennonia.editor.placesmap.model.SESearchResultItem
import com.navercorp.android.fennonia.network.apis.LocationApi
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

class NaverNearbySearchApi(
    private val locationApi: LocationApi
): NearbyApi {

    /**
     * 1-based; together with pageSize it decides how many results have been covered so far.
     */
    private var page = 1
    private val pageSize = 30
    /**
     * Set to true only by a response whose totalCount exceeds page * pageSize.
     */
    private var hasMore = false

    private var latitude = 0.0
    private var longitude = 0.0

    override fun isAvailable(): Boolean {
        return hasMore
    }

    override suspend fun searchNearbyPlaces(
        latitude: Double,
        longitude: Double
    ): List<SESearchResultItem>? {
        page = 1
        this.latitude = latitude
        this.longitude = longitude
        hasMore = false
        return searchNearby(latitude, longitude)
    }

    override suspend fun fetchNearbyPlaces(): List<SESearchResultItem>? {
        return if (hasMore) {
            // Incremented before the request; searchNearby steps it back if the request fails.
            page++
            searchNearby(latitude, longitude)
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
            Result.success(locationApi.naverMapCoordToAddr(latitude, longitude))
        } catch (e: Throwable) {
            coroutineContext.ensureActive()
            Result.failure(e)
        }
        result.onFailure {
            SEOneLogger.errorThrowable(tag = "NaverNearbySearchApi", it, true)
        }
        // Unlike searchNearby, a failure here is rethrown after logging; a response with no
        // entries gives an empty string.
        return result.getOrThrow().firstOrNull()?.formattedAddress ?: ""
    }

    private fun toSearchResults(
        searchResult: NaverMapSearchPlaceResult.MessageResult.SearchResult?
    ): List<SESearchResultItem> {
        val items = mutableListOf<SESearchResultItem>()
        searchResult?.list?.forEach {
            items.add(
                SESearchResultItem(
                    PlacesMapSearchActivity.PlaceSearchProvider.NAVER,
                    it.name,
                    if (it.roadAddress.isNullOrEmpty()) {
                        it.address ?: ""
                    } else {
                        it.roadAddress
                    },
                    it.y,
                    it.x,
                    it.id,
                    it.type,
                    if (it.virtualTel.isNullOrEmpty()) {
                        it.tel
                    } else {
                        it.virtualTel
                    },
                    it.naverBookingUrl,
                )
            )
        }

        return items
    }

    private suspend fun searchNearby(
        latitude: Double,
        longitude: Double,
    ): List<SESearchResultItem> {
        // A failed request yields an empty list unless the coroutine was cancelled
        val result = try {
            Result.success(locationApi.naverSearchPlaceList(latitude, longitude, page, pageSize, ""))
        } catch (t: Throwable) {
            coroutineContext.ensureActive()
            Result.failure(t)
        }
        // For example, totalCount 75 on page 2 gives 75 > 60, so one more page remains; on page 3,
        // 75 > 90 is false. A missing totalCount leaves hasMore unchanged.
        result.onSuccess { response ->
            response.result?.place?.totalCount?.let { total ->
                hasMore = (total.toInt() > page * pageSize)
            }
        }
        // A failed page is logged and its page number is stepped back so the next fetch retries it.
        result.onFailure {
            SEOneLogger.errorThrowable(tag = "NaverNearbySearchApi", it, true)
            if (page > 1) page--
        }
        return result.getOrNull()?.let { toSearchResults(it.result?.place) } ?: emptyList()
    }

}
