/*
 * Lists the video resolutions and maps the native integer codes to them, sending any unrecognised
 * code to UNKNOWN.
 */
package com.linecorp.planetkit

/**
 * 비디오 화질
 */
@Suppress("MemberVisibilityCanBePrivate")
enum class PlanetKitVideoResolution(internal val nRepresentation: Int) {
    /**
     * 알 수 없음
     */
    UNKNOWN(-1),

    /**
     * 권장
     */
    RECOMMENDED(0),

    /**
     * 썸네일
     */
    THUMBNAIL(1),

    /**
     * 320x240 low resolution
     */
    QVGA(2),

    /**
     * 640x480 medium resolution
     */
    VGA(3),

    /**
     * 1280x720 high resolution
     */
    HD(4);

    companion object {
        /**
         * Codes 0 to 4 map to the constant with that code, and 5 also maps to HD. Every other
         * value, -1 included, gives UNKNOWN. For example, 5 becomes HD, whose nRepresentation is
         * 4, so a round trip does not return the original code.
         */
        fun fromRepresentation(representation: Int): PlanetKitVideoResolution =
            when (representation) {
                0 -> PlanetKitVideoResolution.RECOMMENDED
                1 -> PlanetKitVideoResolution.THUMBNAIL
                2 -> PlanetKitVideoResolution.QVGA
                3 -> PlanetKitVideoResolution.VGA
                4 -> PlanetKitVideoResolution.HD
                5 -> PlanetKitVideoResolution.HD
                else -> PlanetKitVideoResolution.UNKNOWN
            }
    }
}
