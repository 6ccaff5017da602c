package com.naver.prismplayer.api.live

/**
 * @param first 최초 호출 여부
 * @param quality 인코딩 profile
 * @property osType 생략 시 "ANDROID"
 * @property playerType 생략 시 "neon_and"
 */
data class LiveWatchingRequest(
        var first: Boolean,
        var quality: String,
        val osType: String? = "ANDROID",
        val playerType: String? = "neon_and"
)
