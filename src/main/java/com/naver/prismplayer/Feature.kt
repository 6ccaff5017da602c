/*
 * Lists player capabilities as enum entries, each with a maturity state and optional child entries
 * that group related capabilities under a parent. isSupported decides per entry: a few entries use
 * dedicated checks, a parent is supported when any child is, and any other entry is supported when
 * its state is STABLE or EXPERIMENTAL. The companion builds the set of supported entries from
 * every entry's isSupported and hands back that stored set on later reads.
 */
package com.naver.prismplayer

enum class Feature(
    val state: FeatureState = FeatureState.STABLE,
    val subFeatures: List<Feature> = listOf()
) {
    GAUDIO_AUDIO_PROCESSOR,
    /**
     * Every parent lists only entries declared above it, because enum entries are built in
     * declaration order and a later entry would still be unset (null) while this one is being
     * constructed.
     */
    AUDIO_PROCESSOR(
        subFeatures = listOf(
            GAUDIO_AUDIO_PROCESSOR
        )
    ),
    MD360,
    PLAYBACK_CACHE,
    // Segment cache keys built from the HLS media sequence instead of the uri; opt-in.
    MEDIA_SEQUENCE_CACHE_KEY(FeatureState.TEST),
    OFFLINE_PLAYBACK(FeatureState.EXPERIMENTAL),
    CODEC_REUSE(FeatureState.UNSUPPORTED),
    CHUNKLESS_PREPARATION,
    HLS_TEMPLATE,
    HLS_MANIFEST_REORDER,
    INDEPENDENT_SEGMENTS(FeatureState.TEST),
    CRONET_SUPPORT(FeatureState.TEST),
    TRICK_AUDIO_INTO_VIDEO(FeatureState.TEST),
    HLS_FAST_CONVERT(FeatureState.TEST),
    P2P(FeatureState.EXPERIMENTAL),
    HTTP_DUMP(FeatureState.TEST),
    AUDIO_DUMP(FeatureState.TEST),
    SEAMLESS_AV_TRANSITION(
        subFeatures = listOf(
            TRICK_AUDIO_INTO_VIDEO
        )
    ),
    ULTRA_FAST_PLAYING(
        subFeatures = listOf(
            PLAYBACK_CACHE,
            CODEC_REUSE,
            HLS_TEMPLATE,
            HLS_MANIFEST_REORDER,
            CHUNKLESS_PREPARATION
        )
    ),
    LOW_LATENCY_DASH,
    ULTRA_LOW_LATENCY(FeatureState.EXPERIMENTAL, listOf(LOW_LATENCY_DASH)),
    VIDEO_AD,
    GLAD,
    AD(
        subFeatures = listOf(
            VIDEO_AD,
            GLAD
        )
    ),
    GOOGLE_CAST,
    SMART_VIEW(FeatureState.EXPERIMENTAL),
    UPNP(FeatureState.EXPERIMENTAL),
    MEDIA_CAST(
        subFeatures = listOf(
            GOOGLE_CAST,
            SMART_VIEW,
            UPNP
        )
    ),
    SHLS,
    BOLA(FeatureState.NOT_IMPLEMENTED_YET),
    /**
     * ABR_ALGORITHM is STABLE, but its only child BOLA is NOT_IMPLEMENTED_YET, so it ends up
     * unsupported.
     */
    ABR_ALGORITHM(
        subFeatures = listOf(
            BOLA
        )
    ),
    TRACE_PLAYBACK_START_TIME(FeatureState.TEST),
    VIDEO_HW_DECODER,
    VIDEO_SW_DECODER,
    AUDIO_HW_DECODER,
    AUDIO_SW_DECODER,
    DECODER(
        subFeatures = listOf(
            VIDEO_HW_DECODER,
            VIDEO_SW_DECODER,
            AUDIO_HW_DECODER,
            AUDIO_SW_DECODER
        )
    ),
    EXO,
    OEM(FeatureState.TEST),
    PLAYER(
        subFeatures = listOf(
            EXO,
            OEM
        )
    ),
    VR_PERSPECTIVE(FeatureState.EXPERIMENTAL),
    VIDEO_FILTER(FeatureState.TEST),
    ACTIVE_PREPARATION(FeatureState.TEST),
    DOLBY_DAA,
    DOLBY_DVA,
    IMMERSIVE(
        subFeatures = listOf(
            DOLBY_DAA,
            DOLBY_DVA
        )
    );

    companion object {
        private var supportedFeatures: Set<Feature> = setOf()

        // Computed once, on first access, and cached while non-empty
        @JvmStatic
        val SUPPORTED_FEATURES: Set<Feature>
            /**
             * Synchronized so that concurrent first reads do not both build and assign the set.
             */
            @Synchronized
            get() {
                if (supportedFeatures.isEmpty()) {
                    supportedFeatures = Feature.values().filter {
                        it.isSupported
                    }.toSet()
                }

                return supportedFeatures
            }
    }

    /**
     * Any other state, such as TEST, UNSUPPORTED or NOT_IMPLEMENTED_YET, counts as not ready.
     */
    private val isStableOrExperimental: Boolean
        get() = state == FeatureState.STABLE || state == FeatureState.EXPERIMENTAL

    internal val isSupported: Boolean
        get() {
            return when (this) {
                GAUDIO_AUDIO_PROCESSOR -> isNative
                // Rejected here whatever state the entry carries.
                CODEC_REUSE -> false
                MD360 -> isGLESSupported
                DOLBY_DAA -> isDolbyAA
                DOLBY_DVA -> isDolbyVA
                // Needs both the platform check and a STABLE or EXPERIMENTAL state.
                CRONET_SUPPORT -> isCronetSupported && isStableOrExperimental
                else -> if (subFeatures.isNotEmpty()) {
                    // A parent's own state is ignored, and the check recurses through its
                    // children. For example, ULTRA_FAST_PLAYING is supported because
                    // PLAYBACK_CACHE is STABLE, even though CODEC_REUSE is false.
                    subFeatures.count { it.isSupported } > 0
                } else {
                    isStableOrExperimental
                }
            }
        }
}
