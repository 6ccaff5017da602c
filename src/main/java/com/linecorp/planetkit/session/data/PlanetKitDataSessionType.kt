/*
 * Converts between data session types and their integer codes, with UNKNOWN as the fallback.
 */
package com.linecorp.planetkit.session.data

/**
 * Define data session type.
 */
enum class PlanetKitDataSessionType(val code: Int) {
    RELIABLE_MESSAGE(0),
    RELIABLE_BYTES(1),
    UNRELIABLE_BYTES(2),
    UNRELIABLE_MESSAGE(3),
    UNKNOWN(-1);

    internal val nRepresentation: Int
        get() = this.code

    companion object {
        /**
         * Any unmatched code, such as 4, yields UNKNOWN, which also matches -1.
         */
        fun fromCode(nRepresentation: Int): PlanetKitDataSessionType =
                PlanetKitDataSessionType.values().firstOrNull { it.nRepresentation == nRepresentation } ?: UNKNOWN
    }
}
