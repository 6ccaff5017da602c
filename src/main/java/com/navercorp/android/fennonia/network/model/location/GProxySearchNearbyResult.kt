/*
 * Gson-mapped response of a nearby place search: SerializedName binds the snake_case JSON keys,
 * and every field is nullable, so an absent key leaves null rather than failing.
 */
package com.navercorp.android.fennonia.network.model.location

import com.google.gson.annotations.SerializedName

data class GProxySearchNearbyResult (
    @SerializedName("html_attributions")
    val htmlAttributions : ArrayList<String>?,
    val status : String?,
    @SerializedName("next_page_token")
    val nextPageToken : String?,
    val results : ArrayList<GoogleSearchNearbyResult>?,
) {
    /**
     * One place entry; its geometry reuses the nested type from the text-search result model.
     */
    data class GoogleSearchNearbyResult (
        val vicinity : String?,
        val geometry : GProxyMapSearchTextResult.GoogleTextSearchResult.Geometry?,
        val id : String?,
        val name : String?,
        @SerializedName("place_id")
        val placeId : String?,
        val reference : String?,
        val type : ArrayList<String>?
    )
}
