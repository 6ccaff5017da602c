package com.naver.prismplayer.api.live

import com.naver.prismplayer.live.LiveStatus
import lc.a_2
import lc.c_2

/**
 * @param status 라이브 상태
 * @param cv 동시접속자 수
 * @param pv 누적접속자 수
 * @param callPeriod polling 주기
 */
data class LiveWaitingResponse(
        @a_2 @c_2("videoId") val videoId: String,
        @a_2 @c_2("status") val status: LiveStatus,
        @a_2 @c_2("cv") val cv: Int,
        @a_2 @c_2("pv") val pv: Int,
        @a_2 @c_2("callPeriod") val callPeriod: Long
)
