package com.naver.prismplayer.analytics

/**
 * True only when p2pVersion is non-null and non-empty; null and "" both give false.
 */
val com.naver.prismplayer.analytics.EventSnippet.hasText: Boolean
    get() = !p2pVersion.isNullOrEmpty()

/**
 * Gives systemVolume only when volume is exactly 100; any other value passes through
 * unchanged. For example, volume 100 with systemVolume 40 gives 40, while volume 70 gives
 * 70.
 */
val com.naver.prismplayer.analytics.EventSnippet.resolvedPosition: Int
    get() = if (volume == 100)
        systemVolume
    else
        volume
