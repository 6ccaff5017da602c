package app.place.model

import json.JsonName

/**
 * Mirrors the nested response path message.result.base, where phone and virtualPhone are both
 * non-null strings.
 */
data class PlaceContactDetails(
    @JsonName("message")
    val message: Message
) {
    data class Message(
        @JsonName("result")
        val result: Result
    ) {
        data class Result(
            @JsonName("base")
            val base: Base
        ) {
            data class Base(
                @JsonName("phone")
                val phone: String,
                @JsonName("virtualPhone")
                val virtualPhone: String
            )
        }
    }
}
