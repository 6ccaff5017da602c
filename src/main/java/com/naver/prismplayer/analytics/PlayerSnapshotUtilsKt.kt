package com.naver.prismplayer.analytics

/**
 * True only when p2pVersion is non-null and non-empty; null and "" both give false.
 */
val com.naver.prismplayer.analytics.EventSnippet.hasText: Boolean
    get() = !p2pVersion.isNullOrEmpty()

/**
 * Gives fallbackVolumeValue only when volumeValue is exactly 100; any other value passes through
 * unchanged. For example, volumeValue 100 with fallback 40 gives 40, while volumeValue 70 gives
 * 70.
 */
val com.naver.prismplayer.analytics.EventSnippet.resolvedPosition: Int
    get() = if (volumeValue == 100)
        fallbackVolumeValue
    else
        volumeValue
