package com.naver.prismplayer.analytics

/**
 * 화면 모드
 */
enum class ScreenSize {
    /**
     * 기본 플레이어 뷰 사이즈
     */
    NORMAL,

    /**
     * 전체 화면 사이즈
     */
    FULL
}
