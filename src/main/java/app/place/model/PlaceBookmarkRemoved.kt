/*
 * Maps the JSON boolean isDeleteOK into one field reporting whether deletion succeeded.
 */
package app.place.model

import com.google.gson.annotations.SerializedName

data class PlaceBookmarkRemoved(
    @SerializedName("isDeleteOK")
    val isDeleteOK: Boolean
)
