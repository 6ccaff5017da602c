package com.naver.prismplayer.analytics

/**
 * 재생 모드
 */
enum class PlayMode {
    /**
     * 일반 플레이어를 통한 일반 재생.
     */
    NORMAL,

    /**
     * PIP 재생.
     */
    PIP,

    /**
     * 앱이 백그라운드에 있는 재생.
     */
    BG,

    /**
     * Cast 재생.
     * 플레이어가 cast에 연결되어 영상/음성이 다른 기기로 전달되고 있는 중.
     */
    CAST;

    /**
     * Codes differ from the names: NORMAL is sent as "AP", the others as their own names.
     */
    val pc: String
        get() = when (this) {
            NORMAL -> "AP"
            PIP -> "PIP"
            BG -> "BG"
            CAST -> "CAST"
        }

    /**
     * Only BG differs from its name here and is sent as "BACKGROUND".
     */
    val qoe: String
        get() = when (this) {
            NORMAL -> "NORMAL"
            PIP -> "PIP"
            BG -> "BACKGROUND"
            CAST -> "CAST"
        }
}
