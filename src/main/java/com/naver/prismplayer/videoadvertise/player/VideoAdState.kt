package com.naver.prismplayer.videoadvertise.player

/**
 * 광고 상태
 */
enum class VideoAdState {
    /**
     * Declaration order sets each ordinal, so reordering changes ordinal values.
     */
    IDLE,           // 대기 중
    INITIALIZING,   // 초기화 중
    PAUSED,         // 일시정지
    PLAYING,        // 재생 중
    BUFFERING,      // 로딩 중
    STOPPED,        // 중지
    FINISHED,       // 완료
    ERROR           // 오류
}
