package com.naver.prismplayer.player

import com.naver.prismplayer.Media
import com.naver.prismplayer.player.quality.BitrateResolutionMapper

/**
 * Every property is a var, so an instance passed around can be changed later by any holder; use
 * copy() to derive a separate set of parameters.
 */
data class PlaybackParams(
    // ============================================================================
    // Resolution and Quality Options
    // ============================================================================
    /**
     * Initial video bitrate, in bits per second. If [-1] or not set then the bitrate selection
     * adapts based on initial media conditions.
     *
     * Set this parameter to the expected maximum bandwidth if you want to reduce the time it takes
     * to start playing. Setting this too high may result in poor initial playback performance if
     * the bandwidth cannot sustain it and too low an initial value may leave you unnecessarily
     * limited to a lower quality level for the rest of the playback.
     *
     * If [initialResolution] is set, this value is ignored.
     */
    var initialBitrate: Long = -1,
    /**
     * Initial maximum resolution. If [-1] or not set then the resolution selection adapts based on
     * initial media conditions.
     *
     * Set this parameter to the expected maximum resolution if you want to reduce the time it
     * takes to start playing. Setting this too high may result in poor initial playback performance
     * if the bandwidth cannot sustain it and too low an initial value may leave you unnecessarily
     * limited to a lower quality level for the rest of the playback.
     */
    var initialResolution: Int = -1,
    /**
     * Default resolution. The limit to the maximum resolution when the bandwidth is unknown.
     */
    var defaultResolution: Int = 720,
    /**
     * Maximum permitted video resolution for adaptive playbacks. If the maximum resolution is higher
     * than the device capabilities or view size, the playback resolution will never be higher than a
     * resolution suitable for the current device.
     */
    var maxResolution: Int = 1080,
    /**
     * Minimum resolution support.
     * (e.g. If you have 240p, 360p, 480p, 720p,1080p and the min resolution is 360p, 240p will not be used)
     */
    var minResolution: Int = 0,
    /**
     * Maximum permitted video bitrate for adaptive playbacks. If the maximum bitrate is higher
     * than the device capabilities or view size, the playback bitrate will never be higher than a
     * resolution suitable for the current device.
     * If this value is set to 0, this option does not do anything (any large bitrates are available).
     */
    var maxBitrate: Long = 0,

    /**
     * Minimum available video bitrate
     * (e.g. if you have 360kbps 540kbps 720kbps, minBitrate is 600000, 360kbps and 540kbps will not be used)
     *
     * If this value is set to 0, this option does not do anything (any bitrates are available).
     */
    var minBitrate: Long = 0,

    var minBufferMs: Int = 25000,

    var maxBufferMs: Int = 30000,

    var bufferForPlaybackMs: Int = 2500,

    var bufferForPlaybackAfterRebufferMs: Int = 5000,

    /**
     * Minimum duration of media that must be buffered for a quality increase to occur. If not set,
     * the minimum duration is {10000}.
     */
    var minDurationForQualityIncreaseMs: Int = 10000,

    /**
     * Maximum duration of media that may be buffered for a quality decrease to be allowed. If not
     * set, the maximum duration is {25000}.
     */
    var maxDurationForQualityDecreaseMs: Int = 25000,

    /**
     * At the start of an ongoing adaptation, duration of media that must remain in the buffer for a
     * discard to be allowed. If not set, the minimum duration is {@code 25000}.
     */
    var minDurationToRetainAfterDiscardMs: Int = 25000,

    /**
     * Maximum duration the player can be behind the live edge before applying catch up speed.
     * Catch up playback speed will cause player to minimize the player's distance to the live
     * edge.
     */
    var maxDurationForCatchUpLiveLatency: Int = 2500,

    /**
     * The fraction of the estimated bandwidth that should be used for selecting a video quality. If not
     * set, the fraction used is {0.75}.
     */
    var bandwidthFraction: Float = 0.75f,

    /**
     * The fraction with which to divide the portion of media we have buffered by, before
     * checking whether we should switch to a higher quality stream. For example if
     * set to 2, we will only switch to a higher quality stream when we have buffered
     * half the media. The default is 0.5f.
     */
    var bufferedFractionToLiveEdgeForQualityIncrease: Float = 0.5f,

    /**
     * The minimum duration between re-evaluations of the allocation due to bandwidth measurements.
     * If not set, the minimum duration is {2000}.
     */
    var minTimeBetweenBufferReevaluationMs: Long = 2000,

    /**
     * Allowed joining time, in milliseconds, when switching to a different video stream.
     * The default is 15000.
     */
    var allowedVideoJoiningTimeMs: Long = 15000,

    // ============================================================================
    // Cache Options
    // ============================================================================
    /**
     * player cache options
     */
    var cacheStrategy: CacheStrategy = CacheStrategy.NONE,

    var cacheId: String? = null,

    var abrStrategy: AbrStrategy = AbrStrategy.BANDWIDTH,

    var passiveAdaptation: Boolean = false,

    var fitToViewport: Boolean = true,

    /**
     * Minimum duration of the switch buffer required for a switch to steady state.
     */
    var minDurationForSwitchToSteadyState: Long = 15000,

    var reduceDataUsage: Boolean = true,

    var connectionTimeoutMs: Int = 8000,

    var readTimeoutMs: Int = 8000,

    var seekParams: SeekParams = SeekParams.DEFAULT,

    var preferredVideoMimeTypes: Set<String> = emptySet(),

    var lowLatencyLiveConfiguration: LowLatencyLiveConfiguration = LowLatencyLiveConfiguration.DEFAULT,

    var audioOffload: Boolean = false,

    var p2pConfiguration: PeerNetworkConfiguration = PeerNetworkConfiguration.DEFAULT
) {

    // Declared outside the constructor, so this flag is left out of equals, hashCode, toString and
    // copy; a copied instance starts with muted = false.
    var muted: Boolean = false

    // Picks the starting resolution: an explicit initialResolution wins, then one derived from
    // initialBitrate, then the shared default.
    fun resolveInitialResolution(): Int {
        // Any value of zero or below counts as unset, not only -1.
        if (initialResolution > 0) {
            return initialResolution
        }
        // Reached only when initialResolution is unset, so a positive initialBitrate is ignored
        // whenever a resolution is given.
        if (initialBitrate > 0) {
            return BitrateResolutionMapper.resolutionOf(initialBitrate)
        }
        // With DEFAULT left untouched this is -1, meaning no initial resolution and adaptive
        // selection from the start.
        return DEFAULT.initialResolution
    }

    companion object {
        /**
         * Microseconds in one second, for converting between seconds and microsecond values.
         */
        const val ONE_SECOND_US: Long = 1_000_000L
        /**
         * 750_000 microseconds is 0.75 seconds.
         */
        const val DEFAULT_MIN_DURATION_US: Long = 750_000L

        /**
         * buffer size base bitrate(default = 128kbps)
         */
        const val DEFAULT_AUDIO_BITRATE: Int = 128000

        /**
         * Exposed to Java as a static field, PlaybackParams.DEFAULT. It is one shared, mutable
         * instance, so assigning its fields changes the fallback in resolveInitialResolution for
         * every caller.
         */
        @JvmField
        val DEFAULT = PlaybackParams()
    }

    // Being a fun interface, it can be supplied as a lambda that builds parameters for each Media.
    fun interface Factory {

        fun create(media: Media): PlaybackParams
    }
}
