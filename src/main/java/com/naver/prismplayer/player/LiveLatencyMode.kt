package com.naver.prismplayer.player

/**
 * 라이브 재생의 지연시간 모드
 */
enum class LiveLatencyMode {
    /**
     * Passed to onLiveLatencyChanged together with a free-form hint string.
     */
    REDUCED_LATENCY,
    LOW_LATENCY
}
