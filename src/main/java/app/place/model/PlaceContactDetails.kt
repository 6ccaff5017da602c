/*
 * Mirrors a nested JSON response through three nested data classes, following message, then
 * result, then base, so Gson can reach the phone and virtualPhone strings at the deepest level.
 */
package app.place.model

import com.google.gson.annotations.SerializedName

data class PlaceContactDetails(
    @SerializedName("message")
    val message: Message
) {
    data class Message(
        @SerializedName("result")
        val result: Result
    ) {
        data class Result(
            @SerializedName("base")
            val base: Base
        ) {
            data class Base(
                @SerializedName("phone")
                val phone: String,
                @SerializedName("virtualPhone")
                val virtualPhone: String
            )
        }
    }
}
