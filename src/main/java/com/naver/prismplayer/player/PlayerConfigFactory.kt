package com.naver.prismplayer.player

object PlayerConfigFactory {
    /**
     * Every field of DEFAULT is kept, so this returns an equal copy.
     */
    @JvmStatic
    fun createDefault(): PlaybackParams = PlaybackParams.DEFAULT.copy()

    /**
     * The buffer sizes, the quality switch durations and the bandwidth fraction are overridden;
     * null starts from DEFAULT.
     */
    @JvmStatic
    @JvmOverloads
    fun createWithOverrides(overrides: PlaybackParams? = null): PlaybackParams =
        (overrides ?: PlaybackParams.DEFAULT).copy(
            minBufferMs = 10000,
            maxBufferMs = 10000,
            bufferForPlaybackMs = 1000,
            bufferForPlaybackAfterRebufferMs = 1000,
            minDurationForQualityIncreaseMs = 1000,
            maxDurationForQualityDecreaseMs = 1000,
            bandwidthFraction = 0.6f
        )
}
