/*
 * Models a geocoding response for Gson: a status plus optional result items, each carrying address
 * parts, a formatted address and a location shaped like the text-search model's.
 */
package com.navercorp.android.fennonia.network.model.location

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

data class GProxyGeocodeResult(
    val status: String?,
    val results: ArrayList<GeocodeResultItem>?
) {
    data class GeocodeResultItem(
        @SerializedName("address_components") val addressComponents: ArrayList<AddressComponent>?,
        @SerializedName("formatted_address") val formattedAddress: String?,

        val geometry: GProxyMapSearchTextResult.GoogleTextSearchResult.Geometry?,
        val place_id: String?,

        val types: ArrayList<String>?,
        val vicinity: String?
    ) {

        data class AddressComponent(
            val long_name: String,
            val short_name: String,
            val types: ArrayList<String>
        )
    }
}
