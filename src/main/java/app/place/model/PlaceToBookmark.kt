package app.place.model

import json.JsonName

/**
 * address, name and placeId may be null, but px and py are non-nullable.
 */
data class PlaceToBookmark(
    @JsonName("address")
    val address: String?,
    @JsonName("name")
    val name: String?,
    @JsonName("px")
    val px: Double,
    @JsonName("py")
    val py: Double,
    @JsonName("placeId")
    val placeId: String?
)
