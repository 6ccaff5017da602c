package com.naver.prismplayer.analytics

/**
 * 재생 타입. 사용자가 플레이어를 어떤 모드로 재생했는지에 대한 정보.
 */
enum class PlayType {
    /**
     * 알 수 없는 모드로 재생 중인 상태
     */
    UNKNOWN,

    /**
     * 일반 플레이어를 통해 재생 중인 상태
     */
    NORMAL,

    /**
     * PIP 플레이어를 통해 재생 중인 상태
     */
    PIP,

    /**
     * 팝업 플레이어를 통해 재생 중인 상태
     */
    POPUP,

    /**
     * 백그라운드 재생 상태
     */
    BG,

    /**
     * 캐스트 재생 상태
     */
    CAST
}
