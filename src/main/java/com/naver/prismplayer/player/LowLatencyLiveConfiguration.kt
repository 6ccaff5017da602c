/*
 * Holds low-latency live targets: an offset in milliseconds and a playback speed range.
 */
package com.naver.prismplayer.player

data class LowLatencyLiveConfiguration internal constructor(
        val targetOffsetMs: Long,
        val minPlaybackSpeed: Float,
        val maxPlaybackSpeed: Float
) {
    companion object {
        /**
         * Equals -Long.MAX_VALUE; DEFAULT uses this and the speed sentinels to mark every field
         * unset.
         */
        const val UNSET_TARGET_OFFSET_MS = -9223372036854775807L
        const val UNSET_MIN_SPEED = -9.223372E18f
        const val UNSET_MAX_SPEED = -9.223372E18f
        val DEFAULT = LowLatencyLiveConfiguration(UNSET_TARGET_OFFSET_MS, UNSET_MIN_SPEED, UNSET_MAX_SPEED)
    }
}
