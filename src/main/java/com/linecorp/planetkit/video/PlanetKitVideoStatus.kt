package com.linecorp.planetkit.video

import com.linecorp.planetkit.PlanetKitVideoPauseReason

/**
 * This class represents the status of the video of a user.
 *
 * @property stateCode [videoState] in raw integer.
 * @property pauseCode [pauseReason] in raw integer.
 */
data class PlanetKitVideoStatus(
    private val stateCode: Int,
    private val pauseCode: Int
) {
    /**
     * Decoded once at construction, and unknown codes become DISABLED. Equality still compares the
     * raw codes, so statuses with codes 5 and 7 both read DISABLED but are not equal.
     */
    val videoState: VideoState = VideoState.fromCode(stateCode)

    /**
     * Recomputed on every access. pauseCode is ignored unless the state is PAUSED, so stateCode 1
     * with any pauseCode reports UNKNOWN.
     */
    val pauseReason: PlanetKitVideoPauseReason get() =
        if (videoState == VideoState.PAUSED) PlanetKitVideoPauseReason.fromRepresentation(pauseCode)
        else PlanetKitVideoPauseReason.UNKNOWN

    /**
     * Get video status as raw int value. Returned value corresponds to each video state.
     * For example, if video state is [PlanetKitVideoStatus.VideoState.ENABLED], then returned value is `1`.
     *
     * **Note:** For easy-to-use, use [videoState] instead of this.
     */
    val stateCodeRaw: Int get() = stateCode

    /**
     * Get the status of pause video as raw int value. Returned value corresponds to each pause reason.
     *
     * **Note:** For easy-to-use, use [pauseReason] instead of this.
     */
    val pauseCodeRaw: Int get() = pauseCode

    /**
     * Prints the decoded values instead of the raw codes that the generated data-class version
     * would show.
     */
    override fun toString(): String {
        return "PlanetKitVideoStatus(videoState=$videoState, pauseReason=$pauseReason)"
    }

    enum class VideoState(internal val nRep: Int) {
        /** Video is disabled. */
        DISABLED(0),

        /** Video is enabled. */
        ENABLED(1),

        /** Video is paused; see [PlanetKitVideoStatus.pauseReason]. */
        PAUSED(2);

        companion object {
            /**
             * Get the corresponding [VideoState] object of [code] value.
             *
             * The code values are this:
             *
             * | Code | VideoState |
             * | --- | --- |
             * | 0 | DISABLED |
             * | 1 | ENABLED |
             * | 2 | PAUSED |
             *
             * @param code The code value of the [VideoState].
             * @return The corresponding [VideoState] object or `DISABLED` if the code value is invalid.
             */
            fun fromCode(code: Int): VideoState {
                return values().firstOrNull { it.nRep == code } ?: DISABLED
            }
        }
    }
}
