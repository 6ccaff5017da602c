/*
 * Maps the JSON bookmarkId field into a nullable string, left null when absent.
 */
package app.place.model

import com.google.gson.annotations.SerializedName

data class PlaceBookmarked(
    @SerializedName("bookmarkId")
    val bookmarkId: String?
)
