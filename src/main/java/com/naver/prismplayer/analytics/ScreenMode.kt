package com.naver.prismplayer.analytics

/**
 * 재생 화면 모드
 */
enum class ScreenMode {

    /**
     * 플레이어의 기본 크기를 유지하는 모드.
     */
    NORMAL,

    /**
     * 플레이어 전체 화면 모드.
     */
    FULL,

    /**
     * 플레이어 팝업 모드
     */
    POPUP;

    /**
     * Single-letter codes taken from the first letter of each name.
     */
    val pc: String
        get() = when (this) {
            NORMAL -> "N"
            FULL -> "F"
            POPUP -> "P"
        }

    /**
     * Same strings as the enum names.
     */
    val qoe: String
        get() = when (this) {
            NORMAL -> "NORMAL"
            FULL -> "FULL"
            POPUP -> "POPUP"
        }
}
