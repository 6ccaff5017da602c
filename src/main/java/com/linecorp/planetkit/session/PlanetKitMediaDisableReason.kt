/*
 * Lists the reasons media is disabled, each tied to an integer code. fromRepresentation turns a
 * code back into its reason.
 */
package com.linecorp.planetkit.session

import androidx.annotation.Keep

@Keep
enum class PlanetKitMediaDisableReason(internal val nRepresentation: Int) {
    UNDEFINED(0),
    USER(1),
    DECLINE(2),
    NOT_SUPPORT(3),

    // TX(send) / RX(receive)
    NO_MEDIA_SRC(201),
    NO_RECV_MEDIA(202);

    companion object {
        @JvmName("fromRepresentation")
        internal fun fromRepresentation(representation: Int): PlanetKitMediaDisableReason {
            // A code that matches no entry, such as 7, falls back to UNDEFINED.
            return values().find { it.nRepresentation == representation } ?: UNDEFINED
        }
    }
}
