/*
 * Holds the caller's user and service IDs and a call-type code read from JSON, and turns that code
 * into a media type each time mediaType is read.
 */
package com.linecorp.planetkit.session.call

import androidx.annotation.Keep
import com.google.gson.Gson
import com.linecorp.planetkit.PlanetKitMediaType
import java.security.InvalidParameterException

@Keep
class InternalVerifyCallParam(
        val fromUserId: String,
        val fromServiceId: String,
        val callType: String) {

    companion object {
        /**
         * Gson fills the fields without checking callType, so a bad code only shows up later, when
         * mediaType is read.
         */
        fun fromJson2(jsonString: String) : InternalVerifyCallParam {
            return Gson().fromJson(jsonString, InternalVerifyCallParam::class.java)
        }
    }

    // Property accessor
    val mediaType: PlanetKitMediaType get() = convertToMediaType(callType)

    /**
     * Matching ignores case, so "A" and "a" both give AUDIO and "V" or "v" give VIDEO.
     */
    private fun convertToMediaType(message: String) = when (message.lowercase()) {
        "a" -> PlanetKitMediaType.AUDIO
        "v" -> PlanetKitMediaType.VIDEO
        else -> {
            // Any other code throws here, which means reading mediaType can fail even though
            // parsing succeeded.
            throw InvalidParameterException("The given mediaType of $message is not defined.")
        }
    }
}
