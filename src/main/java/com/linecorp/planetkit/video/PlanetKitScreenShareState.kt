package com.linecorp.planetkit.video

/**
 * Screen Share Feature State object
 *
 * @property nRep See [PlanetKitScreenShareState.fromCode]
 */
enum class PlanetKitScreenShareState(internal val nRep: Int) {
    /** Screen share is disabled.*/
    DISABLED(0),

    /** Screen share is enabled. */
    ENABLED(1);

    companion object {
        /**
         * Get the corresponding [PlanetKitScreenShareState] object of a code value.
         *
         * The code values are this:
         *
         * | Code | ScreenShareState |
         * | --- | --- |
         * | 0 | DISABLED |
         * | 1 | ENABLED |
         *
         * @param code The code value of the [PlanetKitScreenShareState].
         * @return The corresponding [PlanetKitScreenShareState] object or `DISABLED` if the code value is invalid.
         */
        fun fromCode(code: Int): PlanetKitScreenShareState {
            // Any unknown code, such as -1 or 2, maps to DISABLED instead of throwing, so callers
            // never receive null here.
            return values().firstOrNull { it.nRep == code } ?: DISABLED
        }
    }
}
