/*
 * Maps native media-type codes to enum values and reports whether each carries video; unknown
 * codes become PLANET_MEDIA_TYPE_UNKNOWN.
 */
package com.linecorp.planetkit

enum class PlanetKitMediaType(internal val nRepresentation: Int) {
    PLANET_MEDIA_TYPE_UNKNOWN(0) {
        override fun isVideo(): Boolean = false
    },
    AUDIO(1) {
        override fun isVideo(): Boolean = false
    },
    VIDEO(2) {
        override fun isVideo(): Boolean = true
    },
    AUDIOVIDEO(3) {
        override fun isVideo(): Boolean = true
    };

    /**
     * True only for VIDEO and AUDIOVIDEO.
     */
    abstract fun isVideo(): Boolean

    companion object {
        /**
         * For example, 3 gives AUDIOVIDEO, while 7 gives PLANET_MEDIA_TYPE_UNKNOWN.
         */
        fun fromNRepresentation(nRepresentation: Int): PlanetKitMediaType {
            return values().firstOrNull { value -> value.nRepresentation == nRepresentation }
                ?: PLANET_MEDIA_TYPE_UNKNOWN
        }
    }
}
