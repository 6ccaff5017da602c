package app.place.model

import json.JsonName

/**
 * bookmarkId is nullable, so callers must handle a result without an id.
 */
data class PlaceBookmarked(
    @JsonName("bookmarkId")
    val bookmarkId: String?
)
