/*
 * Describes a JSON text-search reply for Gson: a status, an optional paging token and a nullable
 * list of places, each optionally carrying coordinates.
 */
package search

import com.google.gson.annotations.SerializedName

data class GProxyMapSearchTextResult(
    val status: String,
    @SerializedName("next_page_token")
    val nextPageToken: String?,
    val results: ArrayList<GoogleTextSearchResult>?
) {
    data class GoogleTextSearchResult(
        val id: String,
        val name: String?,
        @SerializedName("formatted_address")
        val formattedAddress: String?,
        val geometry: Geometry?,
        @SerializedName("place_id")
        val placeId: String?,
        ) {
        /**
         * Also reused by the nearby-search result, so changing it affects both models.
         */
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
