package com.naver.prismplayer.analytics

/**
 * 재생이 시작된 계기
 *
 * Kept in [EventSnippet.playAction]; the QoE log reports whether the play was [AUTO].
 */
enum class PlayAction {
    /**
     * 자동 재생.
     */
    AUTO,

    /**
     * 사용자가 직접 시작한 재생.
     */
    MANUAL
}
