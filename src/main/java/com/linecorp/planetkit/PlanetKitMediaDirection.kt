package com.linecorp.planetkit

/**
 * PlanetKit media direction.
 */
enum class PlanetKitMediaDirection(val nRepresentation: Int) {
    /**
     *  Media direction from others to me.
     */
    RX(0),
    /**
     * Media direction from me to others.
     */
    TX(1),
    /**
     * Unknown media direction.
     */
    UNKNOWN(2);

    companion object {
        /**
         * Never returns null. Any unmatched value maps to UNKNOWN, so it looks the same as a real
         * 2.
         */
        internal fun fromNRepresentation(nRepresentation: Int): PlanetKitMediaDirection {
            val direction = values().firstOrNull { it.nRepresentation == nRepresentation }
            return direction ?: UNKNOWN
        }
    }
}
