package com.naver.prismplayer.live

/**
 * 라이브 상태 (예약, 시작, 중지, 종료)
 *
 * The live cloud answers the status by name ([com.naver.prismplayer.api.live.liveStatusOf]).
 */
enum class LiveStatus {
    BOOKED,
    STARTED,
    STOPPED,
    ENDED
}
