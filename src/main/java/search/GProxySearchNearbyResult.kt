/*
 * Describes a JSON nearby-search reply for Gson; every field is declared nullable, so readers must
 * expect absent values.
 */
package search

import com.google.gson.annotations.SerializedName

data class GProxySearchNearbyResult(
    @SerializedName("html_attributions")
    val htmlAttributions: ArrayList<String>?,
    val status: String?,
    @SerializedName("next_page_token")
    val nextPageToken: String?,
    val results: ArrayList<GoogleSearchNearbyResult>?
) {
    data class GoogleSearchNearbyResult(
        val vicinity: String?,
        val geometry: GProxyMapSearchTextResult.GoogleTextSearchResult.Geometry?,
        val id: String?,
        val name: String?,
        @SerializedName("place_id")
        val placeId: String?,
        val reference: String?,
        val type: ArrayList<String>?
    )
}
