/*
 * Models a text-search place response for Gson: a status, an optional next-page token and results
 * that each hold a name, address, place id and latitude/longitude pair.
 */
package com.navercorp.android.fennonia.network.model.location

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class GProxyMapSearchTextResult(
    val status: String,
    @SerializedName("next_page_token") val nextPageToken: String?,
    val results: ArrayList<GoogleTextSearchResult>?
) {

    data class GoogleTextSearchResult(
        val id: String,
        val name: String?,
        @SerializedName("formatted_address") val formattedAddress: String?,

        val geometry: Geometry?,
        @SerializedName("place_id") val placeId: String?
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
