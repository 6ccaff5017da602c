/*
 * Maps a place's address, name, placeId and px/py doubles to same-named JSON keys; the three text
 * fields are nullable.
 */
package app.place.model

import com.google.gson.annotations.SerializedName

data class PlaceToBookmark(
    @SerializedName("address")
    val address: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("px")
    val px: Double,
    @SerializedName("py")
    val py: Double,
    @SerializedName("placeId")
    val placeId: String?
)
