package search

import lc.c_2

data class GProxySearchNearbyResult(
    @c_2("html_attributions")
    val htmlAttributions: ArrayList<String>?,
    val status: String?,
    @c_2("next_page_token")
    val nextPageToken: String?,
    val results: ArrayList<GoogleSearchNearbyResult>?
) {
    /**
     * Reuses the text-search Geometry, so both result kinds share one lat/lng shape; here even id
     * may be null.
     */
    data class GoogleSearchNearbyResult(
        val vicinity: String?,
        val geometry: GProxyMapSearchTextResult.GoogleTextSearchResult.Geometry?,
        val id: String?,
        val name: String?,
        @c_2("place_id")
        val placeId: String?,
        val reference: String?,
        val type: ArrayList<String>?
    )
}
