package com.linecorp.planetkit.video

/**
 * The type of video rotation.
 *
 * @property nRep The Int value of the enumeration's corresponding [PlanetKitVideoRotation] object.
 */
enum class PlanetKitVideoRotation (val nRep: Int) {
    /**
     * Each code counts quarter turns, so code × 90 gives degrees. For example, code 3 gives 270.
     */
    ROTATION_0(0),

    ROTATION_90(1),

    ROTATION_180(2),

    ROTATION_270(3);

    companion object {
        /**
         * Get the corresponding [PlanetKitVideoRotation] object of a code value.
         *
         * The code values are this:
         *
         * | Code | VideoRotation |
         * | --- | --- |
         * | 0 | ROTATION_0 |
         * | 1 | ROTATION_90 |
         * | 2 | ROTATION_180 |
         * | 3 | ROTATION_270 |
         *
         * @param code The code value of the [PlanetKitVideoRotation].
         * @return The corresponding [PlanetKitVideoRotation] object or `ROTATION_0` if the code value is invalid.
         */
        fun fromCode(code: Int): PlanetKitVideoRotation {
            // Out-of-range codes such as 4 or -1 fall back to ROTATION_0 instead of wrapping
            // modulo 4.
            return values().firstOrNull { it.nRep == code } ?: ROTATION_0
        }
    }
}
