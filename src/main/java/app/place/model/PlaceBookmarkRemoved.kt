package app.place.model

import json.JsonName

/**
 * The JSON key is mapped explicitly and matches the property name exactly.
 */
data class PlaceBookmarkRemoved(
    @JsonName("isDeleteOK")
    val isDeleteOK: Boolean
)
