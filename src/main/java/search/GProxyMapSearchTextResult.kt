package search

import lc.c_2

/**
 * status is never null, but nextPageToken and results may be null, so callers must check both
 * before paging or iterating.
 */
data class GProxyMapSearchTextResult(
    val status: String,
    @c_2("next_page_token")
    val nextPageToken: String?,
    val results: ArrayList<GoogleTextSearchResult>?
) {
    data class GoogleTextSearchResult(
        val id: String,
        val name: String?,
        @c_2("formatted_address")
        val formattedAddress: String?,
        val geometry: Geometry?,
        @c_2("place_id")
        val placeId: String?,
        ) {
        data class Geometry(
            val location: Location
        ) {
            data class Location(
                val lat: Double,
                val lng: Double
            )
        }
    }
}
